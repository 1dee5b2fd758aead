/*
 * Immutable dial configuration: identifiers, an optional path and postfix, and the list of dial
 * data entries.
 */
package com.vallelia.bluetooth.watchfacemanager.customwatchfacev2

data class CwdDialConfigBean(
        val project: Int,
        val version: Int,
        val name: String,
        val id: Int,
        val dial_path: String?,
        val postfix: String?,
        val dial_data: List<DialDataBean>
)
