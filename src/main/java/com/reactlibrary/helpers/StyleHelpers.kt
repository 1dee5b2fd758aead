package com.reactlibrary.helpers

object StyleHelpers {
    fun convertHexToInt(hex: String): Int {
        val formatted = formatColorHex(hex)
        // Drops the '#' and parses six digits with no alpha byte, so "#FA0" gives 0xFFAA00 =
        // 16755200.
        val details = formatted.substring(1)

        return details.toInt(16)
    }

    /**
     * Formats colour for Android
     */
    fun formatColorHex(hex: String): String {
        val isValid = checkIsValidRegex(hex)
        if (!isValid) {
            throw IllegalArgumentException("Parameter must be a valid hex string.")
        } else if (hex.length == 7) {
            return hex
        }

        val details = hex.substring(1).toCharArray()
        val list = mutableListOf<String>()

        // Duplicates each letter to get correct hex format
        for (str in details) {
            list.add("$str$str")
        }

        // Formats character from 3 to 6 i.e. #AAA to #AAAAAA
        return "#${list.joinToString("")}"
    }

    /**
     * Checks if string is valid hex
     */
    fun checkIsValidRegex(hex: String): Boolean {
        // Anchored, so only exactly 3 or 6 digits of either case after '#' pass.
        val hexRegex = Regex("^#([\\da-fA-F]{3}|[\\da-fA-F]{6})$")
        return hexRegex.matches(hex)
    }
}
