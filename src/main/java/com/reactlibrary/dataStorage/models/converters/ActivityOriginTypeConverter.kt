/*
 * Lets Room save ActivityOrigin as its text label and read it back by matching that label.
 */
package com.reactlibrary.dataStorage.models.converters

import androidx.room.TypeConverter
import com.reactlibrary.dataStorage.constants.activity.ActivityOrigin

class ActivityOriginTypeConverter {

    @TypeConverter
    fun fromActivityOrigin(origin: ActivityOrigin): String {
        // Writes the label, so WATCH is stored as "Watch", not its enum name.
        return origin.origin
    }

    // Unknown or missing values fall back to PHONE
    @TypeConverter
    fun toActivityOrigin(origin: String?): ActivityOrigin {
        return ActivityOrigin.values()
            .find { it.origin == origin } ?: ActivityOrigin.PHONE
    }
}
