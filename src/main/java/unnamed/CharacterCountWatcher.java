/*
 * Keeps a countdown view in step with a CharacterCountEditText and strips unwanted strings from
 * its text. onTextChanged measures the text, shows how many characters remain, colors that number
 * by whether the limit holds, and then tells an optional listener. afterTextChanged removes every
 * copy of one string built by unscrambleText. When isAllowSpaces is false it also removes a second
 * such string, then puts the cursor one place back, clamped to the new length.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.view.CharacterCountEditText;

public class CharacterCountWatcher implements TextWatcher {
    private static int rotateIndex = 0;
    private static int rotateSeed = 1;
    private static final byte[] encodedBytes = new byte[]{70, 74, -6, 45};
    private static int seedValue = 205;
    final CharacterCountEditText editText;

    public CharacterCountWatcher(CharacterCountEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length comes from measureLength, not s.length(), so the count follows the edit
        // text's own counting rule.
        int currentTextLength = CharacterCountEditText.measureLength(this.editText, s.toString());
        // Remaining is max minus length and can go negative: with a max of 200 and a length of 205
        // the view shows "-5".
        CharacterCountEditText.getCountView(this.editText).setText(String.valueOf(CharacterCountEditText.getMaxLength(this.editText) - currentTextLength));
        // Exactly at the limit still counts as positive, because the check uses <=.
        CharacterCountEditText.getCountView(this.editText).setTextColor(currentTextLength <= CharacterCountEditText.getMaxLength(this.editText)
                ? ContextCompat.getColor(this.editText.getContext(), (int) R.color.character_countdown_color_positive)
                : ContextCompat.getColor(this.editText.getContext(), (int) R.color.character_countdown_color_negative));

        // The listener is optional, so a null one only skips the callback.
        if (CharacterCountEditText.getCharacterCountListener(this.editText) == null) return;

        CharacterCountEditText.getCharacterCountListener(this.editText).onCountChanged(currentTextLength);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String tempString = s.toString();

        if (tempString.contains(unscrambleText(0, 0, (short) 0).intern())) {
            // One character is removed, so the cursor steps back one place, floored at 0 so that
            // it never goes negative.
            int selection = Math.max(0, CharacterCountEditText.getEditText(this.editText).getSelectionEnd() - 1);
            CharacterCountEditText.getEditText(this.editText).setText(tempString.replace(unscrambleText(0, 0, (short) 0).intern(), ""));

            // After the removal the text is shorter, so an old position may lie past the end and
            // is cut back to the length.
            if (selection >= CharacterCountEditText.getEditText(this.editText).length()) {
                selection = CharacterCountEditText.getEditText(this.editText).length();
            }
            CharacterCountEditText.getEditText(this.editText).setSelection(selection);
        }

        if (!CharacterCountEditText.isAllowSpaces(this.editText)) {
            if (tempString.contains(unscrambleText(0, 0, (short) 1).intern())) {
                // This position has no floor at 0, so it is -1 when the selection end was 0.
                int selection = CharacterCountEditText.getEditText(this.editText).getSelectionEnd() - 1;
                CharacterCountEditText.getEditText(this.editText).setText(tempString.replace(unscrambleText(0, 0, (short) 1).intern(), ""));
                selection = selection >= CharacterCountEditText.getEditText(this.editText).length()
                        ? CharacterCountEditText.getEditText(this.editText).length()
                        : selection;
                // The catch absorbs an out-of-range position, such as -1, and leaves the cursor
                // where setText put it.
                try {
                    CharacterCountEditText.getEditText(this.editText).setSelection(selection);
                } catch (IndexOutOfBoundsException ignored) {
                    // the cursor position may not fit the replaced text; leave it where it is
                }
            }
        }
    }

    // Builds an obfuscated string from encodedBytes
    private static String unscrambleText(int offset, int lengthSeed, short base) {
        // With lengthSeed 0 the result holds one byte, taken from base before the loop ever reads
        // encodedBytes.
        int length = 1 - lengthSeed * 3;
        int index = -1;
        byte[] source = encodedBytes;
        int sourceIndex = 4 - offset * 3;
        int value = base * 22 + 10;
        byte[] result = new byte[length];
        int last = length - 1;
        if (source == null) {
            value += sourceIndex;
            sourceIndex++;
        }
        while (true) {
            index++;
            result[index] = (byte) value;
            if (index == last) {
                // The hibyte constructor with 0 maps each byte to a char of the same low eight
                // bits.
                return new String(result, 0);
            }
            value += source[sourceIndex];
            sourceIndex++;
        }
    }
}
