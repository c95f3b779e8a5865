// Stand-in for the iris camera SDK com.evbefen.iddk.android (served by no registry): see Iddk2000Apis.
package com.evbefen.iddk.android;

/** A camera's serial number and kernel version, filled in by getDeviceInfo. */
public class IddkDeviceInfo {
    String serialNumber;
    int kernelVersion;
    int kernelRevision;

    public IddkDeviceInfo() {
    }

    /** A camera to attach with Iddk2000Apis.setAttachedCamera. */
    public IddkDeviceInfo(String serialNumber, int kernelVersion, int kernelRevision) {
        this.serialNumber = serialNumber;
        this.kernelVersion = kernelVersion;
        this.kernelRevision = kernelRevision;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getKernelVersion() {
        return kernelVersion;
    }

    public int getKernelRevision() {
        return kernelRevision;
    }
}
