// Stand-in for the iris camera SDK com.evbefen.iddk.android (served by no registry): see Iddk2000Apis.
package com.evbefen.iddk.android;

/** An int that an SDK call fills in. */
public class IddkInteger {
    int value;

    public IddkInteger() {
    }

    public int getValue() {
        return value;
    }
}
