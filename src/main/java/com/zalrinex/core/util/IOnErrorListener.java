/*
 * Receives an error as an int code and message text.
 */
package com.zalrinex.core.util;

public interface IOnErrorListener {
    void onError(int errorCode, String errorMessage);
}
