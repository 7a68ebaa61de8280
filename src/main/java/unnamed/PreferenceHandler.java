/*
 * Refreshes the preferences of its fragment when it receives a message whose what is 1; any other
 * message code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dradetor.yak.ui.fragment.PreferenceFragment;

public class PreferenceHandler extends Handler
{
    final PreferenceFragment fragment;
    
    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * built on a thread that has one.
     */
    public PreferenceHandler(final PreferenceFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1:
                PreferenceFragment.updatePreferences(this.fragment);
                break;
            default:
                break;
        }
    }
}
