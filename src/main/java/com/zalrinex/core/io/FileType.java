/*
 * Names the file kinds PNG, JPG and TXT, plus an UNKNOWN value.
 */
package com.zalrinex.core.io;

public enum FileType {
    PNG,
    JPG,
    TXT,
    UNKNOWN
}
