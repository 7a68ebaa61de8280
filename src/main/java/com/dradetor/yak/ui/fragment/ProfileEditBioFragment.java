/*
 * Lets the user write or edit the bio that ProfileManager holds as its secret. The field starts
 * with the stored text, and its maximum length and counter both come from mMendel.getRetryCount().
 * The save menu item logs analytics, shows a saving message and enqueues an update request handled
 * by SaveBioCallback. Whether a secret is already saved picks between the first-time and edit
 * titles for logging, and also picks the number sent with the request.
 */
package com.dradetor.yak.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dradetor.yak.R;
import com.dradetor.yak.managers.ProfileManager;

import unnamed.Analytics;
import unnamed.EndpointConfig2;
import unnamed.SaveBioCallback;
import javax.inject.Inject;

public class ProfileEditBioFragment extends BaseFragment {

  @Inject public ProfileManager mProfileManager;
  @Inject public Analytics mAnalytics;
  @Inject public EndpointConfig2 mMendel;

  private EditText bioEditText;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection comes after super.onCreate here, but it must stay before the lines below that read
    // mProfileManager and mAnalytics.
    getFragmentComponent().inject(this);

    boolean firstTimeSetup = !mProfileManager.hasSavedSecret();
    int stringId = firstTimeSetup ? R.string.str_screen_title_iyb : R.string.str_screen_title_eyb;
    mAnalytics.logView(getString(stringId));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final int layoutId = R.layout.fragment_profile_bio;
    return inflater.inflate(layoutId, container, false /*attachToRoot*/);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    bioEditText = (EditText) view.findViewById(R.id.fpi_bio_edittext);
    bioEditText.setText(mProfileManager.getSecret());
    // Places the cursor after the existing text.
    bioEditText.setSelection(bioEditText.getText().toString().length());
    showSoftInput();

    final TextInputLayout wrapper = (TextInputLayout) view.findViewById(R.id.fpi_bio_wrapper);
    wrapper.setCounterEnabled(true);

    // One value drives both the input filter and the counter, so the counter's maximum always
    // equals the hard limit on typed text.
    final int maxBioLength = mMendel.getRetryCount();
    final InputFilter[] filters = { new InputFilter.LengthFilter(maxBioLength) };
    bioEditText.setFilters(filters);
    wrapper.setCounterMaxLength(maxBioLength);

    setHasOptionsMenu(true);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the view reference so the destroyed view is not kept alive; the field stays null until
    // onViewCreated runs again.
    bioEditText = null;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    final int menuRes = R.menu.menu_fpit;
    inflater.inflate(menuRes, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.save_item: {
        hideSoftInput();

        final String secret = bioEditText.getText().toString();
        mAnalytics.logSave(getString(R.string.str_screen_title_eysn), mProfileManager.hasSavedSecret(),
            !TextUtils.isEmpty(secret));

        boolean firstTimeSetup = !mProfileManager.hasSavedSecret();
        int stringId = firstTimeSetup ? R.string.str_screen_title_iyb : R.string.str_screen_title_eyb;
        mAnalytics.logEdit(getString(stringId));

        showMessage(getString(R.string.txt_saving_), getString(R.string.txt_be_right_back_));

        // Sends 0 when a secret is already saved and mMendel.getMaxItems() when this is the first
        // save.
        final int intValue = mProfileManager.hasSavedSecret() ? 0 : mMendel.getMaxItems();
        getNetworkBridge().createUpdateBioRequest(mYakkerPrefs.getRawString(), secret, intValue)
            .setMinDuration(1500L)
            .enqueue(new SaveBioCallback(this, secret));
        // Returning true marks the save item as handled.
        return true;
      }
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public String getTitle() {
    return getString(R.string.btn_edit);
  }

}
