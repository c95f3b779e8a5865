/*
 * Offers null-tolerant string helpers for emptiness, integer checks, equality and truncation.
 */
package com.zalrinex.core.util;

public class Strings {

    public static boolean isNullOrEmpty(String toCheck){
        return toCheck == null || toCheck.equals("");
    }

    public static boolean isNumber(String toCheck) {
        try {
            // Integer.parseInt throws on null, empty or blank text, decimals and values outside
            // int range, so all of those yield false; for example "2147483648" fails.
            Integer.parseInt(toCheck);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean equals(String s1, String s2){
        // Exactly one null means unequal, both null means equal, and only then is equals called.
        if(s1 == null && s2 != null || s2 == null && s1 != null){
            return false;
        }
        if(s1 == null && s2 == null){
            return true;
        }
        return s1.equals(s2);
    }

    // cuts the string down to at most maxValue characters
    public static String truncate(String toTruncate, int maxValue){
        if(toTruncate == null)
            return null;

        // A negative maxValue makes substring throw StringIndexOutOfBoundsException for any
        // non-empty string.
        return (toTruncate.length() > maxValue) ? toTruncate.substring(0, maxValue) : toTruncate;
    }
}
