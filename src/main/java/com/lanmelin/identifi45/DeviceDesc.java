/*
 * Holds descriptive fields for one device (serial number, product name, interface type, firmware
 * version and revision), plus an integer handle and an opened flag, each reached through a getter
 * and setter pair. It also renders them as one multi-line string. The constructor fills nothing,
 * so callers set each field afterwards.
 */
package com.lanmelin.identifi45;

class DeviceDesc
{
    private final int MAX_STR_LEN  = 128;

    private String serialNumber;
    private String productName;
    private String interfaceType;
    private String fwVersion;
    private String devRevision;
    private int    handle;
    private boolean   IsHandleOpened;

    DeviceDesc()
    {

    }

    public String GetSerialNumber(){return serialNumber;}
    public void SetSerialNumber(String SerialNumber){serialNumber = SerialNumber;}

    public String GetProductName(){return productName;}
    public void SetProductName(String ProductName){productName = ProductName;}

    public String GetInterfaceType(){return interfaceType;}
    public void SetInterfaceType(String InterfaceType){interfaceType = InterfaceType;}

    public String GetFirmwareVersion(){return fwVersion;}
    public void SetFirmwareVersion(String FirmwareVersion){fwVersion = FirmwareVersion;}

    public String GetDeviceRevision(){return devRevision;}
    public void SetDeviceRevision(String DeviceRevision){devRevision = DeviceRevision;}

    public int GetHandle(){return handle;}
    public void SetHandle(int Handle){handle = Handle;}

    public boolean GetIsHandleOpened(){return IsHandleOpened;}
    public void    SetIsHandleOpened(boolean IsHandleOpened){this.IsHandleOpened = IsHandleOpened;}

    /**
     * Joins the fields in a fixed order, from firmware version first to the opened flag last,
     * separated by CRLF with no trailing break. Unset strings print as "null", and a fresh
     * instance shows handle 0 and false. Being capitalised, it does not override Object.toString.
     */
    public String ToString()
    {
        String devDesc = GetFirmwareVersion() + "\r\n" +
                GetDeviceRevision() + "\r\n" +
                GetInterfaceType()  + "\r\n" +
                GetProductName()    + "\r\n" +
                GetSerialNumber()   + "\r\n" +
                String.valueOf(GetHandle())          + "\r\n" +
                String.valueOf(GetIsHandleOpened());

        return devDesc;
    }
}
