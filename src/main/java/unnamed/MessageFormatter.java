package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessagePart;

import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Text helpers for the chat screens: message previews, send times, conversation titles, the
 * clipboard, and waiting for a part's content.
 */
public final class MessageFormatter {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private MessageFormatter() {
    }

    /**
     * The text of the message's text parts, joined by spaces; parts of other types are left out.
     */
    public static String format(Context context, Message message) {
        List<String> texts = new ArrayList<>();
        for (MessagePart part : message.getMessageParts()) {
            if (part.getMimeType().startsWith("text/") && part.isContentReady()) {
                texts.add(new String(part.getData(), UTF8));
            }
        }
        return TextUtils.join(" ", texts);
    }

    /**
     * The time alone for a date of today, otherwise the date alone.
     */
    public static String format(Context context, Date date, DateFormat timeFormat, DateFormat dateFormat) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return today ? timeFormat.format(date) : dateFormat.format(date);
    }

    /**
     * The names of the other participants, joined by commas; empty when none has a name.
     */
    public static String formatConversationTitle(LayerClient client, Config config, Conversation conversation) {
        List<String> names = new ArrayList<>();
        for (String participantId : conversation.getParticipants()) {
            if (participantId.equals(client.getAuthenticatedUserId())) {
                continue;
            }
            Participant participant = config.getParticipant(participantId);
            if (participant != null && !TextUtils.isEmpty(participant.getName())) {
                names.add(participant.getName());
            }
        }
        return TextUtils.join(", ", names);
    }

    public static void copyToClipboard(Context context, int labelId, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(labelId), text));
    }

    /**
     * Downloads the part if needed and waits for it; true when its content is there in time.
     */
    public static boolean downloadAndWait(LayerClient client, MessagePart part, long timeout, TimeUnit unit) {
        if (part.isContentReady()) {
            return true;
        }
        CountDownLatch latch = new CountDownLatch(1);
        part.download(new LatchProgressListener(latch));
        try {
            latch.await(timeout, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return part.isContentReady();
    }
}
