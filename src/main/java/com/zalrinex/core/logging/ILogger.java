/*
 * Declares a logger taking a tag and message, either with a LogLevel or through one method per
 * level.
 */
package com.zalrinex.core.logging;

public interface ILogger {
    void Log(LogLevel level, String tag, String msg);
    void LogD(String tag, String msg);
    void LogV(String tag, String msg);
    void LogI(String tag, String msg);
    void LogW(String tag, String msg);
    void LogE(String tag, String msg);
}
