/*
 * Shows the user's notifications in a pull-to-refresh list backed by a shared Listeners store and
 * turns taps on them into follow-up actions. onCreateView must run before onResume, because it
 * builds the list view and fetches the store that onResume reloads from and registers with. A tap
 * can queue a "seen" status request through performAction, then either open the notification's
 * link in another app or request the message it points to. Becoming visible marks every selectable
 * item seen and clears the app badge. Text for status requests and the intent action is rebuilt at
 * run time by decryptString from the ENCODED_STRINGS table.
 */
package com.dradetor.yak.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import unnamed.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.NotificationAdapter;
import com.dradetor.yak.ui.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppStringUtils;
import unnamed.Adapter;
import unnamed.GetMessageRequest;
import javax.inject.Inject;
import unnamed.BaseViewHolder;
import unnamed.ListType;
import unnamed.Listeners;
import unnamed.Logger;
import unnamed.NotificationsAdapterCallback;
import unnamed.NotificationsRefreshListener;
import unnamed.NotificationsResponseHandler;

public class NotificationsFragment extends BaseRefresherFragment implements Listeners.Listener, Adapter.ItemClickListener {

    /**
     * Byte table read by decryptString as a run of differences, one per output character after the
     * first; callers also take some of its entries as the offset, length and seed arguments.
     */
    private static final byte[] ENCODED_STRINGS;

    static {
        ENCODED_STRINGS = new byte[]{29, -60, 99, -33, 2, -9, 8, -1, -8, 8, -1, -8, -18, 5, -19, -2, 1, 0, 49, -64, -10, -11, 10, -14, -11, 65, -56, -7, -22, 6, -11, -4, 59, -45, 8, -1, -23};
    }

    @Inject
    public ProfileManager mProfileManager;

    private Listeners notificationStore;
    private NotificationAdapter adapter;
    private ListType selectedNotification;

    /**
     * These static accessors let code that holds a fragment reference read or replace private
     * state; setAdapter only swaps the field and does not attach the new adapter to
     * refreshListView.
     */
    public static Listeners getNotificationStore(NotificationsFragment fragment) {
        return fragment.notificationStore;
    }

    public static NotificationAdapter getAdapter(NotificationsFragment fragment) {
        return fragment.adapter;
    }

    public static void setAdapter(NotificationsFragment fragment, NotificationAdapter adapter) {
        fragment.adapter = adapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before any view exists, so mProfileManager is set before any later
        // lifecycle callback can use it.
        getFragmentComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        refreshListView = (RefreshListView) root.findViewById(R.id.listView);
        refreshListView.setLayoutManager(layoutManager);
        refreshListView.setOnRefreshListener(new NotificationsRefreshListener(this));

        // The store is assigned only here, so markAllSeen checks it for null in case
        // setUserVisibleHint arrives before the view is built.
        notificationStore = Listeners.getInstance((Context) getActivity());

        return root;
    }

    @Override public void onEvent(int event) {

    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();
        // Shows the loading state, then rebuilds the adapter from whatever items the store already
        // holds before registering for store updates.
        setLoading(true);
        reloadNotifications();
        notificationStore.register(this);
        notificationStore.restore(getActivity());
    }

    @Override public void onPause() {
        super.onPause();
        // Paired with the register in onResume so the store stops calling back while the fragment
        // is paused.
        notificationStore.unregister(this);
    }

    @Override public void onDestroyView() {
        // Both references are dropped with the view hierarchy; onCreateView assigns
        // refreshListView again and handleNotifications recreates the adapter.
        this.adapter = null;
        this.refreshListView = null;

        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            markAllSeen();

            // Clear badge count when notification is visible to user.
            TeldaNex.getInstance().setBadgeCount(0);
        }
    }

    @Override public boolean onItemClick(Adapter adapter, BaseViewHolder holder, View view,
                                         int position) {
        // The position from the click is used as an index into the store's item list.
        ArrayList<ListType> items = notificationStore.getItems();
        if (items.isEmpty()) return true;

        // Remember the selected notification
        selectedNotification = items.get(position);

        // Mark as seen
        if (selectedNotification.isSelectable()
                || selectedNotification.isClickable()) {
            List<ListType> list = new ArrayList<>();
            list.add(selectedNotification);

            // Both arguments and the seed are taken from table entries and passed to decryptString
            // to build the description for the status request.
            byte offset = (byte) (ENCODED_STRINGS[4] + 1);
            byte lengthKey = (byte) -ENCODED_STRINGS[21];
            String description = decryptString(offset, lengthKey, (byte) (lengthKey & 7)).intern();
            performAction(ListType.Kind.MARK_SEEN, list, description);
        }

        // Open a link referred by this notification (if the link is present).
        String link = selectedNotification.getLink();
        if (!TextUtils.isEmpty(link)) {
            // A new notification is not opened while the user is logged in, although the mark-seen
            // request above has already been queued.
            if (selectedNotification.isNew() && ProfileManager.getPreferences().isLoggedIn()) {
                return true;
            }

            Intent intent = new Intent();
            byte offset = ENCODED_STRINGS[17];
            // The same table entry is used as offset and length key; the seed is that entry with
            // bits 0x14 set.
            String action = decryptString(offset, offset, (byte) (offset | 0x14)).intern();
            intent.setAction(action);
            intent.setData(Uri.parse(link));

            // Check if the activity can be opened (intent can be handled).
            if (getActivity().getPackageManager()
                    .queryIntentActivities(intent, 0)
                    .size() > 0) {
                getContext().startActivity(intent);
            }
            return true;
        }

        // Request the message this notification refers to.
        if (!selectedNotification.isMessageUnavailable()) {
            final String title = selectedNotification.getTitle();
            final String message = selectedNotification.getSubtitle();
            showMessage(getString(R.string.notification), getString(R.string.retrieving_message));

            final GetMessageRequest request = getNetworkBridge().createGetMessageRequest(title, message);
            request.setMinDuration(1500L);
            request.enqueue(new NotificationsResponseHandler(this));
        }
        return true;
    }


    public void reloadNotifications() {
        handleNotifications(notificationStore.getItems(),
                notificationStore.getCurrentPage());
        notificationStore.restore(getActivity());
    }

    /**
     * Skips the work while the store is missing or loading. It sends one request for all
     * selectable items: with three items of which two are selectable, the request carries two ids.
     */
    public void markAllSeen() {
        if (notificationStore == null || notificationStore.isLoading()) {
            return;
        }

        List<ListType> allItems = new ArrayList<>();
        for (ListType item : notificationStore.getItems()) {
            if (item.isSelectable()) {
                allItems.add(item);
            }
        }

        if (allItems.size() > 0) {
            String description = decryptString(ENCODED_STRINGS[6], ENCODED_STRINGS[22],
                    ENCODED_STRINGS[17]).intern();
            performAction(ListType.Kind.MARK_SEEN, allItems, description);
        }
    }

    @Override public void onError(Exception error) {
        // Stops the refresh spinner so the list does not stay stuck in the loading state, then
        // logs the error.
        refreshListView.setRefreshing(false);
        Logger.error(this, error.getMessage(), error);
    }

    /**
     * Adds a header entry when the list is empty and a footer entry when the preference flag is
     * set. Both are added to the list it is given, not to a copy, and then a fresh adapter is
     * wired to this fragment's click handler.
     */
    @Override public void handleNotifications(ArrayList<ListType> notifications, int page) {
        refreshListView.setRefreshing(false);

        if (notifications.isEmpty()) {
            notifications.add(ListType.createHeader());
        }

        if (mYakkerPrefs.isFourthFlag()) {
            notifications.add(ListType.createFooter());
        }

        adapter = new NotificationAdapter(getActivity(), notifications);
        adapter.setOnItemClickListener(this);
        refreshListView.setAdapter(adapter);

        // The badge is reset only when the base fragment's enabled flag is set and the count is
        // positive.
        if (enabled) {
            if (TeldaNex.getInstance().getBadgeCount() > 0) {
                TeldaNex.getInstance().setBadgeCount(0);
            }
        }
    }

    /**
     * An empty or null list and a blank description each show the general error toast and send
     * nothing. Only MARK_READ and MARK_SEEN go on; any other kind returns silently. Each item is
     * marked pending with the description, and the store is rewound to position 0 and notified
     * before the request is sent.
     */
    public void performAction(ListType.Kind actionType, final List<ListType> notifications,
                              final String description) {
        if (notifications == null || notifications.size() == 0) {
            Toast.makeText(getActivity(), R.string.general_error, Toast.LENGTH_SHORT).show();
            return;
        }

        if (AppStringUtils.isBlank(description)) {
            Toast.makeText(getActivity(), R.string.general_error, Toast.LENGTH_SHORT).show();
            return;
        }

        String action = actionType.toString();

        List<String> ids = new ArrayList<>();

        boolean hasItems = false;
        switch (actionType) {
            case MARK_READ:
            case MARK_SEEN:
                for (ListType notification : notifications) {
                    hasItems = true;
                    ids.add(notification.getId());
                    notification.markPending(description);
                }
                break;
            default:
                return;
        }

        notificationStore.setPosition(0);
        notificationStore.notifyDataChanged();

        if (!hasItems) {
            Toast.makeText(getActivity(), R.string.general_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // The request carries the kind's toString name, the collected ids and the description, and
        // NotificationsAdapterCallback handles the reply.
        getNetworkBridge().createNotificationStatusRequest(action, ids, description)
                .enqueue(new NotificationsAdapterCallback(this));
    }

    @Override public String getTitleText() {
        return getString(R.string.notifications);
    }

    // Decodes a string stored in ENCODED_STRINGS.
    private static String decryptString(short offset, short lengthKey, int seed) {
        int index = 12 - offset;
        int position = 0;
        int length = 26 - (lengthKey * 2);
        int value = 117 - seed;
        byte[] data = ENCODED_STRINGS;
        byte[] result = new byte[length];
        int last = length - 1;
        int previous = 0;
        int delta = 0;
        boolean step;
        if (data == null) {
            previous = index;
            delta = last;
            step = true;
        } else {
            step = false;
        }
        while (true) {
            if (step) {
                value = (previous + (-delta)) - 5;
                index++;
            }
            result[position] = (byte) value;
            if (position++ == last) {
                return new String(result, 0);
            }
            previous = value;
            delta = data[index];
            step = true;
        }
    }
}
