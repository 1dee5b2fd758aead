/*
 * Converts a degrees-and-minutes coordinate ending in a hemisphere letter into signed decimal
 * degrees.
 */
package com.vallelia.ble.gps;

public class GpsCoordinateParser {

    /**
     * origin coordinate:1214.75203E
     *                   1214.75203N
     */
    public static double parse(String coordinate, String resultLastChar) throws Exception {
        if (coordinate.equalsIgnoreCase("0.0E") || coordinate.equalsIgnoreCase("0.0N"))
            return (double) (0);

        // Minutes start two digits before the dot: for 1214.75203E the index is 2, degrees are 12
        // and minutes 14.75203/60, giving about 12.2459.
        int index = coordinate.indexOf(".") - 2;
        // With no dot, or fewer than two digits before it, the result is 0.
        if (index < 0)
            return (double) (0);

        int intPart = 0;
        if (index != 0) {
            String dd = coordinate.substring(0, index);
            intPart = Integer.parseInt(dd);
        }

        String mm = coordinate.substring(index, coordinate.length() - 1);
        double minPart = Double.parseDouble(mm) / 60;

        double result = intPart + minPart;

        String lastChar = coordinate.substring(coordinate.length() - 1);
        // A trailing letter other than resultLastChar (compared ignoring case) makes the value
        // negative.
        if (!lastChar.equalsIgnoreCase(resultLastChar)) {
            result = -result;
        }

        return result;
    }

}
