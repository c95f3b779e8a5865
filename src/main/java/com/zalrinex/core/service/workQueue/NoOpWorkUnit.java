/*
 * Stands for finished work: waitForComplete returns at once, cancel does nothing, and
 * waitForCompleteAsync runs onComplete straight away on the calling thread.
 */
package com.zalrinex.core.service.workQueue;

import com.zalrinex.core.util.Procedure;

public class NoOpWorkUnit implements IWorkUnit {
    @Override
    public void waitForCompleteAsync(Procedure onComplete) {
        onComplete.invoke();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void waitForComplete() {

    }
}
