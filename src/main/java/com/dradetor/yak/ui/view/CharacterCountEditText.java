/*
 * Wraps an edit field and a label that shows how many characters are left before maxLength.
 * initView inflates both views, sets the first count and attaches a text watcher that is given
 * this view. Here setMaxLength and isLengthInvalid measure text through measureLength, which trims
 * the text. When emojis are read as single characters, it counts grapheme clusters instead of
 * UTF-16 chars.
 */
package com.dradetor.yak.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradetor.yak.R;

import java.text.BreakIterator;

import unnamed.CharacterCountWatcher;

public class CharacterCountEditText extends FrameLayout {

    private EditText editText;
    private TextView countView;

    private OnCharacterCountListener characterCountListener;

    /**
     * The allowed range of measured length, with both ends inclusive; see isLengthInvalid.
     */
    private int minLength = 0;
    private int maxLength = 200;
    /**
     * Off by default, so lengths are plain UTF-16 counts until it is turned on.
     */
    private boolean readEmojisAsSingleCharacter;
    private boolean allowSpaces = true;

    public static int getMaxLength(CharacterCountEditText text) {
        return text.maxLength;
    }

    public static int measureLength(CharacterCountEditText text, String s) {
        return text.measureLength(s);
    }

    public static TextView getCountView(CharacterCountEditText text) {
        return text.countView;
    }

    public static OnCharacterCountListener getCharacterCountListener(CharacterCountEditText text) {
        return text.characterCountListener;
    }

    public static EditText getEditText(CharacterCountEditText text) {
        return text.editText;
    }

    public static boolean isAllowSpaces(CharacterCountEditText text) {
        return text.allowSpaces;
    }

    public CharacterCountEditText(Context context) {
        super(context);
        initView();
    }

    public CharacterCountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CharacterCountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.characer_count_view, this);
        editText = (EditText) findViewById(R.id.yak_field);
        countView = (TextView) findViewById(R.id.count_label);
        // The first count uses the plain trimmed length. The emoji flag is still false at this
        // point, so this matches measureLength.
        countView.setText(String.valueOf(maxLength- editText.getText().toString().trim().length()));

        editText.addTextChangedListener(new CharacterCountWatcher(this));
    }

    public EditText getEditField() {
        return editText;
    }

    public TextView getCountLabel() {
        return countView;
    }

    /**
     * Swaps in another label for the count: the built-in label is hidden, and later updates
     * through countView go to the new one.
     */
    public void setCharacterCount(TextView characterCount) {
        if (countView != null) {
            countView.setVisibility(View.GONE);
        }
        countView = characterCount;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // The remaining count is recomputed right away. For example, max 200 with "hi " trimmed to
        // 2 shows 198. It goes negative when the text is too long.
        this.countView.setText(String.valueOf(this.maxLength - measureLength(editText.getText().toString())));
    }

    public void setMinLength(int minLength){
        this.minLength = minLength;
    }

    public void setMaxLines(int lines) {
        editText.setMaxLines(lines);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setSelectionToEnd() {
        // Puts the cursor after the last char, using the untrimmed length.
        editText.setSelection(editText.getText().toString().length());
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void clearText() {
        editText.getText().clear();
    }

    public void requestEditFocus() {
        editText.requestFocus();
    }

    /**
     * Clears focus on the edit field only; the frame's own clearFocus is not called.
     */
    @Override
    public void clearFocus() {
        editText.clearFocus();
    }

    public void setReadEmojisAsSingleCharacter(boolean doRead) {
        this.readEmojisAsSingleCharacter = doRead;
    }

    public void setAllowSpaces(boolean trueForSpaces) {
        this.allowSpaces = trueForSpaces;
    }

    public boolean isLengthInvalid() {
        int length = measureLength(editText.getText().toString());
        // The text is invalid when its measured length is outside minLength..maxLength. With the
        // defaults, an empty field is valid and 201 chars is not.
        return length > this.maxLength || length < this.minLength;
    }

    private int measureLength(String s) {
        s = s.trim();
        if (readEmojisAsSingleCharacter) {
            return countGraphemes(s);
        }
        return s.length();
    }

    /**
     * Counts visible characters by walking BreakIterator character boundaries from the start of
     * the text. A cluster of up to 4 chars counts as one. A longer cluster counts as its length
     * divided by 4, rounded down, so an 8-char cluster counts 2 and a 7-char cluster counts 1.
     */
    private static int countGraphemes(String s) {
        BreakIterator iterator = BreakIterator.getCharacterInstance();
        iterator.setText(s.trim());
        int count = 0;
        int lastVal = 0;
        int nextVal = iterator.next();
        // The boundary before the first one is 0, so each step measures one cluster as the gap
        // between two boundaries.
        while (nextVal != BreakIterator.DONE) {
            int charCount = nextVal - lastVal;
            count += ((charCount > 4) ? charCount / 4 : 1);
            lastVal = nextVal;
            nextVal = iterator.next();
        }
        return count;
    }

    public void setCharacterCountEditTextInterface(OnCharacterCountListener characterCountListener) {
        this.characterCountListener = characterCountListener;
    }

    public interface OnCharacterCountListener {
        void onCountChanged(int charCount);
    }
}
