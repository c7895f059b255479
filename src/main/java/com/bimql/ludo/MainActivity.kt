/*
 * Starts the app by asking SwitchLambda case 2 for the root view and showing it.
 */
package com.bimql.ludo

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.bridge.SwitchLambda
import ui.ActivityHolder

class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the result is not a View.
        setContentView(SwitchLambda(2, ActivityHolder(this)).invoke() as View)
    }
}
