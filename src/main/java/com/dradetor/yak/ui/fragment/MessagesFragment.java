/*
 * Drives the messages screen by choosing a numbered state from profile data, LayerManager status
 * and the conversation count. It then shows one of three things: a progress bar, a panel with a
 * title and an action button, or the conversation list. refreshState derives the state and
 * updateState applies it to the views, calling loadConversations for the list state.
 * onActionClicked reacts to the button according to the last applied state. Views, the
 * authentication listener and a local broadcast receiver are set up in onViewCreated and released
 * in onDestroyView, which also resets the state and the load flag.
 */
package com.dradetor.yak.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.listeners.LayerAuthenticationListener;
import com.dradetor.yak.R;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.layer.YYConversationsRecyclerView;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.handle.HandleCreationActivity;

import javax.inject.Inject;
import unnamed.MessagesAuthListener;
import unnamed.MessagesClickListener;
import unnamed.MessagesConversationListener;
import unnamed.MessagesReceiver;

public class MessagesFragment extends BaseFragment {
    /**
     * Byte table read by decodeString; some of its own entries are also passed as the seed, length
     * and start arguments.
     */
    private static final byte[] ENCODED_STRINGS = {111, -36, -27, -90, -3, -18, 10, -7, 0, -18, 29, -21, 0, 11, 2, -10, -7, 10, 5, 1, -20, 10, -7, 0, -18, 11, -2, 18, -20, 14, -27, 27, -6, 6, -14, 6, 1, 0, -3, -18, 10, -7, 0, -18, 22, -8, 1, 7, -27, 10, 18, -2, -3, -18, 10, -7, 0, -18, 11, -7, 10, 10, -29, 11, -2, 18, -20, 14, -27, 27, -6, 6, -14, 6, 1, 0};

    /**
     * Taken from LayerManager in onCreate; used for authentication listener registration,
     * conversation counts and list setup.
     */
    LayerClient layerClient;
    @Inject
    public LayerManager mLayerManager;
    @Inject
    public LocalBroadcastManager mLocalBroadcastManager;

    @Inject
    public ProfileManager mProfileManager;
    private ProgressBar progressBar;
    private TextView titleText;
    private LinearLayout stateLayout;
    private YYConversationsRecyclerView conversationsView;
    private Button actionButton;
    /**
     * Last state applied by updateState, which onActionClicked branches on; it starts at, and is
     * reset to, 3, the empty-list state.
     */
    private int state = 3;
    /**
     * Set once the list has been given the client, so the setup chain in loadConversations runs
     * only once per created view.
     */
    private boolean loaded;
    private View.OnClickListener clickListener = new MessagesClickListener(this);
    private LayerAuthenticationListener authListener = new MessagesAuthListener(this);

    /**
     * These static methods forward to private members, so objects built with a reference to this
     * fragment can trigger them.
     */
    public static void dispatchActionClick(MessagesFragment fragment) {
        fragment.onActionClicked();
    }

    public static void dispatchStateUpdate(MessagesFragment fragment, int state) {
        fragment.updateState(state);
    }

    public static void dispatchLoadConversations(MessagesFragment fragment) {
        fragment.loadConversations();
    }

    public static void dispatchRefreshState(MessagesFragment fragment) {
        fragment.refreshState();
    }

    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        // Injection has to come first because the next line reads the injected mLayerManager.
        getFragmentComponent().inject(this);
        this.layerClient = this.mLayerManager.getClient();
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_messages, viewGroup, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.conversationsView = (YYConversationsRecyclerView) view.findViewById(R.id.conversations_list);
        this.progressBar = (ProgressBar) view.findViewById(R.id.messages_progress);
        this.stateLayout = (LinearLayout) view.findViewById(R.id.messages_state_layout);
        this.titleText = (TextView) view.findViewById(R.id.messages_state_title);
        (this.actionButton = (Button) view.findViewById(R.id.messages_state_action)).setOnClickListener(this.clickListener);
        // Undone in onDestroyView, so each created view holds one listener registration.
        this.layerClient.registerAuthenticationListener(this.authListener);
        final IntentFilter intentFilter = new IntentFilter();
        // Both filter actions are names rebuilt by decodeString; intern returns the canonical
        // String instance.
        intentFilter.addAction(decodeString(ENCODED_STRINGS[8], ENCODED_STRINGS[14], (short) (-ENCODED_STRINGS[19])).intern());
        intentFilter.addAction(decodeString(ENCODED_STRINGS[8], ENCODED_STRINGS[19], (short) (ENCODED_STRINGS[19] | 0x2E)).intern());
        this.mLocalBroadcastManager.registerReceiver(this.receiver, intentFilter);
    }

    private void loadConversations() {
        // The methods that touch views return early through isActiveFragment before doing
        // anything.
        if (!this.isActiveFragment()) {
            return;
        }
        if (!this.loaded) {
            // Attaches the client, selects an item and sets the adapter listener only on the first
            // load for this view.
            this.conversationsView.attachClient(this.layerClient).selectItem(20L).setAdapterListener(new MessagesConversationListener(this));
            this.loaded = true;
        }
        // Runs on every call, whether or not setup happened just above.
        this.conversationsView.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshState can already refresh the list through updateState when the state is 4; this
        // second refresh only happens once the list has been set up.
        this.refreshState();
        if (!this.loaded) {
            return;
        }
        if (!this.isActiveFragment()) {
            return;
        }
        this.conversationsView.refresh();
    }

    private void refreshState() {
        if (!this.isActiveFragment()) {
            return;
        }
        final boolean enabled = this.mYakkerPrefs.isSecondFlag();
        final boolean profileComplete = this.mProfileManager.hasStoredName();
        // Without a stored name, Layer status is never checked: the flag true gives 2 and false
        // gives 1.
        if (!profileComplete) {
            this.updateState(enabled ? 2 : 1);
            return;
        }
        int newState;
        // In-progress checks come first, so a pending authentication shows state 7 even though
        // isAuthenticated is still false.
        if (this.mLayerManager.isAuthRequested()
                || this.mLayerManager.isAuthenticating()
                || (this.mLayerManager.isStarted() && !this.mLayerManager.isConnected())) {
            // Layer is still working: show the progress indicator
            newState = 7;
        } else if (!this.mLayerManager.isAuthenticated()) {
            // An unauthenticated client shows the sign-in-failed panel (6) once isLoaded is true,
            // and the not-connected panel (5) otherwise.
            newState = this.mLayerManager.isLoaded() ? 6 : 5;
        } else if (this.layerClient.getConversations().size() <= 0) {
            // Authenticated with zero conversations gives the empty panel, for example a fresh
            // account with no chats.
            newState = 3;
        } else {
            newState = 4;
        }
        this.updateState(newState);
    }

    private void updateState(final int state) {
        if (!this.isActiveFragment()) {
            return;
        }
        this.state = state;
        ProgressBar progressBar;
        int visibility;
        // 0 and 8 are View.VISIBLE and View.GONE, so the bar is visible only in state 7.
        if (7 == this.state) {
            visibility = 0;
            progressBar = this.progressBar;
        }
        else {
            visibility = 8;
            progressBar = this.progressBar;
        }
        progressBar.setVisibility(visibility);
        // State 4 loads or refreshes the list before showing it and hides the panel.
        if (this.state == 4) {
            this.loadConversations();
            this.stateLayout.setVisibility(8);
            this.conversationsView.setVisibility(0);
        } else if (this.state != 7) {
            this.stateLayout.setVisibility(0);
            this.conversationsView.setVisibility(8);
            switch (this.state) {
                case 1: {
                    this.titleText.setText(this.getString(R.string.chat_needs_handle_title));
                    this.actionButton.setText(this.getString(R.string.chat_create_handle_action));
                    break;
                }
                case 2: {
                    this.titleText.setText(this.getString(R.string.chat_needs_profile_title));
                    this.actionButton.setText(this.getString(R.string.chat_set_up_profile_action));
                    break;
                }
                case 3: {
                    this.titleText.setText(this.getString(R.string.chat_empty_title));
                    this.actionButton.setText(this.getString(R.string.chat_empty_action));
                    break;
                }
                case 5: {
                    this.titleText.setText(this.getString(R.string.chat_not_connected_title));
                    this.actionButton.setText(this.getString(R.string.chat_connect_action));
                    break;
                }
                case 6: {
                    this.titleText.setText(this.getString(R.string.chat_sign_in_failed_title));
                    this.actionButton.setText(this.getString(R.string.chat_retry_action));
                    break;
                }
                // Any other value keeps the title and button text from the previous panel.
                default:
                    break;
            }
        } else {
            this.stateLayout.setVisibility(8);
            this.conversationsView.setVisibility(8);
        }
    }

    private void onActionClicked() {
        switch (this.state) {
            case 1:
            case 2:
                // The same string resource is passed to both builder methods.
                this.startActivity(new HandleCreationActivity.IntentBuilder(this.getActivity()).withString(this.getString(R.string.handle_for_chat)).withText(this.getString(R.string.handle_for_chat)).build());
                // Every branch ends with refreshState, so the shown state is always re-derived
                // after the button acts.
                this.refreshState();
                return;
            case 3: {
                // Sends one local broadcast whose action name is rebuilt by decodeString.
                this.mLocalBroadcastManager.sendBroadcast(new Intent(decodeString(ENCODED_STRINGS[8], ENCODED_STRINGS[8], (short) (ENCODED_STRINGS[8] | 0x21)).intern()));
                this.refreshState();
                return;
            }
            case 5:
            case 6:
                // Shows progress at once, though the refreshState below may replace it with
                // whatever state LayerManager now reports.
                this.stateLayout.setVisibility(8);
                this.progressBar.setVisibility(0);
                // Authentication starts only if it is neither done nor already requested;
                // otherwise the list is loaded.
                if (!this.mLayerManager.isAuthenticated() && !this.mLayerManager.isAuthRequested()) {
                    this.mLayerManager.authenticateIfNeeded();
                } else {
                    this.loadConversations();
                }
                this.refreshState();
                return;
            default: {
                this.refreshState();
                return;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.layerClient.unregisterAuthenticationListener(this.authListener);
        this.mLocalBroadcastManager.unregisterReceiver(this.receiver);
        this.conversationsView = null;
        this.progressBar = null;
        this.stateLayout = null;
        this.titleText = null;
        this.actionButton = null;
        // Resetting state and loaded means the next created view attaches the client to its new
        // list again.
        this.state = 3;
        this.loaded = false;
    }

    /**
     * Field initializers run before onViewCreated, so this receiver exists by the time it is
     * registered.
     */
    private final BroadcastReceiver receiver = new MessagesReceiver(this);

    public void scrollToTop() {
        // The list is null after onDestroyView, so calls made between views are ignored.
        if (this.conversationsView != null) {
            this.conversationsView.scrollToPosition(0);
        }
    }

    // Rebuilds an obfuscated string from the encoded table
    private static String decodeString(int seed, int lengthIndex, short start) {
        int sourceIndex = start + 4;
        byte[] source = ENCODED_STRINGS;
        // Each output byte after the first equals the previous byte minus the next table entry
        // minus one. For example, seed 2 gives a first byte of 59, and lengthIndex 1 gives 25
        // bytes. Reading starts at table index start plus 5, because sourceIndex is raised before
        // each use.
        int value = 65 - seed * 3;
        int length = lengthIndex * 10 + 15;
        byte[] decoded = new byte[length];
        int last = length - 1;
        if (source == null) {
            value = last - value - 1;
        }
        int position = 0;
        while (true) {
            sourceIndex++;
            decoded[position] = (byte) value;
            if (position == last) {
                break;
            }
            position++;
            value = value - source[sourceIndex] - 1;
        }
        // The constructor that takes a high byte, here 0, turns each byte into one char.
        return new String(decoded, 0);
    }
}
