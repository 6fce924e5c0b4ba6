/*
 * Builds the web view that Flutter requests for each platform view, passing it the shared
 * messenger, the view id and the creation arguments.
 */
package com.evsatra.kaixuansuiyue

import android.content.Context

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class YouZanWebViewFactory(private val messenger: BinaryMessenger) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // The creation arguments must be a non-null map, because any other value makes this cast
        // throw.
        return FlutterWebView(context, messenger, viewId, args as Map<String, Any>)
    }
}
