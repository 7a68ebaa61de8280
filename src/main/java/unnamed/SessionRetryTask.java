/*
 * Runnable posted after a session configuration fails; when run, it asks the owner callback's
 * activity to create the camera preview session again.
 */
package unnamed;

import com.dradetor.yak.ui.activity.camera.Camera2Activity;

class SessionRetryTask implements Runnable {
    final CameraSessionCallback owner;

    SessionRetryTask(CameraSessionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Camera2Activity.invokeCreateCameraPreviewSession(owner.activity);
    }
}
