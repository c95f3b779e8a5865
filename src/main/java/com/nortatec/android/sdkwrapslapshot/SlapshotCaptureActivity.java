/*
 * Activity whose creation only inflates activity_slapshotcapture as its content; its error,
 * capture and start flags keep their initial values.
 */
package com.nortatec.android.sdkwrapslapshot;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class SlapshotCaptureActivity extends Activity {
    /**
     * Holds this same activity as its context.
     */
    private Context m_oCurrentContext = this;
    private String m_sLastError = "";
    private Boolean m_bCaptured = false;
    private Boolean m_bInited = false;
    private Boolean m_bAutoStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slapshotcapture);
    }

}
