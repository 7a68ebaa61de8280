package unnamed;

import android.view.View;

import com.dradetor.yak.layer.YYMessageComposer;

/**
 * A row of the composer's attachment popup: closes the popup and starts the attachment the row
 * carries as its tag.
 */
public class AttachmentClickListener implements View.OnClickListener {
    final YYMessageComposer composer;

    public AttachmentClickListener(YYMessageComposer composer) {
        this.composer = composer;
    }

    @Override
    public void onClick(View v) {
        LayerTaskBase attachment = (LayerTaskBase) v.getTag();
        YYMessageComposer.getAttachPopup(composer).dismiss();
        attachment.checkAndRequestPermission();
    }
}
