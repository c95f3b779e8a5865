/*
 * Declares license handling: load a license from bytes or a file path, then query validity, error
 * text, enabled state, device ID and name.
 */
package com.zalrinex.core.licensing;

public interface ILicenseManager {
    void SetLicenseFromData(byte[] data);
    void SetLicenseFromFile(String path);
    boolean IsValid();
    String InvalidError();
    boolean isEnabled();
    void setIsEnabled(boolean value);
    String getDeviceID();
    String getLicenseName();
}
