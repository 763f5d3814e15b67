/*
 * Immutable value pairing a display emoji and title with its serverValue string.
 */
package com.fenrobex.sos

data class EmergencyOption(
    val emoji: String,
    val title: String,
    val serverValue: String
)
