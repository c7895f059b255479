// Stand-in for React Native's UiThreadUtil: a Handler on the main looper.
package com.facebook.react.bridge

import android.os.Handler
import android.os.Looper

object UiThreadUtil {
    @JvmStatic
    fun a() = Handler(Looper.getMainLooper())
}
