/*
 * Shows an editable list of social profile links and saves the user's changes. The view builds one
 * row per platform id in the endpoint config's host value, fills in the links saved for the
 * current profile token, and hands the rows to an adapter. The save menu action asks the adapter
 * for edited and removed links and sends up to two network requests. Both callbacks get the
 * fragment and one shared two-flag array; public static helpers expose the fragment's private
 * error and analytics methods and its adapter.
 */
package com.dradetor.yak.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradetor.yak.R;
import com.dradetor.yak.data.db.helper.ProfileTableHelper;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.ProfileEditSocialLinkAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.Analytics;
import unnamed.EndpointConfig2;
import javax.inject.Inject;
import unnamed.MediaItem;
import unnamed.PrefsStore;
import unnamed.SocialLinksSaveCallback;
import unnamed.SocialLinksUpdateCallback;

public class ProfileEditSocialLinksFragment extends BaseFragment {

    @Inject public PrefsStore mYakkerPrefs;
    @Inject public EndpointConfig2 mMendel;
    @Inject public ProfileManager mProfileManager;
    @Inject public Analytics mAnalytics;

    private LinearLayout rootLayout;
    private ProfileEditSocialLinkAdapter linksAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before onViewCreated, which reads mMendel and mProfileManager.
        getFragmentComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        rootLayout = (LinearLayout) view.findViewById(R.id.root_view);

        // Start with an empty entry for each configured platform id, then fill in the saved links
        LinkedHashMap<Integer, MediaItem> platforms = new LinkedHashMap<>();
        // The host string is split on the string built by decodeString, which String.split treats
        // as a regular expression.
        for (String key : mMendel.getHost().split(decodeString(encodedKey[4], encodedKey[4], encodedKey[4]).intern())) {
            try {
                // Keys that are not plain integers throw and are skipped by the empty catch; zero
                // and negative ids are dropped by the check below.
                int id = Integer.valueOf(key);
                if (id > 0) {
                    platforms.put(id, new MediaItem(id, ""));
                }
            } catch (NumberFormatException e) {
            }
        }
        List<MediaItem> items = ProfileTableHelper.loadSocialLinks(mProfileManager.getToken());
        // Because the map is a LinkedHashMap, a saved item whose id is already present replaces
        // that entry but keeps its place. Saved ids not in the config are appended. Example:
        // config ids 3 and 7 plus saved items 7 and 9 give rows 3 (empty), 7 (saved), 9 (saved).
        for (MediaItem item : items) {
            platforms.put(item.getId(), item);
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.media_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives both the merged rows and the saved items as loaded, so it has the
        // stored state alongside the edited rows.
        linksAdapter = new ProfileEditSocialLinkAdapter(getContext(), new ArrayList<>(platforms.values()), items);
        recyclerView.setAdapter(linksAdapter);

        // Needed so onCreateOptionsMenu is called and the save action appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // showSnackbar uses rootLayout, so it relies on this being set again in onViewCreated.
        rootLayout = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                hideSoftInput();
                showMessage(getString(R.string.label_saving), getString(R.string.msg_saving_content));

                // Index 0 is the update request and index 1 the removal request. A flag is set
                // true up front when that list is empty, so only requests actually sent start
                // false.
                final boolean[] success = new boolean[] { false, false };
                final List<MediaItem> linksToUpdate = linksAdapter.linksToUpdate();
                final List<MediaItem> linksToRemove = linksAdapter.linksToRemove();
                // With nothing changed, the progress message is hidden and the activity closes
                // without any request.
                if (linksToUpdate.isEmpty() && linksToRemove.isEmpty()) {
                    hideProgress();
                    getBaseActivity().finish();
                    return true;
                }
                if (linksToUpdate.isEmpty()) {
                    success[0] = true;
                }
                if (linksToRemove.isEmpty()) {
                    success[1] = true;
                }
                if (!success[0]) {
                    String rawString = mYakkerPrefs.getRawString();
                    List<MediaItem> validMediaItems = linksAdapter.validLinks();
                    // A hidden profile sends a row limit of 0; otherwise the configured limit is
                    // sent.
                    int rowLimit = mProfileManager.isHidden() ? 0 : mMendel.getRowLimit();
                    getNetworkBridge().createExternalProfileRequest(rawString, validMediaItems, rowLimit).enqueue(new SocialLinksUpdateCallback(this, linksToUpdate, success));
                }
                if (!success[1]) {
                    getNetworkBridge().createRemoveExternalProfileRequest(mYakkerPrefs.getRawString(), linksToRemove).enqueue(new SocialLinksSaveCallback(this, linksToRemove, success));
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.label_social_links);
    }

    /**
     * These static methods give code holding a fragment reference access to private members.
     */
    public static void showLoadErrorFor(ProfileEditSocialLinksFragment fragment) {
        fragment.showLoadError();
    }

    public static void trackLinkEditsFor(ProfileEditSocialLinksFragment fragment, List list) {
        fragment.trackLinkEdits(list);
    }

    public static ProfileEditSocialLinkAdapter getLinksAdapter(ProfileEditSocialLinksFragment fragment) {
        return fragment.linksAdapter;
    }

    public static void trackLinkRemovalsFor(ProfileEditSocialLinksFragment fragment, List list) {
        fragment.trackLinkRemovals(list);
    }

    private void showLoadError() {
        showSnackbar(getString(R.string.error_load_social_links));
    }

    private void showSnackbar(String message) {
        // rootLayout must still be set, i.e. between onViewCreated and onDestroyView.
        Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    private void trackLinkEdits(List<MediaItem> linksToUpdate) {
        for (MediaItem mediaItem : linksToUpdate) {
            // The second argument is true when the link's URL is null or empty.
            mAnalytics.trackEdit(mediaItem.getPlatform(), TextUtils.isEmpty(mediaItem.getUrl()));
        }
    }

    private void trackLinkRemovals(List<MediaItem> linksToRemove) {
        for (MediaItem mediaItem : linksToRemove) {
            mAnalytics.trackRemoval(mediaItem.getPlatform());
        }
    }


    /**
     * Table read only by decodeString.
     */
    private static final byte[] encodedKey = new byte[] {71, 84, 78, -72,0};


    // Decodes an obfuscated string: each byte is the previous one plus the next table entry plus 32
    private static String decodeString(final int offsetSeed, final int valueSeed, final int lengthSeed) {
        // The seeds set the starting table index, output length and first byte value.
        int index = 4 - offsetSeed * 4;
        int length = 2 - lengthSeed * 4;
        int value = 92 - valueSeed * 3;
        byte[] codes = encodedKey;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = -1;
        if (codes == null) {
            value = last + value + 32;
            index++;
        }
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                // This constructor uses 0 as the high byte, so each char equals its byte taken as
                // unsigned.
                return new String(out, 0);
            }
            // The sum is cut to its low 8 bits when stored. The table is read once per byte after
            // the first, starting at index.
            value = value + codes[index] + 32;
            index++;
        }
    }

}
