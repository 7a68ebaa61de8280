package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Puts a loaded photo, its placeholder or its error image into an ImageView, unless the activity
 * is finishing. The image loader holds targets weakly, so the view keeps this one as its tag.
 */
public class ImageLoadTarget implements Target {
    private final Activity activity;
    private final ImageView imageView;

    public ImageLoadTarget(Activity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
        imageView.setTag(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (!activity.isFinishing()) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        if (!activity.isFinishing() && errorDrawable != null) {
            imageView.setImageDrawable(errorDrawable);
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        if (!activity.isFinishing() && placeHolderDrawable != null) {
            imageView.setImageDrawable(placeHolderDrawable);
        }
    }
}
