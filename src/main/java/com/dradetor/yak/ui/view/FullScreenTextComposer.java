/*
 * Full-screen composer that inflates its own layout, accepts messages of 2 to 200 trimmed
 * characters, and passes send, primary-action and dismiss events to a ComposerListener. Setup runs
 * through init and bindViews, and applyMode then fills the header, hint and remaining-character
 * count. onClick sends a press of the send button to submitMessage, which hands the trimmed text
 * to the base listener and hides the keyboard, and sends the secondary action button to
 * onPrimaryActionClicked, which calls listener2. That button gets a click listener only when the
 * camera-feature check passes; otherwise it is hidden, and composer type 2 also hides it.
 */
package com.dradetor.yak.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetor.yak.R;

import unnamed.AppConfig3;
import unnamed.CameraHelper;
import unnamed.FocusChangeListener;

public class FullScreenTextComposer extends TextComposer implements View.OnClickListener {

    private static int opCounter = 0;
    private static int opSeed = 1;
    /**
     * Source bytes for decodeString; each output byte after the first is derived by subtracting
     * one of these entries.
     */
    private static final byte[] encodedBytes = new byte[]{(byte) 53, (byte) -55, (byte) -25, (byte) -113, (byte) -8, (byte) -5, (byte) -8, (byte) -2, (byte) 18, (byte) -17, (byte) 5, (byte) -18, (byte) 9, (byte) -10, (byte) 8};
    private static int keyOffset = 119;
    private LinearLayout bottomLayout, headerLayout;
    private ImageView actionButton;
    /**
     * Set only when the offered listener implements ComposerListener, and that same listener is
     * then also passed to the base class; otherwise it stays null.
     */
    private FullScreenTextComposer.ComposerListener listener2;
    private String composeMessage;
    /**
     * Reset to 0 by every constructor; setTextComposerType changes it, and the value 2 hides the
     * action button.
     */
    private int composerType;

    public interface ComposerListener extends TextComposerListener {
        void onPrimaryAction();
        void onComposerClosed();
        void onDismissRequested();
    }

    @Override
    public boolean isContainerVisible() {
        return true;
    }


    /**
     * These static accessors reach private fields through an explicit composer argument, so a null
     * composer throws NullPointerException.
     */
    public static String getComposeMessage(FullScreenTextComposer composer) {
        return composer.composeMessage;
    }

    public static String setComposeMessage(FullScreenTextComposer composer, String message) {
        composer.composeMessage = message;
        return message;
    }

    public static FullScreenTextComposer.ComposerListener getListener(FullScreenTextComposer composer) {
        return composer.listener2;
    }

    public static int getComposerType(FullScreenTextComposer composer) {
        return composer.composerType;
    }

    public FullScreenTextComposer(Context context) {
        super(context);
        try {
            this.composerType = 0;
        } catch (Exception e) {
            throw e;
        }
    }

    public FullScreenTextComposer(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            this.composerType = 0;
        } catch (Exception e) {
            throw e;
        }
    }

    public FullScreenTextComposer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            this.composerType = 0;
            // The base constructor has already inflated the layout and bound the views through
            // init(); this constructor does so again after composerType is reset to 0.
            init();
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    protected void init() {
        inflate(getContext(), R.layout.full_screen_composer, this);
        bindViews();
    }

    @Override
    protected void bindViews() {
        // The base binding runs before the inherited messageInput is configured below.
        super.bindViews();
        TextView characterCountView = (TextView) findViewById(R.id.text_composer_count);
        this.bottomLayout = (LinearLayout) findViewById(R.id.text_composer_12);
        this.headerLayout = (LinearLayout) findViewById(R.id.text_composer_header);
        this.actionButton = (ImageView) findViewById(R.id.text_composer_secondary_action);
        this.messageInput.setCharacterCountEditTextInterface(this);
        // These limits match the checks in submitMessage, which sends nothing with fewer than 2 or
        // more than 200 trimmed characters.
        this.messageInput.setMaxLength(200);
        this.messageInput.setMinLength(2);
        this.messageInput.getCountLabel().setVisibility(View.VISIBLE);
        this.messageInput.setCharacterCount(characterCountView);
        // Without the camera feature the button is hidden here, and setupComposeInput then never
        // gives it a click listener.
        if (!isLargeScreen()) {
            this.actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateSendAlpha() {
        // This override only notifies listener2 through onDismissRequested, and it does nothing
        // while no ComposerListener is set.
        if (this.listener2 != null) {
            try {
                this.listener2.onDismissRequested();
            } catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * Left empty; the hint is set in setupComposeInput instead.
     */
    @Override
    protected void updateHint() {
    }


    @Override
    public void setTextComposerListener(TextComposerListener listener) {
        // A null listener, or one that is not a ComposerListener, is ignored entirely, so any
        // earlier listener stays in place.
        if (listener != null && (listener instanceof FullScreenTextComposer.ComposerListener)) {
            this.listener2 = (FullScreenTextComposer.ComposerListener) listener;
            super.setTextComposerListener(listener);
        }
    }

    @Override
    protected void applyMode() {
        // The send state is updated first, then the header is shown, then the input is prepared;
        // setupComposeInput can hide the bottom layout again and calls updateSendState a second
        // time when a stored name exists.
        updateSendState();
        showHeader();
        setupComposeInput();
    }

    private void setupComposeInput() {
        byte b = (byte) 0;
        EditText composeMessageView = this.messageInput.getEditField();
        TextView characterCountView = this.messageInput.getCountLabel();
        String hint;
        // A hint supplied by avatarSource wins over the hint from the shared sync settings.
        if (this.avatarSource.hasCustomHint()) {
            int step = opCounter + 7;
            opSeed = step % 128;
            hint = this.avatarSource.getCustomHint();
        } else {
            hint = AppConfig3.getInstance().getSyncSettings().hint;
        }
        composeMessageView.setHint(hint);
        // The remaining count uses trimmed text: "hi there  " trims to 8 characters, so 192 is
        // shown.
        characterCountView.setText(String.valueOf(200 - composeMessageView.getText().toString().trim().length()));
        composeMessageView.setOnFocusChangeListener(new FocusChangeListener(this, composeMessageView));
        if (isLargeScreen()) {
            try {
                int i = opSeed + 37;
                opCounter = i % 128;
                if (i % 2 == 0) {
                    b = (byte) 1;
                }
                // Both cases register this view as the button's click listener, so the parity of
                // the counter changes only the counter updates.
                switch (b) {
                    case (byte) 0:
                        this.actionButton.setOnClickListener(this);
                        break;
                    case (byte) 1:
                        this.actionButton.setOnClickListener(this);
                        int next = opSeed + 43;
                        opCounter = next % 128;
                        break;
                }
            } catch (Exception e) {
                throw e;
            }
        }
        // With a stored name, the header label shows it and the method returns early; otherwise
        // the bottom layout and the anonymous options are hidden.
        if (this.profileManager.hasStoredName()) {
            this.headerLabel.setText(this.profileManager.getStoredName());
            updateSendState();
            return;
        }
        setHeaderVisible(false);
        this.anonymousOptionsContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Send and the secondary action are handled here; any other view id goes to the base class
        // handler.
        switch (v.getId()) {
            case R.id.sendMessageButton:
                submitMessage();
                return;
            case R.id.text_composer_secondary_action:
                onPrimaryActionClicked();
                return;
            default:
                super.onClick(v);
                return;
        }
    }

    /**
     * Forwards a click on the secondary action button to listener2.onPrimaryAction.
     */
    private void onPrimaryActionClicked() {
        if (this.listener != null) {
            try {
                int i = opCounter + 47;
                opSeed = i % 128;
                // Both branches call onPrimaryAction. The guard checks listener, but the call
                // goes through listener2.
                switch (i % 2 == 0 ? (byte) 0 : (byte) 1) {
                    case (byte) 0:
                        this.listener2.onPrimaryAction();
                        return;
                    case (byte) 1:
                        try {
                            this.listener2.onPrimaryAction();
                            return;
                        } catch (Exception e) {
                            throw e;
                        }
                    default:
                        return;
                }
            } catch (Exception e2) {
                throw e2;
            }
        }
    }

    private void submitMessage() {
        // The anonymous switch state is stored before the length check, so it is saved even when
        // nothing is sent.
        this.profileManager.setSessionFlag(this.anonymousSwitch.isChecked());
        String messageBody = this.messageInput.getText().trim();
        int lengthBody = messageBody.length();
        if (this.listener != null) {
            // Example: "  a  " trims to length 1 and is dropped, and 201 characters are also
            // dropped; lengths 2 to 200 are sent.
            if (lengthBody < 2) {
                return;
            }
            if (lengthBody <= 200) {
                this.listener.onSend(messageBody);
                // The decoded constant is passed as the system service name, and the result is
                // cast to InputMethodManager to hide the keyboard for the send button's window.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(decodeString((short) 0, (byte) 0, 0).intern());
                imm.hideSoftInputFromWindow(this.sendButton.getWindowToken(), 0);
            }
        }
    }

    /**
     * The camera-feature check, not any screen measurement, decides whether the action button is
     * shown and wired.
     */
    private boolean isLargeScreen() {
        try {
            return CameraHelper.hasCameraFeature(getContext());
        } catch (Exception e) {
            throw e;
        }
    }

    public void clearText() {
        try {
            this.messageInput.clearText();
        } catch (Exception e) {
            throw e;
        }
    }

    public String getText2() {
        return this.messageInput.getText();
    }

    @Override
    public boolean isAnonymous() {
        // With no switch there is no anonymous choice, so the result is false.
        if (this.anonymousSwitch == null) {
            return false;
        }
        try {
            int i = opCounter + 53;
            opSeed = i % 128;
            byte b = (byte) 0;
            // Both branches return the switch's checked state; the parity only picks which form
            // computes it.
            switch (i % 2 == 0 ? '3' : '\u0015') {
                case '\u0015':
                    if (this.anonymousSwitch.isChecked()) {
                        b = (byte) 1;
                    }
                    switch (b) {
                        case (byte) 0:
                            return false;
                        case (byte) 1:
                            return true;
                        default:
                            return false;
                    }
                case '3':
                    return this.anonymousSwitch.isChecked() ? true : false;
                default:
                    return false;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void setHeaderVisible(boolean isVisible) {
        // This toggles bottomLayout; headerLayout is shown separately by showHeader.
        if (isVisible) {
            this.bottomLayout.setVisibility(View.VISIBLE);
            return;
        }
        int i = opCounter + 71;
        opSeed = i % 128;
        this.bottomLayout.setVisibility(View.GONE);
    }

    public void setTextComposeMessage(String text) {
        try {
            this.composeMessage = text;
        } catch (Exception e) {
            throw e;
        }
    }

    public void showHeader() {
        this.headerLayout.setVisibility(View.VISIBLE);
    }

    public boolean isLengthInvalid() {
        return this.messageInput.isLengthInvalid();
    }

    public void setTextComposerType(int type) {
        try {
            this.composerType = type;
            // Only type 2 changes visibility, and other values never re-show a button hidden
            // earlier.
            if (this.composerType == 2) {
                this.actionButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    // Decodes a string constant stored in encodedBytes.
    private static String decodeString(short offset, byte seed, int extra) {
        // The output is extra*3+12 bytes long, so extra 0 gives 12 bytes. Reading starts after
        // data index 3 - offset*3, the first byte is 105 - seed*3, and each later byte is the
        // previous one minus the next data entry minus 3. The String(byte[], int) constructor
        // turns each byte into a char with high byte 0.
        int length = extra * 3 + 12;
        byte[] data = encodedBytes;
        int position = 3 - offset * 3;
        int value = 105 - seed * 3;
        byte[] result = new byte[length];
        int last = length - 1;
        int index = 0;
        if (data == null) {
            value = position - value - 3;
            int step = opCounter + 109;
            opSeed = step % 128;
        }
        while (true) {
            result[index] = (byte) value;
            if (index == last) {
                break;
            }
            int previous = value;
            position++;
            index++;
            int delta = data[position];
            int step = opCounter + 23;
            opSeed = step % 128;
            value = previous - delta - 3;
            step = opCounter + 109;
            opSeed = step % 128;
        }
        return new String(result, 0);
    }
}
