/*
 * Shows the feed for one yak whose id is kept in the fragment arguments, under a key that decode
 * rebuilds at run time from STRING_DATA. newInstance fills the arguments; onActivityCreated then
 * triggers loadFeed, which reads the id through getStringArgument. onSaveInstanceState and
 * onViewStateRestored carry the id across recreation by copying it back into the arguments.
 */
package com.dradetor.yak.ui.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.dradetor.yak.data.loader.feed.FeedForYakLoader;

public class YakFeedHerdFragment extends HerdFragment{
    private static int branchSeed = 0;
    private static int branchCounter = 1;
    /**
     * Read by decode as a chain of signed steps, starting at an index set by decode's second
     * argument.
     */
    private static final byte[] STRING_DATA = {3, 95, 82, 73, 4, -12, 15, 28, -41, 40, -34, 13, 3, -18, 12, -5, 2, 27, -12, 0,
            -10, 1, -2, -7, 37, -13, -20, 18, 30, -28, -12, 15, 12, -10, 9, 8, 7, -19, -5, 7, 25, -9, -19, 23, 6, 3,
            -12, 28, -33, 20, -10, 5, -10};
    private static int branchOffset = 37;

    /**
     * The index triple used for the yak id key here must match the one in getStringArgument and
     * the save and restore methods, or the id is stored under one key and read under another.
     */
    public static YakFeedHerdFragment newInstance(String yakId,String herdId){
        YakFeedHerdFragment fragment = new YakFeedHerdFragment();
        Bundle args = new Bundle();
        args.putString(decode((byte) STRING_DATA[19], (byte) STRING_DATA[34], (byte) STRING_DATA[51]), yakId);
        args.putString(decode((byte) -STRING_DATA[8], (byte) STRING_DATA[11], (byte) STRING_DATA[19]), herdId);
        args.putBoolean(decode((byte) (STRING_DATA[40] - 1), (byte) STRING_DATA[19], (byte) STRING_DATA[4]),false);
        args.putBoolean(decode((byte) (STRING_DATA[43] - 1), (byte) STRING_DATA[40], (byte) STRING_DATA[35]), false);
        args.putBoolean(decode((byte) (STRING_DATA[28] - 1), (byte) -STRING_DATA[8], (byte) STRING_DATA[14]),true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadFeed();
    }

    /**
     * Gives defVal both when there are no arguments and when the yak id key is absent.
     */
    public String getStringArgument(String defVal){
        Bundle args = getArguments();
        if(args != null){
            return args.getString(decode((byte) STRING_DATA[19], (byte) STRING_DATA[34], (byte) STRING_DATA[51]), defVal);
        }
        return defVal;
    }

    @Override
    public void loadFeed() {
        prepareFeedLoad();
        // A missing id reaches the loader builder as an empty string, not null.
        loadFeed(new FeedForYakLoader.FeedForYakLoaderBuilder().withYakId(getStringArgument("")).getArgs(), true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(decode((byte) STRING_DATA[19], (byte) STRING_DATA[34], (byte) STRING_DATA[51]), getStringArgument(""));
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            int i = branchSeed + 93;
            // With branchSeed at 0 this stores (0 + 93) % 128, which is 93.
            branchCounter = i % 128;
            Bundle args = getArguments();
            if(args != null) {
                // An id missing from the saved state becomes "" and overwrites any id already in
                // the arguments.
                String  stringArgument = savedInstanceState.getString(decode((byte) STRING_DATA[19], (byte) STRING_DATA[34], (byte) STRING_DATA[51]), "");
                args.putString(decode((byte) STRING_DATA[19], (byte) STRING_DATA[34], (byte) STRING_DATA[51]), stringArgument);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every entry already in the menu and adds none.
        menu.clear();
    }

    // Rebuilds an obfuscated string from STRING_DATA, starting at the given offsets.
    private static String decode(short s, short s2, int i) {
        int length = i + 5;
        byte[] data = STRING_DATA;
        int value = s + 75;
        int index = 45 - s2;
        int pos = 0;
        byte[] out = new byte[length];
        int last = length - 1;
        if (data == null) {
            value = value + -index++ + 1;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                // The zero high byte makes each char the unsigned value of its byte.
                return new String(out, 0).intern();
            }
            byte b = data[index];
            pos++;
            index++;
            value = value + -b + 1;
        }
    }
}
