/*
 * Manages connections to up to 16 supported USB scanners and moves bytes over their bulk and
 * control pipes. scanDevice must run first: it rebuilds three parallel lists (system path, display
 * name, product id) and hands the display names to the caller. openDevice takes one of those
 * names, resolves it to a system path, checks permission, and opens the device into the connection
 * slot whose index equals the name's list position. The open connection's file descriptor becomes
 * the handle for read, write, ioclt and closeDevice, which map it back to a slot before calling
 * handleCommand.
 */
package com.evbefen.driver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.evbefen.iddk.android.IddkResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class  UsbController {
    /**
     * Action carried by the PendingIntent built in openDevice's permission-denied path and the
     * only action PermissionReceiver.onReceive acts on.
     */
    private static final String ACTION_USB_PERMISSION = "com.evbefen.driver.USB_PERMISSION";

    private Context mApplicationContext;
    private UsbManager mUsbManager;
    private UsbNotification mNotification;

    /**
     * Bulk endpoints per slot, indexed like conn; analyzeDevice fills them and the close methods
     * clear them together with the connection.
     */
    private UsbEndpoint[] mEpIN = null,mEpOUT = null;
    /**
     * Slot i belongs to entry i of deviceNames; a slot's file descriptor is the handle callers
     * pass in, and null marks a free slot.
     */
    private UsbDeviceConnection[] conn = null;
    private static final int USB_MAX_DEVICES = 16;

    /**
     * System device names of the supported devices found by the last scan, kept in the same order
     * as deviceNames and deviceProductIds.
     */
    private ArrayList<String> devicePaths = null;
    /**
     * Display names of the form "<product name> #n", where n is the device's 1-based position
     * among all attached devices, supported or not.
     */
    private ArrayList<String> deviceNames = null;
    private ArrayList<Integer> deviceProductIds = null;

    /**
     * Size of the shared staging buffer; bulk reads never ask for more than this in one transfer.
     */
    private static final int USB_MAX_TRANSFER_SIZE = 16384;
    private static final int USB_CONTROL_GET_TIMEOUT = 5000;
    private static final int USB_DEFAULT_READ_TIMEOUT = 10 * 1000; // 10 seconds
    private static final int USB_DEFAULT_WRITE_TIMEOUT = 10 * 1000; //10 seconds

    /**
     * Held in milliseconds; ioctl code 0x10 replaces it, and it applies only to bulk reads.
     */
    private int mReadTimeout = USB_DEFAULT_READ_TIMEOUT;
    /**
     * One staging buffer shared by every slot; each chunk is copied into it before a write and out
     * of it after a read.
     */
    private byte[] mIOData = new byte[USB_MAX_TRANSFER_SIZE];

    private BroadcastReceiver mPermissionReceiver = null;
    /**
     * When false, a missing permission makes openDevice return -7 without asking the user.
     */
    private boolean requestPermission = true;

    /**
     * Converts the stored milliseconds back to whole seconds, so 16000 ms is reported as 16.
     */
    public byte getReadTimeout() {
        return (byte)(mReadTimeout / 1000);
    }

    /**
     * @brief Send data to scanner
     * Send data to the OUT endpoint of the specified USB scanner
     *
     * @param data Data to send
     * @param handle handle of the opened scanner
     * @return The number of bytes sent, a negative error number when something went wrong
     */
    public int write(UsbDataObject data, int handle) {

        if (data == null) {
            return -1;
        }
        if (data.data == null) {
            return -1;
        }
        // A handle that matches no open connection, for example one already closed, yields -1
        // before any transfer.
        int index = getDeviceIndex(handle);
        if (index<0) {
            return -1;
        }
        // bulk write
        return this.handleCommand(data, 34, -1, index);
    }

    /**
     * @brief Read data from scanner
     * Read data from IN endpoint of specified USB scanner
     * @details Read data from scanner.
     *
     * @param data Object whose array receives the read data
     * @param handle handle of the opened scanner
     * @return The number of bytes read from device, error number when something went wrong
     */

    public int read(UsbDataObject data,int handle) {
        if (data == null) {
            return -1;
        }
        int index = getDeviceIndex(handle);
        if (index<0) {
            return -1;
        }
        // bulk read
        return this.handleCommand(data, 33, -1, index);
    }

    /**
     * @brief Send io control command to scanner
     * @details Send io control command and input data to device. With some command,data may be null
     * @param code IO control code
     * @param data Which io control send to decive and receive data from device if avaiable. Data length will optionaly be updated
     * @param handle handle of the opened scanner
     * @return Result of the io control command
     */

    public int ioclt(int code, UsbDataObject data,int handle) {
        int result;
        if (data == null) {
            return -1;
        }
        int index = getDeviceIndex(handle);
        if (index<0) {
            return -1;
        }
        // control mode
        result = handleCommand(data, 32, code, index);

        // A zero result is logged as a failure too, but the raw result is still returned to the
        // caller.
        if (result <= 0) {
            UsbLog.writeToFile(String.format("ioctl(code = %d) failed. %s", code, new IddkResult(result).toString()), 1);
        }
        return result;
    }

    /**
     * @brief Scan all attached devices
     * Scan supported devices currently attached to android device, this method for the first call,
     * to get a list of attached devices. The returned names are used for the next call
     * @param resultDevicePaths list of names of scanned devices
     * @return 0 on success, error number if something went wrong
     */

    public int scanDevice(ArrayList<String> resultDevicePaths) {
        if (resultDevicePaths == null) {
            UsbLog.writeToFile("ScanDevice: invalid parameter !", 1);
            return -1;
        }
        // Cleared so the caller's list holds only this scan's names; enumerate also rebuilds the
        // internal lists in the same pass.
        resultDevicePaths.clear();
        return enumerate(resultDevicePaths);
    }

    /**
     * @brief Open specified device
     * This method was used to open specified usb scanner
     * @param devicePath name of specified scanner as returned by scanDevice
     * @return 0 on success or error code
     */
    public int openDevice(String devicePath){
        UsbLog.writeToFile("UsbController.openDevice",4);
        if (devicePath == null) {
            UsbLog.writeToFile(String.format("OpenDevice: invalid parameter. '%s'", devicePath), 1);
            return -1;
        }
        // The listener runs only when the named device lacks permission and requestPermission is
        // true; openDevice still returns -7 then, and a later call can succeed once the user
        // grants access.
        return enumerate(new IPermissionListener() {
            @Override
            public void onPermissionDenied(UsbDevice d) {
                UsbLog.writeToFile("-->onPermissionDenied",1);

                // The receiver is registered before the request is sent so the reply broadcast
                // reaches it; onReceive unregisters it on the first delivery.
                UsbManager usbman = (UsbManager) mApplicationContext.getSystemService(Context.USB_SERVICE);

                PendingIntent pi = PendingIntent.getBroadcast(mApplicationContext, 0, new Intent(ACTION_USB_PERMISSION), 0);

                IntentFilter permissionFilter = new IntentFilter(ACTION_USB_PERMISSION);
                mApplicationContext.registerReceiver(mPermissionReceiver, permissionFilter);
                usbman.requestPermission(d, pi);
                UsbLog.writeToFile("<--onPermissionDenied",1);
            }
        }, devicePath);
    }
    /**
     * @brief Close specific device
     */
    public int closeDevice(int handle) {
        try {
            // An unknown handle returns -1; a known one frees the slot and both endpoints, after
            // which handleCommand rejects the slot.
            int index = getDeviceIndex(handle);
            if (index<0) {
                return -1;
            }
            if(conn!=null)
            {
                if(conn[index]!=null)
                {
                    conn[index].close();
                    conn[index] = null;
                    mEpOUT[index] = null;
                    mEpIN[index] = null;

                }
            }
            return 0;

        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    /**
     * @brief Close all open devices
     */
    public int closeDevices() {
        // Only connections are released; the scan lists stay intact, so openDevice can reopen a
        // name without a new scan.
        try {
            if(conn!=null)
            {
                for(int i=0;i<conn.length;i++) {
                    if (conn[i] != null) {
                        conn[i].close();
                        conn[i] = null;
                        mEpOUT[i] = null;
                        mEpIN[i] = null;
                    }
                }
            }
            return 0;
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    /**
     * True when any connection slot holds an open device.
     */
    public boolean checkIfDeviceOpened() {
        if (conn !=null)
            for (UsbDeviceConnection c : conn)
                if (c != null) return true;
        return false;
    }

    /**
     * Linear search over all 16 slots comparing file descriptors, skipping empty slots; -1 when
     * nothing matches.
     */
    private int getDeviceIndex(int handle) {
        for(int i=0;i<conn.length;i++)
        {
            if (conn[i] !=null)
            {
                if (conn[i].getFileDescriptor() == handle) return i;
            }
        }
        return -1;
    }
    /**
     * Relies on the slot index equalling the list position from the scan used when the device was
     * opened, so a rescan that reorders devices changes which product id is returned.
     */
    public int getDeviceProductId(int handle) {
        int deviceIndex = getDeviceIndex(handle);
        if (deviceIndex < 0) return -1;
        return deviceProductIds.get(deviceIndex);
    }
    /**
     * Maps a display name to its position in the lists from the last scan, which is also its slot
     * index; -1 when absent.
     */
    private int getDeviceIndex(String devicePath) {
        for (int i=0;i< deviceNames.size();i++)
        {
            String device = deviceNames.get(i);
            if (devicePath.equals(device))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the system path stored beside a display name, or the empty string when the parallel
     * lists differ in length or the name is not found.
     */
    private String getDevicePath(String deviceName)
    {
        if (deviceNames.size() != devicePaths.size())
        {
            return "";
        }
        for (int i=0;i< deviceNames.size();i++)
        {
            String device = deviceNames.get(i);
            if (deviceName.equals(device))
            {
                return devicePaths.get(i);
            }
        }

        return "";
    }

    /**
     * Gives the open handle for a display name, or 0 when the name is unknown, its position is
     * beyond the 16 slots, or its slot is not open.
     */
    public int getDeviceDescriptor(String devicePath) {
        int index = getDeviceIndex(devicePath);
        if (index >= 0 && index < USB_MAX_DEVICES) {
            UsbDeviceConnection con = conn[index];
            if (con == null) {
                return 0;
            }
            return con.getFileDescriptor();
        }
        return 0;
    }

    /**
     * Clears the log file, allocates 16 empty slots, and builds the permission receiver, whose
     * denial listener only logs.
     */
    public UsbController(Context context,boolean usePermission) {
        mApplicationContext = context;

        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbLog.clearFile();
        devicePaths = new ArrayList<String>();
        deviceNames = new ArrayList<String>();
        deviceProductIds = new ArrayList<Integer>();
        requestPermission = usePermission;

        mNotification = UsbNotification.getInstance(context);

        conn = new UsbDeviceConnection[USB_MAX_DEVICES];
        mEpIN = new UsbEndpoint[USB_MAX_DEVICES];
        mEpOUT = new UsbEndpoint[USB_MAX_DEVICES];
        for(int i=0;i<USB_MAX_DEVICES;i++)
        {

            conn[i]=null;
            mEpIN[i] = null;
            mEpOUT[i] = null;
        }
        // Broadcast attached to the permission requests that enumerate issues during a scan.
        mPermissionIntent = PendingIntent.getBroadcast(mApplicationContext, 0, new Intent("EVBEFEN_USB_PERMISSION"), 0);
        // This receiver is registered only in openDevice's denial path, right before its
        // permission request.
        mPermissionReceiver = new PermissionReceiver(new IPermissionListener() {
            @Override
            public void onPermissionDenied(UsbDevice d) {
                UsbLog.writeToFile("Permission denied on " + d.getDeviceId(), 1);
            }
        });
    }

    /**
     * Looks up the attached device with the given name and opens it.
     * @param listener called when the device has no permission
     * @param devicePath name of the device as returned by scanDevice
     * @return 0 on success or error code
     */

    private int enumerate(IPermissionListener listener,String devicePath) {

        // Return codes: -1 with no USB manager, -7 for missing permission or a failed open, -8
        // when no attached supported device matches the name.
        if(mUsbManager == null)
            return -1;
        HashMap<String, UsbDevice> devList = mUsbManager.getDeviceList();
        Iterator devIter = devList.values().iterator();

        while (devIter.hasNext()) {
            UsbDevice device = (UsbDevice) devIter.next();
            UsbLog.writeToFile("Found device: " + String.format("%04X:%04X", device.getVendorId(), device.getProductId()), 1);

            if (UsbProductId.isDeviceSupported(device.getVendorId(), device.getProductId())) {
                UsbLog.writeToFile("Device under: " + device.getDeviceName(), 1);
                // The display name is turned back into the system path recorded by the last scan,
                // and each supported device's current name is compared with it.
                String path = getDevicePath(devicePath);
                String devname = device.getDeviceName();
                if (path.equals(devname)) {
                    UsbLog.writeToFile("Specified device matched with: " + devicePath, 1);
                    if (!mUsbManager.hasPermission(device)) {
                        UsbLog.writeToFile("Permission denied!", 1);
                        if (requestPermission)
                            listener.onPermissionDenied(device);
                        return -7;
                    } else {
                        UsbLog.writeToFile("Have permission to access to device!", 1);

                        // The slot chosen is the name's position in deviceNames, keeping
                        // connections aligned with the scan lists.
                        int result = analyzeDevice(device, getDeviceIndex(devicePath));
                        UsbLog.writeToFile("<--enumerate: " + result, 1);
                        return result;
                    }
                }

            }
        }

        return -8;
    }
    // get device list
    private int enumerate(ArrayList<String> devicePathArray) {
        // Rebuilds the three lists from the current device map, so any earlier positions and slot
        // alignments refer to the new order.
        UsbLog.writeToLogCat("enumerating");
        UsbDevice device = null;
        if(mUsbManager == null)
            return -1;
        HashMap<String, UsbDevice> devList = mUsbManager.getDeviceList();

        devicePaths.clear();
        deviceNames.clear();
        deviceProductIds.clear();

        // With no device map, the scan reports success and leaves every list empty.
        if (devList == null)
            return 0;

        Iterator devIter = devList.values().iterator();
        int usbIndex = 0;

        while (devIter.hasNext()) {
            // Incremented before use and for every attached device, so numbering starts at 1 and
            // counts unsupported devices: a supported scanner listed second becomes "#2".
            usbIndex++;
            device = (UsbDevice) devIter.next();
            UsbLog.writeToFile("Found device: " + String.format("%04X:%04X", device.getVendorId(), device.getProductId()), 1);
            UsbLog.writeToLogCat("Found device: " + String.format("%04X:%04X", device.getVendorId(), device.getProductId()));
            if (UsbProductId.isDeviceSupported(device.getVendorId(), device.getProductId())) {
                UsbLog.writeToFile("Device under: " + device.getDeviceName(), 1);

                devicePaths.add(device.getDeviceName());
                // The same string goes into the caller's list and deviceNames, so each returned
                // name can be passed straight to openDevice.
                devicePathArray.add(UsbProductId.nameOfDevice(device.getProductId()) + " #" + usbIndex);
                deviceNames.add(UsbProductId.nameOfDevice(device.getProductId()) + " #" + usbIndex);
                deviceProductIds.add(device.getProductId());
                if (!mUsbManager.hasPermission(device)) {
                    // The request is asynchronous and its outcome does not change the scan's
                    // return value of 0.
                    mUsbManager.requestPermission(device, mPermissionIntent);
                }
            }
        }
        return 0;
    }

    // Handles the result of a USB permission request
    private class PermissionReceiver extends BroadcastReceiver {
        private final IPermissionListener mPermissionListener;

        public PermissionReceiver(IPermissionListener permissionListener) {
            mPermissionListener = permissionListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            UsbLog.writeToFile("-->onReceive",1);
            // Unregisters first because openDevice registers the receiver for a single request; a
            // grant only logs and does not open the device.
            mApplicationContext.unregisterReceiver(this);
            if (intent.getAction().equals(ACTION_USB_PERMISSION)) {
                if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    mPermissionListener.onPermissionDenied((UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE));
                } else {
                    UsbLog.writeToFile("Permission granted",1);
                    UsbDevice dev = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (dev != null) {
                        // The support check's result is unused; a granted device is opened by a
                        // later openDevice call.
                        UsbProductId.isDeviceSupported(dev.getVendorId(), dev.getProductId());
                    }
                    else {
                        UsbLog.writeToFile("device not present!",1);
                    }

                }
            }
            UsbLog.writeToFile("<--onReceive",1);
        }

    }
    PendingIntent mPermissionIntent;

    /**
     * Callback for a device without permission: openDevice's version asks the user, the
     * constructor's version only logs.
     */
    private interface IPermissionListener {
        void onPermissionDenied(UsbDevice d);
    }
    /**
     * Opens the device into the given slot, claims interface 0 and records its bulk endpoints;
     * every failure after the open closes the slot again and returns -7.
     */
    private int analyzeDevice(UsbDevice device,int index) {
        UsbLog.writeToFile("-->analyzeDevice",1);

        // The slot index is the device's position in deviceNames, so connection slots and the
        // parallel name, path and product-id lists share one index. A scan may list more devices
        // than there are slots; an open connection in the slot is closed before it is replaced.
        if (index >= USB_MAX_DEVICES) return -1;
        if (conn[index] != null) closeDevice(conn[index].getFileDescriptor());
        conn[index] = mUsbManager.openDevice(device);
        if (conn[index] == null)
        {
            UsbLog.writeToFile("Open device failed !", 1);
            return -7;
        }

        int intfCount = device.getInterfaceCount();

        // A device with no interfaces still gets one control request with no data and a 5-second
        // timeout, whose result is only logged before the slot is closed.
        if (intfCount <= 0)
        {
            int resultValue = conn[index].controlTransfer(65,
                    1,
                    0,
                    0,
                    null, 0, 5000);

            UsbLog.writeToFile("Data control return: " + resultValue, 1);

            if (resultValue < 0)
            {
                UsbLog.writeToFile(String.format("controlTransfer(USB_REQUEST_TYPE_HOST_TO_DEVICE) failed: %d", resultValue), 1);
            }

            UsbLog.writeToFile("There is no interface in usb !", 1);
            closeDevice(conn[index].getFileDescriptor());
            return -7;
        }
        // The true flag forces the kernel driver off the interface so this connection can claim
        // it.
        boolean iclaim = conn[index].claimInterface(device.getInterface(0), true);
        if(!iclaim)
        {
            UsbLog.writeToFile("Claim interface failed !", 1);
            closeDevice(conn[index].getFileDescriptor());
            return -7;
        }
        UsbInterface iface = device.getInterface(0);

        // If the interface has several bulk endpoints in one direction, the last one found is
        // kept.
        for (int i = 0; i < iface.getEndpointCount(); i ++)
        {
            if (iface.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK)
            {
                if (iface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN)
                {
                    UsbLog.writeToFile("Endpoint IN found !", 1);
                    mEpIN[index] = iface.getEndpoint(i);
                }
                else
                {
                    UsbLog.writeToFile("Endpoint OUT found!", 1);
                    mEpOUT[index] = iface.getEndpoint(i);
                }

            }
        }
        // Both directions are required because handleCommand rejects any slot that lacks either
        // endpoint.
        if ((mEpIN[index] == null) || (mEpOUT[index] == null))
        {
            UsbLog.writeToFile("No endpoint found !", 1);
            UsbLog.writeToFile("<--analyzeDevice: -7", 1);
            closeDevice(conn[index].getFileDescriptor());
            return -7;
        }
        else
        {
            UsbLog.writeToFile("<--analyzeDevice: 0", 1);
            return 0;
        }
    }

    /**
     * Dispatches on command: 34 writes, 33 reads, 32 runs a control operation selected by
     * datastart (the ioctl code); any other command returns 0.
     */
    private int handleCommand(UsbDataObject data, int command, int datastart, int index) {
        int result = -1;
        int readResult = 0;
        int resultValue = 0, dataLength = 0;

        // Control operations also require both endpoints, not just the connection.
        if (conn[index] == null) {
            return -1;
        }
        if (mEpOUT[index] == null) {
            return -1;
        }
        if (mEpIN[index] == null) {
            return -1;
        }
        if (command == 34) {// write bulk data
            dataLength = data.length;
            // Writes go out in chunks no larger than the OUT endpoint's max packet size: with 1000
            // bytes and a 512-byte packet, the offsets are 0 then 512, and the chunks are 512 then
            // 488.
            int writeSize = mEpOUT[index].getMaxPacketSize();
            while (dataLength > 0) {
                int chunkSize = (writeSize > dataLength) ? dataLength : writeSize;
                int offset = data.length - dataLength;
                System.arraycopy(data.data, offset, mIOData, 0, chunkSize);
                resultValue = conn[index].bulkTransfer(mEpOUT[index], mIOData, chunkSize, USB_DEFAULT_WRITE_TIMEOUT);

                if (resultValue < 0) {
                    return -3;
                }

                // Advancing by the bytes actually accepted means a short transfer resends the
                // remainder from the correct offset.
                dataLength -= resultValue;
            }
            // Success reports the full requested length; any negative transfer result aborts with
            // -3.
            return data.length;

        } else if (command == 33) {// read data
            // Reads exactly data.length bytes in chunks of at most 16384: 20000 bytes take 16384
            // and then 3616 if each transfer fills its request.
            dataLength = data.length;
            int readSize = dataLength;
            int offset = 0;
            int chunkSize = USB_MAX_TRANSFER_SIZE;

            while (readSize > 0) {
                int max = (readSize > chunkSize) ? chunkSize : readSize;
                readResult = conn[index].bulkTransfer(mEpIN[index], mIOData, max, mReadTimeout);
                if (readResult < 0) {
                    // A failed transfer returns -2, and bytes already copied into data.data stay
                    // there.
                    return -2;
                }
                // The offset is derived from what remains, so each chunk lands right after the
                // previous one.
                offset = data.length - readSize;
                System.arraycopy(mIOData, 0, data.data, offset, readResult);
                readSize -= readResult;
                // a zero-length read is not an error, the loop simply reads again
            }

            return data.length;

        } else if (command == 32) {// control mode

            // Codes 224 and 225 read 4 bytes into data.data; data.length becomes 4 even on
            // failure, and the result is the transfer's byte count or its negative error.
            if (datastart == 224) {
                resultValue = conn[index].controlTransfer(193,
                        224,
                        0,
                        0,
                        data.data, 4, USB_CONTROL_GET_TIMEOUT);
                UsbLog.writeToFile(String.format("USB_GET_SLEEPING_STATUS controlTransfer return %d", resultValue), 1);
                if (resultValue < 0) {
                    UsbLog.writeToFile("Data control return: " + resultValue, 1);
                }
                data.length = 4;
                result = resultValue;
            } else if (datastart == 225) {
                resultValue = conn[index].controlTransfer(193,
                        225,
                        0,
                        0,
                        data.data, 4, USB_CONTROL_GET_TIMEOUT);
                UsbLog.writeToFile(String.format("USB_GET_REAL_VERSION controlTransfer return %d", resultValue), 1);
                if (resultValue < 0) {
                    UsbLog.writeToFile("Data control return: " + resultValue, 1);
                }
                data.length = 4;
                result = resultValue;
            } else {
                switch (datastart) {
                    // Sends a request with no data stage; a negative result is mapped to -4,
                    // otherwise the transfer result is returned.
                    case 0x12:
                        resultValue = conn[index].controlTransfer(65, 1, 0, 0,
                                null, 0, 5000);
                        UsbLog.writeToFile("Data control return: " + resultValue, 1);

                        if (resultValue < 0) {
                            result = -4;
                            UsbLog.writeToFile(String.format("controlTransfer(USB_REQUEST_TYPE_HOST_TO_DEVICE) failed: %d", resultValue), 1);
                        } else {
                            result = resultValue;
                        }
                        break;
                    // Same 4-byte read pattern as 224 and 225, but with request 2.
                    case 0x14:
                        resultValue = conn[index].controlTransfer(193, 2, 0, 0,
                                data.data, 4, USB_CONTROL_GET_TIMEOUT);
                        UsbLog.writeToFile(String.format("USB_DEVICE_GET_VERSION controlTransfer return %d", resultValue), 1);
                        if (resultValue < 0) {
                            UsbLog.writeToFile("Data control return: " + resultValue, 1);
                        }
                        data.length = 4;
                        result = resultValue;

                        break;
                    // Reports success without any transfer.
                    case 0x15:// support ok
                        result = 0;
                        break;
                    case 0x16:
                        // clear halt on the IN endpoint, then on the OUT endpoint
                        resultValue = conn[index].controlTransfer(2, 1, 0,
                                mEpIN[index].getAddress(), null, 0, 5000);

                        if (resultValue < 0) {
                            result = -4;
                        } else {
                            resultValue = conn[index].controlTransfer(2, 1, 0,
                                    mEpOUT[index].getAddress(), null, 0, 5000);
                            result = resultValue;

                            if (resultValue < 0) {
                                result = -4;
                            }
                        }
                        break;

                    case 0x10:
                        // set read timeout in seconds, 0 selects 16 seconds
                        if (data.data[0] == 0)
                            data.data[0] = 16;
                        // The byte is taken as seconds: 5 gives 5000 ms, and 0 first becomes 16,
                        // giving 16000 ms.
                        mReadTimeout = data.data[0] * 1000;
                        result = 0;
                        break;
                    case 0x11:
                        // Replaces the caller's array with a new 4-byte array holding 0, 0, 0, 1
                        // without any device traffic.
                        data.data = new byte[4];
                        data.data[0] = 0;
                        data.data[1] = 0;
                        data.data[2] = 0;
                        data.data[3] = 1;
                        data.length = 4;
                        result = 0;
                        break;
                    case 0x13:
                    case 0x17:
                    case 0x18:
                        // unsupported. never do this.
                        result = -6;
                        break;
                    // An unknown ioctl code leaves result at its initial -1.
                    default:
                        break;
                }
            }
        } else {
            result = 0;
        }

        if (UsbLog.enableLog)
            UsbLog.writeToFile("-->handleCommand: " + result, 1);
        return result;

    }
}
