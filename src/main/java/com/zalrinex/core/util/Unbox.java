package com.zalrinex.core.util;

/**
 * Null-safe unboxing: a null wrapper yields the given default instead of throwing.
 */
public class Unbox {

    /*
     * Unbox this Boolean so that a null can never be passed back
     * to calling code
     */
    public static boolean unbox(Boolean b, boolean defaultValue){
        return b != null ? b : defaultValue;
    }

    /*
     * Unbox this float so that a null can never be passed back
     * to calling code
     */
    public static float unbox(Float f, float defaultValue){
        return f != null ? f : defaultValue;
    }
}
