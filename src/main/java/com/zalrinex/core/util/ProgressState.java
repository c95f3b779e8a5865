/*
 * Tracks completed against expected items; completed is true once complete reaches or passes
 * expected, so expected 0 is done at once.
 */
package com.zalrinex.core.util;

public class ProgressState{

    public int expected;
    public int complete;

    public ProgressState(int expected){
        this.expected = expected;
        this.complete = 0;
    }

    public boolean completed(){
        return this.complete >= this.expected;
    }
}
