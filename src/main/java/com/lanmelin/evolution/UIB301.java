/*
 * Drives a USB serial accessory through a binary command protocol. connect() finds the first USB
 * serial port, opens it at 115200 baud 8N1, starts a background reader and confirms the link by
 * requesting device info. Each command method builds a frame (class byte, command byte, big-endian
 * length, payload, trailing bytes), writes it, then polls a per-command flag until the reader sets
 * it. The reader callback parses incoming chunks in updateReceivedData, stores values in the
 * public fields and sets the flag to 1 under varLock; the polling method then moves it to 2 and
 * returns 1, or returns 0 after COM_TIMEOUT polls. connect() must succeed before any command,
 * since every command returns 0 while sPort is null.
 */
package com.lanmelin.evolution;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.util.Log;

import com.lanmelin.evolution.driver.UsbSerialDriver;
import com.lanmelin.evolution.driver.UsbSerialPort;
import com.lanmelin.evolution.driver.UsbSerialProber;
import com.lanmelin.evolution.util.SerialInputOutputManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Each handshake flag (receivedX) follows one cycle: the command resets it to 0, the reader sets
 * it to 1 when the reply arrives, and the command's poll loop sets it to 2 to mark the reply
 * consumed. Callers read the public fields after a command returns 1.
 */
public class UIB301
{
    private Context myContext;
    private static final int COM_TIMEOUT = 10000;   // number of response polling iterations

    private final int CMD_CLASS_PIC = 0x01;
    private final int CMD_PIC_GET_DEVICE_INFO = 0x11;    // for PIC commands
    private final int CMD_GET_BATTERY_LEVEL = 0x10;    // for UIB301 internal commands

    private final int CMD_CLASS_PERIPHERAL_POWER = 0x10;    // for Peripheral commands (VCC pin)
    private final int CMD_SET_PERIPHERAL_POWER = 0x00;
    private final int CMD_GET_PERIPHERAL_POWER = 0x11;
    private final int CMD_SET_POWEROFF_DELAY = 0x0D;
    private final int CMD_SHUTDOWN_UIB301 = 0x0F;

    private final String TAG = "Evolution-UIB-301";
    private List<UsbSerialPort> mEntries;
    // Serial port
    private static UsbSerialPort sPort = null;
    /**
     * A single thread runs the SerialInputOutputManager reader, so replies are parsed there and
     * not on the caller's thread, which is why the flags are touched under varLock.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private SerialInputOutputManager mSerialIoManager;
    private UsbManager mUsbManager;
    /**
     * Holds the last VCC pin state reported by the device, copied as a signed byte from the reply
     * payload.
     */
    public int PeripheralPowerState = 0;
    /**
     * Filled from the ';'-separated device info reply; connect() reads characters 8 to 12 of this
     * string to choose BatteryCorrectionValue.
     */
    public String FirmwareVersion = "";
    public String ModelNumber = "";
    public String SerialNumber = "";
    /**
     * Holds the scaled battery reading from the last battery reply; updateReceivedData shows the
     * arithmetic.
     */
    public int BatteryPercentageLevel = 0;
    /**
     * Flag values are 0 for waiting, 1 once the reader has parsed the reply and 2 once the command
     * method has consumed it; connect() also treats 2 here as connected.
     */
    private int receivedGetDeviceInfo = 0;
    private int receivedGetBatteryLevel = 0;
    private int receivedSetPeripheral = 0;
    private int receivedGetPeripheral = 0;
    private int receivedShutdownUIB301 = 0;
    private int receivedSetPowerOffDelayUIB301 = 0;
    private int BatteryLevel = 0x00;
    /**
     * Divides the raw battery reading; connect() keeps 1.053 for firmware 1.0.0 and 1.0.1 and sets
     * 1.0 for any other version string.
     */
    private float BatteryCorrectionValue = 1.053f;

    private byte bufferWrite[] = new byte[16];
    /**
     * Guards the handshake flags shared between the caller thread and the reader thread.
     */
    private Lock varLock = new ReentrantLock();

    public UIB301(Context MyContext)
    {
        mEntries = new ArrayList<UsbSerialPort>();

        myContext = MyContext;
    }


    /**
     * Returns 1 only when a port opens and the device answers getDeviceInfo, and 0 otherwise. Any
     * exception inside is logged and ends in 0 unless the info reply has already arrived.
     */
    public int connect()
    {
        try {
            // Closes any previous port and reader first so a repeated connect() starts from a
            // clean state; the result of disconnect() is ignored.
            disconnect();

            mUsbManager = (UsbManager) myContext.getSystemService(Context.USB_SERVICE);
            List<UsbSerialDriver> drivers = UsbSerialProber.getDefaultProber().findAllDrivers(mUsbManager);
            List<UsbSerialPort> result = new ArrayList<UsbSerialPort>();
            for(final UsbSerialDriver driver : drivers){ result.addAll(driver.getPorts()); }
            mEntries.clear();
            mEntries.addAll(result);
            // Only the first port of the first listed driver is used. With no drivers the list is
            // empty, get(0) throws, and the outer catch makes connect() return 0.
            sPort = mEntries.get(0);

            if(sPort == null)
            {
                Log.d(TAG, "No serial device.");
            }
            else
            {
                final UsbManager usbManager = (UsbManager) myContext.getSystemService(Context.USB_SERVICE);
                final UsbDeviceConnection connection = usbManager.openDevice(sPort.getDriver().getDevice());
                if(connection == null)
                {
                    Log.d(TAG, "Opening device failed");
                }
                else
                {
                    try
                    {
                        sPort.purgeHwBuffers(true, true); // Clear Input & Output buffers
                        sPort.open(connection);
                        // These are fixed line settings: 115200 baud, 8 data bits, 1 stop bit and
                        // no parity, which the device must also use.
                        sPort.setParameters(115200, 8, 1, UsbSerialPort.PARITY_NONE);
                    }
                    catch (IOException e)
                    {
                        Log.d(TAG, "Error opening device: " + e.getMessage());
                        // An "Already open" error is matched by its full toString() text; in that
                        // case the open port is kept and connect() goes on to start the reader.
                        // Any other error closes the port, clears sPort and returns 0.
                        if(e.toString().equalsIgnoreCase("java.io.IOException: Already open"))
                        {
                            // everything is fine continute
                        }
                        else
                        {
                            try
                            {
                                sPort.close();
                            }
                            catch (IOException e2)
                            {
                                Log.e(TAG, "In connect() - > Exception = " + e2.toString());
                            }
                            sPort = null;
                            return (0);
                        }
                    }
                }
            }

            // The reader must be running before getDeviceInfo() writes, otherwise its reply is
            // never parsed and the poll runs out.
            onDeviceStateChange();

            receivedGetDeviceInfo = 0;
            // getDeviceInfo() already sets the flag to 2 on success; it is set again here to mark
            // the connection complete.
            int CmdResult = getDeviceInfo();
            if(CmdResult == 1)
            {
                receivedGetDeviceInfo = 2; // connection complete. Enable and start INT comunication thread
                // Characters 8 to 12 of the firmware string hold the version compared here. A
                // string shorter than 13 characters throws, but because the flag is already 2 the
                // catch is reached and connect() still returns 1, with BatteryCorrectionValue
                // unchanged from its previous value.
                if(FirmwareVersion.substring(8, 13).equals("1.0.0") || FirmwareVersion.substring(8, 13).equals("1.0.1"))
                {
                    BatteryCorrectionValue = 1.053f;
                }
                else
                {
                    BatteryCorrectionValue = 1.0f; // all new FW has corrected values
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "In connect() - > Exception = " + e.toString());
        }

        if(receivedGetDeviceInfo == 2) //connection complete. Enable and start INT comunication thread
        {
            return(1);
        } else {
            return(0);
        }
    }

    /**
     * Stops the reader, then closes the port. Returns 0 when no port was open or close failed.
     * sPort is cleared in both cases.
     */
    public int disconnect()
    {
        stopIoManager();
        try {
            sPort.close();
            sPort = null;
        } catch (Exception e) {
            sPort = null;
            return (0);
        }
        return (1);
    }

    /**
     * Sends the battery request and waits for the reader to fill BatteryPercentageLevel. Unlike
     * the other commands it does not purge the hardware buffers before writing, and after a write
     * IOException it still runs the poll loop before returning.
     */
    public int getBatteryLevel()
    {
        byte bufferWrite[] = new byte[7];
        bufferWrite[0] = CMD_CLASS_PIC;
        bufferWrite[1] = CMD_GET_BATTERY_LEVEL;
        bufferWrite[2] = 0;
        bufferWrite[3] = 0;
        bufferWrite[4] = 0;
        bufferWrite[5] = 0;
        bufferWrite[6] = 0x11;
        int numOfBytes = 7;

        receivedGetBatteryLevel = 0;

        if(sPort == null) { return (0); }
        int written = 0x0000;
        try {

            // Send one command
            varLock.lock();
            receivedGetBatteryLevel = 0;
            varLock.unlock();
            written = sPort.write(bufferWrite, 1000);
            if (written != numOfBytes) {
                Log.d(TAG, "!!!!!! FAILED TO WRITE ALL BYTES " + written + " bytes");
            }
        } catch (IOException e) {
            Log.d(TAG, e.toString());
        }

        // Each pass checks the flag under varLock and exits once the reader has set it to 1.
        // postDelayed queues an empty task on the current thread's Looper and returns at once, so
        // the loop is bounded by COM_TIMEOUT passes rather than by elapsed time; new Handler()
        // also needs a Looper on the calling thread.
        for (int intI = 0; intI < COM_TIMEOUT; intI++) {
            varLock.lock();
            if (receivedGetBatteryLevel == 1) {
                receivedGetBatteryLevel = 2;

                varLock.unlock();

                break;
            }
            varLock.unlock();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 1);   //=1ms
        }
        // Returns 1 only if the loop saw the reply; a reply that arrives after the loop leaves the
        // flag at 1, so the result is 0.
        if(receivedGetBatteryLevel == 2)
            return (1);
        else
            return (0);
    }


    /**
     * Asks the device for the state of one VCC pin; when the result is 1, PeripheralPowerState
     * holds that state.
     */
    public int getPeripheralPower(byte VccPin)
    {
        byte bufferWrite[] = new byte[7];
        bufferWrite[0] = CMD_CLASS_PERIPHERAL_POWER;
        bufferWrite[1] = CMD_GET_PERIPHERAL_POWER;
        bufferWrite[2] = (byte) 0; // byte(Length(MSB))
        bufferWrite[3] = 0x01; // byte(Length(LSB))
        // Pin numbers are offset by 210 before the byte cast, so VccPin 2 gives 212, sent as 0xD4.
        // The length bytes say that one payload byte follows.
        bufferWrite[4] = (byte) (VccPin + 210);
        bufferWrite[5] = 0;
        bufferWrite[6] = 0;

        int written = 0x0000;

        if(sPort == null) { return (0); }
        try {

            // Send one command
            varLock.lock();
            this.receivedGetPeripheral = 0;
            varLock.unlock();

            // Clearing both buffers drops stale bytes, so the next chunk the reader sees belongs
            // to this command's reply.
            sPort.purgeHwBuffers(true, true); // Clear Input & Output buffers
            written = sPort.write(bufferWrite, 1000);
            if(written != 7) {
                Log.d(TAG, "!!!!!! FAILED TO WRITE ALL BYTES " + written + " bytes");
            }

            // Uses the same bounded poll as getBatteryLevel; an IOException from the purge or the
            // write returns 0 at once.
            for (int intI = 0; intI < COM_TIMEOUT; intI++) {
                varLock.lock();
                if (this.receivedGetPeripheral == 1) {
                    this.receivedGetPeripheral = 2;
                    varLock.unlock();
                    break;
                }
                varLock.unlock();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 1);   //=1ms
            }
        } catch (IOException e) {
            Log.d(TAG, e.toString());
            return (0);
        }
        if(this.receivedGetPeripheral == 2)
            return (1);
        else
            return (0);

    }
    /**
     * Sets one VCC pin to PowerSetting; the reply carries no data, only the acknowledgment that
     * sets receivedSetPeripheral.
     */
    public int setPeripheralPower(byte VccPin, byte PowerSetting)
    {
        byte bufferWrite[] = new byte[8];
        bufferWrite[0] = CMD_CLASS_PERIPHERAL_POWER;
        bufferWrite[1] = CMD_SET_PERIPHERAL_POWER;
        bufferWrite[2] = 0x00; // byte(Length(MSB))
        bufferWrite[3] = 0x02; // byte(Length(LSB))
        // Uses the same 210 offset as getPeripheralPower; the two payload bytes are the offset pin
        // and the raw setting, matching length 0x0002.
        bufferWrite[4] = (byte) (VccPin+210);
        bufferWrite[5] = PowerSetting;
        bufferWrite[6] = 0;
        bufferWrite[7] = 0;
        int numOfBytes = 8;

        int written = 0x0000;

        if(sPort == null) { return (0); }
        try {

            // Send one command
            varLock.lock();
            this.receivedSetPeripheral = 0;
            varLock.unlock();

            sPort.purgeHwBuffers(true, true); // Clear Input & Output buffers
            written = sPort.write(bufferWrite, 1000);
            if (written != numOfBytes) {
                Log.d(TAG, "!!!!!! FAILED TO WRITE ALL BYTES " + written + " bytes");
            }

            for (int intI = 0; intI < COM_TIMEOUT; intI++) {
                varLock.lock();
                if (this.receivedSetPeripheral == 1) {
                    this.receivedSetPeripheral = 2;
                    varLock.unlock();
                    break;
                }
                varLock.unlock();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 1);   //=1ms
            }
        } catch (IOException e) {
            Log.d(TAG, e.toString());
            return(0);
        }
        if(this.receivedSetPeripheral == 2)
            return (1);
        else
            return(0);
    }


    /**
     * Clears the three info strings first, so a request that gets no reply leaves them empty. It
     * then sends a frame with an empty payload and waits for the reader to parse the ';'-separated
     * reply.
     */
    public int getDeviceInfo()
    {
        FirmwareVersion = "";
        ModelNumber = "";
        SerialNumber = "";
        byte bufferWrite[] = new byte[6];
        bufferWrite[0] = CMD_CLASS_PIC;
        bufferWrite[1] = CMD_PIC_GET_DEVICE_INFO;
        bufferWrite[2] = 0; // byte(Length(MSB))
        bufferWrite[3] = 0; // byte(Length(LSB))
        bufferWrite[4] = 0;
        bufferWrite[5] = 0;
        int numOfBytes = 6;

        int written = 0x0000;

        if(sPort == null) { return (0); }
        try {
            // Send one command
            varLock.lock();
            receivedGetDeviceInfo = 0;
            varLock.unlock();

            sPort.purgeHwBuffers(true, true); // Clear Input & Output buffers
            written = sPort.write(bufferWrite, 1000);
            if (written != numOfBytes) {
                Log.d(TAG, "!!!!!! FAILED TO WRITE ALL BYTES " + written + " bytes");
            }

            int intI = 0;
            // intI is declared outside the loop so the timeout log can report how many passes ran.
            for (intI = 0; intI < COM_TIMEOUT; intI++) {
                varLock.lock();
                if (receivedGetDeviceInfo == 1) {
                    receivedGetDeviceInfo = 2;
                    varLock.unlock();
                    break;
                }
                varLock.unlock();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 1);   //=1ms
            }
            if(receivedGetDeviceInfo == 2)
                return (1);
            else {
                Log.d(TAG, "Did not received responds. Command timeout with intI = " + intI);
                return (0);
            }
        } catch (IOException e) {
            Log.d(TAG, e.toString());
            return (0);
        }
    }

    /**
     * Sends the shutdown frame and then disconnects. The reader has no case for this command, so
     * the flag is set to 1 right after the write and the loop takes it on its first pass; the
     * result is 1 whenever the purge and the write do not throw.
     */
    public int shutdownUIB301()
    {
        // After this call the info strings read as empty until the next getDeviceInfo().
        FirmwareVersion = "";
        ModelNumber = "";
        SerialNumber = "";
        byte bufferWrite[] = new byte[7];
        bufferWrite[0] = CMD_CLASS_PERIPHERAL_POWER; // 0x10
        bufferWrite[1] = CMD_SHUTDOWN_UIB301; // 0x0F
        bufferWrite[2] = 0x00; // byte(Length(MSB))
        bufferWrite[3] = 0x01; // byte(Length(LSB))
        bufferWrite[4] = 0;
        bufferWrite[5] = 0;
        bufferWrite[6] = 0;

        int written = 0x0000;

        if(sPort == null) { return (0); }
        try {
            // Send one command
            varLock.lock();
            this.receivedShutdownUIB301 = 0;
            varLock.unlock();

            sPort.purgeHwBuffers(true, true); // Clear Input & Output buffers
            written = sPort.write(bufferWrite, 1000);
            if(written != 7)
                Log.d(TAG, "!!!!!! FAILED TO WRITE ALL BYTES "+written+" bytes");

            this.receivedShutdownUIB301 = 1;


            for(int intI=0; intI<COM_TIMEOUT; intI++){
                varLock.lock();
                if(this.receivedShutdownUIB301 == 1){
                    this.receivedShutdownUIB301 = 2;
                    varLock.unlock();
                    break;
                }
                varLock.unlock();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 1);   //=1ms
            }
            if(this.receivedShutdownUIB301 == 2)
            {
                // Stops the reader and closes the port; sPort is null afterwards, so later
                // commands return 0 until connect() runs again.
                disconnect();
                return (1);
            }
            else
            {
                 return (0);
            }
        } catch (IOException e) {
            Log.d(TAG, e.toString());
            return (0);
        }
    }

    /**
     * Sends a 16-bit power-off delay; the device's acknowledgment sets
     * receivedSetPowerOffDelayUIB301. Like shutdownUIB301, it clears the info strings.
     */
    public int SetUIB301PowerOffDelay(int delayTime)
    {
        FirmwareVersion = "";
        ModelNumber = "";
        SerialNumber = "";
        byte bufferWrite[] = new byte[8];
        bufferWrite[0] = CMD_CLASS_PERIPHERAL_POWER; // 0x10
        bufferWrite[1] = CMD_SET_POWEROFF_DELAY; // 0x0D
        bufferWrite[2] = 0x00; // byte(Length(MSB))
        bufferWrite[3] = 0x02; // byte(Length(LSB))
        // The delay is split big-endian: 600 gives 600 / 256 = 2 and 600 & 0xFF = 88, sent as 0x02
        // 0x58. Above 65535 the byte cast drops the upper bits, so 70000 gives 273 for the high
        // part, which is sent as 0x11.
        bufferWrite[4] = (byte)(delayTime / 256);
        bufferWrite[5] = (byte)((delayTime & 0xFF));
        bufferWrite[6] = 0;
        bufferWrite[7] = 0;

        int written = 0x0000;

        if(sPort == null) { return (0); }
        try {
            // Send one command
            varLock.lock();
            this.receivedSetPowerOffDelayUIB301 = 0;
            varLock.unlock();

            sPort.purgeHwBuffers(true, true); // Clear Input & Output buffers
            written = sPort.write(bufferWrite, 1000);
            if(written != 8)
                Log.d(TAG, "!!!!!! FAILED TO WRITE ALL BYTES "+written+" bytes");


            for(int intI=0; intI<COM_TIMEOUT; intI++){
                varLock.lock();
                if(this.receivedSetPowerOffDelayUIB301 == 1){
                    this.receivedSetPowerOffDelayUIB301 = 2;
                    varLock.unlock();
                    break;
                }
                varLock.unlock();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 1);   //=1ms
            }
            if(this.receivedSetPowerOffDelayUIB301 == 2)
            {
                return (1);
            }
            else
            {
                return (0);
            }
        } catch (IOException e) {
            Log.d(TAG, e.toString());
            return (0);
        }
    }


    /**
     * Stops and drops the reader, and does nothing when none is running.
     */
    private void stopIoManager()
    {
        if(mSerialIoManager != null) {
            mSerialIoManager.stop();
            mSerialIoManager = null;
        }
    }

    /**
     * Creates a fresh reader bound to the current sPort and runs it on mExecutor; nothing starts
     * while sPort is null.
     */
    private void startIoManager()
    {
        if(sPort != null) {
            mSerialIoManager = new SerialInputOutputManager(sPort, mListener);
            mExecutor.submit(mSerialIoManager);
        }
    }

    /**
     * Restarts the reader so it reads from the port just opened rather than from a previous one.
     */
    private void onDeviceStateChange()
    {
        stopIoManager();
        startIoManager();
    }


    // Serial port listener
    private final SerialInputOutputManager.Listener mListener =
          new SerialInputOutputManager.Listener() {

              @Override
              public void onRunError(Exception e) {
                  // Only logs; no flag is touched, so a pending command ends by timeout.
                  Log.d(TAG, "Runner stopped.");
              }

              @Override
              public void onNewData(final byte[] dataIN)
              {
                  // Chunks arrive on the reader thread and are parsed there, before any waiting
                  // command sees its flag change.
                  updateReceivedData(dataIN);
              }
          };

    /**
     * Parses each chunk on its own as one frame starting at index 0, keeps no bytes between calls
     * and ignores chunks shorter than 7 bytes. In replies the big-endian length sits at bytes 3
     * and 4, and the payload starts at byte 5.
     */
    private void updateReceivedData(byte[] dataIN)
    {
        int DataLength = 0;
        byte[] DataBuffer;
        if(dataIN.length >= 7)
        {
            switch(dataIN[0])
            {
                case CMD_CLASS_PIC: // PIC commands
                    switch(dataIN[1])
                    {
                        case CMD_PIC_GET_DEVICE_INFO:
                            // Firmware version, model number and serial number
                            int msb = dataIN[3] & 0xFF;
                            int lsb = dataIN[4] & 0xFF;
                            // The payload end index is the length plus 5, so a length of 0x0015
                            // (21) gives 26 and bytes 5 to 25 are copied. copyOfRange pads with
                            // zeros if this runs past the chunk and throws if the end falls below
                            // 5; the catch then leaves the flag unset.
                            DataLength = ((msb * 256) + lsb) + 5;
                            DataBuffer = Arrays.copyOfRange(dataIN, 5, DataLength);
                            try
                            {
                                String temp = new String(DataBuffer, "UTF-8");
                                // The payload must hold at least three ';'-separated fields. With
                                // fewer, indexing throws after FirmwareVersion may already be set,
                                // and the flag stays 0, so getDeviceInfo() times out.
                                String temp_info[] = temp.split("\\;");
                                FirmwareVersion = temp_info[0];
                                ModelNumber = temp_info[1];
                                SerialNumber = temp_info[2];
                                varLock.lock();
                                receivedGetDeviceInfo = 1;
                                varLock.unlock();
                            }
                            catch(Exception e2)
                            {
                                Log.d(TAG, "Exception: " + e2.toString());
                            }
                            break;

                        case CMD_GET_BATTERY_LEVEL:
                            // Only a two-byte payload is accepted. The MSB stays a signed byte
                            // while the LSB is masked to 0 to 255, so 0x03 and 0xE8 give 1000.
                            // With a correction of 1.0 that is 1000 / 10 = 100, stored as 1000
                            // after the later multiply by 10; with 1.053, 1000 / 10.53 truncates
                            // to 94, giving 940.
                            if(dataIN[3] == 0x00 && dataIN[4] == 0x02) {
                                Log.d(TAG, "data[5]:" + dataIN[5] + " data[6]:" + dataIN[6]);
                                int temp2;
                                byte temp = dataIN[5];
                                temp2 = dataIN[6] & 0Xff;
                                Log.d(TAG, "MSB:" + temp + " LSB:" + temp2);
                                BatteryPercentageLevel = (int) (((temp * 256) + temp2) / (BatteryCorrectionValue * 10.0f));
                                Log.d(TAG, "BatteryPercentageLevel:" + BatteryPercentageLevel);
                                BatteryPercentageLevel = BatteryPercentageLevel * 10;
                                varLock.lock();
                                this.receivedGetBatteryLevel = 1;
                                varLock.unlock();
                            }
                            else
                            {
                                // Any other length zeroes the level without setting the flag, so
                                // getBatteryLevel() times out and returns 0.
                                BatteryPercentageLevel = 0;
                            }
                            break;
                    }
                    break;
                case CMD_CLASS_PERIPHERAL_POWER: // UIB commands
                    switch(dataIN[1])
                    {
                        case CMD_SET_PERIPHERAL_POWER:
                            varLock.lock();
                            this.receivedSetPeripheral = 1;
                            varLock.unlock();
                            break;
                        case CMD_GET_PERIPHERAL_POWER:
                            // The state byte is kept signed, so values of 0x80 or above become
                            // negative.
                            this.PeripheralPowerState = dataIN[5];
                            varLock.lock();
                            this.receivedGetPeripheral = 1;
                            varLock.unlock();
                            break;
                        case CMD_SET_POWEROFF_DELAY:
                            varLock.lock();
                            this.receivedSetPowerOffDelayUIB301 = 1;
                            varLock.unlock();
                            break;
                    }
                    break;
            }
        }
    }

    public String getLibraryVersion()
    {
        // Returns fixed text that does not depend on the firmware the device reports.
        return("Version: 1.0.3");
    }

}
