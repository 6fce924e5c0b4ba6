// Stand-in for the Flutter engine's API.
package io.flutter.plugin.common

import io.flutter.plugin.platform.PlatformViewRegistry

interface PluginRegistry {
    interface Registrar {
        fun platformViewRegistry(): PlatformViewRegistry
        fun messenger(): BinaryMessenger
    }
}

/** Keeps each channel's handler by its name, for the Dart side's calls, and the calls made to it. */
class BinaryMessenger {
    val handlers = mutableMapOf<String, MethodChannel.MethodCallHandler>()
    val sent = mutableListOf<MethodCall>()
}

class StandardMessageCodec {
    companion object {
        @JvmField val INSTANCE = StandardMessageCodec()
    }
}

class MethodCall(val method: String, val arguments: Any?)

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler?) {
        if (handler == null) messenger.handlers.remove(name) else messenger.handlers[name] = handler
    }

    fun invokeMethod(method: String, arguments: Any?) {
        messenger.sent.add(MethodCall(method, arguments))
    }

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun notImplemented()
    }
}
