/*
 * Renders plain-text chat messages in a message list. handlesMessage claims messages whose first
 * part has a MIME type produced by decodeString. inflateViewHolder builds a left or right bubble
 * styled by the renderer's settings for that side, and buildInfo turns a message into a
 * MessageItem holding its text, a sender label and an avatar URL. bindViewHolder fills the views
 * from that item and uses the list adapter from setAdapter to decide whether the avatar shows.
 * setUserMaps has to run before buildInfo or openProfile, since both read maps that start null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.Actor;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessagePart;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.dradetor.yak.ui.activity.PagerDetailActivity;
import com.dradetor.yak.ui.fragment.ProfileFragment;

import java.util.Date;
import java.util.HashMap;

public class MessageCellAdapter extends MessageViewHolderAdapter<MessageCellAdapter.MessageViewHolder, MessageCellAdapter.MessageItem> implements View.OnLongClickListener {
    /**
     * Table read by decodeString as a run of step values; some entries are also passed in as
     * decodeString's arguments.
     */
    private static final byte[] encodedBytes = {65, -110, 10, 104, -26, -16, -2, 16, -8, 0, -19, 9, -14, -14, 26, 0, -15, -19, 25, -11, -19, 9, -14, -14, 21, 5, -15, 8, -10, 5, 13, -21, 2, 67, -67, 2, 9, -10, -7, -19, 9, -14, -14, 13, 9, -15, -3, 2, -1, 11, -32, 20, 3, 24};
    /**
     * Combined with literals by bitwise AND to form some decodeString arguments.
     */
    private static int mask = 254;

    HashMap<String, String> userNames;

    private HashMap<String, String> avatarUrls;
    private HashMap<String, String> displayNames;
    private MessagesAdapter adapter;

    Context context;

    public MessageCellAdapter(Context context) {
        super(262144);

        this.context = context;
    }


    /**
     * Only the first part is checked, so the message must have at least one part or get(0) throws.
     */
    public static boolean isPlainText(Message message) {
        return message.getMessageParts().get(0).getMimeType().equals(decodeString((byte) (mask & 59), (byte) (encodedBytes[53] - 1), (byte) encodedBytes[25]));
    }

    @Override
    public boolean handlesMessage(Message message) {
        return isPlainText(message);
    }

    @Override
    public MessageViewHolder inflateViewHolder(ViewGroup viewGroup, boolean isMe, LayoutInflater inflater) {
        int layout;
        if (!isMe) {
            layout = R.layout.layer_message_list_item_left;
        } else {
            layout = R.layout.layer_message_list_item_right;
        }
        View view = inflater.inflate(layout, viewGroup, true);

        TextView textView = (TextView) view.findViewById(R.id.bubble);
        int backgroundId = R.drawable.layer_ui_them_bubble;
        if (isMe) backgroundId = R.drawable.layer_ui_me_bubble;
        textView.setBackgroundResource(backgroundId);

        // The cast requires both bubble drawables to inflate as GradientDrawable; setColor then
        // tints the bubble for its side.
        GradientDrawable background = (GradientDrawable) textView.getBackground();

        if (!isMe) {
            background.setColor(renderer.getOtherBubbleColor());
        } else {
            background.setColor(renderer.getMyBubbleColor());
        }

        float textSize;
        if (!isMe) {
            textSize = renderer.getOtherTextSize();
        } else {
            textSize = renderer.getMyTextSize();
        }

        // COMPLEX_UNIT_PX makes the renderer's sizes raw pixels rather than scaled units.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        int textColor;
        if (!isMe) {
            textColor = renderer.getOtherTextColor();
        } else {
            textColor = renderer.getMyTextColor();
        }
        textView.setTextColor(textColor);

        if (!isMe) {
            textColor = renderer.getOtherTextColor();
        } else {
            textColor = renderer.getMyTextColor();
        }
        // Links take the same colour as the body text of that side.
        textView.setLinkTextColor(textColor);

        Typeface typeFace;
        int style;
        if (!isMe) {
            typeFace = renderer.getOtherTypeface();
            style = renderer.getOtherTypefaceStyle();
        } else {
            typeFace = renderer.getMyTypeface();
            style = renderer.getMyTypefaceStyle();
        }
        textView.setTypeface(typeFace, style);

        return new MessageViewHolder(view);
    }

    @Override
    public MessageItem buildInfo(LayerClient layerClient, Config config, Message message) {
        message.getConversation();
        MessagePart part = message.getMessageParts().get(0);
        String text = "";
        if (part.isContentReady()) {
            text = new String(part.getData());
        }

        Actor actor = message.getSender();
        String senderName;
        // The label is the actor's name plus a decoded suffix, else the participant's name from
        // config plus the same suffix, else an empty string.
        if (actor.getName() != null) {
            senderName = actor.getName() + decodeString((byte) encodedBytes[9], (byte) encodedBytes[9], (byte) encodedBytes[30]);
        } else {
            Participant participant = config.getParticipant(actor.getUserId());
            if (participant == null) {
                senderName = "";
            } else {
                senderName = participant.getName() + decodeString((byte) encodedBytes[9], (byte) encodedBytes[9], (byte) encodedBytes[30]);
            }
        }

        // Null when the avatar map has no entry for this sender.
        String avatarUrl = avatarUrls.get(actor.getUserId());

        return new MessageItem(text, avatarUrl, senderName);
    }

    @Override
    public void bindViewHolder(MessageViewHolder holder, final MessageItem item, final Message message, final BindState bindState) {
        holder.textView.setText(item.getText());
        holder.textView.setTag(item);
        holder.textView.setOnLongClickListener(this);

        ImageView avatarView = holder.avatarView;
        if (bindState.isFirst || avatarView == null) {
            return;
        }

        Actor actor = message.getSender();
        final String userId = actor.getUserId();
        boolean isLast = isLastInGroup(userId, message.getSentAt(), bindState.position);
        if (!isLast) {
            // INVISIBLE, unlike GONE, keeps the avatar's layout space.
            avatarView.setVisibility(View.INVISIBLE);
            return;
        }

        avatarView.setVisibility(View.VISIBLE);
        loadAvatar(item.getAvatarUrl(), avatarView);

        View.OnClickListener listener = new TitleClickListener(this, userId, message);
        avatarView.setOnClickListener(listener);
    }

    /**
     * Three requests for one URL: fetch loads it into Picasso's cache, the next shows a grey
     * placeholder cropped by CircleImageTransform, and the last skips the memory cache and sets no
     * placeholder.
     */
    private void loadAvatar(String avatarUrl, ImageView avatarView) {

        Picasso.with(context).load(avatarUrl).fetch();
        Picasso.with(context).load(avatarUrl).placeholder(R.drawable.ic_grey_profile).transform(new CircleImageTransform()).into(avatarView);
        Picasso.with(context).load(avatarUrl).transform(new CircleImageTransform()).noPlaceholder().memoryPolicy(MemoryPolicy.NO_CACHE).into(avatarView);

    }

    public void openProfile(String userId, String displayName, Message message) {
        // Bundle keys come from decodeString; the username and display name are looked up by
        // userId and may be null if the maps lack that user.
        Bundle bundle = new Bundle();
        String key = decodeString((byte)-encodedBytes[38], (byte)-encodedBytes[12], (byte) encodedBytes[9]);
        bundle.putString(key, userNames.get(userId));
        bundle.putString(decodeString((byte)-encodedBytes[38], (short)33, (byte) (mask & 5)), displayNames.get(userId));
        bundle.putBoolean(decodeString((byte)-encodedBytes[38], (short)43, (byte) (mask & 5)), true);

        // Logs an event with the clicked name and the conversation id as a string.
        Analytics.getInstance().logEvent(decodeString((byte)-encodedBytes[10], (short)49, (byte) encodedBytes[27]), displayName, null, null, message.getConversation().getId().toString());

        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(bundle);

        // The fragment instance only supplies its class and arguments to the intent built for the
        // detail activity.
        context.startActivity(PagerDetailActivity.newIntent(context, fragment.getClass(), fragment.getArguments()));
    }

    // The avatar is shown only when the next message is missing, from another sender, or more than an hour apart.
    private boolean isLastInGroup(String userId, Date sendAt, int index) {
        // With no adapter set, every message counts as last and shows its avatar.
        if (adapter == null) {
            return true;
        }
        boolean isLastInQueue = false;
        if (index == adapter.getItemCount() - 1) {
            isLastInQueue = true;
        }
        if (isLastInQueue) {
            return true;
        }
        Message message = adapter.getMessage(index + 1);
        if (message == null) {
            return true;
        }
        if (!message.getSender().getUserId().equals(userId)) {
            return true;
        }
        // Example: the next message from the same sender sent 30 minutes later differs by
        // 1,800,000 ms, which is not above 3,600,000, so this returns false and the avatar is
        // hidden.
        return ((Math.abs(message.getSentAt().getTime() - sendAt.getTime()) > 3600000));

    }

    @Override
    public boolean onLongClick(View v) {
        // Relies on the tag set in bindViewHolder.
        MessageItem item = (MessageItem) v.getTag();
        // The label from buildInfo already ends with its suffix, so it is joined straight to the
        // text.
        String text = item.getDisplayName() + item.getText();
        MessageFormatter.copyToClipboard(v.getContext(), R.string.layer_ui_message_item_copied_to_clipboard_title, text);
        Toast.makeText(v.getContext(), R.string.layer_ui_message_item_copied_to_clipboard_hint, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Stores the given map references as they are; later changes to those maps are seen here.
     */
    public void setUserMaps(HashMap<String, String> avatarUrlMap, HashMap<String, String> displayNameMap, HashMap<String, String> userNameMap ) {
        this.avatarUrls = avatarUrlMap;
        this.displayNames = displayNameMap;
        this.userNames = userNameMap;
    }

    /**
     * The cast throws ClassCastException unless the adapter is a MessagesAdapter.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = (MessagesAdapter) adapter;
    }

    public static class MessageViewHolder extends ViewHolderBase {
        TextView textView;
        private ImageView avatarView;

        /**
         * Looked up once per holder; avatarView stays null when the layout has no R.id.avatar
         * view.
         */
        public MessageViewHolder(View itemView) {
            textView = (TextView) itemView.findViewById(R.id.bubble);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
        }
    }

    public static class MessageItem implements CacheItem {
        private final String text;
        private final String avatarUrl;
        private final String displayName;

        /**
         * Sum of the default-charset byte lengths of text and label; for example, "hi" and "Al"
         * give 4.
         */
        private final int byteCount;

        public MessageItem(String text, String avatarUrl, String displayName ) {
            this.text = text;
            this.avatarUrl = avatarUrl;
            this.displayName = displayName;
            // Neither text nor displayName may be null here; buildInfo always passes non-null
            // strings.
            byteCount = text.getBytes().length + displayName.getBytes().length;
        }

        public String getText() {
            return text;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Returns byteCount as the view type.
         */
        @Override
        public int getViewType() {
            return byteCount;
        }
    }

    // Rebuilds an obfuscated string: each byte is the previous one minus the next table entry minus 2.
    private static String decodeString(byte start, short offset, byte lengthBase) {
        // Example of the index arithmetic: lengthBase 5 gives 10 output bytes, and offset 33 makes
        // the first table entry read encodedBytes[20].
        byte[] source = encodedBytes;
        int value = start + 58;
        int length = 15 - lengthBase;
        int index = 52 - offset;
        byte[] decodedBytes = new byte[length];
        int last = length - 1;
        int position = 0;

        if (source == null) {
            value = value - index - 2;
        }

        while (true) {
            decodedBytes[position] = (byte) value;
            if (position == last) {
                break;
            }
            index++;
            position++;
            value = value - source[index] - 2;
        }

        // With a high byte of 0, each byte becomes one char from 0 to 255; intern returns the
        // pooled instance of that string.
        return new String(decodedBytes, 0).intern();
    }
}
