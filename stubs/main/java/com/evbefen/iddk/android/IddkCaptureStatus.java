// Stand-in for the iris camera SDK com.evbefen.iddk.android (served by no registry): see Iddk2000Apis.
package com.evbefen.iddk.android;

/** Capture status: 0 idle, 1 capturing, 2 eye detected, 3 finished, 5 error. */
public class IddkCaptureStatus {
    private int value;

    public IddkCaptureStatus() {
    }

    public IddkCaptureStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int intValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
