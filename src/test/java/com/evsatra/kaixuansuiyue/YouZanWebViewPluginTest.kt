/*
 * Tests the plugin under Robolectric with in-memory messenger and registry. Top-level helpers get
 * the plugin's view factory, call a view's channel as Dart would, build a WeChat pay-result intent
 * and wrap a started activity. The tests cover both registration paths, page loading and disposal,
 * fullscreen video against back presses, and when the pay activity closes.
 */
package com.evsatra.kaixuansuiyue

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.evsatra.kaixuansuiyue.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebView
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.*
import io.flutter.plugin.platform.PlatformViewRegistry
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Attaches the plugin as the engine does; gives its factory. */
fun attach(messenger: BinaryMessenger) = PlatformViewRegistry().also {
    // getValue throws if the plugin registered no factory under this view type.
    YouZanWebViewPlugin().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(messenger, it))
}.factories.getValue("plugins.flutter.io/FlutterWebView")

/** Calls [method] on view [id]'s channel as the Dart side does. */
fun call(messenger: BinaryMessenger, id: Int, method: String): Any? {
    // The default stays if the handler answers neither way.
    var answer: Any? = "no answer"
    // getValue throws once the view is disposed, because dispose removes this handler.
    messenger.handlers.getValue("plugins.flutter.io/webview_$id").onMethodCall(MethodCall(method, null), object : MethodChannel.Result {
        override fun success(result: Any?) { answer = result }
        override fun notImplemented() { answer = "notImplemented" }
    })
    return answer
}

/** WeChat's pay-result intent, with the checksum the SDK checks it by. */
fun payIntent(): Intent {
    val extras = Bundle()
    PayResp().toBundle(extras)
    return Intent().putExtras(extras)
        .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        .putExtra("_mmessage_appPackage", "com.tencent.mm")
        .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(null, 0, "com.tencent.mm"))
}

/** A started activity behind one ContextWrapper, where CompatWebChromeClient looks for it. */
fun activityContext() = ContextWrapper(Robolectric.buildActivity(Activity::class.java).setup().get())

@RunWith(RobolectricTestRunner::class)
class YouZanWebViewPluginTest {
    // JUnit makes a new instance per test, so each test starts with an empty messenger.
    private val messenger = BinaryMessenger()

    @Test
    fun registersWithBothEmbeddings() {
        assertTrue(attach(messenger) is YouZanWebViewFactory)
        val registry = PlatformViewRegistry()
        // registerWith is the older embedding path, and it must register the same factory type
        // under the same name.
        YouZanWebViewPlugin.registerWith(object : PluginRegistry.Registrar {
            override fun platformViewRegistry() = registry
            override fun messenger() = messenger
        })
        assertTrue(registry.factories["plugins.flutter.io/FlutterWebView"] is YouZanWebViewFactory)
    }

    @Test
    fun showsThePageAndAnswersItsChannel() {
        val view = attach(messenger).create(activityContext(), 3, mapOf("initialUrl" to "https://shop.example/a"))
        assertEquals("https://shop.example/a", (view.getView() as WebView).url)
        // reload has no case in onMethodCall, so it falls to notImplemented.
        assertEquals("notImplemented", call(messenger, 3, "reload"))
        view.dispose()
        // dispose clears the handler, so the name is gone from the messenger.
        assertNull(messenger.handlers["plugins.flutter.io/webview_3"])
    }

    @Test
    fun backPressLeavesFullscreenVideoFirst() {
        val context = activityContext()
        val webView = attach(messenger).create(context, 5, emptyMap<String, Any>()).getView() as WebView
        val client = webView.webChromeClient
        val content = (context.baseContext as Activity).findViewById<ViewGroup>(android.R.id.content)!!
        var hidden = 0
        val callback = IX5WebChromeClient.CustomViewCallback { hidden++ }

        client.onShowCustomView(View(context), callback)
        client.onShowCustomView(View(context), callback)
        // The second show finds video already up: one view stays in content and one callback call
        // is made.
        assertEquals(1, content.childCount)
        assertEquals(1, hidden)
        // With no history, true here comes only from chromeClient.isShowing.
        assertEquals(true, call(messenger, 5, "canGoBack"))
        client.onHideCustomView()
        assertEquals(false, call(messenger, 5, "canGoBack"))

        // Two visits in the page's history, as the engine records them.
        shadowOf(webView.view as android.webkit.WebView).run { pushEntryToHistory("a"); pushEntryToHistory("b") }
        client.onShowCustomView(View(context), callback)
        // goBack leaves the video (content empty, hidden 3) yet keeps history, as canGoBack stays
        // true.
        assertNull(call(messenger, 5, "goBack"))
        assertEquals(0, content.childCount)
        assertEquals(3, hidden)
        // Only real shows and hides reach Dart; the duplicate show sent nothing.
        assertEquals(listOf(true, false, true, false), messenger.sent.map { it.arguments })
        assertEquals(true, call(messenger, 5, "canGoBack"))
        call(messenger, 5, "goBack")
        // This goBack moves history from b to a, leaving nothing behind it.
        assertEquals(false, call(messenger, 5, "canGoBack"))

        // A video view on the activity itself shows nowhere, yet a back press leaves it.
        client.onShowCustomView(View(context.baseContext), callback)
        assertNull(call(messenger, 5, "goBack"))
        assertEquals(4, hidden)
    }

    @Test
    fun payActivityClosesOnWeChatsPayResultOnly() {
        // Only the intent with WeChat's package and checksum closes the activity.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity::class.java, payIntent()).setup().get().isFinishing)
        assertFalse(Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent()).setup().get().isFinishing)
    }
}
