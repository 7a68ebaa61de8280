/*
 * Implements the base camera hooks with camera2. openCamera takes the first camera facing the
 * wanted way and sizes a JPEG ImageReader to its largest output. It sizes the preview to the
 * largest size of the same aspect within 1920x1080, then opens the device asynchronously. Once the
 * device is open, createCameraPreviewSession builds a session over the texture surface and the
 * reader's surface, with a CameraSessionCallback built from this activity. capturePhoto stops the
 * repeating preview and sends a still request, and the reader's listener hands the JPEG to
 * savePicture. Device, reader and capture callbacks run on one HandlerThread that releaseCamera
 * shuts down with the camera.
 */
package com.dradetor.yak.ui.activity.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import unnamed.AppLogger;
import unnamed.CameraHelper;
import unnamed.CameraSessionCallback;
import unnamed.CaptureCompletedCallback;

/**
 * Camera screen on the camera2 API: a repeating preview request on the texture, and a still
 * capture into a JPEG reader whose image is saved to outputFile, shown and uploaded.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Activity extends BaseTeldaNexCameraActivity {
    /**
     * Upper bounds for the preview stream; choosePreviewSize skips a size above either bound even
     * when its aspect matches.
     */
    private static final int MAX_PREVIEW_WIDTH = 1920;
    private static final int MAX_PREVIEW_HEIGHT = 1080;

    /**
     * Replaced in each capturePhoto before the request is sent, and savePicture writes to and
     * uploads whichever file is current.
     */
    public File outputFile;
    private String cameraId;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder previewRequestBuilder;
    private CaptureRequest previewRequest;
    /** The preview needs no per-frame work, so its repeating request has no callback. */
    private CameraCaptureSession.CaptureCallback captureCallback;
    private Rect cropRegion;
    /**
     * Starts as plain auto-exposure to match the initial flash mode off, and toggleFlashMode keeps
     * the two in step.
     */
    private int aeMode = CaptureRequest.CONTROL_AE_MODE_ON;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    private Size previewSize;
    private ImageReader imageReader;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;

    /**
     * Static accessors and setters give the callback classes built with this activity access to
     * its camera state and private steps.
     */
    public static CameraDevice getCameraDevice(Camera2Activity activity) {
        return activity.cameraDevice;
    }

    public static CameraCaptureSession getCaptureSession(Camera2Activity activity) {
        return activity.captureSession;
    }

    public static void setCaptureSession(Camera2Activity activity, CameraCaptureSession session) {
        activity.captureSession = session;
    }

    public static CaptureRequest.Builder getPreviewRequestBuilder(Camera2Activity activity) {
        return activity.previewRequestBuilder;
    }

    public static void setPreviewRequestBuilder(Camera2Activity activity, CaptureRequest.Builder builder) {
        activity.previewRequestBuilder = builder;
    }

    public static CaptureRequest getPreviewRequest(Camera2Activity activity) {
        return activity.previewRequest;
    }

    public static void setPreviewRequest(Camera2Activity activity, CaptureRequest request) {
        activity.previewRequest = request;
    }

    public static CameraCaptureSession.CaptureCallback getCaptureCallback(Camera2Activity activity) {
        return activity.captureCallback;
    }

    public static Rect getCropRegion(Camera2Activity activity) {
        return activity.cropRegion;
    }

    public static int getAeMode(Camera2Activity activity) {
        return activity.aeMode;
    }

    public static Handler getBackgroundHandler(Camera2Activity activity) {
        return activity.backgroundHandler;
    }

    public static void invokeCreateCameraPreviewSession(Camera2Activity activity) {
        activity.createCameraPreviewSession();
    }

    public static void invokeUnlockFocus(Camera2Activity activity) {
        activity.unlockFocus();
    }

    @Override
    protected void onPreviewReady() {
        setupPreview();
    }

    @Override
    protected void openCamera(int width, int height) {
        // The thread is started first so backgroundHandler exists for the reader listener and
        // state callback; the call does nothing if the thread already runs.
        startBackgroundThread();
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        int facing = useFrontCamera ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // Skips cameras facing the other way, with unknown facing or without a stream map.
                // If none is left, the loop ends and finish runs below.
                if (lensFacing == null || lensFacing != facing || map == null) {
                    continue;
                }
                // The largest JPEG output by area. The reader holds at most 2 images at once, and
                // savePicture closes each one.
                Size largest = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new AreaComparator());
                imageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
                imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                    @Override
                    public void onImageAvailable(ImageReader reader) {
                        // Runs on the background handler's thread, so the file write in
                        // savePicture stays off the UI thread.
                        savePicture(reader.acquireNextImage());
                    }
                }, backgroundHandler);
                previewSize = choosePreviewSize(map.getOutputSizes(SurfaceTexture.class), largest);
                // Width and height are swapped, so a 1920x1080 preview asks both views for a
                // 1080:1920 shape.
                textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
                overlayView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
                Boolean flash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                // With a flash, the modes are listed auto, on, off, which is the order
                // toggleFlashMode cycles. Without a flash the list is null.
                flashModes = Boolean.TRUE.equals(flash)
                        ? Arrays.asList(Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF)
                        : null;
                // A null mode makes showFlashMode hide the button.
                showFlashMode(flashModes != null ? flashMode : null);
                cameraId = id;
                // Opening is asynchronous, and the state callbacks arrive on backgroundHandler.
                manager.openCamera(id, new CameraDevice.StateCallback() {
                    @Override
                    public void onOpened(CameraDevice device) {
                        cameraDevice = device;
                        createCameraPreviewSession();
                    }

                    @Override
                    public void onDisconnected(CameraDevice device) {
                        device.close();
                        cameraDevice = null;
                    }

                    @Override
                    public void onError(CameraDevice device, int error) {
                        device.close();
                        cameraDevice = null;
                        // A device error closes the camera and leaves the screen.
                        finish();
                    }
                }, backgroundHandler);
                // Stops at the first suitable camera, so later ids are never checked.
                return;
            }
        } catch (CameraAccessException | SecurityException e) {
            AppLogger.logException(this, e.getMessage(), e);
        }
        // Reached when no camera matched or an access call threw.
        finish();
    }

    /** The largest preview size with the picture's aspect ratio that fits the preview limits. */
    private static Size choosePreviewSize(Size[] choices, Size aspectRatio) {
        // Aspect is checked by cross-multiplying as long. With a largest size of 4032x3024,
        // 1440x1080 fits (1440*3024 = 1080*4032 = 4,354,560) while 1920x1080 does not.
        ArrayList<Size> fitting = new ArrayList<>();
        for (Size size : choices) {
            if (size.getWidth() <= MAX_PREVIEW_WIDTH && size.getHeight() <= MAX_PREVIEW_HEIGHT
                    && (long) size.getWidth() * aspectRatio.getHeight() == (long) size.getHeight() * aspectRatio.getWidth()) {
                fitting.add(size);
            }
        }
        // When nothing fits, the first size the map lists is used as it is.
        return fitting.isEmpty() ? choices[0] : Collections.max(fitting, new AreaComparator());
    }

    private void createCameraPreviewSession() {
        // Returns quietly until both the device is open and the texture is available.
        if (cameraDevice == null || !textureView.isAvailable()) {
            return;
        }
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The texture buffer is sized to the chosen preview size so its frames match that
            // stream.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(surface);
            // A request can only target surfaces registered with its session, which is why the
            // reader's surface is included. A null handler delivers the callback on the calling
            // thread's looper.
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()),
                    new CameraSessionCallback(this), null);
        } catch (CameraAccessException e) {
            AppLogger.logException(this, e.getMessage(), e);
        }
    }

    @Override
    public void restartPreview() {
        // Without a session or a built preview request, the whole session is rebuilt instead of
        // resumed.
        if (captureSession == null || previewRequest == null) {
            createCameraPreviewSession();
            return;
        }
        try {
            captureSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            // IllegalStateException covers a session that has already been closed.
            AppLogger.logException(this, e.getMessage(), e);
        }
    }

    @Override
    protected void capturePhoto() {
        if (cameraDevice == null || captureSession == null) {
            // busy was set by capture before this call, so it is cleared for the next shutter
            // press to try again.
            busy = false;
            return;
        }
        try {
            // A new file is created for each picture before the request is sent, because
            // savePicture runs later on the background thread and writes to it.
            outputFile = CameraHelper.createImageFile(this);
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // The current aeMode is applied so the chosen flash mode also governs the still shot.
            builder.set(CaptureRequest.CONTROL_AE_MODE, aeMode);
            if (cropRegion != null) {
                builder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
            }
            CameraCharacteristics characteristics = ((CameraManager) getSystemService(Context.CAMERA_SERVICE))
                    .getCameraCharacteristics(cameraId);
            Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // Uses the sensor's orientation for the JPEG, or 90 when the camera does not report
            // one.
            builder.set(CaptureRequest.JPEG_ORIENTATION, sensorOrientation != null ? sensorOrientation : 90);
            // The repeating preview stops here and only runs again through restartPreview, which
            // unlockFocus and startCapture both reach.
            captureSession.stopRepeating();
            captureSession.capture(builder.build(), new CaptureCompletedCallback(this), backgroundHandler);
        } catch (CameraAccessException | IOException e) {
            // A failure clears busy so the shutter works again.
            busy = false;
            AppLogger.logException(this, e.getMessage(), e);
        }
    }

    /** Writes the captured JPEG to outputFile, then shows it and hands it on for upload. */
    private void savePicture(Image image) {
        try {
            // A JPEG image has one plane holding the compressed bytes, and remaining() is their
            // length.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            try (FileOutputStream out = new FileOutputStream(outputFile)) {
                out.write(bytes);
            }
        } catch (IOException e) {
            onFailure(e);
            return;
        } finally {
            // The image is closed even when the write fails, which frees its slot among the
            // reader's 2.
            image.close();
        }
        // A sampled, smaller bitmap for display is decoded here, still on the background thread.
        final Bitmap reduced = CameraHelper.decodeSampledFile(outputFile);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                displayBitmap(reduced);
                busy = false;
            }
        });
        // With reduced set to true, showBitmap only keeps the bitmap for onResume and neither
        // saves nor uploads it, so the full file is uploaded below.
        clearPreview();
        showBitmap(reduced, true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uploads the full JPEG with this activity as the callback, so the base class's
                // onSuccess and onFailure handle the result.
                uploadImage(outputFile, Camera2Activity.this);
            }
        });
    }

    /** Back to the repeating preview after a still capture. */
    private void unlockFocus() {
        if (captureSession == null || previewRequestBuilder == null) {
            return;
        }
        try {
            // Sends one request that cancels autofocus, then resets the trigger to idle so
            // requests built later from this builder don't cancel again.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            restartPreview();
        } catch (CameraAccessException | IllegalStateException e) {
            AppLogger.logException(this, e.getMessage(), e);
        }
    }

    /** Cycles the flash through auto, on and off. */
    @Override
    protected void toggleFlashMode() {
        if (flashModes == null) {
            return;
        }
        // From auto (index 0) the next mode is on (index 1), and from off (index 2) it wraps to
        // auto (index 0). The initial off therefore becomes auto on the first tap.
        flashMode = flashModes.get((flashModes.indexOf(flashMode) + 1) % flashModes.size());
        aeMode = Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode) ? CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH
                : Camera.Parameters.FLASH_MODE_ON.equals(flashMode) ? CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH
                : CaptureRequest.CONTROL_AE_MODE_ON;
        showFlashMode(flashMode);
        // The preview request is rebuilt only when a builder exists; otherwise the new aeMode
        // takes effect at the next capturePhoto.
        if (previewRequestBuilder != null) {
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, aeMode);
            previewRequest = previewRequestBuilder.build();
            restartPreview();
        }
    }

    @Override
    protected void releaseCamera() {
        // Each field is nulled after release, so the next openCamera builds the thread, reader and
        // device afresh.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (backgroundThread != null) {
            // quitSafely lets messages already queued on the thread finish before it stops.
            backgroundThread.quitSafely();
            backgroundThread = null;
            backgroundHandler = null;
        }
    }

    private void startBackgroundThread() {
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("CameraBackground");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
    }

    private static class AreaComparator implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            // Compares areas as long and returns their sign. For example, 4032x3024 (12,192,768)
            // against 1920x1080 (2,073,600) gives 1.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }
}
