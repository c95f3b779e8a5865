/*
 * Loads the capture screen's five sound clips from raw resources into public MediaPlayer fields
 * that callers play directly. Each player is created once, in the constructor.
 */
package com.nortatec.android.sdkwrapiddk2000;

import android.content.Context;
import android.media.MediaPlayer;

// The sounds the capture screen plays.
public class MediaData {
    public MediaPlayer moveEyeClosePlayer;
    public MediaPlayer eyeDetectedPlayer;
    public MediaPlayer captureFinishedPlayer;
    public MediaPlayer noEyeQualifiedPlayer;
    public MediaPlayer deviceDisconnected;

    public MediaData(Context context) {
        // MediaPlayer.create returns a player that is already prepared, so callers can call
        // start() on it at once. It returns null if the resource cannot be loaded.
        moveEyeClosePlayer = MediaPlayer.create(context, R.raw.move_eye_closer_heather);
        eyeDetectedPlayer = MediaPlayer.create(context, R.raw.eye_detected);
        captureFinishedPlayer = MediaPlayer.create(context, R.raw.capture_finished);
        noEyeQualifiedPlayer = MediaPlayer.create(context, R.raw.no_eye_qualified_heather);
        deviceDisconnected = MediaPlayer.create(context, R.raw.device_disconnected);
    }
}
