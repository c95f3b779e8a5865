// Stand-in for the iris camera SDK com.evbefen.iddk.android (served by no registry): see Iddk2000Apis.
package com.evbefen.iddk.android;

/** SDK settings handed to Iddk2000Apis.setSdkConfig. */
public class IddkConfig {
    int commStd;
    boolean enableLog;

    public IddkConfig() {
    }

    public void setCommStd(int commStd) {
        this.commStd = commStd;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }
}
