// Stand-in for the iris camera SDK com.evbefen.iddk.android (served by no registry): see Iddk2000Apis.
package com.evbefen.iddk.android;

/** The format of result image asked for. */
public class IddkImageFormat {
    final int value;

    public IddkImageFormat(int value) {
        this.value = value;
    }
}
