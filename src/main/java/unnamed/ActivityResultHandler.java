package unnamed;

import android.content.Intent;

/**
 * Takes a fragment's activity results, which the fragment forwards from its own
 * onActivityResult, and is told when the fragment resumes.
 */
public abstract class ActivityResultHandler {

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onResume() {
    }
}
