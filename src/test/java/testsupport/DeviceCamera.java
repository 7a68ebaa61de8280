package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's camera, on Robolectric's camera shadow: one camera at the back, whose picture is a
 * JPEG of what it sees (Robolectric's own camera hands over an empty picture). What it sees is 64 by
 * 48, red on the left half and blue on the right.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {

    @RealObject
    private Camera camera;

    /** Puts the camera in the device, which then says it has one. */
    public static void install() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        addCameraInfo(0, back);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        Bitmap view = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                view.setPixel(x, y, x < 32 ? Color.RED : Color.BLUE);
            }
        }
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        view.compress(Bitmap.CompressFormat.JPEG, 95, picture);
        if (jpeg != null) {
            jpeg.onPictureTaken(picture.toByteArray(), camera);
        }
    }
}
