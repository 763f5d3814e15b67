/*
 * Drives the whole SOS flow in Robolectric. The test types a number, picks dialog item 1,
 * long-presses SOS, checks the status text and the layout swap, then presses stop and checks the
 * swap back.
 */
package com.fenrobex.sos

import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun holdingSosShowsTheAlert() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val form = activity.requireViewById<View>(R.id.layoutFormView)
        activity.requireViewById<EditText>(R.id.etMobile).setText("9876543210")
        activity.requireViewById<View>(R.id.dropdownTrigger).performClick()
        // Index 1 maps to options[1], the Fire option, whose serverValue is FIRE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        activity.requireViewById<View>(R.id.btnSosHold).performLongClick()

        val status = activity.requireViewById<TextView>(R.id.tvLiveStatus)
        // Only the first two lines are checked, because the later lines depend on the emulated
        // hardware.
        assertEquals(listOf("FIRE", "TEL:9876543210"), status.text.lines().take(2))
        assertEquals(View.GONE, form.visibility)
        // isShown is true only when the parent active layout is visible as well.
        assertEquals(true, status.isShown)
        activity.requireViewById<View>(R.id.btnStopSafe).performClick()
        assertEquals(View.VISIBLE, form.visibility)
        // False again because stop hid the active layout while leaving the text in place.
        assertEquals(false, status.isShown)
    }
}
