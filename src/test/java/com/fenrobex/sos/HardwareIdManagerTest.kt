/*
 * Robolectric tests pin the exact text of HardwareIdManager's fingerprint layers. They stub the
 * IMEIs, the read-phone-state permission, the active SIMs, the ICCID and the Android ID, with
 * memory and Build values fixed in setUp. Each expected string is traced case by case to show
 * which fallback each layer takes when a value is empty, missing or denied.
 */
package com.fenrobex.sos

import android.app.ActivityManager
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

@RunWith(RobolectricTestRunner::class)
class HardwareIdManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val telephony = shadowOf(context.getSystemService(TelephonyManager::class.java))
    /**
     * Taken from the JVM running the tests, because the expected hardware strings embed this same
     * core count.
     */
    private val cores = Runtime.getRuntime().availableProcessors()

    @Before
    fun setUp() {
        // 8,160,000,000 bytes of total memory is expected to appear as "8GB RAM" in every
        // IMEI-layer string.
        val memInfo = ActivityManager.MemoryInfo().apply { totalMem = 8_160_000_000 }
        shadowOf(context.getSystemService(ActivityManager::class.java)).setMemoryInfo(memInfo)
        ShadowBuild.setBoard("kalama")
        ShadowBuild.setHardware("qcom")
        ShadowBuild.setSystemOnChipModel("SM8550")
    }

    /**
     * The mobile number defaults to empty, so primaryId falls back to the Android ID.
     */
    private fun fingerprint(mobile: String = "") = HardwareIdManager.getDigitalFingerprint(context, mobile)

    /**
     * Builds a subscription with only a slot index and a carrier name set.
     */
    private fun sim(slot: Int, carrier: String) =
        SubscriptionInfoBuilder.newBuilder().setSimSlotIndex(slot).setCarrierName(carrier).buildSubscriptionInfo()

    @Test
    fun imeiLayer() {
        telephony.setImei(0, "351")
        telephony.setImei(1, "352")
        // Both slots set gives numbered IMEIs; an empty slot 1 gives the single "IMEI:" form.
        assertEquals("IMEI1:351 | IMEI2:352 | 8GB RAM", fingerprint().imeiLayer1)
        telephony.setImei(1, "")
        assertEquals("IMEI:351 | 8GB RAM", fingerprint().imeiLayer1)
        telephony.setImei(0, "")
        telephony.setImei(1, "352")
        // An empty slot 0 drops to the hardware form even though slot 1 is set, using the board
        // upper-cased.
        assertEquals("HW:KALAMA | $cores-Core | 8GB RAM", fingerprint().imeiLayer1)
        telephony.setReadPhoneStatePermission(false)
        // Without permission the form changes to the upper-cased hardware name with the board in
        // brackets.
        assertEquals("HW:QCOM (kalama) | $cores-Core | 8GB RAM", fingerprint().imeiLayer1)
    }

    @Test
    fun simLayer() {
        // Without an ICCID, the carrier names are followed by the SoC model.
        shadowOf(context.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(sim(0, "Alpha"), sim(1, "Beta"))
        assertEquals("SIM1:Alpha | SIM2:Beta | SM8550", fingerprint().simLayer2)
        telephony.setSimSerialNumber("8944")
        // Once an ICCID exists it leads, the carriers move into brackets and the SoC model is
        // dropped.
        assertEquals("ICCID:8944 (SIM1:Alpha | SIM2:Beta)", fingerprint().simLayer2)
    }

    @Test
    fun primaryId() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        // A non-blank mobile wins as TEL:; a blank " " counts as absent and the Android ID is
        // used.
        assertEquals("TEL:5550100", fingerprint("5550100").primaryId)
        assertEquals("AID:a1b2", fingerprint(" ").primaryId)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, null)
        // A null Android ID falls back to the literal UNKNOWN_AID.
        assertEquals("AID:UNKNOWN_AID", fingerprint().primaryId)
    }
}
