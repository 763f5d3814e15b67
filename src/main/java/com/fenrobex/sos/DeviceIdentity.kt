/*
 * Immutable value holding the identifier strings and model description built by HardwareIdManager.
 */
package com.fenrobex.sos

data class DeviceIdentity(
    val imeiLayer1: String,
    val simLayer2: String,
    val androidIdLayer3: String,
    val primaryId: String,
    val deviceModel: String
)
