// Stand-in for the iris camera SDK com.evbefen.iddk.android (served by no registry): see Iddk2000Apis.
package com.evbefen.iddk.android;

/** A camera's settings, filled in by getDeviceConfig. */
public class IddkDeviceConfig {
    boolean enableStream;

    public IddkDeviceConfig() {
    }

    public boolean isEnableStream() {
        return enableStream;
    }
}
