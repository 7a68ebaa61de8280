/*
 * Autofocus callback that holds the camera activity; onAutoFocus receives the focus result and the
 * camera but takes no action on either.
 */
package unnamed;

import android.hardware.Camera;

import com.dradetor.yak.ui.activity.camera.CameraActivity;

public class CameraAutoFocusCallback implements Camera.AutoFocusCallback {

  final CameraActivity activity;

  public CameraAutoFocusCallback(CameraActivity activity) {
    this.activity = activity;
  }

  public void onAutoFocus(boolean success, Camera camera) {
  }
}
