/*
 * Runs a full-screen iris capture session and returns its outcome to the activity that started it.
 * onCreate configures the SDK, registers a USB receiver, takes the first scanned device, opens it
 * and auto-clicks Capture. startCamera then initialises the camera and launches CaptureTask, which
 * polls stream frames or status in the background, shows frames and, on a finished capture,
 * fetches result images and quality scores and writes PNGs to the paths given in the intent. The
 * flags mIspreviewing, mIsCameraReady and m_bInited record what stopCamera and releaseScanner must
 * undo. OK returns RESULT_OK with Captured, SerialNumber and CaptureDT extras, while Back or the
 * idle timeout return RESULT_CANCELED.
 */
package com.nortatec.android.sdkwrapiddk2000;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbefen.driver.UsbNotification;
import com.evbefen.iddk.android.HIRICAMM;
import com.evbefen.iddk.android.Iddk2000Apis;
import com.evbefen.iddk.android.IddkCaptureStatus;
import com.evbefen.iddk.android.IddkConfig;
import com.evbefen.iddk.android.IddkDeviceConfig;
import com.evbefen.iddk.android.IddkDeviceInfo;
import com.evbefen.iddk.android.IddkEyeSubType;
import com.evbefen.iddk.android.IddkImage;
import com.evbefen.iddk.android.IddkImageFormat;
import com.evbefen.iddk.android.IddkImageKind;
import com.evbefen.iddk.android.IddkInteger;
import com.evbefen.iddk.android.IddkIrisQuality;
import com.evbefen.iddk.android.IddkResult;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Iddk2000CaptureActivity extends Activity {
    private Context m_oCurrentContext = this;
    private Window m_oWindow;
    /**
     * Set in onCreate and again when a capture finishes; onProgressUpdate measures idle time
     * against it for the auto-stop timeout.
     */
    private Date m_dLastActivity;
    /**
     * Static, so every instance in the process shares the SDK object that initApp obtains from
     * getInstance.
     */
    private static Iddk2000Apis mApis = null;
    private static int mCaptureCount = 0;

    private TextView m_txtStatusMessage;
    private Button m_btnCapture;
    private Button m_btnOK;
    /**
     * True only after initApp has set the SDK config and registered mUsbReceiver; releaseScanner
     * clears it first, which makes later release calls return early.
     */
    private Boolean m_bInited = false;
    /**
     * Never changed in the shown code, so DoAutoStart clicks Capture whenever the button is
     * enabled.
     */
    private Boolean m_bAutoStart = true;
    /**
     * Sent back as the string extra "Captured"; OK sets it true and Back sets it false before
     * doFinish reads it.
     */
    private Boolean m_bCaptured = false;

    /**
     * Each step writes its failure text here and returns non-zero, and the caller shows it in an
     * alert or the status line; CaptureTask also writes it from the background thread.
     */
    private String m_sLastError = "";
    /**
     * Output paths come from the starting intent; if an extra is absent, getStringExtra gives null
     * and opening the file in CaptureTask throws into its catch, which returns 1.
     */
    private String m_sIrisRightFileNamePNG = "";
    private String m_sIrisLeftFileNamePNG = "";

    /**
     * Refreshed when result images are decoded; doFinish reports it only when m_bCaptured is true.
     */
    private Date m_dCaptureDT = new Date();

    private ImageView mCaptureViewRight = null;
    private ImageView mCaptureViewLeft = null;
    /**
     * Filled by openDevice and passed to every later device call, including the binocular query in
     * CaptureTask's constructor.
     */
    private HIRICAMM mDeviceHandle = null;
    /**
     * Shared with CaptureTask, whose background loop writes the polled status; a value of 3 after
     * the loop is what triggers fetching result images.
     */
    private IddkCaptureStatus mCurrentStatus = null;
    /**
     * Passed to the task as params[1], then replaced with the last result the task saw.
     */
    private IddkResult mCaptureResult=null;

    private MediaData mMediaData = null;
    private IddkCaptureInfo mCaptureInfo = null;
    private UsbNotification mUsbNotification = null;

    private Dialog mAboutDialog = null;
    /**
     * Holds the most recent bitmap made by convertBitmap.
     */
    private Bitmap mCurrentBitmap = null;

    /**
     * True from the moment a CaptureTask starts until stopCapture succeeds; startCamera,
     * stopCamera and onResume all branch on it.
     */
    private boolean mIspreviewing = false;
    private boolean mIsBadQualityImage = false;
    private boolean mIsRegFirstTime = true;
    private boolean mIsMatchFirstTime = true;
    private int irisRegCurrentAction = 0;
    private int mTotalScore = 0;
    private int mUsableArea = 0;

    /**
     * First name from scanDevices, or empty when none is found; openDevice refuses to open with an
     * empty name.
     */
    private String mCurrentDeviceName = "";
    /**
     * Taken from the device info on a successful open and returned as the "SerialNumber" extra.
     */
    private String mCurrentDeviceSerialNumber = "";
    private String mCurrentOutputDir = "";

    private boolean mIsGalleryLoaded = false;
    /**
     * True once initCamera has succeeded; stopCamera calls deinitCamera only while it is set.
     */
    private boolean mIsCameraReady = false;
    private boolean mIsJustError = false;
    private boolean mIsCheckDedup = true;

    /**
     * Filled by initApp and used by CaptureTask's constructor to size the preview views.
     */
    private int mScreenWidth = -1;
    private int mScreenHeight = -1;
    
    /**
     * Idle seconds before onProgressUpdate cancels the activity; zero or less turns the check off.
     */
    private int m_iAutoStopSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.activity_iddk2000capture);
            m_oWindow = getWindow();
            // Keeps the display awake during capture; doFinish clears this flag before finishing.
            m_oWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            //get parameters
            Intent intent = getIntent();
            m_sIrisRightFileNamePNG = intent.getStringExtra("IrisRightFileNamePNG");
            m_sIrisLeftFileNamePNG = intent.getStringExtra("IrisLeftFileNamePNG");

            m_txtStatusMessage = findViewById(R.id.txtStatusMessage);
            m_btnCapture = findViewById(R.id.btnCapture);
            // Capture stays disabled until openDevice verifies a device, and OK until a capture
            // has saved its PNGs.
            Common.setEnabled(this, m_btnCapture, false);
            m_btnOK = findViewById(R.id.btnOK);
            Common.setEnabled(this, m_btnOK, false);
            mCaptureViewRight = findViewById(R.id.captureview2);
            mCaptureViewLeft = findViewById(R.id.captureview1);

            // A new instance starts with m_bInited false, so this block runs once per onCreate.
            if(!m_bInited) {
                m_dLastActivity = new Date();

                Common.setText(this, m_txtStatusMessage, "Initializing scanner...");
                // On an init failure the device is never opened and the activity stays on screen
                // with the alert.
                if (initApp() != 0)
                {
                    Common.setText(this, m_txtStatusMessage, "Init error");
                    Common.makeAlert(this, getResources().getString(R.string.app_name), m_sLastError);
                    return;
                }

                Common.setText(this, m_txtStatusMessage, "Opening scanner...");
                if (m_bInited) {
                    // The device name must be picked before openDevice; when none is attached,
                    // openDevice fails with the waiting message and the USB receiver retries on
                    // attach.
                    updateListOfDevices();

                    if (openDevice() != 0) {
                        Common.setText(this, m_txtStatusMessage, m_sLastError);
                        return;
                    }

                    // Starts capturing without a tap when openDevice has enabled Capture.
                    DoAutoStart();
                }
                Common.setText(this, m_txtStatusMessage, "Initializing complete.");
            }
        }
        catch (Exception ex)
        {
            m_sLastError = "Error (onCreate): " + ex.getMessage();
            Common.setText(this, m_txtStatusMessage, "OnCreate error");
            Common.makeAlert(this, getResources().getString(R.string.app_name), m_sLastError);
        }
    }

    @Override
    protected void onDestroy() {
        try
        {
            // After doFinish, m_bInited is already false, so this call returns at once.
            releaseScanner();
        }
        catch (Exception ex) {}

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The capture that onCreate started is still running right after it; reopening would
        // clear its flags and start a second one.
        if (m_bInited && !mIspreviewing)
        {
            if (openDevice() != 0)
                return;

            DoAutoStart();
        }
    }

    @Override
    protected void onPause()
    {
        // Stops any running capture and deinitialises the camera, but leaves the device open;
        // openDevice in onResume accepts the already-opened result and restarts.
        stopCamera(false);
        super.onPause();
    }

    private void DoAutoStart() {
        // performClick runs the button's click handling as if tapped; the enabled check means
        // nothing happens when openDevice did not verify a device.
        if (m_bAutoStart && m_btnCapture.isEnabled())
            m_btnCapture.performClick();
    }

    public void btnCapture_Click(View view) {
        // Guards against a second click while a capture is starting or running.
        if (!m_btnCapture.isEnabled())
            return;

        // Both buttons stay disabled until stopCamera re-enables Capture or a saved capture
        // enables OK.
        Common.setEnabled(this, m_btnCapture, false);
        Common.setEnabled(this, m_btnOK, false);

        // On failure Capture is enabled again so the user can retry after the alert.
        if (startCamera(false) != 0) {
            Common.makeAlert(this, getResources().getString(R.string.app_name), m_sLastError);
            Common.setEnabled(this, m_btnCapture, true);
        }
    }

    public void btnOK_Click(View view) {
        // Must be set before doFinish, which reads it to fill "Captured" and decide whether to add
        // CaptureDT.
        m_bCaptured = true;
        if (doFinish(true) != 0)
            Common.makeAlert(this, getResources().getString(R.string.app_name), m_sLastError);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; doFinish sets the cancel result and calls finish
        // itself.
        m_bCaptured = false;
        if (doFinish(false) != 0)
            Common.makeAlert(this, getResources().getString(R.string.app_name), m_sLastError);
    }

    private int doFinish(boolean IsSuccess) {
        try {
            Intent intent = new Intent();
            // Boolean.toString gives the extra as the text "true" or "false".
            intent.putExtra("Captured", m_bCaptured.toString());
            intent.putExtra("SerialNumber", mCurrentDeviceSerialNumber);

            if (IsSuccess) {

                // Pattern gives month-day-year with a 24-hour clock, and CaptureDT is added only
                // after OK.
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                if (m_bCaptured)
                    intent.putExtra("CaptureDT", formatter.format(m_dCaptureDT));

                setResult(Activity.RESULT_OK, intent);
            }
            else
                setResult(Activity.RESULT_CANCELED, intent);

            // Closes the device and unregisters the receiver before finish, so onDestroy's release
            // has nothing left to do.
            releaseScanner();

            m_oWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            finish();
            return 0;
        }
        catch (Exception Ex) {
            m_sLastError = "Error (doFinish): " + Ex.getMessage();
            // On failure the activity stays open and the caller shows the alert.
            return 1;
        }
    }

    private int releaseScanner() {
        try {
            if (!m_bInited)
                return 0;

            // Cleared before the close steps, so a repeat call returns early even when a later
            // step threw.
            m_bInited = false;
            stopCamera(false);
            // The camera is stopped and deinitialised before the device handle is closed.
            mApis.closeDevice(mDeviceHandle);

            mUsbNotification.cancelNofitications();
            if(mUsbReceiver != null) {
                unregisterReceiver(mUsbReceiver);
            }
            return 0;
        }
        catch (Exception ex) {
            m_sLastError = "Error (releaseScanner): " + ex.getMessage();
            return 1;
        }
    }

    private int initApp() {
        try {
            mMediaData = new MediaData(getApplicationContext());

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            mScreenWidth = displaymetrics.widthPixels;
            mScreenHeight = displaymetrics.heightPixels;

            // The returned instance is stored in the static field and reused by every later call
            // in the process.
            mApis = Iddk2000Apis.getInstance(this);
            // These holder objects are created once and reused across every open and capture.
            mDeviceHandle = new HIRICAMM();
            mCurrentStatus = new IddkCaptureStatus();
            mCaptureResult = new IddkResult();
            mCaptureInfo = new IddkCaptureInfo();

            IddkResult ret = new IddkResult();
            IddkConfig sdkCfg = new IddkConfig();
            sdkCfg.setCommStd(1);
            sdkCfg.setEnableLog(false);

            // The SDK config is set statically before any device call; a non-zero result aborts
            // init with its description.
            ret = Iddk2000Apis.setSdkConfig(sdkCfg);
            if (ret.getValue() != 0) {
                m_sLastError = "SDK init error (initApp) - " + DemoUtility.getErrorDesc(ret);
                return 1;
            }
            mUsbNotification = UsbNotification.getInstance(this);

            IntentFilter filter = new IntentFilter();
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            filter.addAction("EVBEFEN_USB_PERMISSION");
            // Attach, detach and the custom permission action all reach mUsbReceiver;
            // releaseScanner unregisters it.
            registerReceiver(mUsbReceiver, filter);

            // Set last, so a failure in any earlier step leaves the app uninitialised.
            m_bInited = true;
            return 0;
        }
        catch (Exception ex) {
            m_sLastError = "Error (initApp): " + ex.getMessage();
            return 1;
        }
    }

    private int openDevice() {
        try {
            // openDevice depends on the objects initApp creates, so it refuses to run before init.
            if (!m_bInited)
            {
                m_sLastError = "Please call init first.";
                return 1;
            }

            IddkResult ret=new IddkResult();
            // Clears previews and all capture flags so a reopened device starts from a clean
            // state, with Capture disabled until verified.
            mCaptureViewRight.setImageBitmap(null);
            mCaptureViewLeft.setImageBitmap(null);
            mIsCameraReady=false;
            mIsGalleryLoaded=false;
            mCurrentStatus.setValue(0);
            mIspreviewing=false;
            Common.setEnabled(this, m_btnCapture, false);

            if(mCurrentDeviceName == null || mCurrentDeviceName.isEmpty()) {
                m_sLastError = "Iris camera is initializing... " + "please wait...";
                return 1;
            }
            ret = mApis.openDevice(mCurrentDeviceName, mDeviceHandle);
            // 5: device already opened
            if ( (ret.intValue() == 0)
                    ||(ret.intValue() == 5)) {
                IddkDeviceInfo deviceInfo =  new IddkDeviceInfo();
                // Device info supplies both the kernel version check and the serial number.
                IddkResult ret1 = mApis.getDeviceInfo(mDeviceHandle, deviceInfo);
                if (ret1.getValue() != 0) {
                    m_sLastError = DemoUtility.getErrorDesc(ret1);
                    return 1;
                }

                int kernelVersion = deviceInfo.getKernelVersion();
                int revisionVersion = deviceInfo.getKernelRevision();
                // Rejects kernels older than 2.25. For example, 1.30 and 2.24 are rejected, while
                // 2.25 and 3.0 pass.
                if ( (kernelVersion < 2) || ((kernelVersion == 2) && (revisionVersion <= 24))) {
                    m_sLastError = "openDevice - Version Incompatible";
                    return 1;
                }

                updateCurrentStatus("openDevice - Connected: " + mCurrentDeviceName);
                updateCurrentStatus("");

                mCurrentDeviceSerialNumber = deviceInfo.getSerialNumber();
                // Enabling Capture here is what lets DoAutoStart start a capture.
                Common.setEnabled(this, m_btnCapture, true);
                mIsJustError = false;
            } else if (ret.getValue() == 6) {
                updateCurrentStatus("openDevice - Access Denied");
            } else{
                updateCurrentStatus("openDevice - Failed");
            }
            return 0;
        }
        catch (Exception ex) {
            m_sLastError = "Error (openDevice): " + ex.getMessage();
            return 1;
        }
    }

    private int startCamera(boolean playMoveEyeClose) {
        try {
            IddkResult ret = new IddkResult();
            // initCamera runs only once per ready cycle; stopCamera clears mIsCameraReady so the
            // next start initialises again.
            if(!mIsCameraReady) {
                IddkInteger camInfoWidth = new IddkInteger();
                IddkInteger camInfoHeight = new IddkInteger();
                ret = mApis.initCamera(mDeviceHandle, camInfoWidth, camInfoHeight);
                if (ret.intValue() != 0) {
                    updateCurrentStatus("camera not inited");
                    m_sLastError = "Init Camera error: " + DemoUtility.getErrorDesc(ret);
                    return 1;
                } else {
                    mIsCameraReady = true;
                    updateCurrentStatus("Camera is ready");
                }
            }

            // Starts a new CaptureTask only when none is previewing, so repeated calls do not run
            // two loops.
            if(!mIspreviewing) {
                Common.setEnabled(this, m_btnCapture, false);
                if(playMoveEyeClose)
                    mMediaData.moveEyeClosePlayer.start();
                // Status is reset so a 3 left from the previous capture cannot trigger result
                // fetching.
                mCurrentStatus.setValue(0);
                if(setNativeConfig() < 0) {
                    m_sLastError = "config get failed.";
                    return 1;
                }

                // The constructor runs on the calling thread, queries whether the device is
                // binocular and resizes the views before the background work starts.
                final CaptureTask task = new  CaptureTask(this,mCaptureViewRight,mCaptureViewLeft);
                // Parameter order matters: doInBackground reads the API object from index 0 and
                // the result holder from index 1.
                task.execute(mApis, mCaptureResult, mCurrentStatus);
                updateCurrentStatus("");
                // Set after execute, so onPause, onResume and stopCamera see the capture as
                // running.
                mIspreviewing = true;
            }
            return 0;
        }
        catch (Exception ex) {
            m_sLastError = "Error (startCamera): " + ex.getMessage();
            return 1;
        }
    }

    private int stopCamera(boolean playCaptureFinished) {
        try {
            IddkResult ret = new IddkResult();
            ret.setValue(0);
            if(mIspreviewing) {
                // Capture is re-enabled as soon as a running preview is being stopped.
                Common.setEnabled(this, m_btnCapture, true);
                if(playCaptureFinished){
                    mMediaData.captureFinishedPlayer.start();
                    try {
                        // Blocks the calling thread for 500 ms after starting the finished sound
                        // and before stopCapture.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                ret = mApis.stopCapture(mDeviceHandle);
                // When stopCapture fails, the method returns before deinitCamera and mIspreviewing
                // stays true.
                if (ret.getValue() != 0) {
                    m_sLastError = "Stop Camera error: " + DemoUtility.getErrorDesc(ret);
                    return 1;
                } else {
                    mIspreviewing = false;
                }
            }

            if(mIsCameraReady) {
                // Deinitialisation runs only after capture has stopped, and only if initCamera
                // succeeded earlier.
                ret = mApis.deinitCamera(mDeviceHandle);
                if (ret.getValue() != 0) {
                    m_sLastError = "Deinit Camera error: " + DemoUtility.getErrorDesc(ret);
                    return 1;
                } else {
                    mIsCameraReady = false;
                }
            }
            return 0;
        }
        catch (Exception ex) {
            m_sLastError = "Error (stopCamera): " + ex.getMessage();
            return 1;
        }
    }

    private BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Attach and detach are handled the same way: notify, play the sound, rescan devices
            // and then reset and reopen through mHandler.
            if(UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action) ||
                    UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {

                mUsbNotification.cancelNofitications();
                mUsbNotification.createNotification("usbReceiver - device disconnected");

                mMediaData.deviceDisconnected.start();
                updateListOfDevices();

                Message message = Message.obtain(mHandler, 0, null);
                // dispatchMessage calls handleMessage directly on the receiver's thread instead of
                // queueing the message.
                mHandler.dispatchMessage(message);
            } else if("EVBEFEN_USB_PERMISSION".equals(intent.getAction())) {
                // A missing extra counts as denied, and a denial does nothing.
                boolean permissionGranted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                if(permissionGranted) {
                    mMediaData.deviceDisconnected.start();

                    Message message = Message.obtain(mHandler, 0, null);
                    mHandler.dispatchMessage(message);
                }
            }
        }
    };
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message inputMessage) {

            // Clears capture flags and waits a second before reopening; after a detach the rescan
            // finds no name, so openDevice fails and Capture stays disabled.
            setInitState();
            if(m_bInited) {
                if (openDevice() != 0)
                    return;

                DoAutoStart();
            }
        }
    };

    private void updateListOfDevices() {

        ArrayList<String> devNameList  = new ArrayList<String>();
        // scanDevices fills the list, and only the first device found is used.
        mApis.scanDevices(devNameList);
        if(devNameList.size() == 0) {
            mCurrentDeviceName = "";

        } else {
            mCurrentDeviceName = devNameList.get(0);
        }
    }

    private int setNativeConfig() {
        // Score and action counters are reset for every new capture.
        mTotalScore = 0;
        mUsableArea = 0;
        irisRegCurrentAction = 0;
        // Capture settings are read back by startCapture in doInBackground, so they must be set
        // before the task is executed.
        mCaptureInfo.setCaptureOperationMode(1);
        mCaptureInfo.setCount(2);
        mCaptureInfo.setCaptureMode(2);
        mCaptureInfo.setQualitymode(1);
        // mCaptureCount is static, so prefixes keep increasing across activity instances in the
        // same process, such as dwEvbefen_0 and then dwEvbefen_1.
        mCaptureInfo.setPrefixName("dwEvbefen_"+ Integer.toString(mCaptureCount));
        mCaptureCount++;
        // With save-best on, doInBackground writes the result PNGs after a finished capture.
        mCaptureInfo.setSaveBest(true);
        String outputPath = this.getFilesDir().toString();
        // Ensures a trailing separator, so a directory ending in files becomes files/.
        if(!outputPath.trim().endsWith("/")) {
            outputPath += "/";
        }

        mCurrentOutputDir =  outputPath;
        boolean enableStream = true;
        IddkDeviceConfig deviceCfg = new IddkDeviceConfig();
        // If reading the device config fails, streaming stays enabled by default.
        IddkResult result = mApis.getDeviceConfig(mDeviceHandle, deviceCfg);
        if (result.getValue() == 0) {
            enableStream = deviceCfg.isEnableStream();
        }

        if(!enableStream)
        {
            Common.makeAlert(this, getResources().getString(R.string.app_name), "stream disabled");
        }
        // Decides whether CaptureTask polls stream frames or only polls status every 60 ms.
        mCaptureInfo.setShowStream(enableStream);

        if(!enableStream) {
            mCaptureViewRight.setImageBitmap(null);
            mCaptureViewLeft.setImageBitmap(null);
        }
        mIsCheckDedup = true;
        return 0;
    }

    private void updateCurrentStatus(final String text) {
        Common.setText(this, m_txtStatusMessage, text);
    }

    private void enableButtonOK() {
        Common.setEnabled(this, m_btnOK, true);
        Common.setEnabled(this, m_btnCapture, true);
    }

    private void setInitState() {
        // Resets the same flags openDevice clears, then blocks the calling thread for one second
        // before updating the UI.
        mIsCameraReady=false;
        mIsGalleryLoaded=false;
        mIspreviewing=false;
        mCurrentStatus.setValue(0);
        mIsJustError = false;
        DemoUtility.sleep(1000);

        Common.setText(this, m_txtStatusMessage, "(setInitState) - " + "Not Found");
        mCaptureViewRight.setImageBitmap(null);
        mCaptureViewLeft.setImageBitmap(null);
        Common.setEnabled(this, m_btnCapture, false);
    }

    public void handleError(IddkResult ret)
    {
        // Clearing the flag makes the next startCamera run initCamera again.
        mIsCameraReady = false;
        Common.makeAlert(this, getResources().getString(R.string.app_name), DemoUtility.getErrorDesc(ret));
    }

    /**
     * Runs one capture on a background thread: it starts the capture, loops over frames or status
     * until the capture ends, then on a finished status fetches result images and quality scores
     * and saves PNGs.
     */
    private class CaptureTask extends AsyncTask<Object, Bitmap, Integer> {
        IddkResult iRet;
        ImageView captureViewRight = null;
        ImageView captureViewLeft = null;
        /**
         * Set in the constructor on the calling thread, then read by doInBackground and
         * onProgressUpdate.
         */
        boolean isBinocularDevice = false;
        Context m_oContext;
        public CaptureTask(Context context,View rightview,View leftview) {
            m_oContext = context;
            this.captureViewRight = (ImageView)rightview;
            this.captureViewLeft = (ImageView)leftview;
            if(captureViewLeft!=null){
                IddkInteger isBinocular =  new IddkInteger();
                mApis.Iddk_IsBinocular(mDeviceHandle, isBinocular);
                isBinocularDevice = isBinocular.getValue() == 1;

                // Single-eye layout shrinks the left view to 1x1 and gives the right view screen
                // width minus 10 with a 4:3 height; a 1280 screen gives 1270 wide and 1270/4*3 =
                // 951 high.
                if(isBinocularDevice == false) {
                    captureViewLeft.setImageBitmap(null);
                    captureViewLeft.setVisibility(View.INVISIBLE);

                    captureViewLeft.getLayoutParams().height = 1;
                    captureViewLeft.getLayoutParams().width = 1;

                    captureViewRight.getLayoutParams().width = mScreenWidth - 10;
                    captureViewRight.getLayoutParams().height = captureViewRight.getLayoutParams().width/4*3;
                } else {
                    captureViewLeft.setVisibility(View.VISIBLE);
                    // Binocular layout gives each view half the screen height and a 4:3 width; an
                    // 800 screen gives 400 high and 400/3*4 = 532 wide.
                    captureViewLeft.getLayoutParams().height = mScreenHeight/2;
                    captureViewLeft.getLayoutParams().width = captureViewLeft.getLayoutParams().height/3*4;

                    captureViewRight.getLayoutParams().height = mScreenHeight/2;
                    captureViewRight.getLayoutParams().width = captureViewRight.getLayoutParams().height/3*4;

                }
            }
        }
        @Override
        protected Integer doInBackground(Object... params) {
            // Records the last step reached so the catch message shows where an exception
            // happened.
            String location = "begin";
            m_sLastError = " CaptureTask.doInBackground";
            try{
            ArrayList<IddkImage> deviceImages = new ArrayList<IddkImage>();
            IddkCaptureStatus status = new IddkCaptureStatus(0);
            iRet = (IddkResult)params[1];
            Iddk2000Apis apis = (Iddk2000Apis)params[0];

            IddkEyeSubType isLeft=null;
            location = "a";
            // The eye subtype passed to startCapture depends only on whether the device is
            // binocular.
            if(isBinocularDevice == true) isLeft = new IddkEyeSubType(3);
            else isLeft = new IddkEyeSubType(0);

            IddkInteger actualImgCount = new IddkInteger();
            location = "b";
            // A non-zero result is stored in mCaptureResult. The -1 return tells onPostExecute that
            // no capture started.
            iRet = apis.startCapture(mDeviceHandle, mCaptureInfo.getCaptureMode(), mCaptureInfo.getCount(), mCaptureInfo.getQualitymode(), mCaptureInfo.getCaptureOperationMode(), isLeft, true, null);
            if (iRet.intValue()!= 0) {
                mCaptureResult = iRet;
                m_sLastError = "Start Capture error: " + DemoUtility.getErrorDesc(iRet);
                return -1;
            }
            boolean continueLoop = true;
            boolean isEyeDetected = false;
            location = "c";
            // capture status: 2 = eye detected, 3 = finished, 5 = error
            do {
                if(mCaptureInfo.isShowStream()){
                    // Frames come back in deviceImages while status is updated in the same call.
                    iRet=apis.getStreamImage(mDeviceHandle, deviceImages, actualImgCount, status);
                    location = "d";
                    if (iRet.intValue() == 0) {
                        Bitmap rightEyeImage = null;
                        Bitmap leftEyeImage = null;
                        if(isBinocularDevice){
                            // On a binocular device the isLeft value picks whether one frame goes
                            // to the left view, one to the right, or two frames to both.
                            if(isLeft.getValue() == 2)  {
                                rightEyeImage = null;
                                leftEyeImage = convertBitmap(deviceImages.get(0).getImageData(), deviceImages.get(0).getImageWidth(), deviceImages.get(0).getImageHeight());
                            } else if(isLeft.getValue() == 1)  {
                                rightEyeImage = convertBitmap(deviceImages.get(0).getImageData(), deviceImages.get(0).getImageWidth(), deviceImages.get(0).getImageHeight());
                                leftEyeImage = null;
                            } else {
                                rightEyeImage = convertBitmap(deviceImages.get(0).getImageData(), deviceImages.get(0).getImageWidth(), deviceImages.get(0).getImageHeight());
                                leftEyeImage = convertBitmap(deviceImages.get(1).getImageData(), deviceImages.get(1).getImageWidth(), deviceImages.get(1).getImageHeight());
                            }
                        // onProgressUpdate shows the first bitmap in the right view and the second
                        // in the left view.
                        publishProgress(rightEyeImage,leftEyeImage);
                        } else {
                        Bitmap image = convertBitmap(deviceImages.get(0).getImageData(), deviceImages.get(0).getImageWidth(), deviceImages.get(0).getImageHeight());
                        publishProgress(image);
                        }

                    } else if(iRet.intValue() == 12293) {
                        location = "g";
                        iRet = apis.getCaptureStatus(mDeviceHandle, status);
                        mCurrentStatus.setValue(status.getValue());
                        location = "h";
                    }
                } else {
                    location = "i";
                    // Without a stream the loop polls status only, sleeping 60 ms between polls.
                    iRet = apis.getCaptureStatus(mDeviceHandle, status);
                    mCurrentStatus.setValue(status.getValue());
                    DemoUtility.sleep(60);
                    location = "j";
                }
                if (iRet.intValue() == 0) {
                    location = "k";
                    if(status.intValue() == 2) {
                        location = "l";
                        // Only the first detection updates the text and plays the sound, though
                        // status 2 may repeat on many polls.
                        if (!isEyeDetected) {
                        location = "m";
                            updateCurrentStatus("Eye detected");
                        location = "n";
                            mMediaData.eyeDetectedPlayer.start();
                        location = "p";
                            mCurrentStatus.setValue(2);
                        location = "q";
                            isEyeDetected = true;
                        }
                    } else if (status.intValue() == 3) {
                    location = "r";
                        continueLoop = false;
                        updateCurrentStatus("Capture Finished");
                    location = "s";
                        mMediaData.captureFinishedPlayer.start();
                        mCurrentStatus.setValue(3);
                    location = "t";
                    } else if (status.intValue() == 5){
                    location = "u";
                        continueLoop = false;
                        mCurrentStatus.setValue(5);
                    location = "v";
                    }
                } else {
                    location = "w";
                    continueLoop = false;
                }
            } while (continueLoop);

            location = "x";
            // The result that ended the loop is kept so the activity can read it afterwards.
            mCaptureResult = iRet;

            // Result images are fetched only when the loop ended on a finished status.
            if (mCurrentStatus.getValue() == 3) {

                // Restarts the idle timer so the auto-stop counts from the finished capture.
                m_dLastActivity = new Date();

                location = "y";
                ArrayList<IddkImage>  images= new ArrayList<IddkImage>();
                location = "z";
                iRet = apis.getResultImage(mDeviceHandle, new IddkImageKind(1), new IddkImageFormat(2), (byte)1, images, actualImgCount);
                location = "aa";
                // A single-eye device needs result 0; a binocular device also accepts 12296 and
                // 12295, each of which converts only one image.
                if ((isBinocularDevice == false && iRet.intValue()==0) ||
                        (isBinocularDevice == true && (iRet.intValue()==0 ||
                                iRet.intValue() == 12296 ||
                                iRet.intValue() == 12295
                        ))) {
                location = "ab";
                    Bitmap leftEyeBitmap = null;
                    Bitmap rightEyeBitmap = null;
                    Bitmap eyeBitmap = null;
                    if(isBinocularDevice == true) {
                        if(iRet.intValue() == 12295) {
                            // With 12295 only images[1] is converted, and with 12296 only
                            // images[0].
                            rightEyeBitmap = convertBitmap(images.get(1).getImageData(), images.get(1).getImageWidth(), images.get(1).getImageHeight());
                            publishProgress(null, rightEyeBitmap);
                        } else if(iRet.intValue() == 12296) {
                            leftEyeBitmap = convertBitmap(images.get(0).getImageData(), images.get(0).getImageWidth(), images.get(0).getImageHeight());
                            publishProgress(leftEyeBitmap, null);
                        } else {
                            leftEyeBitmap = convertBitmap(images.get(0).getImageData(), images.get(0).getImageWidth(), images.get(0).getImageHeight());
                            rightEyeBitmap = convertBitmap(images.get(1).getImageData(), images.get(1).getImageWidth(), images.get(1).getImageHeight());
                            publishProgress(leftEyeBitmap, rightEyeBitmap);
                        }
                    } else {
                        eyeBitmap = convertBitmap(images.get(0).getImageData(), images.get(0).getImageWidth(), images.get(0).getImageHeight());
                        publishProgress(eyeBitmap);
                    }
                location = "al";

                    ArrayList<IddkIrisQuality> quality= new ArrayList<IddkIrisQuality>();
                    // iRet now holds the quality call's result, and the save branches below decide
                    // on that value, not on the image result.
                    iRet = apis.getResultQuality(mDeviceHandle, quality, actualImgCount);
                    if(isBinocularDevice) {
                    location = "am";
                    location = "an";
                        if ( iRet.intValue() == 12296) {
                            // On a binocular device 12296 reports quality[0] as the left eye,
                            // 12295 reports quality[1] as the right, and 0 reports both.
                            updateCurrentStatus("Left Eye: Total Score = " + (int) quality.get(0).getTotalScore() + ", Usable Area = " + (int) quality.get(0).getUsableArea());
                        } else if ( iRet.intValue() == 12295) {
                            updateCurrentStatus("Right Eye: Total Score = " + (int) quality.get(1).getTotalScore() + ", Usable Area = " + (int) quality.get(1).getUsableArea());
                        } else if(iRet.intValue()==0) {
                            updateCurrentStatus("Left Eye: Total Score = " + (int) quality.get(0).getTotalScore() + ", Usable Area = " + (int) quality.get(0).getUsableArea() + "\nRight Eye: Total Score = " + (int) quality.get(1).getTotalScore() + ", Usable Area = " + (int) quality.get(1).getUsableArea());
                        }
                    location = "ao";
                    } else {
                        updateCurrentStatus("Total Score = " + (int) quality.get(0).getTotalScore() + ", Usable Area = " + (int) quality.get(0).getUsableArea());
                    }

                location = "ap";
                    m_dCaptureDT = new Date();

                    // Always true in this flow, because setNativeConfig enables save-best.
                    if (mCaptureInfo.isSaveBest()) {
                        FileOutputStream fOut=null;
                        try {
                            if(isBinocularDevice) {
                            location = "aq";
                                // 12295 writes only the right file, 12296 only the left, 0 both;
                                // any other result saves nothing and leaves OK disabled.
                                if(iRet.getValue()== 12295 ) {
                                    fOut = new FileOutputStream(m_sIrisRightFileNamePNG);
                                    rightEyeBitmap.compress( Bitmap.CompressFormat.PNG, 100, fOut);
                                    enableButtonOK();
                                } else if (iRet.getValue()== 12296)  {
                                    fOut = new FileOutputStream(m_sIrisLeftFileNamePNG);
                                    leftEyeBitmap.compress( Bitmap.CompressFormat.PNG, 100, fOut);
                                    enableButtonOK();
                                }   else if(iRet.getValue()==0) {
                                    location = "ar";
                                    fOut = new FileOutputStream(m_sIrisRightFileNamePNG);
                                    rightEyeBitmap.compress( Bitmap.CompressFormat.PNG, 100, fOut);
                                    // The first stream is closed before fOut is reused for the
                                    // left file.
                                    fOut.close();
                                    location = "as2";
                                    fOut = new FileOutputStream(m_sIrisLeftFileNamePNG);
                                    leftEyeBitmap.compress( Bitmap.CompressFormat.PNG, 100, fOut);
                                    location = "at";
                                    enableButtonOK();
                                    location = "au";
                                }
                            } else {
                                fOut = new FileOutputStream(m_sIrisRightFileNamePNG);
                                eyeBitmap.compress( Bitmap.CompressFormat.PNG, 100, fOut);
                                enableButtonOK();
                            }
                            if (fOut != null)
                                fOut.close();
                        location = "av";
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // A missing path is marked with 255 in iRet, but the task still
                            // returns 0.
                            iRet.setValue(255);
                        }
                    }
                }
                // Runs for any finished capture, whether or not result images were decoded.
                if (iRet.intValue()==12294) {
                    iRet.setValue(12294);
                    updateCurrentStatus("No qualified images");
                    mMediaData.noEyeQualifiedPlayer.start();
                }
            }
        }catch(Exception ex) {
           // Any exception ends the task with 1, and onPostExecute shows this message.
           m_sLastError = "Error (doInBackground - " + location + "): " + ex.getMessage();
           return 1;
        }
            return 0;
        }


        // Expands 8-bit grayscale to ARGB and mirrors it horizontally
        private Bitmap convertBitmap(byte[] imgRaw, int _width, int _height) {
            // Expects one grayscale byte per pixel; a 640x480 frame has 307200 bytes and becomes
            // 1228800 bytes of RGBA.
            byte[] pixelArray = new byte[imgRaw.length * 4];
            for(int i=0, idx=0;i < imgRaw.length; i++, idx+=4){
                pixelArray[idx+0] = imgRaw[i];
                pixelArray[idx+1] = imgRaw[i];
                pixelArray[idx+2] = imgRaw[i];
                // Alpha goes in the fourth byte to match the RGBA memory order that
                // copyPixelsFromBuffer uses for ARGB_8888; gray fills the other three, so their
                // order does not matter.
                pixelArray[idx+3] = (byte)0xff;
            }

            final Bitmap bmp = Bitmap.createBitmap(_width, _height, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(ByteBuffer.wrap(pixelArray));

            Matrix m = new Matrix();
            // A scale of -1 on x flips the image left to right, and createBitmap applies it.
            m.preScale(-1.0f, 1.0f);
            mCurrentBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            return mCurrentBitmap;
        }

        @Override
        protected void onProgressUpdate(Bitmap... values) {

            // A binocular device always gets both views set, so a null value clears that view.
            if(isBinocularDevice){
                captureViewRight.setImageBitmap(values[0]);
                captureViewLeft.setImageBitmap(values[1]);
            } else captureViewRight.setImageBitmap(values[0]);

            if(m_iAutoStopSeconds > 0) {
                Date dtEnd = new Date();
                // Integer division drops fractions, so 60.9 idle seconds give 60 and do not
                // trigger, while 61 do.
                long seconds = (dtEnd.getTime() - m_dLastActivity.getTime()) / 1000;
                if(seconds > m_iAutoStopSeconds){
                    updateCurrentStatus("Scanner timeout");
                    // A timeout ends the activity with RESULT_CANCELED and releases the scanner.
                    doFinish(false);
                }
            }
        }

        @Override
        protected void onPostExecute(Integer errorCode) {
            // -1 comes only from a failed startCapture: nothing is previewing, so Capture is enabled
            // again before the alert, and stopCamera deinitialises the camera.
            if (errorCode == -1) { //start capture failed
                mIspreviewing = false;
                Common.setEnabled(Iddk2000CaptureActivity.this, m_btnCapture, true);
            }

            // Both 1 from an exception and -1 from startCapture show the stored error.
            if (errorCode != 0) {
                Common.makeAlert(m_oContext, getResources().getString(R.string.app_name), m_sLastError);
            }

            // Runs after every result code. It re-enables Capture and deinitialises the
            // camera, so the next startCamera runs initCamera again.
            stopCamera(false);
        }
    }
}
