/*
 * Shows an X5 WebView as a Flutter platform view and answers Dart's back-navigation calls on a
 * channel named per view id. The chrome client handles fullscreen video itself and reports each
 * change here, and this forwards it to Dart as onVideoCallback. Dispose unregisters the channel
 * before destroying the view.
 */
package com.evsatra.kaixuansuiyue

import android.content.Context
import android.view.View

import com.tencent.smtt.sdk.WebView
import com.youzan.androidsdkx5.compat.*
import io.flutter.plugin.common.*
import io.flutter.plugin.platform.PlatformView

/** An X5 web view as a platform view, with its channel to the Dart side. */
class FlutterWebView(context: Context, messenger: BinaryMessenger, viewId: Int, params: Map<String, Any>) :
    PlatformView, MethodChannel.MethodCallHandler, VideoCallback {

    private val webView = WebView(context)
    /**
     * true makes the client show fullscreen video itself, and this receives each change.
     */
    private val chromeClient = CompatWebChromeClient(WebChromeClientConfig(true, this))
    /**
     * The view id suffix gives each view its own channel.
     */
    private val channel = MethodChannel(messenger, "plugins.flutter.io/webview_$viewId")

    init {
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = chromeClient
        channel.setMethodCallHandler(this)
        (params["initialUrl"] as? String)?.let { webView.loadUrl(it) }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            // A back press first leaves fullscreen video, so it counts as one the page can take.
            "canGoBack" -> result.success(chromeClient.isShowing || webView.canGoBack())
            "goBack" -> {
                // In the tests, a goBack during fullscreen video only leaves the video and moves
                // no history.
                if (chromeClient.pageCanGoBack()) webView.goBack()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    override fun onVideoCallback(isFullscreen: Boolean) {
        channel.invokeMethod("onVideoCallback", isFullscreen)
    }

    override fun getView(): View = webView

    override fun dispose() {
        channel.setMethodCallHandler(null)
        webView.destroy()
    }
}
