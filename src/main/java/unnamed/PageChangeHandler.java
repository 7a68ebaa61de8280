/*
 * Responds to page selection in the main activity's pager. It notifies the first fragment, moves
 * the tab highlight, and logs a screen name built by decodeString for pages 0 to 4. On pages 0, 1,
 * 2 and 4, a pending suppress flag on the activity is cleared instead, and that one selection is
 * not logged. Page 1 also clears the herd, and page 4 shows the profile onboarding dialog once.
 * The static counters change as a side effect of both the page path and the decode path.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.dradetor.yak.ui.activity.MainActivity;
import com.dradetor.yak.ui.dialog.ProfileOnBoardingDialogFragment;
import com.dradetor.yak.ui.fragment.BaseYakFragment;

public class PageChangeHandler  implements ViewPager.OnPageChangeListener{

    final MainActivity activity;

    // Rolling counters, advanced along the page and decode paths
    private static int switchStateA = 0;
    private static int switchStateB = 1;
    /**
     * Source bytes for decodeString; each call also takes its index, offset and start arguments
     * from entries of this table.
     */
    private static final byte[] encodedBytes = {57,53,106,-83,14,4,-10,-28,-4,-12,4,11,-10,-4,14,23,-5,-21,-13,-7,-16,-12,9,-21,-4,-11,-5,29,-12,-18};
    private static int seedValue = 210;
    public PageChangeHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageSelected(int position) {
        // Fragment 0 is told about every page change, whatever page was selected; the cast
        // requires it to be a BaseYakFragment.
        final BaseYakFragment yakFragment = (BaseYakFragment) activity.getFragment(0);
        if (yakFragment != null) {
            yakFragment.onPageChanged();
            switchStateA = (switchStateB + 73) % 128;
        }
        // The tab highlight is updated before any early return, so it follows the pager even when
        // logging is suppressed.
        MainActivity.getTabLayout(activity).setImageViewSelection(position);
        switch (position) {
            case 0:
                // The flag is consumed here: it is cleared and nothing is logged for this
                // selection, so the next selection logs as usual.
                if (MainActivity.isSuppressPageScroll(activity)) {
                    MainActivity.setSuppressPageScroll(activity, false);
                } else {
                    activity.mAnalytics.trackScreen(decodeString(encodedBytes[22], encodedBytes[15], (short) 0));
                }
                break;
            case 1:
                // Herd entries are deactivated and the herd tab refreshed whenever page 1 is
                // reached with a non-zero count, even when logging is then suppressed.
                if (activity.mHerdManager.getCount() > 0) {
                    switchStateB = (switchStateA + 59) % 128;
                    activity.mHerdManager.deactivateAll();
                    MainActivity.accessUpdateHerdTab(activity);
                }
                if (MainActivity.isSuppressPageScroll(activity)) {
                    MainActivity.setSuppressPageScroll(activity, false);
                    return;
                }
                activity.mAnalytics.trackScreen(decodeString(encodedBytes[22], (byte) -encodedBytes[19], (byte) ((byte) -encodedBytes[19] + 1)));
                break;
            case 2:
                if (MainActivity.isSuppressPageScroll(activity)) {
                    MainActivity.setSuppressPageScroll(activity, false);
                    return;
                }
                switchStateB = (switchStateA + 65) % 128;
                activity.mAnalytics.trackScreen(decodeString((byte) -encodedBytes[16], (byte) ((byte) -encodedBytes[16] - 5), (byte) -encodedBytes[16]));
                break;
            case 3:
                // Page 3 has no suppress check, so it logs while the flag is set and leaves the
                // flag for the next page.
                activity.mAnalytics.trackScreen(decodeString(0, encodedBytes[11], (byte) (encodedBytes[11] - 5)));
                break;
            case 4:
                if (MainActivity.isSuppressPageScroll(activity)) {
                    MainActivity.setSuppressPageScroll(activity, false);
                    return;
                }
                // seed is switchStateA + 103 before the modulo; its parity decides below whether
                // switchStateA is advanced again.
                int seed = switchStateA + 103;
                switchStateB = seed % 128;
                activity.mAnalytics.trackScreen(decodeString(encodedBytes[11], (byte) -encodedBytes[6], (byte) -encodedBytes[16]));
                // Preference 13 gates the profile onboarding prompt
                if (!PreferenceStore2.isFlagUnset(13)) {
                    // Once flag 13 is set, page 4 only logs and returns, so the onboarding check
                    // runs at most once.
                    return;
                }
                if (seed % 2 != 0) {
                    switchStateA = (switchStateB + 21) % 128;
                }
                // The dialog appears only when no name is stored, but flag 13 is set either way.
                if (TextUtils.isEmpty(activity.mProfileManager.getStoredName())) {
                    new ProfileOnBoardingDialogFragment().showForActivity(activity);
                }
                PreferenceStore2.setFlag(13);
                break;
            default:
                break;
        }
    }

    // Builds a string from the byte table: each next char adds the table byte plus 10 to the previous one
    private static String decodeString(int index, int arrayOffset, short charCount1) {
        // Reading starts four bytes past arrayOffset, and the output has 13 - index bytes: index 0
        // gives 13 and index 3 gives 10. index must be below 13; at 13 the first write overruns an
        // empty buffer, and above 13 the allocation throws. The first byte is charCount1 + 72, so
        // a charCount1 of 0 gives 72.
        int idx = arrayOffset + 4;
        int length = 13 - index;
        int current = charCount1 + 72;
        byte[] data = encodedBytes;
        byte[] buff = new byte[length];
        int last = length - 1;
        int pos = 0;
        while (true) {
            // Each running value is cut down to a byte, so sums above 127 wrap.
            buff[pos] = (byte) current;
            if (pos == last) {
                // String(byte[], int hibyte) with hibyte 0 turns each byte into a char from 0 to
                // 255, and intern returns the shared canonical instance.
                return new String(buff, 0).intern();
            }
            pos++;
            current = current + data[idx] + 10;
            idx++;
            // The counter advances once for every byte after the first.
            switchStateA = (switchStateB + 107) % 128;
        }
    }

}
