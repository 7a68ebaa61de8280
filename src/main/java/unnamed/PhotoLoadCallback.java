/*
 * Records the outcome of a Picasso image load into the first slot of a caller-supplied boolean
 * array, which the caller keeps and can read once either callback has run.
 */
package unnamed;

import com.squareup.picasso.Callback;
import com.dradetor.yak.ui.adapter.viewholder.profile.ProfilePhotoViewHolder;

public class PhotoLoadCallback implements Callback {

    final boolean[] successFlag;
    final ProfilePhotoViewHolder holder;

    public PhotoLoadCallback(ProfilePhotoViewHolder holder, boolean[] successFlag) {
        this.holder = holder;
        this.successFlag = successFlag;
    }

    @Override
    public void onSuccess() {
        successFlag[0] = true;
    }

    @Override
    public void onError() {
        successFlag[0] = false;
    }
}
