/*
 * Launches MainActivity under Robolectric and checks that the content view holds the view the
 * activity set.
 */
package com.bimql.ludo

import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsTheMainLayout() {
        // setup runs create, start and resume, so onCreate has already set the content view.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // setContentView puts the returned view as the first child of android.R.id.content.
        assertTrue(content.getChildAt(0) is FrameLayout)
    }
}
