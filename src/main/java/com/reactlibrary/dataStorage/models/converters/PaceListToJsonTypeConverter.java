/*
 * Room type converters that serialise a list of per-kilometre pace entries to Gson JSON text and
 * parse it back, so an activity's pace list fits in one column.
 */
package com.reactlibrary.dataStorage.models.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.reactlibrary.dataStorage.models.entities.activity.PaceByKmModel;

import java.lang.reflect.Type;
import java.util.List;

/*
 * This class converts List<PaceByKmModel> types to a string text
 *
 * */
public class PaceListToJsonTypeConverter {

  @TypeConverter
  public static String PaceListToJson(List<PaceByKmModel> list) {
    return new Gson().toJson(list);
  }

  @TypeConverter
  public static List<PaceByKmModel> JsonToPaceList(String list) {
    // Without the full generic type from TypeToken, Gson would produce generic maps instead of
    // PaceByKmModel objects.
    Type type = new TypeToken<List<PaceByKmModel>>() {}.getType();
    return new Gson().fromJson(list, type);
  }

}
