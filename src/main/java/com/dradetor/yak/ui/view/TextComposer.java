/*
 * Wraps a message field, an anonymous switch, a name-and-avatar header and a send button into one
 * inflated view. The constructors inflate the layout and bind the views, loading the stored name
 * and avatar from ProfileManager. A TextComposerListener then sets the mode, which decides whether
 * the editor or an empty-state label shows, how the switch is locked, and the send button's label.
 * Each character-count change updates the send button's alpha. A send click stores the switch
 * state, passes the trimmed text to the listener and hides the soft keyboard.
 */
package com.dradetor.yak.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.managers.ProfileManager;

import unnamed.Analytics;
import unnamed.ComposerCheckedListener;
import unnamed.ComposerFocusListener;
import unnamed.EndpointConfig2;
import unnamed.PhotoLoader;

/**
 * Text input view with message field, anonymous switch and send button.
 * <p/>
 * Sets the send button's alpha from the character count, drives the anonymous switch and
 * handles the send click, so it can be added to any view without extra setup.
 **/
public class TextComposer extends LinearLayout implements View.OnClickListener,
        CharacterCountEditText.OnCharacterCountListener {

    public ImageView avatarView;
    public TextView headerLabel;
    public SwitchCompat anonymousSwitch;
    /**
     * refresh, updateHint, updateSendState and onClick dereference this without a null check, so
     * setTextComposerListener must run before any of them.
     */
    public TextComposerListener listener;
    public ProfileManager profileManager;
    public CharacterCountEditText messageInput;
    protected TextView sendButton;
    protected LinearLayout anonymousOptionsContainer;
    public EndpointConfig2 avatarSource;
    private View.OnFocusChangeListener focusListener = new ComposerFocusListener(this);
    /**
     * Listener for changes of the anonymous switch.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new ComposerCheckedListener(this);
    private TextView emptyStateView;
    private TextView characterCountView;
    private FrameLayout mainContainer;
    private Analytics appConfig;

    /**
     * These static accessors expose private views and the Analytics instance to code outside the
     * class.
     */
    public static TextView getEmptyStateView(TextComposer composer) {
        return composer.emptyStateView;
    }

    public static TextView getCharacterCountView(TextComposer composer) {
        return composer.characterCountView;
    }

    public static FrameLayout getMainContainer(TextComposer composer) {
        return composer.mainContainer;
    }

    public static Analytics getAppConfig(TextComposer composer) {
        return composer.appConfig;
    }

    public TextComposer(Context context) {
        super(context);
        init();
    }

    public TextComposer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextComposer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        // bindViews looks up children of this layout, so inflation must come first.
        inflate(getContext(), R.layout.view_text_composer, this);
        bindViews();
    }

    protected void bindViews() {
        profileManager = ProfileManager.getPreferences();
        avatarSource = EndpointConfig2.getInstance();
        appConfig = Analytics.getInstance();
        anonymousOptionsContainer = (LinearLayout) findViewById(R.id.anonymousComposerOptions);
        sendButton = (TextView) findViewById(R.id.sendMessageButton);
        messageInput = (CharacterCountEditText) findViewById(R.id.messageEditText);
        emptyStateView = (TextView) findViewById(R.id.emptyComposerText);
        // The count label belongs to messageInput, so messageInput must be bound before this line.
        characterCountView = messageInput.getCountLabel();
        mainContainer = (FrameLayout) findViewById(R.id.messageComposer);
        anonymousSwitch = (SwitchCompat) findViewById(R.id.anonymousSwitch);
        headerLabel = (TextView) findViewById(R.id.nameTextView);
        avatarView = (ImageView) findViewById(R.id.avatarImageView);

        characterCountView.setVisibility(GONE);

        anonymousSwitch.setOnCheckedChangeListener(checkedListener);
        messageInput.getEditField().setOnFocusChangeListener(focusListener);

        // setBackground only exists from API 16, so older devices fall back to the deprecated
        // setter; both remove the field's default underline background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            messageInput.getEditField().setBackgroundDrawable(null);
        } else {
            messageInput.getEditField().setBackground(null);
        }
        // The layout may lack a send button, so this and the alpha and hint updates all guard
        // against null.
        if (sendButton != null) {
            sendButton.setOnClickListener(this);
        }

        headerLabel.setText(profileManager.getStoredName());
        // Loads the avatar for the stored token into avatarView, passing the logout URI as a
        // string.
        PhotoLoader.loadImage(profileManager.getToken(), avatarView, avatarSource.getLogoutUri().toString(), getContext());

    }

    /**
     * A null listener is only stored; a non-null one applies the mode at once.
     */
    public void setTextComposerListener(TextComposerListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            applyMode();
        }
    }

    /**
     * Registers for count callbacks and caps input at 200, the same upper bound updateSendAlpha
     * uses. Visibility is set before refresh because updateSendState reads isContainerVisible to
     * decide on the header.
     */
    protected void applyMode() {
        messageInput.setCharacterCountEditTextInterface(this);
        messageInput.setMaxLength(200);
        if (listener.isEditable()) {
            emptyStateView.setVisibility(GONE);
            mainContainer.setVisibility(VISIBLE);
            refresh();
            updateSendAlpha();
        } else {
            emptyStateView.setVisibility(VISIBLE);
            mainContainer.setVisibility(GONE);
            refresh();
            updateSendAlpha();
        }
    }

    protected void updateSendState() {
        // Modes 1 and 2 lock the switch on or off and hide the options; 3 and 4 leave it editable,
        // starting on or off. Other values leave the switch as it is.
        switch (listener.getMode()) {
            case 1:
                anonymousSwitch.setChecked(true);
                anonymousSwitch.setEnabled(false);
                anonymousOptionsContainer.setVisibility(GONE);
                break;
            case 2:
                anonymousSwitch.setChecked(false);
                anonymousSwitch.setEnabled(false);
                anonymousOptionsContainer.setVisibility(GONE);
                break;
            case 4:
                anonymousSwitch.setChecked(false);
                anonymousSwitch.setEnabled(true);
                anonymousOptionsContainer.setVisibility(VISIBLE);
                break;
            case 3:
                anonymousSwitch.setChecked(true);
                anonymousSwitch.setEnabled(true);
                anonymousOptionsContainer.setVisibility(VISIBLE);
                break;
            default:
                break;
        }

        // Without a stored name, the header and options stay hidden whatever the mode chose.
        if (!profileManager.hasStoredName()) {
            setHeaderVisible(false);
            anonymousOptionsContainer.setVisibility(GONE);
            return;
        }

        headerLabel.setText(profileManager.getStoredName());
        // The header shows only when the editor is visible and the switch is on.
        setHeaderVisible(isContainerVisible() && isAnonymous());
    }

    protected void updateHint() {
        if (sendButton != null) {
            sendButton.setText(listener.getHint());
        }
    }

    protected void updateSendAlpha() {
        if (sendButton == null) {
            return;
        }
        // Trimmed length must be in 2..200. For example, "  a  " trims to 1 and gives 0.25, "hi"
        // gives 1.0, and 201 characters give 0.25.
        int len = getText().trim().length();
        if (len >= 2 && 200 >= len) {
            sendButton.setAlpha(1.0f);
        } else {
            sendButton.setAlpha(0.25f);
        }
    }

    public void refresh() {
        updateSendState();
        updateHint();
        updateSendAlpha();
    }

    public EditText getEditText() {
        return messageInput.getEditField();
    }

    public void focusInput() {
        messageInput.requestEditFocus();
    }

    public void clearInputFocus() {
        messageInput.clearFocus();
    }

    public void setText(String text) {
        messageInput.setText(text);
    }

    public String getText() {
        return messageInput.getText();
    }

    public void setHint(String hint) {
        messageInput.setHint(hint);
    }

    public boolean isAnonymous() {
        return anonymousSwitch.isChecked();
    }

    public boolean isLengthInvalid() {
        return messageInput.isLengthInvalid();
    }

    public boolean isContainerVisible() {
        return mainContainer.getVisibility() == VISIBLE;
    }

    public void setHeaderVisible(boolean visible) {
        int vis = visible ? VISIBLE : GONE;
        // The name label and the avatar always share one visibility.
        headerLabel.setVisibility(vis);
        avatarView.setVisibility(vis);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendMessageButton:
                // The switch state is saved before onSend, so the listener sees the new session
                // flag.
                profileManager.setSessionFlag(anonymousSwitch.isChecked());
                listener.onSend(getText().trim());
                // The service name comes from decodeString, and the returned service is cast to
                // InputMethodManager to hide the keyboard for the edit field's window.
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(decodeString((byte) 0,(byte) 0, 0).intern());
                imm.hideSoftInputFromWindow(getEditText().getWindowToken(), 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCountChanged(int count) {
        updateSendAlpha();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Outline providers exist from API 21; a new one sized to the current view replaces the
        // old on every resize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new RectOutlineProvider(width, height));
        }
    }

    private static int cycleMarker = 1;
    private static int cycleCounter = 0;
    private static int lookupKey = 253;

    // Rebuilds an encoded string from encodedBytes.
    private static String decodeString(byte lengthKey, byte offsetKey, int startKey) {
        // The arguments fix the output length, the first output byte and the read position in
        // encodedBytes.
        int length = 12 - lengthKey * 3;
        int index = 0;
        int position = offsetKey * 3 + 4;
        int current = 105 - startKey * 4;
        byte[] source = encodedBytes;
        byte[] result = new byte[length];
        int last = length - 1;
        if (source == null) {
            position++;
            current = current + -last - 3;
        }
        while (true) {
            result[index] = (byte) current;
            // Returns once the last slot is filled; the hibyte 0 String constructor turns each
            // byte into one char.
            if (index == last) {
                return new String(result, 0);
            }
            index++;
            // Each next byte is the previous one plus the negated table byte, minus 3.
            int delta = -source[position];
            position++;
            current = current + delta - 3;
        }
    }

    private static final byte[] encodedBytes = new byte[]{38, 125, -37, 70, -8, -5, -8,-2, 18,-17, 5,-18, 9,
            -10, 8};

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class RectOutlineProvider extends ViewOutlineProvider {

        int width, height;

        RectOutlineProvider(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRect(0, 0, width, height);
        }
    }

    /**
     * getMode returns the values 1 to 4 that updateSendState handles, isEditable chooses the
     * editor or the empty state, onSend gets trimmed text, and getHint supplies the send button's
     * label.
     */
    public interface TextComposerListener {

        int getMode();

        boolean isEditable();

        void onSend(String message);

        boolean isValid(boolean isAnonymous);

        void setAnonymous(boolean anonymous);

        String getHint();
    }
}
