/*
 * Provides a chat input bar that switches between typing text and searching GIFs, and carries a
 * popup menu of attachment actions. The constructor builds the popup, and init inflates the layout
 * and wires the views. setMessageSender, setUploader and addAttachments hand each helper the
 * LayerClient and Config stored by init, so init has to run first. setConversation pushes the
 * current Conversation to those helpers. A send click passes the typed text to the
 * MessageNotifier, while tapping a GIF preview downloads its bytes on a background task and passes
 * them with the item's details to the GifSender.
 */
package com.dradetor.yak.layer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.Conversation;
import com.dradetor.yak.R;
import com.dradetor.yak.ui.adapter.GifSelectionAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.Adapter;
import unnamed.AttachmentClickListener;
import unnamed.ComposerImeBackListener;
import unnamed.ComposerTextWatcher;
import unnamed.Config;
import unnamed.GifSender;
import unnamed.BaseViewHolder;
import unnamed.LayerTaskBase;
import unnamed.MediaAttachment;
import unnamed.MessageNotifier;
import unnamed.MessageSender;

public class YYMessageComposer extends LinearLayout implements View.OnClickListener, Adapter.ChildItemClickListener {

    /**
     * Byte table read only by decodeString; the entries at indexes 18 and 48 also serve as that
     * method's arguments.
     */
    private static final byte[] STRING_DATA = {64, -24, -47, 14, -45, -8, 11, 2, -5, -23, 87, -75, -7, 3, -13, 9, 6,
            -13, 1, -19, 19, -1, 66, -79, 6, -11, -9, -53, -2, 17, -4, -7, -7, 6, -11, -8, 82, -74, 5, -15, 8, -10, 5,
            -15, -3, 81, -79, -10, 0, -3, 82, -74, 5, -23, 15, 67, -67, -21, 82, -78, 5, 2, -20, -3, 82, -67, 63, -86,
            9, -13, 6, 5, 67, -81, -5, 80, -75, 4, -14, -1, 76, -85, 1, 9, 0, -8, 1, -5, 2, -1, 52};

    private YYMessageComposerChatEditText editText;
    private Button sendButton;
    private TextView emptyView;
    private ImageView attachButton;
    private ImageView gifModeButton;
    private ImageView textModeButton;
    private FrameLayout gifPanel;
    private ProgressBar progressBar;
    private RecyclerView gifList;
    private PopupWindow attachPopup;

    private Config conversationUi;
    private LayerClient layerClient;
    private MessageNotifier messageSender;
    private GifSender uploader;
    private ArrayList<LayerTaskBase> attachments = new ArrayList<>();
    private MessageSender.SendInterceptor dataListener;
    private SendCallback sendCallback;
    /**
     * Send mode read by onClick: 1 and 3 ask for a push notification and 2 does not, and 3 drops
     * to 2 after one successful send.
     */
    private int sendMode = 1;

    private Conversation conversation;

    // 1 = text input, 2 = GIF search
    private int inputState = 1;
    /**
     * Supplied from outside through setGifTextWatcher; it is attached to the edit text only while
     * the GIF state is active.
     */
    private TextWatcher gifTextWatcher;
    private GifSelectionAdapter gifAdapter;
    /**
     * Last GIF tapped in the result list; each GifDownloadTask copies it when constructed, so a
     * later tap does not change a download already started.
     */
    private MediaAttachment selectedItem;

    // Accessors used by the listener classes.
    public static Conversation getConversation(YYMessageComposer composer) {
        return composer.conversation;
    }

    public static void setSendButtonAlpha(YYMessageComposer composer, boolean enabled) {
        composer.applySendAlpha(enabled);
    }

    public static Button getSendButton(YYMessageComposer composer) {
        return composer.sendButton;
    }

    public static PopupWindow getAttachPopup(YYMessageComposer composer) {
        return composer.attachPopup;
    }

    /**
     * With no attributes, initPopup takes its plain PopupWindow branch.
     */
    public YYMessageComposer(Context context) {
        super(context);
        initPopup(context, null, 0);
    }

    public YYMessageComposer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The popup exists from construction, so attachment rows can be added to it before or after
     * init.
     */
    public YYMessageComposer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPopup(context, attrs, defStyleAttr);
    }

    public void dismissAttachPopup() {
        attachPopup.dismiss();
    }

    /**
     * Stores the client and config before any helper is set up, because setMessageSender,
     * setUploader and addAttachments pass them on. Ending with setInputState(1) makes the views
     * start in text mode. Returns this so calls can be chained.
     */
    public YYMessageComposer init(LayerClient layerClient, Config config) {
        LayoutInflater.from(getContext()).inflate(R.layout.message_composer, this);
        this.layerClient = layerClient;
        this.conversationUi = config;
        editText = (YYMessageComposerChatEditText) findViewById(R.id.chat_edit_text);
        editText.addTextChangedListener(new ComposerTextWatcher(this));
        editText.setOnEditTextImeBackListener(new ComposerImeBackListener(this));

        sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);
        textModeButton = (ImageView) findViewById(R.id.text_mode_button);
        textModeButton.setOnClickListener(this);
        attachButton = (ImageView) findViewById(R.id.attach_button);
        attachButton.setOnClickListener(this);
        gifModeButton = (ImageView) findViewById(R.id.gif_mode_button);
        gifModeButton.setOnClickListener(this);
        gifPanel = (FrameLayout) findViewById(R.id.gif_panel);
        progressBar = (ProgressBar) findViewById(R.id.gif_progress);
        emptyView = (TextView) findViewById(R.id.gif_empty_text);
        gifList = (RecyclerView) findViewById(R.id.gif_list);
        gifList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        gifList.setAdapter(gifAdapter = new GifSelectionAdapter(getContext()));
        gifAdapter.setOnChildItemClickListener(this);
        setInputState(1);
        return this;
    }

    @Override
    @SuppressLint("SwitchIntDef")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_button:
                // Notification is requested for modes 1 and 3, but only when the current user owns
                // the conversation.
                boolean notify = (this.sendMode == 1 || this.sendMode == 3);
                // This dereferences conversation before the input-state check, so a send click
                // needs setConversation to have been called.
                boolean isMyMessage = ConversationMetadata
                        .isOwner(LayerManager.getPreferences().getUserId(conversation), conversation.getMetadata());
                // Only text input is sent from here.
                if (inputState != 1) {
                    break;
                }
                // If the sender returns false, the text, the button state and the mode all stay
                // unchanged. Example: in mode 3 as owner, this call gets (text, true, false);
                // after success the mode becomes 2, so the next send gets (text, false, false).
                if (!messageSender.sendPushNotification(editText.getText().toString(), notify && isMyMessage,
                        this.sendMode == 1)) return;
                // Clearing the text leaves nothing to send, so the button is disabled and dimmed
                // to match.
                editText.setText("");
                sendButton.setEnabled(false);
                applySendAlpha(false);
                if (this.sendMode == 3) this.sendMode = 2;
                if (sendCallback != null) sendCallback.onSend();
                break;
            case R.id.text_mode_button:
                setInputState(1);
                break;
            case R.id.gif_mode_button:
                setInputState(2);
                break;
            case R.id.attach_button:
                LinearLayout popupContent = (LinearLayout) attachPopup.getContentView();
                // Measuring with UNSPECIFIED gives the content's natural height before the popup
                // has ever been shown.
                popupContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                attachPopup.setBackgroundDrawable(new BitmapDrawable(null, ""));
                attachPopup.setOutsideTouchable(true);
                // showAsDropDown anchors below the button, so shifting up by the popup height plus
                // the button height puts the popup above the button. Example: a 300 px popup over
                // a 48 px button gives a y offset of -348.
                attachPopup.showAsDropDown(v, 0, -popupContent.getMeasuredHeight() - v.getHeight());
                break;
        }
    }

    /**
     * Stores any value, but only 1 (text) and 2 (GIF search) change the views. It reads the views,
     * so it must not run before init.
     */
    public void setInputState(int inputState) {
        this.inputState = inputState;
        Context context = getContext();
        int color = ContextCompat.getColor(context, R.color.handle_text_normal);
        switch (this.inputState) {
            case 1:
                textModeButton.setColorFilter(color);
                gifModeButton.setColorFilter(null);
                gifPanel.setVisibility(View.GONE);
                editText.setHint(context.getString(R.string.chat_input_hint));
                // Removing a watcher that is not registered has no effect, so this is harmless
                // when switching from text mode to text mode.
                editText.removeTextChangedListener(gifTextWatcher);
                sendButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                textModeButton.setColorFilter(null);
                gifModeButton.setColorFilter(color);
                gifPanel.setVisibility(View.VISIBLE);
                editText.setHint(context.getString(R.string.gif_search_hint));
                // Removing before adding keeps a single registration when state 2 is entered twice
                // in a row.
                editText.removeTextChangedListener(gifTextWatcher);
                editText.addTextChangedListener(gifTextWatcher);
                // INVISIBLE rather than GONE keeps the button's space in the layout, so the input
                // row does not shift between modes.
                sendButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Forwards the conversation to the sender and to every attachment added so far. Attachments
     * added later get it in addAttachments.
     */
    public YYMessageComposer setConversation(Conversation conversation) {
        this.conversation = conversation;
        if (messageSender != null) {
            messageSender.setConversation(conversation);
        }
        for (LayerTaskBase media : attachments) {
            media.setConversation(conversation);
        }
        if (gifModeButton != null) uploader.setConversation(conversation);
        return this;
    }

    public YYMessageComposer setMessageSender(MessageNotifier messageSender) {
        this.messageSender = messageSender;
        // Initialized with the application context so the sender does not hold onto this view's
        // context.
        messageSender.init(getContext().getApplicationContext(), layerClient, conversationUi);
        return this;
    }

    public YYMessageComposer setSendCallback(SendCallback callback) {
        this.sendCallback = callback;
        return this;
    }

    /**
     * Accepts 1, 2 or 3 as described for the sendMode field; onClick may later move 3 to 2 on its
     * own.
     */
    public void setSendNotifications(int sendMode) {
        this.sendMode = sendMode;
    }

    /**
     * The send button is enabled only when the bar is enabled and the text is non-empty. Before
     * init, when the child views are null, only the base view state changes.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (null != editText) {
            editText.setEnabled(enabled);
        }
        if (null == sendButton) {
            super.setEnabled(enabled);
            return;
        }

        if (enabled && null != editText
                && editText.getText().length() > 0) {
            sendButton.setEnabled(true);
            applySendAlpha(true);
        } else {
            sendButton.setEnabled(false);
            applySendAlpha(false);
        }
        super.setEnabled(enabled);
    }

    public void setAttachmentsEnabled(boolean enabled) {
        if (null != attachButton) {
            attachButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each item is initialized, given the current conversation and any interceptor, stored, and
     * then added as a popup row.
     */
    public YYMessageComposer addAttachments(LayerTaskBase... media) {
        for (LayerTaskBase item : media) {
            // An item with neither a title nor an icon aborts with a NullPointerException; items
            // already handled in the same call stay added.
            if (item.getTitle() == null && item.getIcon() == null) {
                throw new NullPointerException(decodeString(STRING_DATA[48], STRING_DATA[18], STRING_DATA[48]).intern());
            }
            item.init(getContext().getApplicationContext(), layerClient, conversationUi);
            item.setConversation(conversation);
            if (dataListener != null) {
                item.setInterceptor(dataListener);
            }
            attachments.add(item);
            addAttachmentView(item);
        }
        if (!attachments.isEmpty()) {
            // This dereferences attachButton, so it needs init; the button is shown once at least
            // one attachment exists.
            attachButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public YYMessageComposer setUploader(GifSender uploader) {
        (this.uploader = uploader).init(getContext().getApplicationContext(),
                layerClient, conversationUi);
        return this;
    }

    /**
     * Inflates one menu row for the item into the popup's LinearLayout, in the order the items
     * were added.
     */
    private void addAttachmentView(LayerTaskBase item) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout popupContent = (LinearLayout) attachPopup.getContentView();
        View menuItem = inflater.inflate(R.layout.composer_attach_item, popupContent, false);
        TextView menuText = (TextView) menuItem.findViewById(R.id.title);
        menuText.setText(item.getTitle());
        // The tag carries the item so the shared AttachmentClickListener, built with this
        // composer, can tell which row was tapped.
        menuItem.setTag(item);
        menuItem.setOnClickListener(new AttachmentClickListener(this));
        // Rows without an icon are added as inflated, and the icon view is not touched.
        if (item.getIcon() == null) {
            popupContent.addView(menuItem);
            return;
        }
        ImageView icon = (ImageView) menuItem.findViewById(R.id.attachment_icon);
        icon.setImageResource(item.getIcon());
        icon.setVisibility(View.VISIBLE);
        // Wrapping the drawable lets DrawableCompat tint it on older API levels as well.
        Drawable drawable = DrawableCompat.wrap(icon.getDrawable());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.attach_icon_tint));
        popupContent.addView(menuItem);
    }

    @SuppressLint("InflateParams")
    private void initPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        // The popup is created only once per instance; a second call throws.
        if (attachPopup != null) {
            throw new IllegalStateException(decodeString(STRING_DATA[18], STRING_DATA[48], STRING_DATA[48]).intern());
        }
        // Both branches build the same popup; only the attrs branch passes the XML attributes and
        // default style to the PopupWindow.
        if (attrs == null) {
            attachPopup = new PopupWindow(context);
            attachPopup.setContentView(LayoutInflater.from(context).inflate(R.layout.composer_attach_popup, null));
            attachPopup.setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // setElevation exists only from API 21, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                attachPopup.setElevation(getResources().getDimension(R.dimen.attach_popup_elevation));
            }

            attachPopup.setOutsideTouchable(true);
            return;
        }
        attachPopup = new PopupWindow(context, attrs, defStyleAttr);
        attachPopup.setContentView(LayoutInflater.from(context).inflate(R.layout.composer_attach_popup, null));
        attachPopup.setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            attachPopup.setElevation(getResources().getDimension(R.dimen.attach_popup_elevation));
        }
        attachPopup.setOutsideTouchable(true);
    }

    /**
     * Forwards the result to every attachment in the order added; each decides whether the request
     * code is its own. Returns this for chaining.
     */
    public YYMessageComposer onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (LayerTaskBase item : attachments) {
            item.onActivityResult(activity, requestCode, resultCode, data);
        }
        return this;
    }

    /**
     * Forwarded to every attachment in the same way as activity results.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (LayerTaskBase item : attachments) {
            item.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public interface SendCallback {
        void onSend();
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setGifTextWatcher(TextWatcher watcher) {
        gifTextWatcher = watcher;
    }

    /**
     * Shows either the spinner or the result list, never both.
     */
    public void setGifLoading(boolean loading) {
        if (!loading) {
            progressBar.setVisibility(View.GONE);
            gifList.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            gifList.setVisibility(View.GONE);
        }
    }

    /**
     * A null list means the search failed and an empty list means no matches; each case shows its
     * own message. The adapter gets the list as passed, null included, and the list scrolls back
     * to its first item.
     */
    public void setGifResults(List<MediaAttachment> results) {
        String message = null;
        if (results == null) message = getContext().getString(R.string.gif_search_failed);
        else if (results.isEmpty()) message = getContext().getString(R.string.gif_search_empty);
        if (message != null) {
            emptyView.setText(message);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        gifAdapter.setData(results);
        gifAdapter.notifyDataSetChanged();
        gifList.scrollToPosition(0);
    }

    @Override
    public boolean onChildItemClick(Adapter parent, BaseViewHolder holder, View view, int position, View viewType) {
        switch (viewType.getId()) {
            case R.id.gif_preview:
                selectedItem = gifAdapter.getItem(position);
                // selectedItem is set before the task is constructed, because the task copies it
                // in its field initializer.
                new GifDownloadTask().execute(selectedItem.getPreview());
                break;
        }
        editText.setText("");
        setInputState(1);
        return false;
    }

    /**
     * Full opacity when enabled and half opacity when disabled.
     */
    private void applySendAlpha(boolean enabled) {
        sendButton.setAlpha(enabled ? 1f : 0.5f);
    }

    // Rebuilds a string from STRING_DATA.
    private static String decodeString(int lengthKey, int indexKey, int valueKey) {
        int value = 65 - valueKey * 4;
        byte[] data = STRING_DATA;
        int index = indexKey * 23 + 4;
        int pos = -1;
        byte[] out = new byte[65 - lengthKey * 41];
        int last = out.length - 1;
        if (data == null) {
            value = value - index - 2;
            index++;
        }
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            value = value - data[index] - 2;
            index++;
        }
    }

    /**
     * Downloads one preview URL into memory on a background thread, then hands the bytes to the
     * uploader on the main thread.
     */
    private class GifDownloadTask extends AsyncTask<String, Void, ByteArrayOutputStream> {

        private final byte[] encodedData = {12, 119, -58, -2, -2, 10, -26, -16, -2, 16, -8, 0, 32, -46, 0, -5, -1, -6,
                12, -15, -53, 19, -4, -13, -6, 9, -8, -1, 76, -75, -12, 55, 24};
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream input = null;
        /**
         * Copied from the outer field when the task is created, so it matches the URL passed to
         * execute.
         */
        private final MediaAttachment item = selectedItem;

        @Override
        protected ByteArrayOutputStream doInBackground(String... s) {
            if (Debug.isDebuggerConnected()) Debug.waitForDebugger();
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(s[0]).build();
            try {
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    input = response.body().byteStream();
                    // Copies the body in 4096-byte chunks until read reports no more data.
                    byte[] data = new byte[4096];
                    int count;
                    while ((count = input.read(data)) > 0) {
                        buffer.write(data, 0, count);
                    }
                }
                response.close();
            } catch (IOException e) {
                byte first = encodedData[11];
                decodeData(first, first, (byte) -encodedData[16]).intern();
                byte second = (byte) -encodedData[16];
                decodeData(second, second, encodedData[11]).intern();
                e.getLocalizedMessage();
                return null;
            } finally {
                try {
                    if (input != null) input.close();
                    // Closing a ByteArrayOutputStream has no effect, so the returned buffer can
                    // still be read by toByteArray.
                    if (buffer != null) buffer.close();
                } catch (IOException e) {
                    byte first = encodedData[11];
                    decodeData(first, first, (byte) -encodedData[16]).intern();
                    byte second = (byte) -encodedData[16];
                    decodeData(second, second, encodedData[11]).intern();
                    e.getLocalizedMessage();
                }
            }
            return buffer;
        }

        @Override
        protected void onPostExecute(ByteArrayOutputStream result) {
            deliverResult(result);
        }

        /**
         * A null result, from an IOException, sends nothing. An empty buffer from a failed HTTP
         * status is still sent, as zero bytes.
         */
        protected void deliverResult(final ByteArrayOutputStream result) {
            // item is captured when the task is created, so it matches the downloaded preview.
            if (result == null) return;
            uploader.send(result.toByteArray(), item.getUrl(), item.getId(),
                    item.getWidth(), item.getHeight());
        }

        // Rebuilds a string from encodedData.
        private String decodeData(byte lengthKey, int valueKey, byte indexKey) {
            int index = 19 - indexKey * 16;
            int value = 89 - valueKey * 20;
            byte[] data = encodedData;
            byte[] out = new byte[17 - lengthKey * 3];
            int last = out.length - 1;
            int pos = 0;
            if (data == null) {
                value = last - index - 2;
            }
            while (true) {
                out[pos] = (byte) value;
                index++;
                if (pos == last) {
                    return new String(out, 0);
                }
                pos++;
                value = value - data[index] - 2;
            }
        }
    }
}
