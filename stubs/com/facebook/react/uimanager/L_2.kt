// Stand-in for a React Native ui manager class with a private field a.
package com.facebook.react.uimanager

class L_2 {
    private var a: Any? = null
}
