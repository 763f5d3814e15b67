/*
 * Builds a DeviceIdentity from telephony, subscription, settings and Build data in a single call
 * to getDigitalFingerprint. The IMEI string and the SIM string are each computed in their own try
 * block. If one of those reads throws, a description made from Build fields, core count or rounded
 * RAM takes its place, and the call still returns. The primary identifier uses the supplied mobile
 * number when it is not blank, and the Android ID otherwise. No state is kept between calls, so
 * every value is read fresh.
 */
package com.fenrobex.sos

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import kotlin.math.roundToInt

object HardwareIdManager {

    @SuppressLint("HardwareIds")
    fun getDigitalFingerprint(context: Context, userMobile: String): DeviceIdentity {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val actManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        val memInfo = ActivityManager.MemoryInfo()
        actManager.getMemoryInfo(memInfo)
        // Divides total memory in bytes by 2^30 and rounds, so 3,900,000,000 bytes (about 3.63)
        // becomes 4.
        val totalRamGb = (memInfo.totalMem.toDouble() / (1024 * 1024 * 1024)).roundToInt()
        val cores = Runtime.getRuntime().availableProcessors()

        // Slots 0 and 1 are queried, and whether both IMEIs, only the first, or neither is present
        // picks the format.
        val imeiLayer1 = try {
            val imei1 = tm.getImei(0)
            val imei2 = tm.getImei(1)

            when {
                !imei1.isNullOrBlank() && !imei2.isNullOrBlank() ->
                    "IMEI1:$imei1 | IMEI2:$imei2 | ${totalRamGb}GB RAM"
                !imei1.isNullOrBlank() ->
                    "IMEI:$imei1 | ${totalRamGb}GB RAM"
                else -> {
                    val chipset = Build.BOARD.uppercase()
                    "HW:$chipset | $cores-Core | ${totalRamGb}GB RAM"
                }
            }
        } catch (e: SecurityException) {
            // Reached when the IMEI read is refused; the HARDWARE value is shown with BOARD in
            // parentheses.
            val chipset = Build.HARDWARE.uppercase()
            "HW:$chipset (${Build.BOARD}) | $cores-Core | ${totalRamGb}GB RAM"
        } catch (e: Exception) {
            "HW:${Build.MODEL} | $cores-Core | ${totalRamGb}GB RAM"
        }

        val simLayer2 = try {
            // A failed serial read gives null instead of abandoning the whole SIM string, so
            // carrier details are still produced.
            val simSerial = try { tm.simSerialNumber } catch (e: Exception) { null }
            val subManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            val subs = subManager.activeSubscriptionInfoList

            // Each active subscription becomes SIMn with a one-based slot, so slot index 0 shows
            // as SIM1, and entries are joined by a vertical bar.
            val simDetails = if (!subs.isNullOrEmpty()) {
                subs.joinToString(" | ") { sub ->
                    "SIM${sub.simSlotIndex + 1}:${sub.carrierName}"
                }
            } else {
                val carrier = tm.networkOperatorName.ifBlank { "ACTIVE_SIM" }
                "CARRIER:$carrier"
            }

            if (!simSerial.isNullOrBlank()) {
                "ICCID:$simSerial ($simDetails)"
            } else {
                // Without an ICCID, the SoC model is appended to the carrier details instead.
                val chip = getSocModelSafe()
                "$simDetails | $chip"
            }
        } catch (e: Exception) {
            // Any other failure in the block leaves only the network operator name and the SoC
            // model.
            val carrier = tm.networkOperatorName.ifBlank { "MOBILE_NET" }
            val chip = getSocModelSafe()
            "CARRIER:$carrier | $chip"
        }

        // UNKNOWN_AID replaces a null result from the settings lookup.
        val androidIdLayer3 = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?: "UNKNOWN_AID"

        // A whitespace-only number counts as blank and falls through to the Android ID.
        val primaryId = if (userMobile.isNotBlank()) "TEL:$userMobile" else "AID:$androidIdLayer3"

        val fullModel = "${Build.MANUFACTURER.uppercase()} ${Build.MODEL} (Android ${Build.VERSION.RELEASE} / API ${Build.VERSION.SDK_INT})"

        return DeviceIdentity(
            imeiLayer1 = imeiLayer1,
            simLayer2 = simLayer2,
            androidIdLayer3 = androidIdLayer3,
            primaryId = primaryId,
            deviceModel = fullModel
        )
    }

    // SOC_MODEL is only available from API 31; older devices fall back to HARDWARE
    private fun getSocModelSafe(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Build.SOC_MODEL else Build.HARDWARE
}
