// Stand-in for the iris camera SDK com.evbefen.iddk.android (served by no registry): see Iddk2000Apis.
package com.evbefen.iddk.android;

/** The eyes a capture asks for: 1 right, 2 left, 3 both (0 any, on a one-eye camera). */
public class IddkEyeSubType {
    private final int value;

    public IddkEyeSubType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
