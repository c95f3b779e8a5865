/*
 * Carries an error text and an int title; the one-argument constructor sets title to 0.
 */
package com.zalrinex.core.messages;

public class ErrorMsg {
    public final String error;
    public final int title;

    public ErrorMsg(String error, int title){
        this.error = error;
        this.title = title;
    }

    public ErrorMsg(String error){
        this.error = error;
        this.title = 0;
    }
}
