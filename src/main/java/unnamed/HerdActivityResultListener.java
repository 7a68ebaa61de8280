/*
 * Forwards each activity result unchanged to HerdFragment.callSuperOnActivityResult, together with
 * the HerdFragment passed in at construction.
 */
package unnamed;

import android.content.Intent;

import com.dradetor.yak.ui.fragment.HerdFragment;

public class HerdActivityResultListener
extends ActivityResultHandler {
    final HerdFragment herdFragment;

    public HerdActivityResultListener(HerdFragment herdFragment) {
        this.herdFragment = herdFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        HerdFragment.callSuperOnActivityResult(this.herdFragment, requestCode, resultCode, intent);
    }
}
