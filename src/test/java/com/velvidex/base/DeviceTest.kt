/*
 * Tests device-id setup and the "entered game" flag under Robolectric. With a provider OAID,
 * MDevice.init stores it and calls the completion callback once. With none, the retry counter
 * reaches three, the callback still fires once, and the OAID is empty. The @After clears the
 * provider OAID so one test's value never reaches the next.
 */
package com.velvidex.base

import com.github.gzuliyujiang.oaid.DeviceID
import com.velvidex.base.library.callback.MCallBackProcess
import com.velvidex.base.library.tool.MDevice
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MStoreHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceTest {
    private var completed = 0
    private val done = object : MCallBackProcess {
        override fun onProcessComplete() { completed++ }
    }

    @After
    fun reset() = DeviceID.setProviderOaid(null)

    @Test
    fun oaidIsStored() {
        DeviceID.setProviderOaid("oaid-1")
        MDevice.init(done)
        assertEquals("oaid-1", MDevice.getOaid())
        assertEquals(1, completed)
    }

    @Test
    fun missingOaidIsRetriedThreeTimesThenCompletes() {
        // retryGetOaidCount lives on MDevice and outlives a test, so it starts from zero here for
        // the count of 3 to hold.
        MDevice.retryGetOaidCount = 0
        MDevice.init(done)
        assertEquals(3, MDevice.retryGetOaidCount)
        assertEquals(1, completed)
        assertEquals("", MDevice.getOaid())
    }

    @Test
    fun enteredGameFlagHoldsForThisVersionOnly() {
        assertFalse(MStoreHelper.isEnterGameBefore())
        MStoreHelper.saveEnterGameBefore()
        assertTrue(MStoreHelper.isEnterGameBefore())
        // Storing another version name under this key makes the flag read false again, so the
        // saved flag counts only while the stored version name matches.
        MStore.putString("key_debug_app_version_name", "1.1.2")
        assertFalse(MStoreHelper.isEnterGameBefore())
    }
}
