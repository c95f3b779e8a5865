/*
 * Holds a reader's descriptive strings (serial number, product name, firmware version and
 * revision) plus an integer handle and an open flag. Plain get and set methods read and store each
 * value without any checks.
 */
package com.lanmelin.identifi;

class DeviceDesc {

    private final int MAX_STR_LEN = 128;

    private String serialNumber;
    private String productName;
    private String fwVersion;
    private String devRevision;
    private String interfaceType;

    private int handle;
    private boolean IsHandleOpened;

    DeviceDesc()
    {	}

    public String GetSerialNumber() {
        return serialNumber;
    }

    public void SetSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String GetProductName() {
        return productName;
    }

    public void SetProductName(String productName) {
        this.productName = productName;
    }

    public String GetFirmwareVersion() {
        return fwVersion;
    }

    public void SetFirmwareVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public String GetDeviceRevision() {
        return devRevision;
    }

    public void SetDeviceRevision(String devRevision) {
        this.devRevision = devRevision;
    }

    public int GetHandle() {
        return handle;
    }

    public void SetHandle(int handle) {
        this.handle = handle;
    }

    public boolean GetIsHandleOpened() {
        return IsHandleOpened;
    }

    public void SetIsHandleOpened(boolean IsHandleOpened) {
        this.IsHandleOpened = IsHandleOpened;
    }

    /**
     * Joins the firmware version, revision, product name, serial number, handle and open flag with
     * CRLF, and a field that was never set prints as null. The capital T means it does not
     * override Object.toString, so string concatenation won't use it and it must be called by
     * name.
     */
    public String ToString()
    {
        return this.GetFirmwareVersion() + "\r\n" +
                this.GetDeviceRevision() + "\r\n" +
                this.GetProductName() + "\r\n" +
                this.GetSerialNumber() + "\r\n" +
                String.valueOf(this.GetHandle()) + "\r\n" +
                String.valueOf(this.GetIsHandleOpened());
    }

}
