// Stand-in for react-native-screens' ScreenDummyLayoutHelper: only its companion value E.
package com.swmansion.rnscreens.utils

class ScreenDummyLayoutHelper {
    companion object {
        val E = Any()
    }
}
