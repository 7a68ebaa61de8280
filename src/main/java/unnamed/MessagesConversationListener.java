/*
 * Handles conversation row gestures from a ConversationAdapter on behalf of a MessagesFragment. A
 * click opens ConversationActivity with the conversation id in an extra. A long click shows a
 * ConversationOptionsDialogFragment for that conversation. The extra's key is produced by
 * decodeString, and getConversationExtra rebuilds the same key so the writer and any reader use
 * one name.
 */
package unnamed;

import android.content.Intent;

import com.calroto.sdk.messaging.Conversation;
import com.dradetor.yak.layer.ConversationActivity;
import com.dradetor.yak.ui.dialog.ConversationOptionsDialogFragment;
import com.dradetor.yak.ui.fragment.MessagesFragment;

public class MessagesConversationListener implements ConversationAdapter.OnConversationActionListener {

    final MessagesFragment fragment;

    public MessagesConversationListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConversationClick(ConversationAdapter adapter, Conversation conversation) {
        Intent i = new Intent(fragment.getActivity(), ConversationActivity.class);
        // Table entry 23 minus one serves as all three decodeString arguments;
        // getConversationExtra must use the identical expression or the key will differ.
        byte offset = (byte) (encodedBytes[23] - 1);
        i.putExtra(decodeString(offset, offset, offset).intern(), conversation.getId());
        fragment.startActivity(i);
    }

    @Override
    public boolean onConversationLongClick(ConversationAdapter adapter, Conversation conversation) {
        ConversationOptionsDialogFragment dialog = new ConversationOptionsDialogFragment();
        dialog.setConversation(conversation);
        dialog.showForFragment(fragment);
        // Returning true reports the long click to the adapter as handled.
        return true;
    }

    // Decodes an obfuscated string from encodedBytes.
    /**
     * The extra that carries the conversation's id, for the activity that reads it.
     */
    public static String getConversationExtra() {
        byte offset = (byte) (encodedBytes[23] - 1);
        return decodeString(offset, offset, offset).intern();
    }

    private static String decodeString(int start, short index, int length) {
        // The first char, the table start index and the output length are each linear in one
        // argument.
        int initial = 108 - start * 3;
        int position = index * 2 + 4;
        byte[] source = MessagesConversationListener.encodedBytes;
        int written = -1;
        int size = length * 4 + 21;
        byte[] result = new byte[size];
        int last = size - 1;
        int value = initial;
        if (source == null) {
            value = last + -position - 4;
            position++;
        }
        // Each next byte is the previous value minus the next table entry minus four, and the
        // method returns as soon as the last slot is written.
        while (true) {
            written++;
            result[written] = (byte) value;
            if (written == last) {
                return new String(result, 0);
            }
            value = value + -source[position] - 4;
            position++;
        }
    }

    private static final byte[] encodedBytes = {
    87, 101, -23, 65, 7, -28, 16, -17, 65, -58,
    -16, -3, -12, 13, -17, -5, 14, -23, 7, -10,
    -3, 61, -64, 1
  };

  private static int seed = 239;

}
