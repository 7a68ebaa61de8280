/*
 * Shows a single chat thread. onCreate builds the screen in code, wires the composer and registers
 * listeners. It then either opens an existing conversation by its id, or asks the API for the yak
 * author's chat id and creates a new conversation through a callback. showConversation is where a
 * conversation becomes current and sets up adapters, the typing indicator and the composer.
 * Listener and callback objects reach back in through the static accessors, and onDestroy undoes
 * the registrations made in onCreate.
 */
package com.dradetor.yak.layer;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calroto.atlas.AtlasTypingIndicator;
import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.Metadata;
import com.calroto.sdk.query.Queryable;
import com.dradetor.yak.R;
import com.dradetor.yak.data.loader.GifLoader;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import unnamed.ActivityHolder;
import unnamed.Analytics;
import unnamed.ComposerListener;
import unnamed.ConversationAuthListener;
import unnamed.ConversationOpenCallback;
import unnamed.ConversationReceiver;
import unnamed.EndpointConfig2;
import unnamed.GifSender;
import unnamed.LoaderFactory;
import unnamed.MediaAttachment;
import unnamed.MessageCellAdapter;
import unnamed.MessageNotifier;
import unnamed.MessagesAdapter;
import unnamed.MessagesConversationListener;
import unnamed.MetadataUpdateCallback;
import unnamed.PhotoCaptureRequest;
import unnamed.PushCleanupTask;
import unnamed.TextCellPresenter;
import unnamed.TypingIndicatorListener;
import unnamed.ViewRenderer;

/**
 * One conversation: its messages, older ones fetched on pull, and the composer. It opens the
 * conversation named by the conversation-id extra (from the conversation list or a notification),
 * or starts one with the author of the yak named by LayerManager.openConversation's extras.
 */
public class ConversationActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<List<MediaAttachment>> {
    /**
     * The one loader id for GIF searches; each new search restarts this loader.
     */
    private static final int GIF_LOADER_ID = 1;
    private static final int TOOLBAR_ID = R.id.toolbar;

    @Inject
    public ProfileManager mProfileManager;
    @Inject
    public EndpointConfig2 mMendel;
    @Inject
    public Analytics mAnalytics;
    @Inject
    public LoaderFactory mLoaderFactory;

    /**
     * Null until showConversation runs, which for a new chat happens only after the network reply;
     * code reading it must allow for that.
     */
    private Conversation conversation;
    private YYMessageComposer messageComposer;
    private YYMessagesListView messagesView;
    private YYHistoricMessagesFetchLayout historicFetchLayout;
    private final ConversationAuthListener authListener = new ConversationAuthListener(this);
    private boolean started;
    private boolean conversationLoaded;
    private MessageCellAdapter cells;
    private AtlasTypingIndicator typingIndicator;
    private ActivityHolder gifSearchWatcher;
    private final ConversationReceiver receiver = new ConversationReceiver(this);
    /**
     * These three maps are shared by reference with both cell adapters, so entries that
     * openProfile puts here are visible to both.
     */
    private final HashMap<String, String> avatarUrls = new HashMap<>();
    private final HashMap<String, String> displayNames = new HashMap<>();
    private final HashMap<String, String> userNames = new HashMap<>();

    /**
     * These static accessors and call-through methods let the listener and callback objects built
     * here reach private state; each takes the activity as its first argument.
     */
    public static YYMessageComposer getMessageComposer(ConversationActivity activity) {
        return activity.messageComposer;
    }

    public static YYMessagesListView getMessagesView(ConversationActivity activity) {
        return activity.messagesView;
    }

    public static Conversation getConversation(ConversationActivity activity) {
        return activity.conversation;
    }

    public static void setStarted(ConversationActivity activity, boolean started) {
        activity.started = started;
    }

    public static boolean isConversationLoaded(ConversationActivity activity) {
        return activity.conversationLoaded;
    }

    public static void setConversationLoaded(ConversationActivity activity, boolean loaded) {
        activity.conversationLoaded = loaded;
    }

    public static void callCreateConversation(ConversationActivity activity, String otherUserId, String yakId, String title, String subtitle, Intent intent) {
        activity.createConversation(otherUserId, yakId, title, subtitle);
    }

    public static void callOpenProfile(ConversationActivity activity, String personaId, String conversationId) {
        activity.openProfile(personaId, conversationId);
    }

    public static void callStartGifSearch(ConversationActivity activity) {
        activity.startGifSearch();
    }

    public static void callShowErrorDialog(ConversationActivity activity) {
        activity.showErrorDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because injected fields such as mMendel are read later in this
        // method and in methods it leads to.
        getSession().inject(this);
        LayerClient client = getLayerClient();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setId(TOOLBAR_ID);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpProfile();
            }
        });
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        historicFetchLayout = new YYHistoricMessagesFetchLayout(this);
        historicFetchLayout.setLayerClient(client);
        messagesView = new YYMessagesListView(this);
        historicFetchLayout.addView(messagesView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        historicFetchLayout.setMessagesList(messagesView);
        // Height 0 with weight 1 lets the message list take all the space the toolbar and composer
        // leave.
        root.addView(historicFetchLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        messageComposer = new YYMessageComposer(this);
        root.addView(messageComposer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // init returns the composer, so the sender, uploader, photo attachment and send callback
        // chain on it.
        messageComposer.init(client, mLayerManager.getIdentityStore())
                .setMessageSender(new MessageNotifier())
                .setUploader(new GifSender())
                .addAttachments(new PhotoCaptureRequest(R.string.compose_photo_label, R.drawable.ic_camera, this))
                .setSendCallback(new ComposerListener(this));
        messageComposer.setAttachmentsEnabled(mMendel.isAttachmentsEnabled());
        // The watcher is kept so onDestroy can cancel it. It is set before any early return below,
        // so the field is never null there.
        messageComposer.setGifTextWatcher(gifSearchWatcher = new ActivityHolder(this));
        // Both registrations are undone in onDestroy, including when onCreate finishes early
        // below.
        client.registerAuthenticationListener(authListener);
        mLocalBroadcastManager.registerReceiver(receiver, new IntentFilter(ConversationReceiver.getAction()));

        Uri conversationId = findConversationId(getIntent());
        // An id that names no conversation, or names something else, closes the screen instead of
        // showing an empty one.
        if (conversationId != null) {
            Queryable found = client.get(conversationId);
            if (found instanceof Conversation) {
                showConversation((Conversation) found);
                return;
            }
            finish();
            return;
        }
        String yakId = getIntent().getStringExtra(LayerManager.getConversationIdExtra());
        // With neither a conversation id nor a yak id there is nothing to open, so the screen
        // closes.
        if (yakId == null) {
            finish();
            return;
        }
        // A chat about a yak: its author's chat id comes from the API, then the conversation is
        // created (ConversationOpenCallback calls callCreateConversation).
        getNetworkBridge().createMessageAuthenticateRequest(yakId).enqueue(new ConversationOpenCallback(this, yakId,
                getIntent().getStringExtra(LayerManager.getTitleExtra()), getIntent().getStringExtra(LayerManager.getPromoTextExtra()), getIntent()));
    }

    private static Uri findConversationId(Intent intent) {
        // The conversation list's extra wins over the notification's; a value that is not a Uri is
        // treated as missing and gives null.
        Parcelable fromList = intent.getParcelableExtra(MessagesConversationListener.getConversationExtra());
        if (fromList instanceof Uri) {
            return (Uri) fromList;
        }
        Parcelable fromNotification = intent.getParcelableExtra(LayerPushReceiver.PushNotifier.getConversationExtra());
        return fromNotification instanceof Uri ? (Uri) fromNotification : null;
    }

    /**
     * Starts a conversation with the other user about a yak: the signed-in user owns it, and its
     * metadata carries both users' names, the title and the yak.
     */
    private void createConversation(String otherUserId, String yakId, String title, String subtitle) {
        LayerClient client = getLayerClient();
        String ownerId = client.getAuthenticatedUserId();
        // The new conversation has the other user as participant, and its metadata is attached
        // before it is shown.
        Conversation created = client.newConversation(otherUserId);
        Metadata metadata = ConversationMetadata.create(ownerId, mProfileManager.getStoredName(), otherUserId, null, yakId, title, subtitle);
        created.putMetadata(metadata, false);
        showConversation(created);
    }

    /**
     * Called both for a found conversation and for a newly created one.
     */
    private void showConversation(Conversation shown) {
        this.conversation = shown;
        // Recorded as the last conversation opened; onDestroy clears it only while it still points
        // here.
        mLayerManager.setLastUri(shown.getId());
        mLayerManager.updateParticipants(shown);
        // The messages notified so far are read now: their record, the request counter and the
        // notification are cleared, so the next sender's notification holds only its own lines.
        new PushCleanupTask(LayerPushReceiver.getInstance(this)).run();
        LayerClient client = getLayerClient();
        MessagesAdapter adapter = new MessagesAdapter(this, client, mLayerManager.getIdentityStore(), shown);
        cells = new MessageCellAdapter(this);
        cells.setAdapter(adapter);
        cells.setUserMaps(avatarUrls, displayNames, userNames);
        YYThreePartImageCellFactory imageCells = new YYThreePartImageCellFactory(this, mLayerManager.getPicasso());
        imageCells.setAdapter(adapter);
        imageCells.setProfileMaps(avatarUrls, displayNames, userNames);
        // Converts 16 scaled pixels to device pixels; for example, a scaledDensity of 2.0 gives
        // 32.
        float textSize = getResources().getDisplayMetrics().scaledDensity * 16;
        // Two text styles that share size and typeface and differ only in background and text
        // colour.
        cells.setRenderer(new ViewRenderer(Color.rgb(0x2a, 0xb8, 0xa0), Color.WHITE, textSize, Typeface.DEFAULT, Typeface.NORMAL,
                Color.rgb(0xe8, 0xe8, 0xe8), Color.BLACK, textSize, Typeface.DEFAULT, Typeface.NORMAL));
        // The first adapter that handles a message shows it, so the one that takes any message
        // comes last.
        adapter.addMessageAdapter(imageCells).addMessageAdapter(cells).addMessageAdapter(new TextCellPresenter());
        messagesView.setMessagesAdapter(adapter);
        // The footer is handed to the typing indicator's listener, which shows typing state in it.
        LayerConversationFooter footer = new LayerConversationFooter(this);
        messagesView.setFooterView(footer);
        typingIndicator = new AtlasTypingIndicator(this).init(client).setConversation(shown)
                .setTypingIndicatorListener(new TypingIndicatorListener(this, footer));
        // Runs after all message adapters are attached, so the first load already has them.
        adapter.refresh();
        // The history layout and the composer get the conversation last, once the list is set up.
        historicFetchLayout.setConversation(shown);
        messageComposer.setConversation(shown);
        setToolbarTitle(mLayerManager.getOtherParticipantName(shown));
    }

    /**
     * A tap on the title: the other participant's profile, by the persona id stored in the
     * conversation's metadata under their id, or else looked up first (MetadataUpdateCallback
     * stores it and comes back to openProfile).
     */
    private void lookUpProfile() {
        // Taps before a conversation is shown, or with no other participant, do nothing.
        if (conversation == null) {
            return;
        }
        String otherId = mLayerManager.getOtherParticipantId(conversation);
        if (otherId == null) {
            return;
        }
        // The metadata is keyed by the other participant's chat id; an empty or missing value
        // sends the lookup to the API.
        String personaId = ConversationMetadata.readValue(conversation.getMetadata(), otherId);
        if (!TextUtils.isEmpty(personaId)) {
            openProfile(personaId, conversation.getId().toString());
            return;
        }
        getNetworkBridge().createLayerProfileRequest(otherId).enqueue(new MetadataUpdateCallback(this, otherId, conversation.getId().toString()));
    }

    /**
     * Opens the other participant's profile, found by the persona id looked up for them.
     */
    private void openProfile(String personaId, String conversationId) {
        // The cell adapter opens the profile from a message, so a conversation with no messages
        // yet opens nothing.
        Message last = conversation.getLastMessage();
        String otherId = mLayerManager.getOtherParticipantId(conversation);
        if (last == null || otherId == null) {
            return;
        }
        String name = mLayerManager.getOtherParticipantName(conversation);
        // Keys the other user's chat id to the persona id and to the shown name, in the maps the
        // cell adapters read.
        userNames.put(otherId, personaId);
        displayNames.put(otherId, name);
        cells.openProfile(otherId, name, last);
    }

    /**
     * Searches GIFs for the text in the composer, or loads the default ones when it is empty; the
     * results go to the composer's GIF list.
     */
    private void startGifSearch() {
        messageComposer.setGifLoading(true);
        // restartLoader drops any running search, so onCreateLoader reads the composer text as it
        // is now.
        getSupportLoaderManager().restartLoader(GIF_LOADER_ID, null, this);
    }

    @Override
    public Loader<List<MediaAttachment>> onCreateLoader(int id, Bundle args) {
        String query = messageComposer.getText();
        // A null or zero-length query picks the default set; otherwise the text is searched.
        return TextUtils.isEmpty(query) ? new GifLoader(this, 2) : new GifLoader(this, 1, query);
    }

    @Override
    public void onLoadFinished(Loader<List<MediaAttachment>> loader, List<MediaAttachment> results) {
        // Clears the loading state set in startGifSearch before showing the results.
        messageComposer.setGifLoading(false);
        messageComposer.setGifResults(results);
    }

    @Override
    public void onLoaderReset(Loader<List<MediaAttachment>> loader) {
    }

    private void showErrorDialog() {
        // A closing activity shows no dialog, and the error then passes silently.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.conversation_open_failed))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the composer's attachments receive the results of what they launched.
        messageComposer.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to the composer, which may have made the request.
        messageComposer.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        getLayerClient().unregisterAuthenticationListener(authListener);
        mLocalBroadcastManager.unregisterReceiver(receiver);
        gifSearchWatcher.cancel();
        // Null when no conversation was ever shown.
        if (typingIndicator != null) {
            typingIndicator.onDestroy();
        }
        // Another conversation opened later may have replaced the last id, so the id is cleared
        // only if it is still this conversation's.
        if (conversation != null && conversation.getId().equals(LayerManager.readLastUri(mLayerManager))) {
            mLayerManager.setLastUri(null);
        }
        super.onDestroy();
    }
}
