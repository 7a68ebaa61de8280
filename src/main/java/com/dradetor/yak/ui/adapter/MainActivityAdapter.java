/*
 * Supplies the main screen's tab pages. Five pages have fixed canonical indices 0–4, and each
 * index has a fragment class, a tag, an icon and a title. When the profile flag is off there are
 * four pages: mapPosition converts a displayed index to a canonical one, and adjustPosition
 * converts back, giving POSITION_NONE for the canonical page that is not shown. Live fragments are
 * matched to pages by the tags returned from getFragmentTag, which are decoded from a byte table
 * at run time.
 */
package com.dradetor.yak.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.fragment.HerdListFragment;
import com.dradetor.yak.ui.fragment.HomeFragment;
import com.dradetor.yak.ui.fragment.MessagesFragment;
import com.dradetor.yak.ui.fragment.NotificationsFragment;
import com.dradetor.yak.ui.fragment.ProfileTabFragment;

import unnamed.TabProvider;

public class MainActivityAdapter extends AttachmentFragmentPager implements TabProvider {

    /**
     * Byte table read only by decodeString; the tag calls pick their start offset, length and
     * first value from fixed entries in it.
     */
    private static final byte[] ENCODED_STRINGS = {61, -79, -122, 124, 0, 4, -12, -4, 2, -7, -3, 18, -12, 5, -2, 4,
            11, -26, 11, -18, 5, 5, -9, 8, 5, 6, -3, -9, 25, -26, 11, -18, 5, 5, -9, 8, 5, 1, -4, -10, 2, 2, -8, 25,
            -26, 11, -18, 5, 5, -9, 8, 5, -4, 12, -15, 26, -26, 11, -18, 5, 5, -9, 8, 5, -9, 13, -1, -19, 5, -3, 13,
            11, -26, 11, -18, 5, 5, -9, 8, 5};

    private FragmentManager mFragmentManager;
    /**
     * The constructor always overwrites this default.
     */
    private boolean mShowProfileTab = true;

    public MainActivityAdapter(FragmentManager fm, boolean showProfileTab) {
        super(fm);
        mFragmentManager = fm;
        mShowProfileTab = showProfileTab;
    }

    /**
     * Takes a canonical index, not a displayed one; any other value returns null.
     */
    public static Fragment createFragment(int newPosition) {
        switch(newPosition) {
            case 0:
                return new HomeFragment();
            case 1:
                return new HerdListFragment();
            case 2:
                return new MessagesFragment();
            case 3:
                return new NotificationsFragment();
            case 4:
                return new ProfileTabFragment();
        }
        return null;
    }


    @Override
    public String getItemTag(int newPosition) {
        // A displayed index outside the current page count maps to POSITION_NONE, so the result is
        // null.
        int position = mapPosition(newPosition);
        if (POSITION_NONE != position) {
            return getFragmentTag(position);
        } else {
            return null;
        }
    }

    /**
     * Decodes the tag again on every call; intern() makes repeated results share one String
     * instance.
     */
    public static String getFragmentTag(int position) {
        switch(position) {
            case 0:
                return decodeString(ENCODED_STRINGS[65], (byte) -ENCODED_STRINGS[22], ENCODED_STRINGS[4]);
            case 1:
                return decodeString(ENCODED_STRINGS[5], (byte) -ENCODED_STRINGS[22], ENCODED_STRINGS[4]);
            case 2:
                return decodeString(ENCODED_STRINGS[4], ENCODED_STRINGS[13], ENCODED_STRINGS[13]);
            case 3:
                return decodeString(20, ENCODED_STRINGS[4], ENCODED_STRINGS[25]);
            case 4:
                return decodeString((byte) -ENCODED_STRINGS[22], ENCODED_STRINGS[25], ENCODED_STRINGS[23]);
        }
        return null;
    }

    public static int getPositionForTag(String tag) {
        // The tag must be non-null, because equals is called on it.
        if (tag.equals(decodeString(ENCODED_STRINGS[65], (byte) -ENCODED_STRINGS[22], ENCODED_STRINGS[4]))) {
            return 0;
        }
        if (tag.equals(decodeString(ENCODED_STRINGS[5], (byte) -ENCODED_STRINGS[22], ENCODED_STRINGS[4]))) {
            return 1;
        }
        if (tag.equals(decodeString(ENCODED_STRINGS[4], ENCODED_STRINGS[13], ENCODED_STRINGS[13]))) {
            return 2;
        }
        if (tag.equals(decodeString(20, ENCODED_STRINGS[4], ENCODED_STRINGS[25]))) {
            return 3;
        }
        if (tag.equals(decodeString((byte) -ENCODED_STRINGS[22], ENCODED_STRINGS[25], ENCODED_STRINGS[23]))) {
            return 4;
        }
        // -2 is the value of PagerAdapter.POSITION_NONE, so adjustPosition passes an unknown tag
        // straight through as "none".
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tabs are labelled through getPageTitleResId and getPageIconResId, not through this text.
        return "";
    }

    @Override
    public int getItemPosition(Object object) {
        if (!(object instanceof Fragment)) {
            // POSITION_NONE tells ViewPager to remove that page object.
            return POSITION_NONE;
        }

        Fragment fragment = (Fragment) object;

        String fragmentTag = fragment.getTag();

        // After notifyDataSetChanged, ViewPager calls this for each live page; the fragment's
        // canonical index is recovered from its tag and then remapped to the current layout.
        return adjustPosition(getPositionForTag(fragmentTag));
    }

    public Fragment findFragment(int newPosition) {
        int position = mapPosition(newPosition);
        if(POSITION_NONE != position) {
            String tag = getFragmentTag(position);
            // Returns null if no fragment with that tag has been added to the manager.
            return mFragmentManager.findFragmentByTag(tag);
        } else {
            return null;
        }
    }

    @Override
    public int getPageIconResId(int newPosition) {
        int position = mapPosition(newPosition);
        switch(position) {
            case 0:
                return R.drawable.ic_tab_home;
            case 1:
                return R.drawable.ic_tab_herds;
            case 2:
                return R.drawable.ic_tab_messages;
            case 3:
                return R.drawable.ic_tab_notifications;
            case 4:
                return R.drawable.ic_tab_me;
        }
        // Any index outside 0–4 falls back to the home icon.
        return R.drawable.ic_tab_home;
    }

    @Override
    public int getPageTitleResId(int newPosition) {
        int position = mapPosition(newPosition);
        switch(position) {
            case 0:
                return R.string.tab_home;
            case 1:
                return R.string.tab_herds;
            case 2:
                return R.string.tab_messages;
            case 3:
                return R.string.tab_notifications;
            case 4:
                return R.string.tab_me;
        }
        return 0;
    }

    public void setShowProfileTab(boolean showProfileTab) {
        boolean change = false;
        // notifyDataSetChanged is sent only when the flag actually changes, so the pager relays
        // out just once per real toggle.
        if(mShowProfileTab != showProfileTab) {
            change = true;
        }

        mShowProfileTab = showProfileTab;

        if(change) {
            notifyDataSetChanged();
        }
    }

    public boolean isShowProfileTab() {
        return mShowProfileTab;
    }

    @Override
    public int getCount() {
        // The page count drives the range check in mapPosition.
        return mShowProfileTab ? 5 : 4;
    }

    public int mapPosition(int position) {
        // The bound depends on the flag: with four pages, a displayed index of 4 already returns
        // POSITION_NONE.
        if (position < 0 || getCount() <= position) {
            return POSITION_NONE;
        }

        // When hidden, the page at index 2 is skipped
        if (!mShowProfileTab) {
            // Example with four pages: displayed 0→0, 1→1, 2→3 and 3→4, so canonical 2 is never
            // reached.
            return position < 2 ? position : position + 1;
        }

        return position;
    }

    public int adjustPosition(int position) {
        if (position == POSITION_NONE) {
            return POSITION_NONE;
        }

        if (position == 2) {
            // Canonical 2 has a displayed slot only when all five pages are shown.
            return mShowProfileTab ? 2 : POSITION_NONE;
        }

        if (!mShowProfileTab) {
            // Example with four pages: canonical 3→2 and 4→3, which is the reverse of mapPosition.
            return position > 2
                    ? position - 1 : position;
        }

        return position;
    }

    /**
     * Decodes a string from ENCODED_STRINGS.
     */
    private static String decodeString(int offset, int lengthBase, int valueBase) {
        byte[] data = ENCODED_STRINGS;
        // The table is read from index 64 − 3·offset onward, one byte for each character after the
        // first.
        int index = 64 - offset * 3;
        int value = valueBase + 72;
        // The length must be at least 1, because the first byte is written before the end check.
        int length = 22 - lengthBase;
        byte[] result = new byte[length];
        int last = length - 1;
        int pos = 0;
        while (true) {
            // The cast keeps only the low 8 bits of the running value.
            result[pos] = (byte) value;
            if (pos == last) {
                break;
            }
            pos++;
            // Each character is the previous one plus the table byte plus 1, so the values build
            // on one another.
            value = value + data[index] + 1;
            index++;
        }
        // With hibyte 0, this String constructor maps each byte to the char with the same unsigned
        // value (0–255).
        return new String(result, 0).intern();
    }

}
