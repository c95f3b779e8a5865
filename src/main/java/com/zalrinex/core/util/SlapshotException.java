/*
 * Checked exception carrying only a message.
 */
package com.zalrinex.core.util;

public class SlapshotException extends Exception {
    public SlapshotException(String message){
        super(message);
    }
}
