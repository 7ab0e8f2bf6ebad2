/*
 * Builds a resumed Activity under Robolectric and gives it to JenkinsParamView through a
 * WeakReference. It then checks that initView fills the debug RecyclerView with at least one
 * packing-parameter row.
 */
package com.velvidex.base

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.base.debug.page.tabs.info.JenkinsParamView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class JenkinsParamViewTest {

    @Test
    fun packingParametersAreListed() {
        // setup() takes the activity through create, start and resume, so it can serve as the
        // context for inflating views.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = JenkinsParamView(WeakReference(activity))
        page.initView()
        val list = page.mRootView!!.findViewById<RecyclerView>(R.id.debug_plugin_list_layout)
        assertTrue(list.adapter!!.itemCount > 0)
    }
}
