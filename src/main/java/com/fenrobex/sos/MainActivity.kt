/*
 * Shows an emergency-type picker and an SOS button, and keeps the current choice in `selected`,
 * which only `select` changes so the header emoji and title stay in step with it. A long press
 * asks HardwareIdManager for a fingerprint built from the typed mobile number. It writes the
 * chosen serverValue and the identity fields, one per line, into the status view, then swaps the
 * form layout for the active layout. The stop button swaps the two layouts back.
 */
package com.fenrobex.sos

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

/** Launcher screen: holding SOS shows the chosen serverValue and the phone's identity. */
class MainActivity : Activity() {

    /**
     * The list order sets the dialog item indexes, because tapping item i selects options[i]; item
     * 1 is therefore FIRE.
     */
    private val options = listOf(
        EmergencyOption("🚑", "Medical", "MEDICAL"),
        EmergencyOption("🔥", "Fire", "FIRE"),
        EmergencyOption("🚓", "Police", "POLICE"),
        EmergencyOption("🚗", "Road accident", "ROAD_ACCIDENT")
    )
    /**
     * Starts on Medical, and onCreate passes it to select so the header is filled before any tap.
     */
    private var selected = options[0]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Asks for phone-state access with request code 1; the long-press handler does not wait
        // for an answer and reads identity with whatever access exists at press time.
        requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), 1)
        val formView = requireViewById<View>(R.id.layoutFormView)
        val activeView = requireViewById<View>(R.id.layoutActiveView)
        select(selected)

        requireViewById<View>(R.id.dropdownTrigger).setOnClickListener {
            AlertDialog.Builder(this)
                .setItems(options.map { "${it.emoji} ${it.title}" }.toTypedArray()) { _, i -> select(options[i]) }
                .show()
        }
        requireViewById<View>(R.id.btnSosHold).setOnLongClickListener {
            val identity = HardwareIdManager.getDigitalFingerprint(this, requireViewById<EditText>(R.id.etMobile).text.toString())
            // Line order matters: serverValue first, then primaryId, which is what the activity
            // test reads back.
            requireViewById<TextView>(R.id.tvLiveStatus).text = listOf(
                selected.serverValue, identity.primaryId, identity.imeiLayer1, identity.simLayer2, identity.androidIdLayer3, identity.deviceModel
            ).joinToString("\n")
            formView.visibility = View.GONE
            activeView.visibility = View.VISIBLE
            // Returning true consumes the long press.
            true
        }
        requireViewById<View>(R.id.btnStopSafe).setOnClickListener {
            // Only the layouts swap back; the status text keeps the last alert until the next long
            // press.
            activeView.visibility = View.GONE
            formView.visibility = View.VISIBLE
        }
    }

    private fun select(option: EmergencyOption) {
        selected = option
        requireViewById<TextView>(R.id.tvSelectedEmoji).text = option.emoji
        requireViewById<TextView>(R.id.tvSelectedSituation).text = option.title
    }
}
