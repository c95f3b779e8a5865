/*
 * Interface that exposes a USB device and the list of serial ports it provides.
 */
package com.lanmelin.evolution.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {

    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
