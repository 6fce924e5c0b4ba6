/*
 * Shows web page video fullscreen by moving the view passed to onShowCustomView into a black
 * holder that consumes touches, placed over the activity's content view. The view is taken out
 * again by onHideCustomView or by a back press. Showing and hiding run only when
 * config.compatVideo is true, and each change is reported through config.videoCallback. customView
 * holds the fullscreen state that enterFullscreen, exitFullscreen, isShowing and pageCanGoBack
 * share.
 */
package com.youzan.androidsdkx5.compat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebChromeClient

open class CompatWebChromeClient @JvmOverloads constructor(var config: WebChromeClientConfig? = null) : WebChromeClient() {

    private var customView: View? = null
    private var fullscreenHolder: FullscreenHolder? = null
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null

    private val layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    private fun enterFullscreen(view: View, callback: IX5WebChromeClient.CustomViewCallback) {
        // A second show request, made while a view is already shown, is refused at once through
        // its own callback.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        val content = getContentView(view)
        // When no content view is found, nothing is attached, but the state below is still set, so
        // isShowing becomes true.
        if (content != null) {
            fullscreenHolder = FullscreenHolder(view.context)
            fullscreenHolder!!.addView(view, layoutParams)
            (content as ViewGroup).addView(fullscreenHolder, layoutParams)
        }
        customView = view
        customViewCallback = callback
        config?.videoCallback?.onVideoCallback(true)
    }

    fun getContentView(view: View): View? {
        // The activity is found only when the view's context is a ContextWrapper whose base
        // context is the Activity; in any other case this returns null.
        val activity = (view.context as? ContextWrapper)?.baseContext as? Activity
        return activity?.window?.decorView?.findViewById(android.R.id.content)
    }

    val isShowing: Boolean get() = customView != null

    override fun onHideCustomView() {
        super.onHideCustomView()
        try {
            if (config?.compatVideo == true) exitFullscreen()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        try {
            if (config?.compatVideo == true) {
                enterFullscreen(view!!, callback!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles a back press: while fullscreen, it leaves fullscreen and returns false so the caller
     * does not navigate back.
     */
    fun pageCanGoBack(): Boolean {
        if (isShowing) {
            exitFullscreen()
            return false
        } else {
            return true
        }
    }

    private fun exitFullscreen() {
        if (customView == null) return
        val content = getContentView(customView!!)
        (content as? ViewGroup)?.removeView(fullscreenHolder)
        // customView is cleared before the callback runs, so if the callback leads back here, the
        // early return on null stops a second exit.
        customView = null
        customViewCallback?.onCustomViewHidden()
        config?.videoCallback?.onVideoCallback(false)
    }

    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {
        init {
            setBackgroundColor(ctx.resources.getColor(android.R.color.black))
        }

        // Consume all touches so they do not reach the views beneath the fullscreen video
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(evt: MotionEvent?): Boolean {
            return true
        }
    }
}
