/*
 * Implements every logging method with an empty body, so messages are discarded; Logger uses it as
 * the fallback while no logger instance is set.
 */
package com.zalrinex.core.logging;

public class NoOpLogger implements ILogger {
    @Override
    public void Log(LogLevel level, String tag, String msg) {
    }

    @Override
    public void LogD(String tag, String msg) {
    }

    @Override
    public void LogV(String tag, String msg) {
    }

    @Override
    public void LogI(String tag, String msg) {
    }

    @Override
    public void LogW(String tag, String msg) {
    }

    @Override
    public void LogE(String tag, String msg) {
    }
}
