/*
 * Lists the rotation choices: clockwise turns of 90, 180 or 270 degrees, or none.
 */
package com.zalrinex.core.imaging;

public enum RotateCodes {
    CW90,
    CW180,
    CW270,
    NONE
}
