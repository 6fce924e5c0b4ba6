/*
 * Runs the plugin end to end under Robolectric. The view loads the URL from the url system
 * property inside a started activity and prints its canGoBack answer, then a WeChat pay-result
 * intent goes to the pay activity, which prints whether it finishes.
 */
package com.evsatra.kaixuansuiyue

import android.app.Activity
import com.evsatra.kaixuansuiyue.wxapi.WXPayEntryActivity
import com.tencent.smtt.sdk.WebView
import io.flutter.plugin.common.BinaryMessenger
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The engine shows the page -Durl names, then WeChat hands in a pay result. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        // Sends Robolectric's log output to the console.
        ShadowLog.stream = System.out
        val messenger = BinaryMessenger()
        val context = activityContext()
        val webView = attach(messenger).create(context, 0, mapOf("initialUrl" to System.getProperty("url"))).getView() as WebView
        (context.baseContext as Activity).setContentView(webView)
        println("loaded ${webView.url}, canGoBack ${call(messenger, 0, "canGoBack")}")
        val pay = Robolectric.buildActivity(WXPayEntryActivity::class.java, payIntent())
        println("pay activity closed: ${pay.setup().get().isFinishing}")
    }
}
