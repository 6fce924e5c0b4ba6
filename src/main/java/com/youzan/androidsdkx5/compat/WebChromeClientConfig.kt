package com.youzan.androidsdkx5.compat

/** Whether CompatWebChromeClient shows fullscreen video itself, and whom it tells of it. */
class WebChromeClientConfig(var compatVideo: Boolean = false, var videoCallback: VideoCallback? = null)

/** Told true when fullscreen video shows and false when it is left. */
interface VideoCallback {
    fun onVideoCallback(isFullscreen: Boolean)
}
