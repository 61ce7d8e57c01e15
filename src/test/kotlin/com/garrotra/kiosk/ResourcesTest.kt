/*
 * Checks one resource of each kind the app uses (string, color, font, drawable, mipmap) through
 * its generated R id, in a Robolectric application context. Each is checked by entry name, by
 * value, or only that it loads.
 */
package com.garrotra.kiosk

import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's R.java ids (pinned by res/values/public.xml) resolve in the resource apk aapt builds. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun usedResourcesResolveThroughRJavaIds() {
        // An entry-name match shows the id points at that exact resource, not merely at some
        // string.
        assertEquals("db_name", context.resources.getResourceEntryName(R.string.db_name))
        assertEquals("Pull Data", context.getString(R.string.pull_data))
        // 0xFFFFFFFF is a Long; toInt gives the ARGB int of opaque white, which is what getColor
        // returns.
        assertEquals(0xFFFFFFFF.toInt(), context.getColor(R.color.white))
        assertNotNull(ResourcesCompat.getFont(context, R.font.inter_semi_bold))
        assertNotNull(context.getDrawable(R.drawable.ic_cart_icon))
        assertEquals("ic_burger_stack", context.resources.getResourceEntryName(R.mipmap.ic_burger_stack))
    }
}
