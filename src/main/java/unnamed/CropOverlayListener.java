/*
 * Passes the boolean it receives through CropOverlayView.if_ straight to a static CropImageView
 * method, along with the held view and a fixed true.
 */
package unnamed;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropOverlayView;

public class CropOverlayListener implements CropOverlayView.if_ {
    final CropImageView cropImageView;

    public CropOverlayListener(CropImageView cropImageView) {
        this.cropImageView = cropImageView;
    }

    @Override
    public void ˊ(boolean inProgress) {
        CropImageView.ˊ(cropImageView, inProgress, true);
    }
}
