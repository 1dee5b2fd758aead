/*
 * Stand-in for React Native's bridge Arguments: makes maps and arrays and converts Java values to
 * them (numbers become Double, as JS numbers are).
 */
package com.facebook.react.bridge;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

public class Arguments {

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    /** A Java array (of strings, numbers, booleans, maps...) as a JS array. */
    public static WritableArray fromArray(Object array) {
        WritableNativeArray result = new WritableNativeArray();
        for (int i = 0; i < Array.getLength(array); i++) {
            result.add(fromJava(Array.get(array, i)));
        }
        return result;
    }

    public static WritableNativeArray makeNativeArray(List objects) {
        WritableNativeArray result = new WritableNativeArray();
        if (objects != null) {
            for (Object value : objects) {
                result.add(fromJava(value));
            }
        }
        return result;
    }

    /** A Java value as the bridge holds it: Double for numbers, maps and arrays for collections. */
    static Object fromJava(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Map) {
            WritableMap map = createMap();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putValue(map, String.valueOf(entry.getKey()), fromJava(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            return makeNativeArray((List) value);
        }
        if (value != null && value.getClass().isArray()) {
            return fromArray(value);
        }
        return value;
    }

    private static void putValue(WritableMap map, String key, Object value) {
        if (value instanceof ReadableMap) {
            map.putMap(key, (ReadableMap) value);
        } else if (value instanceof ReadableArray) {
            map.putArray(key, (ReadableArray) value);
        } else if (value instanceof Double) {
            map.putDouble(key, (Double) value);
        } else if (value instanceof Boolean) {
            map.putBoolean(key, (Boolean) value);
        } else {
            map.putString(key, value == null ? null : value.toString());
        }
    }

    /** A held value as plain Java: HashMap for maps, ArrayList for arrays. */
    static Object toJava(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        }
        if (value instanceof Boolean) {
            return ReadableType.Boolean;
        }
        if (value instanceof Number) {
            return ReadableType.Number;
        }
        if (value instanceof ReadableMap) {
            return ReadableType.Map;
        }
        if (value instanceof ReadableArray) {
            return ReadableType.Array;
        }
        return ReadableType.String;
    }
}
