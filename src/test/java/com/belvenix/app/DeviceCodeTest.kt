/*
 * Checks Constant.getMacAddress. Its first value is kept under DEVICE_CODE in SpTool and returned
 * afterwards, even when the Android id changes. With no Android id it produces a UUID. With
 * SDK_INT forced to 28 it ignores the Android id and still yields a UUID.
 */
package com.belvenix.app

import android.os.Build
import android.provider.Settings
import com.belvenix.app.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import talex.zsw.basecore.util.SpTool
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DeviceCodeTest {
    private val cr = RuntimeEnvironment.getApplication().contentResolver
    private fun androidId(id: String?) = Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, id)

    @Test
    fun madeOnceThenStored() {
        androidId("a1b2c3")
        assertEquals("a1b2c3", Constant.getMacAddress())
        androidId("other")
        assertEquals("a1b2c3", Constant.getMacAddress())
        assertEquals("a1b2c3", SpTool.getString("DEVICE_CODE"))

        // Clearing the stored code forces a fresh derivation.
        SpTool.remove("DEVICE_CODE")
        androidId(null)
        val uuid = Constant.getMacAddress()
        UUID.fromString(uuid)
        assertEquals(uuid, Constant.getMacAddress())

        SpTool.remove("DEVICE_CODE")
        androidId("other")
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        val old = try { Constant.getMacAddress() } finally {
            // The finally block restores SDK_INT to 35 even if the call throws.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        assertNotEquals("other", old) // below 29 the IMEI (none without permission), not the Android id
        UUID.fromString(old)
    }
}
