// Stand-in for the iris camera SDK com.evbefen.iddk.android (served by no registry): see Iddk2000Apis.
package com.evbefen.iddk.android;

/** The kind of result image asked for. */
public class IddkImageKind {
    final int value;

    public IddkImageKind(int value) {
        this.value = value;
    }
}
