/*
 * Lists the five log severities passed to loggers.
 */
package com.zalrinex.core.logging;

public enum LogLevel {
    Debug,
    Verbose,
    Info,
    Warning,
    Error
}
