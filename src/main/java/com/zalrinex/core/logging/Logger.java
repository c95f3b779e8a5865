/*
 * Provides static logging calls that forward to one process-wide ILogger set through setInstance;
 * until one is set, or after it is set to null, calls go to a shared NoOpLogger and are dropped.
 */
package com.zalrinex.core.logging;

public class Logger {
    private static ILogger mInstance = null;
    private static ILogger mNoOpLogger = new NoOpLogger();

    /**
     * Checked on every call rather than cached, so calls made after setInstance reach the new
     * logger.
     */
    private static ILogger getInstance(){
        if(mInstance == null){
            return mNoOpLogger;
        }
        return mInstance;
    }

    public static void setInstance(ILogger instance){
        mInstance = instance;
    }

    public static void Log(LogLevel level, String tag, String msg){
        getInstance().Log(level, tag, msg);
    }
    public static void LogD(String tag, String msg){
        getInstance().LogD(tag, msg);
    }
    public static void LogV(String tag, String msg){
        getInstance().LogV(tag, msg);
    }
    public static void LogI(String tag, String msg){
        getInstance().LogI(tag, msg);
    }
    public static void LogW(String tag, String msg){
        getInstance().LogW(tag, msg);
    }
    public static void LogE(String tag, String msg){
        getInstance().LogE(tag, msg);
    }
}
