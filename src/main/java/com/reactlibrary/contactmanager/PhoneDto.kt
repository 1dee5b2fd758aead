package com.reactlibrary.contactmanager

/**
 * One phone number of the address book, as sent to the watch.
 */
data class PhoneDto(
    val name: String?,
    val telephone: String?,
)
