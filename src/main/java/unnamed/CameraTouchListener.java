/*
 * Turns touches on the camera preview into zoom and focus: multi-finger gestures record a span and
 * then pinch-zoom, while a single finger lifting focuses at that point.
 */
package unnamed;

import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import com.dradetor.yak.ui.activity.camera.CameraActivity;

public class CameraTouchListener implements View.OnTouchListener {

  final CameraActivity activity;

  public CameraTouchListener(CameraActivity activity) {
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event) {
    if (CameraActivity.getCamera(activity) != null) {
      Camera.Parameters parameters;
      parameters = CameraActivity.getCamera(activity).getParameters();
      int action = event.getActionMasked();
      // An extra finger landing records the span; multi-finger moves zoom only when zoom is
      // supported.
      if (event.getPointerCount() > 1) {
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
          CameraActivity.setLastPinchDistance(activity, CameraActivity.measureFingerSpan(activity, event));
        } else if (action == MotionEvent.ACTION_MOVE && parameters.isZoomSupported()) {
          CameraActivity.getCamera(activity).cancelAutoFocus();
          CameraActivity.handlePinchZoom(activity, event, parameters);
        }
      } else {
        if (action == MotionEvent.ACTION_UP) {
          activity.focusOnTouch(event, parameters);
        }
      }
    }
    // Returning true consumes every event, which lets this listener receive the MOVE and UP events
    // that follow a DOWN.
    return true;
  }
}
