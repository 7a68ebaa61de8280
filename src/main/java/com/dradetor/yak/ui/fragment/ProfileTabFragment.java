/*
 * Extends the editable profile screen with tab behaviour: it listens on a local broadcast for
 * profile changes, adds a settings entry to the toolbar, and routes activity results through a
 * separate handler. The receiver is registered in onCreate and unregistered in onDestroy, so it
 * lives for the whole fragment, not just its view. Activity results go to the handler first, which
 * can pass them back to the parent's own handling through dispatchActivityResult. The handler is
 * also told of each resume, after the parent's.
 */
package com.dradetor.yak.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.dradetor.yak.R;

import unnamed.ActivityResultHandler;
import unnamed.ProfileTabReceiver;
import unnamed.ProfileTabResultHandler;

/**
 * The profile tab: the user's own profile, editable. It loads the profile again when told the
 * profile changed, and its toolbar opens the settings.
 */
public class ProfileTabFragment extends ProfileEditFragment {

    private final BroadcastReceiver mProfileReceiver = new ProfileTabReceiver(this);
    private final ActivityResultHandler mResultHandler = new ProfileTabResultHandler(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are set before the parent's
        // onCreate and the registration below use them.
        getFragmentComponent().inject(this);
        super.onCreate(savedInstanceState);
        mLocalBroadcastManager.registerReceiver(mProfileReceiver, new IntentFilter(ProfileTabReceiver.getAction()));
    }

    @Override
    public void onDestroy() {
        mLocalBroadcastManager.unregisterReceiver(mProfileReceiver);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_profile_tab, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // Opens MoreFragment as the settings screen and consumes the click; all other items go
            // to the parent.
            getBaseActivity().openFragment(new MoreFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent's onActivityResult is not called here; it sees the result only if the handler
        // passes it on through dispatchActivityResult.
        mResultHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        mResultHandler.onResume();
    }

    /**
     * The arguments the profile loader is started with.
     */
    public Bundle getLoaderCallbacks() {
        // Returns the parent's loader argument bundle, not a callbacks object.
        return buildLoaderArgs();
    }

    public static void dispatchActivityResult(ProfileTabFragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onProfileActivityResult(requestCode, resultCode, data);
    }

    /**
     * Private bridge to super.onActivityResult, needed because the static dispatcher cannot call
     * super itself.
     */
    private void onProfileActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
