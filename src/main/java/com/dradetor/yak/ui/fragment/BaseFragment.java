package com.dradetor.yak.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;

import javax.inject.Inject;
import unnamed.PrefsStore;
import unnamed.AppConfig3;
import unnamed.AppComponent;

/**
 * Base for the app's fragments. It injects shared dependencies in onCreate and routes navigation
 * through the host activity, so the host must be a BaseActivity or the casts below throw
 * ClassCastException.
 */
public class BaseFragment extends Fragment implements BaseDialogFragment.Listener {
    // Counters that only steer branching; they have no visible effect.
    private static int sequenceIndex = 0;
    private static int sequenceNext = 1;
    private static final byte[] encodedBytes = {89, -97, -21, 25, -8, -5, -8, -2, 18, -17, 5, -18, 9, -10, 8};
    private static int seedValue = 162;
    /**
     * Whether or not the fragment is currently visible to the user.
     */
    protected boolean userVisibleHint;


    @Inject
    public PrefsStore mYakkerPrefs;

    @Inject
    public NetworkBridge networkBridge;


    public BaseFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs only after super.onCreate, so mYakkerPrefs and networkBridge are still
        // null in constructors and earlier callbacks.
        getFragmentComponent().inject(this);
    }

    /**
     * Subclasses may override this to inject from another component; by default it uses the
     * application-wide one.
     */
    protected AppComponent getFragmentComponent() {
        return TeldaNex.getInstance().getAppComponent();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    protected NetworkBridge getNetworkBridge() {
        return networkBridge;
    }

    protected void showSoftInput() {
        try {
            // If the fragment is detached, getActivity() returns null and the NullPointerException
            // is caught below, so the call does nothing.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(decodeString((short) 0, (short) 0, (byte) 0).intern());
            // This toggles the current state, so calling it while the keyboard is already showing
            // can hide it instead.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This mirrors the framework value into the protected field that subclasses read. It only
        // changes through this override.
        userVisibleHint = isVisibleToUser;
    }

    protected void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(decodeString((short) 0, (short) 0, (byte) 0).intern());
            // Flags 0 hides the keyboard of the content root's window however it was shown.
            imm.hideSoftInputFromWindow(getActivity().findViewById(android.R.id.content).getRootView().getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void pushFragment(Fragment fragment) {
        ((BaseActivity) getActivity()).openFragment(fragment);
    }

    public void pushFragmentForResult(Fragment fragment, int requestCode) {
        ((BaseActivity) getActivity()).openFragmentForResult(fragment, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from a fragment gets the same enter and exit transition. Use
        // startActivityForResultWithoutAnimation to keep the system default.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void startActivityForResultWithoutAnimation(Intent intent, int requestCode) {
        // This calls the framework method directly, bypassing the override above, so no custom
        // transition is applied.
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Return a title String or null if no title. By default, returns null.
     *
     * @return A String title or null.
     */
    public String getTitle() {
        return null;
    }

    /**
     * Return a subtitle String or null if no title. By default, returns null.
     *
     * @return A String subtitle or null.
     */
    public String getSubtitle() {
        return null;
    }

    protected void showMessage(String title, String message) {
        BaseActivity activity = getBaseActivity();
        // Shown in the progress dialog that hideProgress dismisses once the answer is in.
        if (activity != null) {
            activity.showMessage(title, message);
        }
    }

    protected void showMessageDialog(String title, String message, boolean finishOnDismiss) {
        BaseActivity activity = getBaseActivity();
        // getBaseActivity returns null once the fragment is detached, and the message is then
        // dropped.
        if (activity != null) {
            activity.showMessageDialog(title, message, finishOnDismiss);
        }
    }

    public void hideProgress() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            sequenceNext = (sequenceIndex + 3) % 128;
            if (sequenceNext % 2 != 0) {
                activity.dismissProgressDialog();
                return;
            }
            activity.dismissProgressDialog();
        }
    }

    /**
     * Searches the given view and its descendants, depth first, for a Toolbar.
     *
     * @param root The view to start searching from
     * @return The first Toolbar found, or null if there is none
     */
    public ViewGroup findToolbarContainer(View root) {
        // Only a ViewGroup can be or contain a Toolbar; any other view ends its branch with null.
        if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            if (viewGroup instanceof Toolbar) {
                sequenceIndex = (sequenceNext + 31) % 128;
                return viewGroup;
            }
            sequenceNext = (sequenceIndex + 71) % 128;
            // Children are searched in index order and the first match wins, so with two toolbars
            // the one earlier in the tree is returned.
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View child = viewGroup.getChildAt(i);
                ViewGroup found = findToolbarContainer(child);
                if (found != null) {
                    sequenceNext = (sequenceIndex + 119) % 128;
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns true if the fragment is currently added to an activity and not detached.
     * This should be the recommended way to check if a fragment is active, rather than calling isAdded()
     * or isDetached() independently.
     * <p>
     * You should use this method if you are executing an asynchronous task or have a thread that will
     * eventually update a fragment's UI.
     * <p>
     * if (isActiveFragment()) {
     * myTextView.setText("done!");
     * }
     *
     * @return true if the fragment is added and not detached
     */
    public boolean isActiveFragment() {
        if (isAdded()) {
            sequenceNext = (sequenceIndex + 21) % 128;
            return !isDetached();
        }
        return false;
    }

    /**
     * Whether this fragment allows backwards navigation. By default, returns false.
     *
     * @return true if allows backwards navigation
     */
    public boolean allowsBackNavigation() {
        return false;
    }

    /**
     * Returns the tracker singleton.
     */
    protected AppConfig3 getTracker() {
        return AppConfig3.getInstance();
    }

    // Decodes a string from encodedBytes; each byte after the first is derived from the previous one.
    private static String decodeString(short valueShift, short lengthShift, byte startIndex) {
        // The result has 12 - 2 * lengthShift bytes, e.g. 12 for (0, 0, 0). Reads start at
        // encodedBytes[startIndex * 4 + 4]; with startIndex 0, the 11 reads cover indices 4 to 14
        // of the 15-entry table, so larger arguments run past the end.
        byte[] source = encodedBytes;
        int length = 12 - lengthShift * 2;
        int value = 105 - valueShift * 4;
        int position = 0;
        int index = startIndex * 4 + 4;
        byte[] result = new byte[length];
        int last = length - 1;
        if (source == null) {
            sequenceIndex = (sequenceNext + 55) % 128;
            value = index - value - 3;
            index++;
        }
        while (true) {
            result[position] = (byte) value;
            if (position++ == last) {
                // With hibyte 0, each byte becomes a char from 0 to 255, with no charset applied.
                return new String(result, 0);
            }
            value = value - source[index] - 3;
            sequenceNext = (sequenceIndex + 87) % 128;
            index++;
        }
    }

    @Override
    @CallSuper
    public void onPositive(BaseDialogFragment fragment) {

    }

    @Override
    @CallSuper
    public void onNegative(BaseDialogFragment fragment) {

    }

    @Override
    @CallSuper
    public void onNeutral(BaseDialogFragment fragment) {

    }

    @Override
    @CallSuper
    public void onDialogDismissed(BaseDialogFragment fragment) {

    }
}
