/*
 * buildInfo turns a message into a TextModel holding a text summary of its parts.
 * inflateViewHolder creates a text cell styled for the sending or receiving side, and
 * bindViewHolder copies the model's text into the holder's TextView. describeParts builds a
 * bracketed, comma-separated variant of the summary without indexes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessagePart;

/**
 * Cell that accepts any message and shows the index, size and MIME type of each of its parts.
 */

public class TextCellPresenter extends MessageViewHolderAdapter<TextCellPresenter.ViewHolder, TextCellPresenter.TextModel> {

    public static class TextModel implements MessageViewHolderAdapter.CacheItem {
        private final String text;
        private final int byteLength;

        public TextModel(String text) {
            this.text = text;
            // Counts bytes in the platform default charset, not characters, so non-ASCII text
            // gives a larger number than its length.
            this.byteLength = text.getBytes().length;
        }

        @Override
        public int getViewType() {
            // The byte length serves as the view type, so summaries of different byte length
            // report different view types.
            return byteLength;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public class ViewHolder extends ViewHolderBase {

        TextView textView;

        public ViewHolder(View convertView) {
            textView = (TextView) convertView.findViewById(R.id.cell_text);
        }
    }


    @Override
    public boolean handlesMessage(Message message) {
        return true;
    }

    @Override
    public ViewHolder inflateViewHolder(ViewGroup cellView, boolean isMe, LayoutInflater layoutInflater) {
        Context context = cellView.getContext();
        // Because attachToRoot is true, inflate returns cellView itself, so the background is set
        // on the parent and the TextView is looked up inside it.
        View view = layoutInflater.inflate(R.layout.atlas_message_item_cell_text, cellView, true);
        view.setBackgroundResource(isMe ? R.drawable.atlas_message_item_cell_me : R.drawable.atlas_message_item_cell_them);
        ((TextView) view.findViewById(R.id.cell_text)).setTextColor(context.getResources().getColor(isMe ? R.color.atlas_text_white : R.color.atlas_text_black));
        return new ViewHolder(view);
    }

    @Override
    public TextModel buildInfo(LayerClient layerClient, Config config, Message message) {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (MessagePart part : message.getMessageParts()) {
            // A newline goes only between entries. Two parts give "[0]: 12-byte `text/plain`" and
            // "[1]: 3400-byte `image/jpeg`" on separate lines, and a message with no parts gives
            // an empty string.
            if (i > 0) builder.append("\n");
            builder.append("[").append(i).append("]: ").append(part.getSize()).append("-byte")
                    .append(" `").append(part.getMimeType()).append("`");
            i++;
        }
        return new TextModel(builder.toString());
    }

    @Override
    public void bindViewHolder(ViewHolder holder, TextModel model, Message message, MessageViewHolderAdapter.BindState metadata) {
        holder.textView.setText(model.toString());
    }

    public TextCellPresenter() {
        super(262144);
    }

    public static String describeParts(Context context, Message message) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        boolean first = true;
        for (MessagePart part : message.getMessageParts()) {
            // The first flag puts ", " only between items, for example "[12-byte text/plain,
            // 40-byte image/png]", and a message with no parts gives "[]".
            if (!first) builder.append(", ");
            first = false;
            builder.append(part.getSize()).append("-byte").append(" ").append(part.getMimeType());
        }
        builder.append("]");
        return builder.toString();
    }

}
