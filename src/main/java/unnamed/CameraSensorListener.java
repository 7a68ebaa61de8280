/*
 * Feeds raw accelerometer and magnetometer readings into arrays owned by a camera activity, so the
 * activity always holds the latest three-axis sample of each.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.dradetor.yak.ui.activity.camera.BaseTeldaNexCameraActivity;

public class CameraSensorListener implements SensorEventListener {

    final BaseTeldaNexCameraActivity activity;

    public CameraSensorListener(BaseTeldaNexCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {

    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        // Events from any other sensor type fall through the switch and are ignored.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER: {
                // Copies exactly the x, y and z values in place into the activity's array, so that
                // array must already exist with at least three slots or arraycopy throws.
                System.arraycopy(event.values, 0, BaseTeldaNexCameraActivity.getAccelerometerValues(activity), 0, 3);
                break;
            }
            case Sensor.TYPE_MAGNETIC_FIELD: {
                // Same in-place three-value copy as above, into the magnetometer array.
                System.arraycopy(event.values, 0, BaseTeldaNexCameraActivity.getMagnetometerValues(activity), 0, 3);
                break;
            }
        }
    }
}
