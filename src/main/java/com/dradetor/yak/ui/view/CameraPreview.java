/*
 * Shows a live camera preview on this surface by answering the holder's lifecycle callbacks. When
 * the surface is created, the camera is pointed at it and the preview is started. On every size or
 * format change, the preview is stopped, pointed at the new holder and restarted. Both callbacks
 * read the camera field, so it must hold an open camera before the surface exists. Failures to
 * attach the display are logged at debug level, as a prefix built by decodeString followed by the
 * exception's message, and are not rethrown.
 */
package com.dradetor.yak.ui.view;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import unnamed.AppLogger;

/**
 * Surface view that shows a live camera preview.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final byte[] encodedData = new byte[]{29, -60, 99, -33, -45, 0, 3, -3, 82, -83, 14, -15, 0, 11, -5, 7, 71, -67, 2, -12, 8, -13, 17, 65, -80, -2, 13, -17, 13, 4, -18, 61, 26, -45, 0, 3, -3, 82, -83, -1, 19, -17, -2, 11, -5, 7, 71, -67, 2, -12, 8, -13, 17, 65, -80, -2, 13, -17, 13, 4, -18, 61, 26};
    private static int magic = 157;
    private static int cursor = 0;
    private static int cursorSeed = 1;
    private Camera camera;
    private SurfaceHolder surfaceHolder;

    protected CameraPreview() {
        super(null);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // The holder is bound before the preview starts, so the preview has a surface to draw
            // into from its first frame.
            this.camera.setPreviewDisplay(surfaceHolder);
            this.camera.startPreview();
        } catch (IOException ioe) {
            AppLogger.logDebug(this, new Object[]{decodeString((byte) (-encodedData[39] - 0), (byte) (encodedData[5] + 0), (byte) (encodedData[5] + 0)).intern() + ioe.getMessage()});
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        this.surfaceHolder = surfaceHolder;
        // A holder with no surface has nothing to draw into, so the preview is left as it is.
        if (this.surfaceHolder.getSurface() == null) {
            return;
        }
        try {
            // Stopping first lets the display be bound again. An exception here is swallowed
            // because the preview may not be running yet.
            this.camera.stopPreview();
            int tmp = cursorSeed + 3;
            cursor = tmp % 128;
        } catch (Exception e) {
            // ignore: the preview may not be running
        }
        try {
            // The same bind-then-start order as in surfaceCreated, now using the holder stored
            // above.
            this.camera.setPreviewDisplay(this.surfaceHolder);
            this.camera.startPreview();
        } catch (Exception exception) {
            AppLogger.logDebug(this, new Object[]{decodeString((byte) (0 + encodedData[5]), (byte) (0 + encodedData[5]), (byte) (0 + -encodedData[39])).intern() + exception.getMessage()});
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    // Builds a string from encodedData, starting at the given offset.
    private static String decodeString(short loopCounter, short keyStart, short arrayCounter) {
        // Builds the text one byte at a time. The first byte is 69 + 3·keyStart, the length is 31
        // − loopCounter, and each later byte is the previous byte minus encodedData[arrayIdx].
        // arrayIdx starts at 29·arrayCounter + 4 and moves up by one per byte. For example,
        // loopCounter 28 gives a three-byte result that reads two array entries.
        int arrayIdx = (arrayCounter * 29) + 4;
        int newByte = 69 + (keyStart * 3);
        int arrayCount = 31 - loopCounter;
        byte[] sb = new byte[arrayCount];
        int byteCounter = 0;
        if (encodedData == null) {
            cursorSeed = (cursor + 117) % 128;
            newByte = newByte + (-arrayCount);
            arrayIdx++;
        }
        while (true) {
            sb[byteCounter] = (byte) newByte;
            byteCounter++;
            if (byteCounter == arrayCount) {
                // The two-argument String constructor turns each byte into a char whose high byte
                // is 0.
                return new String(sb, 0);
            }
            int nextByte = encodedData[arrayIdx];
            cursor = (cursorSeed + 85) % 128;
            newByte = newByte + (-nextByte);
            arrayIdx++;
            cursor = (cursorSeed + 63) % 128;
        }
    }
}
