/*
 * Registers the web view factory under one view type, either through the plugin binding or through
 * the static registerWith and its Registrar.
 */
package com.evsatra.kaixuansuiyue

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.PluginRegistry

class YouZanWebViewPlugin: FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        binding.platformViewRegistry
            .registerViewFactory(
                "plugins.flutter.io/FlutterWebView",
                YouZanWebViewFactory(binding.binaryMessenger)
            )
    }

    /**
     * Detaching takes no action, and the registered factory is left in place.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    companion object {
        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            registrar.platformViewRegistry().registerViewFactory(
                "plugins.flutter.io/FlutterWebView",
                YouZanWebViewFactory(registrar.messenger())
            )
        }
    }
}
