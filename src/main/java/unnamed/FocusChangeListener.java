/*
 * Swaps an input field between full and collapsed text as it gains and loses focus, working on the
 * composer's fields and its static accessors. On gaining focus it tells the composer's listener
 * the composer closed; for composer type 1 it only asks for dismissal and stops. Otherwise it puts
 * the saved message back into the field, queues a cursor move to its end, and shows the header
 * when the anonymous switch is checked and the avatar source is enabled. On losing focus it saves
 * the full text, shows only the first line, and hides the header.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dradetor.yak.ui.view.FullScreenTextComposer;

public class FocusChangeListener implements View.OnFocusChangeListener {
    private static final byte[] KEY_ARRAY = {113, 6, 41, -88, 0, 0};
    final FullScreenTextComposer composer;
    final EditText text;

    public FocusChangeListener(FullScreenTextComposer composer, EditText text) {
        this.composer = composer;
        this.text = text;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Layout layout = text.getLayout();
        if (hasFocus) {
            if (composer.listener != null) {
                FullScreenTextComposer.getListener(composer).onComposerClosed();
            }
            if (FullScreenTextComposer.getComposerType(composer) == 1) {
                if (composer.listener != null) {
                    FullScreenTextComposer.getListener(composer).onDismissRequested();
                }
                return;
            }
            if (!TextUtils.isEmpty(FullScreenTextComposer.getComposeMessage(composer))) {
                text.setText(FullScreenTextComposer.getComposeMessage(composer));
                // Posted rather than run at once, so the cursor move runs on a later pass of the
                // UI thread, after the new text is in place.
                text.post(new CursorToEndTask(this));
            }
            if (composer.anonymousSwitch.isChecked() && composer.avatarSource.isEnabled()) {
                composer.setHeaderVisible(true);
            }
        } else {
            // The full text is saved before the field is cut down, so the next focus gain can
            // restore all of it.
            FullScreenTextComposer.setComposeMessage(composer, text.getText().toString());
            try {
                // Throws when there is no second line; the single line is then shown as is.
                layout.getLineEnd(1);
                // Both arguments come from the same table entry, so offset is always one less than
                // size.
                byte offset = (byte) (KEY_ARRAY[4] - 1);
                byte size = KEY_ARRAY[4];
                // When a second line exists, the first line loses its last three characters and
                // the decoded suffix is appended; the line offsets come from the field's layout
                // and are applied to the message just saved from that same text.
                text.setText(FullScreenTextComposer.getComposeMessage(composer).substring(layout.getLineStart(0), layout.getLineEnd(0) - 3) + decode(offset, size, size).intern());
            } catch (IndexOutOfBoundsException e) {
                // With one line only, that line is shown whole and nothing is appended.
                text.setText(FullScreenTextComposer.getComposeMessage(composer).substring(layout.getLineStart(0), layout.getLineEnd(0)));
            }
            composer.setHeaderVisible(false);
        }
    }

    // Decodes an obfuscated string stored in KEY_ARRAY.
    private static String decode(int offset, byte start, byte size) {
        byte[] data = KEY_ARRAY;
        // The index is incremented before each read, so the first table entry used is at offset +
        // 5.
        int index = offset + 4;
        int value = start * 4 + 46;
        int length = size * 4 + 3;
        byte[] out = new byte[length];
        int last = length - 1;
        int i = 0;
        while (true) {
            index++;
            out[i] = (byte) value;
            // The loop ends after writing the final byte, so it reads one table entry fewer than
            // it writes bytes.
            if (i++ == last) {
                break;
            }
            // Each later byte is the previous one minus the next table entry, so a single wrong
            // entry shifts every byte after it.
            value = value - data[index];
        }
        // This String constructor takes a high byte of 0, so each byte becomes the char with the
        // same unsigned value (0–255).
        return new String(out, 0);
    }
}
