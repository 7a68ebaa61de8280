/*
 * Lets the user enter a new profile handle, checks it against length and character-count limits,
 * and sends it to the server through two request paths. On view creation it shows the stored name,
 * requests the nickname policy, applies the default 20-character input filter and sets the submit
 * button state. The text watcher and the request listeners are each built with this fragment, and
 * the static setters update the limits and the text; setNickname routes text into onTextChanged,
 * which strips disallowed characters and refreshes the button. The menu action sends an update
 * request only when the text is valid, while the submit button sends an availability request.
 */
package com.dradetor.yak.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dradetor.yak.R;
import com.dradetor.yak.managers.ProfileManager;

import unnamed.Analytics;
import unnamed.HandleSaveCallback;
import unnamed.ProfileEditDataListener;
import unnamed.ProfileEditHandleListener;
import unnamed.ProfileTextWatcher;
import unnamed.PrefsStore;
import javax.inject.Inject;

public class ProfileEditHandleFragment extends BaseFragment implements View.OnClickListener {

    private String title;
    private LinearLayout container;
    private EditText editText;
    private Button submitButton;

    /**
     * Current handle text; onTextChanged keeps it non-null, and validation and both requests read
     * it.
     */
    private String text = "";
    /**
     * Defaults until replaced through the static setters; maxLength also sizes the input filter.
     */
    private int minLength = 3;
    private int maxLength = 20;
    private int minLetters = 0;
    private int minDigits = 0;
    /**
     * Set by setMaxOther and passed to validation; only while it is zero or below does
     * onTextChanged strip disallowed characters.
     */
    private int pendingCount = 0;

    @Inject
    public ProfileManager mProfileManager;

    @Inject
    public Analytics mAnalytics;

    @Inject
    public PrefsStore mYakkerPrefs;

    /**
     * Built with this fragment at field initialization and attached to editText in onViewCreated.
     */
    private final TextWatcher textWatcher = new ProfileTextWatcher(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentComponent().inject(this);
        // The title depends on whether a name is already stored, and it is returned as the event
        // category rather than as the screen title.
        title = getString(mProfileManager.hasStoredName() ? R.string.handle_edit_title : R.string.handle_add_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_edit_handle, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = (LinearLayout) view.findViewById(R.id.container);

        submitButton = (Button) view.findViewById(R.id.btn_fragment_profile_handle);
        submitButton.setOnClickListener(this);

        editText = (EditText) view.findViewById(R.id.et_fragment_profile_handle);
        editText.addTextChangedListener(textWatcher);

        EditText nameEt = (EditText) view.findViewById(R.id.et_fragment_profile_name);
        // Shows the stored name, or a placeholder string when none is stored.
        nameEt.setText(mProfileManager.hasStoredName() ? mProfileManager.getStoredName() : getString(R.string.profile_no_name));
        fetchProfile();
        // Applied here with the current maxLength, 20 unless already changed, because the policy
        // request above may not have answered yet; setMaxLength reapplies the filter if a new
        // limit is set.
        applyLengthFilter(maxLength);
        mAnalytics.trackScreen(getString(R.string.screen_profile_handle_edit));
        // Sets the initial button state from the empty text, before any edit.
        updateSubmitButton();
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the views lets isNicknameEditable and setMaxLength detect that the view is
        // gone.
        container = null;
        submitButton = null;
        editText = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_profile_content, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_editContent: {
                // Invalid text is refused locally with a snackbar, so no request is sent.
                if (isValid()) {
                    hideSoftInput();
                    String msg = getString(R.string.fragment_profile_handle_check_handle_availability);
                    String waitMsg = getString(R.string.msg_please_wait);
                    showMessage(msg, waitMsg);
                    getNetworkBridge().createUpdateNicknameRequest(text, mYakkerPrefs.getRawString())
                            .setMinDuration(1500L)
                            .enqueue(new ProfileEditHandleListener(this));
                } else {
                    showSnackbar(getString(R.string.snackbar_handle_cannot_use));
                }
            }
            // Returning true marks this item handled; other items fall through to the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void fetchProfile() {
        // The response goes to ProfileEditDataListener, which receives this fragment.
        getNetworkBridge().createNicknamePolicyRequest(mYakkerPrefs.getRawString())
                .enqueue(new ProfileEditDataListener(this));
    }

    private void applyLengthFilter(int maxLen) {
        // Replaces any existing filters with a single length cap.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
    }

    private void onTextChanged(String text) {
        this.text = text;
        // Null input is treated as empty so the length check and equals call below cannot fail.
        if (this.text == null) {
            this.text = "";
        }

        // The button is refreshed from the raw text, before any characters are stripped.
        updateSubmitButton();

        if (this.text.length() > 0) {
            // With a positive pendingCount the text is kept as typed. For example, with
            // pendingCount 0 and isAllowedChar rejecting '#', "ab#c" becomes "abc".
            if (pendingCount <= 0) {
                // Keep only the characters allowed in a handle
                StringBuilder sb = new StringBuilder();

                for (char c : this.text.toCharArray()) {
                    if (mProfileManager.isAllowedChar(c)) {
                        sb.append(c);
                    }
                }

                final String ts = sb.toString();

                // The field is rewritten only when something was removed, so unchanged text leaves
                // the cursor alone.
                if (!this.text.equals(ts)) {
                    setTextKeepCursor(ts);
                }
            }
        }
    }

    public void setTextKeepCursor(String text) {
        // Steps the cursor back one place to account for one removed character. For example,
        // typing '#' into "a|bc" gives "a#|bc" with selection end 2; after filtering to "abc" the
        // cursor goes to 1, just after 'a'.
        int cursor = Math.max(0, editText.getSelectionEnd() - 1);

        editText.setText(text);

        // Clamps the cursor to the new length; for "ab#" with selection end 3 the cursor would be
        // 2, which equals the length of "ab", so the selection goes to the end.
        if (cursor < editText.length()) {
            editText.setSelection(cursor);
        } else {
            editText.setSelection(editText.length());
        }

    }

    private void updateSubmitButton() {
        // Disabled buttons are also dimmed to half opacity; this needs submitButton to be bound.
        if (isValid()) {
            submitButton.setAlpha(1f);
            submitButton.setEnabled(true);
        } else {
            submitButton.setAlpha(0.5f);
            submitButton.setEnabled(false);
        }
    }

    private boolean isValid() {
        // Validity is decided by ProfileManager from the text and the current policy values.
        return mProfileManager.validateCode(text, minLength, maxLength, minLetters, minDigits, pendingCount);
    }

    private int getValidationError() {
        return mProfileManager.getCodeStatus(text, minLength, maxLength, minLetters, minDigits, pendingCount);
    }

    private void showSnackbar(final String msg) {
        Snackbar.make(container, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public String getTitle() {
        // Always returns the check title, independent of the title field.
        return getString(R.string.handle_check_title);
    }

    /**
     * Static accessors that let the text watcher and the request callbacks reach this fragment's
     * state.
     */
    public static void setMinLength(ProfileEditHandleFragment fragment, int minLength) {
        fragment.minLength = minLength;
    }

    /**
     * The filter is reapplied only while the view exists; otherwise onViewCreated applies the
     * stored maxLength when the view is built.
     */
    public static void setMaxLength(ProfileEditHandleFragment fragment, int maxLength) {
        fragment.maxLength = maxLength;
        if (fragment.editText != null) {
            fragment.applyLengthFilter(maxLength);
        }
    }

    public static void setMinAlpha(ProfileEditHandleFragment fragment, int minLetters) {
        fragment.minLetters = minLetters;
    }

    public static void setMinDigits(ProfileEditHandleFragment fragment, int minDigits) {
        fragment.minDigits = minDigits;
    }

    public static void setMaxOther(ProfileEditHandleFragment fragment, int maxOther) {
        // The value named maxOther is stored in pendingCount, which both validation and character
        // filtering use.
        fragment.pendingCount = maxOther;
    }

    public boolean isNicknameEditable() {
        return editText != null;
    }

    public static String getNickname(ProfileEditHandleFragment fragment) {
        return fragment.text;
    }

    public static void setNickname(ProfileEditHandleFragment fragment, String nickname) {
        // Goes through onTextChanged, so the stored text is normalized, the button refreshed and
        // characters possibly stripped.
        fragment.onTextChanged(nickname);
    }

    public static String getPreviousHandle(ProfileEditHandleFragment fragment) {
        return fragment.mProfileManager.getStoredName();
    }

    public static String getEventCategory(ProfileEditHandleFragment fragment) {
        return fragment.title;
    }

    /**
     * showError and showMessage both show the message as a short snackbar.
     */
    public static void showError(ProfileEditHandleFragment fragment, String message) {
        fragment.showSnackbar(message);
    }

    public static void showMessage(ProfileEditHandleFragment fragment, String message) {
        fragment.showSnackbar(message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fragment_profile_handle: {
                // No validity check here because updateSubmitButton keeps the button disabled
                // while the text is invalid; the result goes to HandleSaveCallback.
                hideSoftInput();
                String msg = getString(R.string.handle_update_progress_msg);
                String wait = getString(R.string.handle_update_wait_msg);
                showMessage(msg, wait);
                getNetworkBridge().createNicknameAvailabilityRequest(text, mYakkerPrefs.getRawString())
                        .setMinDuration(1500L)
                        .enqueue(new HandleSaveCallback(this));
            }
            break;
        }
    }
}
