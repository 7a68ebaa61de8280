/*
 * Shows the current user's own profile, loading it by the stored token and showing the stored name
 * as the handle. A receiver built in the constructor is registered with the local broadcast
 * manager for two decoded actions in onCreate and unregistered in onDestroy. Tapping a
 * past-content row pushes the own yaks or own replies list. The base button shows the rules dialog
 * until the stored preference passes 3, and launches the status update activity after that.
 * Accepting the dialog in onPositive stores 3 and starts that activity directly.
 */
package com.dradetor.yak.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.data.loader.ProfileLoader;
import com.dradetor.yak.ui.activity.UpdateStatusActivity;
import com.dradetor.yak.ui.adapter.ProfileAdapter;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.RulesDialogFragment;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.MyProfileReceiver;
import unnamed.PrefsStore;
import javax.inject.Inject;

public class MyProfileFragment extends ProfileFragment {

    /**
     * Read only by decodeString; both intent-filter actions and the dialog tag checked in
     * onPositive are rebuilt from it, so changing any entry changes those strings.
     */
    private static final byte[] encodedStrings = {87, 101, -23, 65, 3, 18, -10, 7, 0, 18, -14, 3, -2, -8, 4, 4, -6, 27,
            -14, -7, 8, 6, -4, 17, -9, -4, -11, -2, 20, -14, 0, 36, -8, -6, 15, -46, 38, -7, 12, 4, -7, -32, 45, -16, 7,
            7, -7, 10, 7, 3, 18, -10, 7, 0, 18, -11, 2, -18, 20, 2, -1, 13, -9, -4, -11, -2, 20, -14, 0};

    private BroadcastReceiver mUpdateReceiver;
    @Inject
    public PrefsStore mYakkerPrefs;

    public MyProfileFragment() {
        super();
        // Created once per fragment so the instance registered in onCreate is the same one
        // unregistered in onDestroy; unregistering a different instance would leave the first one
        // registered.
        mUpdateReceiver = new MyProfileReceiver(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before the superclass onCreate, so mYakkerPrefs and the other injected
        // fields are already set during it.
        getFragmentComponent().inject(this);
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction(decodeString((byte) -encodedStrings[60], (byte) encodedStrings[7],
                (byte) encodedStrings[8]).intern());
        filter.addAction(decodeString((byte) -encodedStrings[60], (byte) encodedStrings[8],
                (byte) (encodedStrings[8] + 5)).intern());

        mLocalBroadcastManager.registerReceiver(mUpdateReceiver, filter);
    }

    @Override
    public void onDestroy() {
        mLocalBroadcastManager.unregisterReceiver(mUpdateReceiver);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshed on every start, so a name changed while the fragment was stopped shows once it
        // returns.
        adapter.setHandle(mProfileManager.getStoredName());
    }

    @Override
    public boolean onChildItemClick(Adapter adapter, BaseViewHolder clicked,
        View view, int viewId, View itemView) {
        switch (itemView.getId()) {
            case R.id.item_root:
                // viewId is used as the position into the adapter's past content items; a null
                // item means there is no entry there and the click falls through to the
                // superclass.
                ProfileAdapter.PastContentItem item = this.adapter.getPastContentItem(viewId);
                if (item != null) {
                    // 1: own yaks, 2: own replies
                    switch (item.getType()) {
                        case 1:
                            mAnalytics.trackMyYaks();
                            pushFragment(new MyYaksFragment());
                            break;
                        case 2:
                            mAnalytics.trackMyReplies();
                            pushFragment(new MyRepliesFragment());
                            break;
                    }
                }
                break;
            case R.id.btn_base:
                setupFab();
                break;
        }
        // The superclass handler runs after every case, including unmatched ids, and its result is
        // what this method returns.
        return super.onChildItemClick(adapter, clicked, view, viewId, itemView);
    }

    private void setupFab() {
        // The rules dialog is shown until it has been accepted once
        if (!mYakkerPrefs.isAboveLimit(3)) {
            RulesDialogFragment rulesDialogFragment = new RulesDialogFragment();
            rulesDialogFragment.setSelectedPosition(2);
            rulesDialogFragment.showForFragment(this);
        } else {
            startLocationFlow();
        }
    }

    private void startLocationFlow() {
        Intent intent = new UpdateStatusActivity.IntentBuilder()
            .setStatusText(getString(R.string.txt_update_status_header))
            .setAnonymous(true)
            .build(getContext());

        // Request code 99 identifies this launch when the activity returns a result.
        startActivityForResult(intent, 99);
    }

    @Override
    protected String getArgUserId() {
        return mProfileManager.getToken();
    }

    @Override
    protected String getArgName() {
        return mProfileManager.getStoredName();
    }

    @Override
    protected boolean isFabHidden() {
        return true;
    }

    @Override
    public Bundle buildLoaderArgs() {
        return new ProfileLoader.Builder(true).putString(mProfileManager.getToken()).getArgs();
    }

    @Override
    public void onPositive(BaseDialogFragment dialog) {
        String tag = dialog.getFragmentTag();
        // Only a dialog whose tag equals this decoded string stores the value 3, which makes
        // setupFab skip the dialog from then on, and then starts the status flow; every other
        // dialog goes to the superclass.
        if (tag.equals(decodeString((byte) encodedStrings[8], (byte) -encodedStrings[24],
                (byte) encodedStrings[56]).intern())) {
            mYakkerPrefs.setIntValue(3);
            startLocationFlow();
        } else {
            super.onPositive(dialog);
        }
    }

    // Rebuilds an obfuscated string from the encoded byte table
    private static String decodeString(byte valueKey, short lengthKey, byte indexKey) {
        byte[] encoded = encodedStrings;
        // Keys map linearly: the first byte is 82 minus 17 per valueKey, the length is 28 minus
        // lengthKey, and reading starts at table index 49 minus 9 per indexKey.
        int value = 82 - valueKey * 17;
        int length = 28 - lengthKey;
        int index = 49 - indexKey * 9;
        byte[] decoded = new byte[length];
        int count = 0;
        while (true) {
            decoded[count++] = (byte) value;
            if (count == length) {
                return new String(decoded, 0);
            }
            // Each next byte is the previous value plus the table entry minus 1, cut to its low 8
            // bits when stored; a zero length throws on the first store and a negative one throws
            // when the array is allocated.
            value = value + encoded[index] - 1;
            index++;
        }
    }
}
