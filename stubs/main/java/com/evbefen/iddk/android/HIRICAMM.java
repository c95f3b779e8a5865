// Stand-in for the iris camera SDK com.evbefen.iddk.android (served by no registry): see Iddk2000Apis.
package com.evbefen.iddk.android;

/** A device handle: openDevice ties it to the camera's current open session. */
public class HIRICAMM {
    int session;

    public HIRICAMM() {
    }
}
