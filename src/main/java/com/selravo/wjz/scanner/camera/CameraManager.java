package com.selravo.wjz.scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Camera driver of the QR scanner. Stands in for the camera device: this host has no camera, so
 * the driver never opens (as on a phone without one) and the scanner shows its camera error.
 */
public final class CameraManager {

    public CameraManager(Context context) {
    }

    public boolean isOpen() {
        return false;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("no camera on this device");
    }

    public void closeDriver() {
    }

    /** Preview size of the open camera; there is none. */
    public Point getCameraResolution() {
        return null;
    }

    /** Sends the next preview frame to the handler; without a camera no frame comes. */
    public void requestPreviewFrame(Handler handler, int message) {
    }
}
