/*
 * Mutable running totals: sum and count start at zero, while min, max and date start null.
 */
package com.reactlibrary.mappers.intermediateClasses;

public class ParserHistory {
    public int sum = 0;
    public int count = 0;
    public Integer min = null;
    public Integer max = null;
    public String date = null;
}
