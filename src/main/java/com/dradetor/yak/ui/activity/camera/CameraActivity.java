/*
 * Runs a camera screen on the android.hardware.Camera API. openCamera picks a preview size, works
 * out the display orientation, sets focus and flash, starts the preview on textureView and
 * installs a touch listener. Static bridge methods expose the private zoom state and helpers to
 * outside callers. toggleFlashMode cycles the flash setting, and capturePhoto passes the JPEG
 * through onPictureTaken to PictureSaver, which rotates it using the cameraOrientation saved by
 * openCamera. The camera field is shared by all these paths: releaseCamera nulls it, and
 * restartPreview reopens it when it is null.
 */
package com.dradetor.yak.ui.activity.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.Surface;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityAsyncTask;
import unnamed.BitmapDisplayTask;
import unnamed.BitmapLoader;
import unnamed.CameraAutoFocusCallback;
import unnamed.CameraHelper;
import unnamed.CameraTouchListener;
import unnamed.SizeAreaComparator;

/**
 * Registered as the JPEG-stage Camera.PictureCallback of takePicture, so onPictureTaken receives
 * the encoded image.
 */
public class CameraActivity extends BaseTeldaNexCameraActivity implements Camera.PictureCallback {
    private Camera camera;
    /**
     * Finger span from the previous pinch event; handlePinchZoom compares the new span against it
     * to pick the zoom direction, then overwrites it.
     */
    private float lastPinchDistance;
    /**
     * Sensor mounting angle from CameraInfo, saved in openCamera and read by PictureSaver to
     * choose the flips.
     */
    private int cameraOrientation;
    /**
     * Byte deltas read by decodeString, starting at index offset + 4.
     */
    private static final byte[] ENCODED_STRINGS = {53, -54, 59, -92, -14, -5, 15, -6, -10, -6};

    /**
     * Returns the stored value so a caller can assign and use it in one expression.
     */
    public static float setLastPinchDistance(CameraActivity activity, float distance) {
        activity.lastPinchDistance = distance;
        return distance;
    }

    public static float measureFingerSpan(CameraActivity activity, MotionEvent e) {
        return activity.measureFingerSpan(e);
    }

    public static Camera getCamera(CameraActivity activity) {
        return activity.camera;
    }

    public static void handlePinchZoom(CameraActivity activity, MotionEvent e, Camera.Parameters p) {
        activity.handlePinchZoom(e, p);
    }
    
    @Override
    protected void openCamera(int width, int height) {
        // The facing constant is used both to open the camera and to query its CameraInfo.
        int cameraId = useFrontCamera 
                ? Camera.CameraInfo.CAMERA_FACING_FRONT 
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        
        camera = CameraHelper.openCamera(cameraId);
        // Without a camera nothing below can run, so the activity is closed.
        if (camera == null) {
            finish();
            return;
        }
        
        List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
        List<Camera.Size> pictureSizes = camera.getParameters().getSupportedPictureSizes();
        // Largest supported picture size under SizeAreaComparator; only the back-camera branch
        // uses it.
        Camera.Size maxPictureSize = Collections.max(pictureSizes, new SizeAreaComparator());
        
        Camera.Size optimalSize;
        // The back camera also weighs the view size and the largest picture size, while the front
        // camera only matches the texture's ratio.
        if (!useFrontCamera) {
            optimalSize = CameraHelper.selectBestPictureSize(
                    previewSizes, 
                    textureView.getWidth(), 
                    textureView.getHeight(),
                    getViewWidth(),
                    getViewHeight(),
                    maxPictureSize);
        } else {
            optimalSize = CameraHelper.getOptimalSizeByRatio(
                    previewSizes, 
                    textureView.getWidth(), 
                    textureView.getHeight());
        }
        
        Camera.Parameters params = camera.getParameters();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // Turns the display's rotation constant into degrees; any other value leaves 0.
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        
        int displayOrientation;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: sensor orientation 270 with rotation 0 gives 270, and the mirror step turns
            // that into (360 - 270) % 360 = 90.
            displayOrientation = (cameraInfo.orientation + degrees) % 360;
            // Compensate for the mirrored front camera preview
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            // Example: sensor 90 with display rotation 90 gives (90 - 90 + 360) % 360 = 0; adding
            // 360 keeps the result non-negative.
            displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
        }
        
        cameraOrientation = cameraInfo.orientation;
        camera.setDisplayOrientation(displayOrientation);
        // Width and height are passed swapped relative to setPreviewSize below.
        textureView.setAspectRatio(optimalSize.height, optimalSize.width);
        overlayView.setAspectRatio(optimalSize.height, optimalSize.width);
        params.setPreviewSize(optimalSize.width, optimalSize.height);
        
        // A focus mode is set only when it is listed; a null list leaves the camera's default.
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null) {
            if (focusModes.contains(decodeString(2, (short) 1, 0).intern())) {
                params.setFocusMode(decodeString(2, (short) 1, 0).intern());
            }
        }
        
        // flashModes is kept for toggleFlashMode. The first mode is applied and shown only when it
        // is supported; otherwise only the indicator is set, or cleared with null.
        flashModes = params.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(decodeString(2, (short) 1, 0).intern())) {
            params.setFlashMode(decodeString(2, (short) 1, 0).intern());
            showFlashMode(decodeString(2, (short) 1, 0).intern());
        } else if (flashModes != null && flashModes.contains(decodeString(5, (short) 0, 2).intern())) {
            showFlashMode(decodeString(0, (short) 0, 1).intern());
        } else {
            showFlashMode(null);
        }
        
        // Every change above is applied in one setParameters call before the preview restarts.
        camera.setParameters(params);
        restartPreview();
        textureView.setOnTouchListener(new CameraTouchListener(this));
    }
    
    private void handlePinchZoom(MotionEvent e, Camera.Parameters p) {
        int maxZoom = p.getMaxZoom();
        // Each pinch event moves zoom by about a twentieth of the range, e.g. maxZoom 30 gives
        // ceil(1.5) = 2. The result is clamped to 0..maxZoom.
        int zoomStep = (int) Math.ceil(maxZoom / 20.0);
        int currentZoom = p.getZoom();
        float currentPinch = measureFingerSpan(e);
        
        // An unchanged span leaves the zoom as it is, but the parameters are still written.
        if (currentPinch > lastPinchDistance) {
            currentZoom += zoomStep;
            if (currentZoom > maxZoom) {
                currentZoom = maxZoom;
            }
        } else if (currentPinch < lastPinchDistance) {
            currentZoom -= zoomStep;
            if (currentZoom < 0) {
                currentZoom = 0;
            }
        }
        
        // Saved on every event so the next event compares against this one.
        lastPinchDistance = currentPinch;
        p.setZoom(currentZoom);
        camera.setParameters(p);
    }
    
    /**
     * Starts autofocus only when the mode checked in openCamera is supported; e is not otherwise
     * used.
     */
    public void focusOnTouch(MotionEvent e, Camera.Parameters p) {
        List<String> focusModes = p.getSupportedFocusModes();
        if (focusModes != null) {
            if (focusModes.contains(decodeString(2, (short) 1, 0).intern())) {
                try {
                    // A RuntimeException from autoFocus is caught and dropped.
                    camera.autoFocus(new CameraAutoFocusCallback(this));
                } catch (RuntimeException e1) {}
            }
        }
    }
    
    private float measureFingerSpan(MotionEvent e) {
        // Reads pointers 0 and 1, so the event must carry at least two pointers.
        float x = e.getX(0) - e.getX(1);
        float y = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    
    @Override
    public void restartPreview() {
        try {
            // The preview is stopped before the texture is rebound, then started again.
            camera.stopPreview();
            camera.setPreviewTexture(textureView.getSurfaceTexture());
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            openCamera(textureView.getWidth(), textureView.getHeight());
        }
    }
    
    @Override
    protected void onPreviewReady() {
        setupPreview();
    }
    
    @Override
    protected void capturePhoto() {
        try {
            // Only the JPEG callback is given; the shutter and raw callbacks are null.
            camera.takePicture(null, null, this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void toggleFlashMode() {
        Camera.Parameters p = camera.getParameters();
        // Default result, also used when the current mode matches none of the three cases.
        String newFlashMode = decodeString(0, (short) 0, 1).intern();
        String currentFlashMode = p.getFlashMode();
        int switchValue = -1;
        
        // Matches by hash first, then equals confirms the string. switchValue becomes 0, 1 or 2
        // for the three decoded modes, or stays -1.
        switch (currentFlashMode.hashCode()) {
            case 3005871:
                if (currentFlashMode.equals(decodeString(2, (short) 1, 0).intern())) {
                    switchValue = 0;
                }
                break;
            case 109935:
                if (currentFlashMode.equals(decodeString(0, (short) 0, 1).intern())) {
                    switchValue = 2;
                }
                break;
            case 3551:
                if (currentFlashMode.equals(decodeString(5, (short) 0, 2).intern())) {
                    switchValue = 1;
                }
                break;
        }
        
        // Cycle to the next supported flash mode
        switch (switchValue) {
            // Cycle: mode 0 goes to mode 1 if supported, else mode 2. Mode 1 goes to mode 2. Mode
            // 2 tries mode 0, then mode 1, else stays on mode 2.
            case 0:
                if (flashModes.contains(decodeString(5, (short) 0, 2).intern())) {
                    newFlashMode = decodeString(5, (short) 0, 2).intern();
                } else {
                    newFlashMode = decodeString(0, (short) 0, 1).intern();
                }
                break;
            case 1:
                newFlashMode = decodeString(0, (short) 0, 1).intern();
                break;
            case 2:
                if (flashModes.contains(decodeString(2, (short) 1, 0).intern())) {
                    newFlashMode = decodeString(2, (short) 1, 0).intern();
                } else if (flashModes.contains(decodeString(5, (short) 0, 2).intern())) {
                    newFlashMode = decodeString(5, (short) 0, 2).intern();
                } else {
                    newFlashMode = decodeString(0, (short) 0, 1).intern();
                }
                break;
            default:
                break;
        }
        
        // The chosen mode is applied to the camera and mirrored in the indicator.
        p.setFlashMode(newFlashMode);
        camera.setParameters(p);
        showFlashMode(newFlashMode);
    }
    
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Wrapped in a one-element array so params[0] in processPicture is the JPEG.
        new PictureSaver(this).execute(new byte[][]{data});
    }
    
    @Override
    protected void releaseCamera() {
        // camera is nulled after release, so a second call returns here, and restartPreview's null
        // path reopens it.
        if (camera == null) return;
        camera.stopPreview();
        camera.release();
        camera = null;
    }
    
    // Decodes a string from ENCODED_STRINGS
    private static String decodeString(int offset, short base, int lengthDelta) {
        // Builds 4 - lengthDelta bytes. The first byte is 111 - 14 * base; each later byte adds
        // ENCODED_STRINGS[offset + 4 + n] plus 5 to the previous one, wrapping as a byte.
        int j = 4 - lengthDelta;
        byte[] buf = new byte[j];
        int i = 0;
        int k = offset + 4;
        int m = 111 - base * 14;
        j--;
        
        while (true) {
            buf[i] = (byte) m;
            // Returns once the last index is filled. String(byte[], int hibyte) with 0 maps each
            // byte to one char in 0..255.
            if (i == j) return new String(buf, 0);
            i++;
            m = m + ENCODED_STRINGS[k] + 5;
            k++;
        }
    }

    /**
     * Runs processPicture off the UI thread through ActivityAsyncTask, which receives the activity
     * in its constructor.
     */
    public static class PictureSaver extends ActivityAsyncTask {

        public PictureSaver(CameraActivity activity) {
            super(activity);
        }

        @Override
        protected Object runInBackground(Object activity, Object[] params) {
            // Casts the activity and parameters back to the types that onPictureTaken supplied.
            return processPicture((CameraActivity) activity, (byte[][]) params);
        }

        /**
         * Rotates and filters the captured photo and shows it.
         */
        protected Void processPicture(CameraActivity activity, byte[]... params) {
            // Only the first element is read.
            final byte[] pictureData = params[0];
            
            // First a reduced-size version of the picture for the UI
            Bitmap bitmap = CameraHelper.decodeSampledStream(
                    new BufferedInputStream(
                            new ByteArrayInputStream(pictureData)));
            
            // Rotate the image
            Matrix matrix = new Matrix();
            // The same matrix serves both the reduced and the full-size decode, so both come out
            // oriented alike.
            if (!activity.useFrontCamera) {
                matrix.postRotate(90f);
                // Flipping both axes equals a further 180-degree turn, for a sensor mounted at
                // 270.
                if (activity.cameraOrientation == 270) {
                    matrix.postScale(-1f, -1f);
                }
            } else {
                matrix.postRotate(-90f);
                if (activity.cameraOrientation == 90) {
                    // preScale mirrors before the rotation, whereas postScale in the back branch
                    // applies after it.
                    matrix.preScale(-1f, 1f);
                } else if (activity.cameraOrientation == 270) {
                    matrix.preScale(1f, -1f);
                }
            }
            // Filtering smooths the resampled pixels; the source bitmap is recycled once the copy
            // exists.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, 
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            
            // Run the filter over the reduced image
            final Bitmap filtered = BitmapLoader.applyEffect(rotated, activity.effectType);

            // Update the UI thread with the reduced image
            activity.runOnUiThread(new BitmapDisplayTask(this,
                    rotated, activity, filtered));
            // The reduced image is shown with flag true and the live preview is cleared.
            if (rotated != null) {
                activity.showBitmap(rotated, true);
                activity.clearPreview();
            }
            
            // Then the full size image
            Bitmap temp = CameraHelper.decodeStream(
                    new BufferedInputStream(
                            new ByteArrayInputStream(pictureData)));
            // Stays null if the full-size copy cannot be allocated.
            Bitmap fullSize = null;
            try {
                fullSize = Bitmap.createBitmap(temp, 0, 0, 
                        temp.getWidth(), temp.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                // The flag records the failure; the full-size image is then not shown.
                activity.outOfMemory = true;
            }
            // The decoded source is recycled on both the success and the failure path.
            temp.recycle();
            if (fullSize != null) {
                activity.showBitmap(fullSize, false);
            }
            // The task's result is unused; Void allows only null.
            return null;
        }

    }
}
