/*
 * Room type converters that turn a list of integers into Gson JSON text and back, so a whole list
 * can be stored in one column.
 */
package com.reactlibrary.dataStorage.models.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/*
* This class converts List<Integer> types to a string text
*
* */
public class IntegerListToStringTypeConverter {

  @TypeConverter
  public static String IntegerListToString(List<Integer> list) {
    return new Gson().toJson(list);
  }

  @TypeConverter
  public static List<Integer> StringToIntegerList(String list) {
    // The anonymous TypeToken subclass keeps the Integer element type, which erasure would
    // otherwise drop, so Gson builds a List of Integer.
    Type type = new TypeToken<List<Integer>>() {}.getType();
    return new Gson().fromJson(list, type);
  }

}
