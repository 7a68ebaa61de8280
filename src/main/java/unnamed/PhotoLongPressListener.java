package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dradetor.yak.ui.view.photoview.PhotoViewAttacher;

public class PhotoLongPressListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoViewAttacher attacher;

    public PhotoLongPressListener(PhotoViewAttacher photoViewAttacher) {
        this.attacher = photoViewAttacher;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        // The listener is looked up twice, and a long press with no listener set does nothing.
        if (null != PhotoViewAttacher.getLongClickListener(this.attacher)) {
            // The boolean returned by onLongClick is ignored.
            PhotoViewAttacher.getLongClickListener(this.attacher).onLongClick(this.attacher.getImageView());
        }
    }
}
