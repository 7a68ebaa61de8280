/*
 * Loads one page of a yakker's peep discos from the network on a background thread and turns them
 * into list items. It also offers static helpers that group those items into adapter pages and
 * splice the pages into a history list. fetchPeepDiscos runs the discovery request with the query
 * and page given to the constructor, saves the discoverable flag in preferences, keeps the
 * next-page value for getNextPage and, on a refresh, also broadcasts the list locally. The nested
 * Builder writes and reads the loader's boolean, string and int arguments in a Bundle, under keys
 * that makeString builds.
 */
package com.dradetor.yak.data.loader;

import android.os.Bundle;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.data.models.PeepDisco;
import com.dradetor.yak.ui.adapter.PeepDiscoAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import unnamed.PersonaSummary;
import unnamed.BundleListResponse;
import unnamed.EndpointConfig2;
import unnamed.PrefsStore;
import unnamed.Positioned;
import unnamed.PeepDiscoAdapterData;
import unnamed.ScreenUtils;

/**
 * A loader to retrieve a yakker's peep discos
 */
public class PeepDiscoLoader extends BaseLoader {

    /**
     * Byte table that makeString walks to build the broadcast action and extra names; changing any
     * entry changes those names for every receiver.
     */
    private static final byte[] sEncodedStrings = {86, -97, 0, -88, 5, 20, -8, 9, 2, -27, 24, 3, 14, -41, 40, 13, -13,
            15, 20, -8, 15, -43, 42, 0, -2, 4, 2, -15, 22, 17, 5, -6, 11, 2, 20, -8, 15, -32, 24, 3, 14, -41, 40, 13,
            -13, 15};
    private static int sEncodedStringsSeed = 56;
    @Inject
    public LocalBroadcastManager mLocalBroadcastManager;
    @Inject
    public EndpointConfig2 mMendel;
    @Inject
    public PrefsStore mYakkerPrefs;
    private boolean mRefresh;
    private String mQuery;
    private Integer mPage;
    private int mNextPage;

    public PeepDiscoLoader(Context context, boolean refresh, String query, int page) {
        super(context);
        getService().inject(this);
        mRefresh = refresh;
        mQuery = query;
        // The int page is boxed into the Integer field and passed to the request as is.
        mPage = page;
    }

    @Override
    public Object loadInBackground() {
        // Returns a List of PeepDisco, or null when the request or its handling fails.
        return fetchPeepDiscos();
    }

    /**
     * The two try blocks make any failure return null: a thrown request, a null response, or an
     * exception while saving prefs, converting or broadcasting.
     */
    public List<PeepDisco> fetchPeepDiscos() {
        BundleListResponse messageListResponse;
        try {
            messageListResponse = (BundleListResponse) NetworkBridge.getInstance()
                    .createDiscoveryRequest(mQuery, mPage, mMendel.isHidden()).execute();
        } catch (Exception e) {
            return null;
        }
        if (messageListResponse == null) {
            return null;
        }
        try {
            mYakkerPrefs.setFirstFlag(messageListResponse.isDiscoverable());
            ArrayList<PeepDisco> peepDiscoList = toPeepDiscos(messageListResponse);
            // mNextPage changes only after a successful conversion, so a failed fetch leaves the
            // previous value, or 0 before any success.
            mNextPage = messageListResponse.getElidedResults();
            // Only a refresh broadcasts the loaded list
            if (mRefresh) {
                // The action and both extra names all come from makeString, so a receiver must use
                // exactly the same strings to read the list and next page.
                byte actionKey = (byte) (sEncodedStrings[8] - 1);
                Intent intent = new Intent(makeString(actionKey, (byte) -actionKey, sEncodedStrings[2]).intern());
                byte parcelableName = sEncodedStrings[2];
                intent.putParcelableArrayListExtra(makeString(parcelableName, (byte) (parcelableName | 0x1d),
                        sEncodedStrings[2]).intern(), peepDiscoList);
                intent.putExtra(makeString(sEncodedStrings[8], sEncodedStrings[15], sEncodedStrings[2]).intern(),
                        mNextPage);
                mLocalBroadcastManager.sendBroadcast(intent);
            }
            return peepDiscoList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reports the next-page value stored by the last successful fetchPeepDiscos.
     */
    public int getNextPage() {
        return mNextPage;
    }

    /**
     * A null bundle array yields an empty list rather than null, so callers can tell an empty
     * result from a failed one.
     */
    private static ArrayList<PeepDisco> toPeepDiscos(BundleListResponse bundleListResponse) {
        ArrayList<PeepDisco> peepDiscos = new ArrayList<>();
        PersonaSummary[] personas = bundleListResponse.getBundles();
        if (personas == null) {
            return peepDiscos;
        }
        for (int i = 0; i < personas.length; i++) {
            peepDiscos.add(new PeepDisco(personas[i]));
        }
        return peepDiscos;
    }

    /**
     * lastIndex is taken from the list before any insertion and is never updated, so later
     * positions, which count the items already added, are still checked against the original size.
     * Example: 10 items, insertPosition 2 and pageCount 3 put page 0 at 2 and page 1 at 6, then
     * stop because 10 is not below 9. The list is changed in place and also returned.
     */
    public static List<Positioned> insertPages(List<Positioned> historyItemList,
            List<PeepDiscoAdapterData> outgoingRequestPages, int insertPosition, int pageCount) {
        int lastIndex = historyItemList.size() - 1;
        if (insertPosition < lastIndex && !outgoingRequestPages.isEmpty()) {
            historyItemList.add(insertPosition, outgoingRequestPages.get(0));
            int page = 1;
            // Following pages go in every (pageCount + 1) positions, bounded by the original list size
            while (page < lastIndex) {
                insertPosition = insertPosition + pageCount + 1;
                if (insertPosition >= lastIndex || page >= outgoingRequestPages.size()) {
                    break;
                }
                historyItemList.add(insertPosition, outgoingRequestPages.get(page));
                page++;
            }
        }
        return historyItemList;
    }

    public static List<PeepDiscoAdapterData> buildPages(List<PeepDisco> peepDiscoList,
            int outgoingRequestId, Context context, boolean useLightTheme) {
        List<PeepDiscoAdapterData> pages = new ArrayList<>();
        int size = peepDiscoList.size();
        // Four items per page when ScreenUtils.isSmallScreen, otherwise six
        int numCols = ScreenUtils.isSmallScreen(context) ? 4 : 6;
        // A partial last page is added only when size exceeds numCols. With four per page, 9 items
        // give 3 pages (items 0 to 3, 4 to 7 and 8), 4 items give 1 page, 3 items give 1 page of
        // 3, and 0 or 1 items give no pages.
        int pageCount = size / numCols;
        if (size > numCols && size % numCols != 0) {
            pageCount++;
        } else if (pageCount == 0 && size > 1) {
            pageCount = 1;
        }
        for (int page = 0; page < pageCount; page++) {
            List<PeepDiscoAdapter.PeepDiscoItem> pageData = new ArrayList<>();
            // Math.min keeps the last page from reading past the end of the list.
            for (int index = page * numCols; index < Math.min(size, (page + 1) * numCols); index++) {
                pageData.add(peepDiscoList.get(index));
            }
            // Page numbers given to the adapter data start at 1.
            pages.add(new PeepDiscoAdapterData(context, pageData, useLightTheme, outgoingRequestId,
                    context.getString(R.string.peep_disco_page_title), page + 1));
        }
        return pages;
    }

    public static int scaleProgress(int currentPosition, int minimumPosition, int pageCount) {
        // The division is done in int arithmetic before the multiply, so floor has nothing left to
        // round. Example: current 50, minimum 20 and pageCount 3 give 50 / 20 = 2, then 6. A
        // minimumPosition of 0 throws ArithmeticException.
        return (int) Math.floor((100 - currentPosition) / minimumPosition * pageCount);
    }

    // Decodes an obfuscated string from sEncodedStrings
    private static String makeString(byte lengthKey, int offsetKey, byte valueKey) {
        byte[] encoded = sEncodedStrings;
        // The first output byte is valueKey * 2 + 97, and each later byte adds the next table
        // entry minus 3, truncated to a byte.
        int value = valueKey * 2 + 97;
        int index = offsetKey + 4;
        int pos = 0;
        // Output length is lengthKey * 2 + 13, and reading starts at table index offsetKey + 5.
        int length = lengthKey * 2 + 13;
        byte[] decoded = new byte[length];
        int last = length - 1;
        if (encoded == null) {
            value = value + last - 3;
        }
        while (true) {
            decoded[pos] = (byte) value;
            if (pos == last) {
                break;
            }
            index++;
            pos++;
            value = value + encoded[index] - 3;
        }
        // The hibyte constructor maps each byte to the char with the same unsigned value.
        return new String(decoded, 0);
    }

    public static class Builder extends BaseLoader.BundleArgsBuilder {

        private static final byte[] sKeyBytes;
        private static int sKeySeed;

        static {
            sKeyBytes = new byte[]{124, -98, 118, 85, 22, -6, 17, 17, -6, -14, 22, -6, 3, 20, 22, -6, 17, 17, -14, 2, 9, 1, 16, 22, -6, 17, 17, -24, 21, 2, -9, 8, 4, 3, 23, 6};
            sKeySeed = 72;
        }

        /**
         * Each with method returns this so that calls can be chained, and each derives its key
         * with the same arguments as the matching read method; the two must change together or
         * reads return defaults.
         */
        public Builder withBoolean(boolean value) {
            byte keyValue = (byte) (sKeyBytes[21] - 1);
            mArgs.putBoolean(makeString(keyValue, keyValue, keyValue).intern(), value);
            return this;
        }

        public Builder withString(String value) {
            byte keyValue = sKeyBytes[13];
            byte lengthValue = sKeyBytes[12];
            mArgs.putString(makeString((byte) (keyValue - 1), lengthValue, (byte) (lengthValue - 3)).intern(), value);
            return this;
        }

        public Builder withInt(int value) {
            byte keyValue = sKeyBytes[20];
            byte lengthValue = sKeyBytes[32];
            mArgs.putInt(makeString(keyValue, lengthValue, (byte) (lengthValue - 4)).intern(), value);
            return this;
        }

        /**
         * Bundle.getBoolean returns false when the key is absent.
         */
        public static boolean readBoolean(Bundle args) {
            byte keyValue = (byte) (sKeyBytes[21] - 1);
            return args.getBoolean(makeString(keyValue, keyValue, keyValue).intern());
        }

        public static String readString(Bundle args) {
            byte keyValue = sKeyBytes[13];
            byte lengthValue = sKeyBytes[12];
            return args.getString(makeString((byte) (keyValue - 1), lengthValue, (byte) (lengthValue - 3)).intern());
        }

        /**
         * Bundle.getInt returns 0 when the key is absent.
         */
        public static int readInt(Bundle args) {
            byte keyValue = sKeyBytes[20];
            byte lengthValue = sKeyBytes[32];
            return args.getInt(makeString(keyValue, lengthValue, (byte) (lengthValue - 4)).intern());
        }

        // Decodes an obfuscated argument key from sKeyBytes
        private static String makeString(short indexKey, short lengthKey, int valueKey) {
            int pos = 0;
            // The first byte is valueKey * 4 + 65, and each later byte adds the next sKeyBytes
            // entry minus 5. Output length is 14 - lengthKey, and reading starts at index 23 -
            // indexKey.
            int value = valueKey * 4 + 65;
            int length = 14 - lengthKey;
            byte[] key = sKeyBytes;
            int index = 23 - indexKey;
            byte[] decoded = new byte[length];
            int last = length - 1;
            if (key == null) {
                value = last + value - 5;
                index++;
            }
            while (true) {
                decoded[pos] = (byte) value;
                // The post-increment compares the old position, so the byte at last is written
                // before the string is returned.
                if (pos++ == last) {
                    return new String(decoded, 0);
                }
                value = value + key[index] - 5;
                index++;
            }
        }
    }
}
