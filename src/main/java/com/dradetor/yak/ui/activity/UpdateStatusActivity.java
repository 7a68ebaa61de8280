/*
 * An Android screen where the user writes a short status, shown beside their stored name and
 * profile image, and sends it to the server. In onCreate the text field is set up and a saved
 * value is restored. Loader id 6 fetches a list of suggested strings into a grid, and tapping one
 * copies it into the field. Submit disables its own button and queues an update request through
 * NetworkBridge with an UpdatePostCallback. A tutorial dialog appears until preference id 6 passes
 * its limit, and dismissing the dialog with the matching tag records it. IntentBuilder creates the
 * launch intent whose two extras onCreate reads back.
 */
package com.dradetor.yak.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradetor.yak.NetworkBridge;
import unnamed.R;
import com.dradetor.yak.data.loader.TrendingStatusLoader;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.TrendingStatusGridAdapter;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.StatusTutorialDialogFragment;
import com.dradetor.yak.ui.view.CharacterCountEditText;
import com.dradetor.yak.ui.view.SwipeBackActivity;
import com.dradetor.yak.ui.view.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.Adapter;
import unnamed.Analytics;
import unnamed.CharacterCountColorListener;
import unnamed.EndpointConfig2;
import javax.inject.Inject;
import unnamed.BaseViewHolder;
import unnamed.LoaderFactory;
import unnamed.LoaderHelper;
import unnamed.PhotoLoader;
import unnamed.UpdatePostCallback;

/**
 * Handles button clicks, grid item clicks and loader callbacks. The static accessors below let
 * code outside this class, which has no access to the private fields, read or change the field,
 * submit button and flags.
 */
public class UpdateStatusActivity extends SwipeBackActivity implements View.OnClickListener,
        Adapter.ChildItemClickListener, LoaderManager.LoaderCallbacks {

    private static int sSlot = 1;
    private static int sCursor = 0;
    private static int sSeed = 35;

    /**
     * Only decodeString reads this table, and several of its entries also serve as the
     * decodeString arguments that produce the intent extra keys and the dialog tag.
     */
    private static final byte[] sEncodedKey = new byte[]{112, -47, -117, 1, -15, 13, -10, -10, 18, 1, 13, -7, -15, 22, 8, -18, 25, -11, 16, -15, 16, -15, 13, -10, -10, 32, -11, 15, -9, -11, 7, 13, 8, -14, -10, 14, 6, -4, 5, 17, 0, -31, 21, -17, 1, 4, 33, -31, 3, 7, -1, 11, 10, -9, 42, -35, 10, -9, -1, 10, 35, -42, 19, -4, -4, 10, -7, -4 };
    /**
     * Fluent builder for the intent that opens this screen; set the optional values, then call
     * build.
     */
    public static class IntentBuilder {
        private static int sSlotInner = 1;
        private static int sCursorInner = 0;
        private static int sSeedTag = 115;
        private static final byte[] sEncodedTag = new byte[]{111, -36, -27, -90, -22, 6, -17, -17, 11, -6, 6, -14, -22, 15, 1, -25, 18, -18, 9, -22, 9, -22, 6, -17, -17, 25, -18, 8, -16, -18, 0, 6, 1, -21, -17, 7, -1, -11, -2, 10, -7 };

        private String statusText;
        private boolean anonymous;

        public IntentBuilder setStatusText(String statusText) {
            this.statusText = statusText;
            return this;
        }

        public IntentBuilder setAnonymous(boolean anonymous) {
            this.anonymous = anonymous;
            return this;
        }

        /**
         * CLEAR_TOP means an instance already in the task is brought forward, and the activities
         * above it are finished, instead of a second copy being stacked. An unset status text is
         * stored as a null extra, and anonymous defaults to false.
         */
        public Intent build(Context context) {
            Intent intent = new Intent(context, UpdateStatusActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(decodeString((byte) sEncodedTag[14], (byte) sEncodedTag[30], (byte) sEncodedTag[14]).intern(), statusText);
            intent.putExtra(decodeString((byte) sEncodedTag[30], (byte) sEncodedTag[30], (byte) sEncodedTag[30]).intern(), anonymous);
            return intent;
        }

        // Decodes an obfuscated string from the encoded tag table.
        private static String decodeString(int offset, byte seed, int size) {
            // The output length is size * 3 + 18, so size 2 gives 24 bytes. The first byte is 65 -
            // seed * 3, and each later byte is the previous one minus the next table entry minus
            // 5, read from offset * 17 + 4 onward.
            int tempIndex = offset * 17 + 4;
            byte[] encoded = sEncodedTag;
            int original = size * 3 + 18;
            int index = -1;
            int tempKey = 65 - seed * 3;
            byte[] decoded = new byte[original];
            int keyIndex = original - 1;
            while (true) {
                decoded[++index] = (byte) tempKey;
                if (index == keyIndex) {
                    // The two-argument String constructor puts zero in each char's high byte, so
                    // every char equals the unsigned value of its byte.
                    return new String(decoded, 0);
                }
                int current = encoded[tempIndex];
                int internalIndex = sCursorInner + 103;
                sSlotInner = internalIndex % 128;
                tempIndex++;
                tempKey = tempKey - current - 5;
            }
        }
    }

    @Inject
    public LoaderFactory mLoaderFactory;

    @Inject
    public ProfileManager mProfileManager;

    @Inject
    public Analytics mAnalytics;

    @Inject
    public EndpointConfig2 mMendel;

    private ImageView avatarView;
    private CharacterCountEditText editText;

    private TrendingStatusGridAdapter gridAdapter;
    private RecyclerView recyclerView;

    private ProgressBar progressBar;
    private LinearLayout resultsContainer;
    private boolean itemSelected;
    private boolean pendingStatus;
    private TextView submitButton;
    private String extraValue;

    /**
     * Static accessors take the activity explicitly, so any class in the program can call them.
     */
    public static CharacterCountEditText getEditText(UpdateStatusActivity activity) {
        return activity.editText;
    }

    public static void setSubmitEnabled(UpdateStatusActivity activity, boolean enabled) {
        activity.updateSubmitButton(enabled);
    }

    public static ImageView getAvatarView(UpdateStatusActivity activity) {
        return activity.avatarView;
    }

    /**
     * Returns the value it was given, so a caller can assign and test in one expression.
     */
    public static boolean setPendingStatus(UpdateStatusActivity activity, boolean value) {
        activity.pendingStatus = value;
        return value;
    }

    public static boolean isItemSelected(UpdateStatusActivity activity) {
        return activity.itemSelected;
    }

    public static boolean setItemSelected(UpdateStatusActivity activity, boolean value) {
        activity.itemSelected = value;
        return value;
    }

    public static boolean isPendingStatus(UpdateStatusActivity activity) {
        return activity.pendingStatus;
    }

    public static String getExtraValue(UpdateStatusActivity activity) {
        return activity.extraValue;
    }

    /**
     * Injection runs before any view setup because mMendel, mProfileManager and the others are
     * used right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent externalInput;
        super.onCreate(savedInstanceState);
        getSession().inject(this);
        this.setContentView(R.layout.update_status);
        this.setSwipeEdge(SwipeBackLayout.DragEdge.ALL);
        this.getSwipeBackLayout().setSwipeListener(this);
        externalInput = this.getIntent();
        // Reads back the extra, which is kept for the exit analytics in onBackPressed and
        // cancelAndTrack and is exposed through getExtraValue.
        this.extraValue = externalInput.getStringExtra(decodeString((byte) sEncodedKey[18], (byte) sEncodedKey[30], (byte) sEncodedKey[3]).intern());
        this.avatarView = (ImageView) this.findViewById(R.id.update_status_avatar);
        int textColor = ContextCompat.getColor(this, R.color.black_to_gray_text);
        int borderColor = ContextCompat.getColor(this, R.color.new_border);
        this.avatarView.setColorFilter(borderColor);
        this.editText = (CharacterCountEditText) this.findViewById(R.id.update_status_edittext);
        this.editText.setReadEmojisAsSingleCharacter(true);
        this.editText.setAllowSpaces(false);
        // Caps input at 18 characters over at most 2 lines with no spaces allowed. Because emoji
        // count as single characters, one emoji uses 1 of the 18.
        this.editText.setMaxLength(18);
        this.editText.setMaxLines(2);
        this.editText.setCharacterCountEditTextInterface(new CharacterCountColorListener(this, textColor, borderColor));
        this.editText.setHint(this.mMendel.getDescription());
        // Opens the keyboard only when the boolean extra is true; an intent without it falls back
        // to false.
        if (externalInput.getBooleanExtra(decodeString((byte) sEncodedKey[50], (byte) sEncodedKey[52], (byte) sEncodedKey[3]).intern(), false)) {
            this.showKeyboard(this.editText.getEditField());
        }

        EditText editField = this.editText.getEditField();
        // Only the left padding is widened to spacing_large, and the other three sides keep their
        // current values.
        editField.setPadding(((int) this.getResources().getDimension(R.dimen.spacing_large)), editField.getPaddingTop(), editField.getPaddingRight(), editField.getPaddingBottom());
        ((TextView) this.findViewById(R.id.update_status_tutorial_btn)).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.update_status_nickname)).setText(this.mProfileManager.getStoredName());
        ImageView imageView = (ImageView) this.findViewById(R.id.update_status_image);
        PhotoLoader.loadImage(this.mProfileManager.getToken(), imageView, this.mMendel.getLogoutUri().toString(), this);
        this.submitButton = (TextView) this.findViewById(R.id.update_status_submit);
        this.submitButton.setOnClickListener(this);
        ((Button) this.findViewById(R.id.update_status_cancel)).setOnClickListener(this);
        // A non-empty stored value prefills the field with the cursor at its end. With null or
        // empty the field stays blank and shows the hint.
        String savedStatus = this.mProfileManager.getExpiration();
        if (!TextUtils.isEmpty(savedStatus)) {
            this.editText.setText(savedStatus);
            this.editText.setSelectionToEnd();
        }

        this.resultsContainer = (LinearLayout) this.findViewById(R.id.post_status_results_container);
        this.progressBar = (ProgressBar) this.findViewById(R.id.post_status_progress_bar);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.post_status_results_grid);
        // Orientation 0 is horizontal, so the two spans form two rows that scroll sideways.
        this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 0));
        this.gridAdapter = new TrendingStatusGridAdapter(this);
        this.gridAdapter.setOnChildItemClickListener(this);
        this.recyclerView.setAdapter(this.gridAdapter);
        // Id 6 must match the case in onCreateLoader, or that method returns null and no list
        // loads.
        LoaderHelper.initActivityLoader(this, 6, this.buildLoaderArgs());
        // The grid stays hidden until showResults gets a non-empty list. The progress bar appears
        // only when isVerified is true.
        this.recyclerView.setVisibility(View.GONE);
        if (this.mMendel.isVerified()) {
            int counter = UpdateStatusActivity.sSlot + 73;
            UpdateStatusActivity.sCursor = counter % 128;
            this.progressBar.setVisibility(View.VISIBLE);
            if (counter % 2 == 0) {
                int next = UpdateStatusActivity.sCursor + 67;
                UpdateStatusActivity.sSlot = next % 128;
            }
        }
        this.showTutorialIfNeeded();
    }

    /**
     * Loader arguments come from mMendel: the verified flag and the value of getLocale.
     */
    private Bundle buildLoaderArgs() {
        return new TrendingStatusLoader.Builder().setFlag(this.mMendel.isVerified()).setNumber(this.mMendel.getLocale()).getArgs();
    }

    /**
     * The cancel button goes through onBackPressed, so the keyboard is hidden and the exit is
     * tracked as on a hardware back press.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_status_cancel: {
                this.onBackPressed();
                return;
            }
            case R.id.update_status_submit: {
                // While the length is invalid the click does nothing. Otherwise the button is
                // disabled before the request is queued so repeat taps cannot send it twice. It
                // stays disabled until something calls setSubmitEnabled or updateSubmitButton with
                // true.
                if(!this.editText.isLengthInvalid()) {
                    this.updateSubmitButton(false);
                    NetworkBridge bridge = NetworkBridge.getInstance();
                    String text = this.editText.getText();
                    bridge.createDiscoveryUpdateRequest(text).enqueue(new UpdatePostCallback(this, text));
                    return;
                }

                break;
            }
            // The tutorial button opens the same dialog that showTutorialIfNeeded shows on first
            // use.
            case R.id.update_status_tutorial_btn: {
                new StatusTutorialDialogFragment().showForActivity(this);
            }
        }
    }

    /**
     * Only taps on the update_status_item view count. They copy the tapped suggestion into the
     * field, set itemSelected and log the pick. Returns false for every click.
     */
    @Override
    public boolean onChildItemClick(Adapter adapter, BaseViewHolder holder, View v, int pos, View clickTarget) {
        switch (clickTarget.getId()) {
            case R.id.update_status_item: {
                this.itemSelected = true;
                String data = (String) adapter.getItem(pos);
                this.editText.setText(data);
                this.editText.setSelectionToEnd();
                this.mAnalytics.trackSelection();
            }
        }

        return false;
    }

    /**
     * Hides the keyboard and logs the exit with the launch extra before the activity closes.
     */
    @Override
    public void onBackPressed() {
        this.hideKeyboard();
        this.mAnalytics.trackExit(this.extraValue);
        super.onBackPressed();
    }

    /**
     * Swipe-to-close is off, even though onCreate sets a swipe edge and listener.
     */
    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Does the same cleanup as onBackPressed but leaves the activity open.
     */
    @Override
    public void cancelAndTrack() {
        this.hideKeyboard();
        this.mAnalytics.trackExit(this.extraValue);
    }

    /**
     * A disabled button is shown at half opacity and an enabled one at full opacity.
     */
    private void updateSubmitButton(boolean enabled) {
        this.submitButton.setEnabled(enabled);
        TextView view = this.submitButton;
        if (!enabled) {
            view.setAlpha(0.5f);
        } else {
            view.setAlpha(1f);
        }
    }

    /**
     * Shows the tutorial only while isAboveLimit(6) is false. After onDialogDismissed stores id 6,
     * it stops appearing.
     */
    private void showTutorialIfNeeded() {
        // Tutorial id 6 is the same id later marked shown in onDialogDismissed.
        if (!this.mYakkerPrefs.isAboveLimit(6)) {
            int counter = UpdateStatusActivity.sSlot + 119;
            UpdateStatusActivity.sCursor = counter % 128;
            new StatusTutorialDialogFragment().showForActivity(this);
        }
    }

    /**
     * Only id 6 is handled, and any other id gets null.
     */
    @Override
    public Loader<List<String>> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 6: {
                return this.mLoaderFactory.create(this, args);
            }
        }

        return null;
    }

    /**
     * Always hides the progress bar. A null or empty list hides the whole results area; for
     * example, an empty list leaves resultsContainer gone and the adapter unchanged. Otherwise the
     * container and grid are shown and the adapter gets the list.
     */
    public void showResults(Loader<List<String>> loader, List<String> data) {
        this.progressBar.setVisibility(View.GONE);
        if (data == null || data.isEmpty()) {
            this.resultsContainer.setVisibility(View.GONE);
            return;
        }

        this.resultsContainer.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.VISIBLE);
        this.gridAdapter.setData(data);
    }

    /**
     * The callbacks use raw types, so the data is cast to List here and not checked.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        this.showResults(loader, ((List) data));
    }

    /**
     * Clears the adapter with a new empty list so it keeps no reference to the reset loader's
     * data.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        this.gridAdapter.setData(new ArrayList());
    }

    @Override
    public void onDialogDismissed(BaseDialogFragment fragment) {
        String tag = fragment.getFragmentTag();
        boolean matched = false;
        // The hashCode switch is a quick first check. Since different strings can share a hash,
        // the equals test is what actually confirms the tag.
        switch (tag.hashCode()) {
            case -259889816: {
                if (!tag.equals(decodeString((byte) (sSeed + 1), (byte) sEncodedKey[40], (byte) sEncodedKey[40]).intern())) {
                    break;
                }

                int counter = UpdateStatusActivity.sSlot + 93;
                UpdateStatusActivity.sCursor = counter % 128;
                matched = true;
                if (counter % 2 == 0) {
                    int next = UpdateStatusActivity.sSlot + 31;
                    UpdateStatusActivity.sCursor = next % 128;
                }
                break;
            }
        }

        // Marks tutorial id 6 as shown only when the tag matched, and the base class always sees
        // the dismissal.
        if (matched) {
            this.mYakkerPrefs.setIntValue(6);
        }
        super.onDialogDismissed(fragment);
    }

    // Decodes an obfuscated string from the encoded key table.
    private static String decodeString(short offset, short lengthBase, byte seed) {
        // The output length is 28 - lengthBase, so lengthBase 10 gives 18 bytes. The first byte is
        // 83 - seed * 18, and each later byte is the previous one minus the next table entry plus
        // 2, read from offset + 5 onward.
        int index = -1;
        int position = offset + 4;
        int value = 83 - seed * 18;
        byte[] encoded = UpdateStatusActivity.sEncodedKey;
        int length = 28 - lengthBase;
        byte[] decoded = new byte[length];
        int last = length - 1;
        while (true) {
            index++;
            decoded[index] = (byte) value;
            if (index == last) {
                return new String(decoded, 0);
            }

            position++;
            value = value - encoded[position] + 2;
            int counter = UpdateStatusActivity.sCursor + 55;
            UpdateStatusActivity.sSlot = counter % 128;
        }
    }
}
