// Stand-in for React Native's ModuleSpec: keeps the provider of a module.
package com.facebook.react.bridge

class ModuleSpec(val provider: Any) {
    companion object {
        @JvmStatic
        fun viewManagerSpec(provider: Any) = ModuleSpec(provider)
    }
}
