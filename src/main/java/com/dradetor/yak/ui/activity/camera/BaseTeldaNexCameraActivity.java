package com.dradetor.yak.ui.activity.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.view.AutoFitTextureView;
import com.dradetor.yak.ui.view.CameraPreviewImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Response;
import unnamed.ApiResult;
import unnamed.AppLogger;
import unnamed.BitmapLoader;
import unnamed.CameraSensorListener;
import unnamed.ResponseCallback;

/**
 * Base of the screens that take the photo with the device's camera themselves: shows the live
 * preview on a texture, takes a picture on the capture button, shows it and uploads the full-size
 * image; the subclass drives its camera API.
 */
public abstract class BaseTeldaNexCameraActivity extends BaseCameraActivity implements ResponseCallback<ApiResult> {
    protected AutoFitTextureView textureView;
    protected CameraPreviewImageView overlayView;
    protected ImageView flashButton;
    protected boolean useFrontCamera;
    protected List<String> flashModes;
    public int effectType = BitmapLoader.EFFECT_NONE;
    public volatile boolean outOfMemory;
    public volatile boolean busy;
    private final float[] accelerometerValues = new float[3];
    private final float[] magnetometerValues = new float[3];
    private final SensorEventListener sensorListener = new CameraSensorListener(this);
    private SensorManager sensorManager;
    private Bitmap capturedBitmap;

    public static float[] getAccelerometerValues(BaseTeldaNexCameraActivity activity) {
        return activity.accelerometerValues;
    }

    public static float[] getMagnetometerValues(BaseTeldaNexCameraActivity activity) {
        return activity.magnetometerValues;
    }

    /** Opens the camera for a preview of the given size. */
    protected abstract void openCamera(int width, int height);

    public abstract void restartPreview();

    /** Called once the preview texture is there to draw on. */
    protected abstract void onPreviewReady();

    protected abstract void capturePhoto();

    protected abstract void toggleFlashMode();

    protected abstract void releaseCamera();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textureView = (AutoFitTextureView) findViewById(R.id.camera);
        overlayView = previewView;
        flashButton = (ImageView) findViewById(R.id.camera_flash_button);
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFlashMode();
            }
        });
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null) {
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                    SensorManager.SENSOR_DELAY_UI);
        }
        if (capturedBitmap != null) {
            displayBitmap(capturedBitmap);
        }
        if (textureView.isAvailable()) {
            onPreviewReady();
        } else {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    onPreviewReady();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
        }
    }

    @Override
    protected void onPause() {
        releaseCamera();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        super.onPause();
    }

    /** The shutter and the send button: takes the picture, or once it is uploaded posts it. */
    @Override
    protected void capture() {
        if (isUploading()) {
            submitText();
        } else if (!busy) {
            busy = true;
            capturePhoto();
        }
    }

    /** Back to the live preview, for another picture. */
    @Override
    protected void startCapture() {
        setUploading(false);
        capturedBitmap = null;
        hidePreview();
        textureView.setVisibility(View.VISIBLE);
        if (textureView.isAvailable()) {
            restartPreview();
        }
    }

    protected void setupPreview() {
        openCamera(textureView.getWidth(), textureView.getHeight());
    }

    protected int getViewWidth() {
        return getScreenWidth();
    }

    protected int getViewHeight() {
        return getScreenHeight();
    }

    /** Shows the flash button in the given mode, or hides it when the camera has no flash. */
    protected void showFlashMode(String mode) {
        if (mode == null) {
            flashButton.setVisibility(View.GONE);
            return;
        }
        flashButton.setVisibility(View.VISIBLE);
        flashButton.setSelected(!Camera.Parameters.FLASH_MODE_OFF.equals(mode));
        flashButton.setContentDescription(mode);
    }

    /** Shows a taken picture over the preview; runs on the UI thread. */
    public void displayBitmap(Bitmap bitmap) {
        showPreview(bitmap);
    }

    /** Hides the live preview behind the shown picture; may be called from any thread. */
    protected void clearPreview() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textureView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Keeps the taken picture to show again when the screen comes back; the full-size one is also
     * saved and uploaded. May be called from any thread.
     */
    protected void showBitmap(Bitmap bitmap, boolean reduced) {
        capturedBitmap = bitmap;
        if (reduced) {
            return;
        }
        final File file = new File(getCacheDir(), "camera_capture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            onFailure(e);
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadImage(file, BaseTeldaNexCameraActivity.this);
            }
        });
    }

    /** The picture is uploaded; UploadCallback has marked the screen ready to post. */
    @Override
    public void onSuccess(Response call, ApiResult result) {
        busy = false;
    }

    @Override
    public void onFailure(final Exception e) {
        AppLogger.logException(this, e.getMessage(), e);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                busy = false;
                Toast.makeText(BaseTeldaNexCameraActivity.this, R.string.error_uploading_media, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
