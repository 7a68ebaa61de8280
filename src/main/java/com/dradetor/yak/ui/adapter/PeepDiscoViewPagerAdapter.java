/*
 * Supplies one fragment for each PeepDisco in a pager, in list order; getCount and getItem both
 * read the same list. getItem fills an argument Bundle with the persona id, the nickname and two
 * boolean flags, then picks the fragment class by comparing the persona id with selectedKey. The
 * Bundle keys are built at run time by decodeString from a static byte table and interned.
 */
package com.dradetor.yak.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dradetor.yak.data.models.PeepDisco;
import com.dradetor.yak.ui.fragment.MyProfileFragment;
import com.dradetor.yak.ui.fragment.ProfileFragment;

import java.util.List;

/**
 * There is one profile page per PeepDisco. The page whose persona id equals selectedKey opens as a
 * MyProfileFragment.
 */
public class PeepDiscoViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference; getCount reads its size on each call.
     */
    private List<PeepDisco> discoList;
    private String selectedKey;


    public PeepDiscoViewPagerAdapter(FragmentManager fm, List<PeepDisco> discoPics, String selectedKey) {
        super(fm);
        this.discoList = discoPics;
        this.selectedKey = selectedKey;
    }

    @Override
    public Fragment getItem(int position) {

        final PeepDisco disco = discoList.get(position);

        // Each page gets a new Bundle, so fragments never share arguments.
        final Bundle args = new Bundle();

        final String key = disco.getPersonaId();
        // getPersonaId() must not be null here. A null selectedKey matches no page, so every page
        // becomes a ProfileFragment.
        final boolean isCurrentProfile = key.equals(selectedKey);

        args.putString(decodeString((byte) 1, (byte) 0, (byte) xorKey).intern(), key);
        args.putString(decodeString((byte) 3, (byte) 0, (byte) 25).intern(), disco.getNickname());

        // The flag stored under this key is the negation of isCurrentProfile, so it is true on
        // every page except the selected one.
        final String flagKey = decodeString((byte) 3, (byte) 0, (byte) -1).intern();
        if (!isCurrentProfile) {
            lastCursor = (cursor + 3) % 128;
        }
        args.putBoolean(flagKey, !isCurrentProfile);
        // This second flag is true on every page.
        args.putBoolean(decodeString((byte) 0, (byte) 0, (byte) 9).intern(), true);

        Fragment fragment;

        // Only a page whose persona id equals selectedKey gets MyProfileFragment; if the list
        // holds duplicate ids, each matching page does.
        if (isCurrentProfile) {
            fragment = new MyProfileFragment();
        } else {
            fragment = new ProfileFragment();
        }

        // Arguments are attached before the fragment is returned, so they are in place when the
        // fragment is created.
        fragment.setArguments(args);

        return fragment;
    }



    @Override
    public int getCount() {
        // The page count follows the list size, so an empty list gives a pager with no pages.
        return discoList.size();
    }


    private static int lastCursor = 1;
    private static int cursor = 0;
    private static final byte[] encodedTable = {104, 124, 36, 80, 16, -12, 11, 11, -29, -3, 12, 16, -28, 8, 16, -12, 11, 11, -13, -9, -3, 6, 14, -12, -6, -1, -4, -11, -2, 16, 16, -12, 11, 11, -24, -8, 12, -11, 7, -8, 16, -12, 11, 11, -16, -12, 12, 0, -5, -2, -14, 29, -23, -6};
    private static int xorKey = 35;

    // Each next character is the previous one plus the next table entry plus one.
    private static String decodeString(int lengthSeed, int startSeed, short offset) {
        // The result has 17 minus twice lengthSeed characters, and the first is 65 minus three
        // times startSeed. Table reads start at offset plus five. For example, lengthSeed 3 gives
        // 11 characters and reads 10 consecutive entries.
        int index = offset + 4;
        int value = 65 - startSeed * 3;
        byte[] table = encodedTable;
        int length = 17 - lengthSeed * 2;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int pos = 0;
        while (true) {
            index++;
            // The cast keeps only the low eight bits of value.
            decoded[pos] = (byte) value;
            if (pos == last) {
                // With a high byte of 0, each stored byte becomes the char with the same unsigned
                // value.
                return new String(decoded, 0);
            }
            pos++;
            value = value + table[index] + 1;
            lastCursor = (cursor + 65) % 128;
        }
    }
}
