package unnamed;

import android.text.TextUtils;

import com.dradetor.yak.TeldaNex;

/**
 * One row of the notifications list: a notification from the server, the header shown over an
 * empty list, or the footer. A notification row reads its values from the Notification it was
 * built from, except its status, which markPending changes before the server has answered.
 */
public class ListType {

    /**
     * The status actions the list sends for its rows; the name is the action's path.
     */
    public enum Kind {
        MARK_READ,
        MARK_SEEN
    }

    /**
     * The status a notification carries until the user has seen it.
     */
    private static final String STATUS_NEW = "new";

    private final Notification mNotification;
    private final String mText;
    private String mStatus;

    public ListType(Notification notification) {
        mNotification = notification;
        mText = notification.getBody();
        mStatus = notification.getStatus();
    }

    private ListType(String text) {
        mNotification = null;
        mText = text;
        mStatus = "";
    }

    public static ListType createHeader() {
        return new ListType(TeldaNex.getInstance().getString(R.string.system_empty_message));
    }

    public static ListType createFooter() {
        return new ListType("");
    }

    public String getId() {
        return mNotification != null ? mNotification.getId() : null;
    }

    /**
     * The row's status; the list shows some statuses on a highlighted background.
     */
    public String getCategory() {
        return mStatus;
    }

    public int getIconRes() {
        return mNotification != null ? R.drawable.icon_notif : 0;
    }

    public int getColorRes() {
        return R.color.color_primary;
    }

    public String getName() {
        return mNotification != null ? mNotification.getSubject() : "";
    }

    public String getDetail() {
        return mText;
    }

    public String getText() {
        return mText;
    }

    public String getTimestamp() {
        return mNotification != null ? mNotification.getUpdated() : "";
    }

    public String getLink() {
        return mNotification != null ? mNotification.getNavigationUrl() : null;
    }

    /**
     * The id of the message the notification is about.
     */
    public String getTitle() {
        return mNotification.getThingId();
    }

    /**
     * The kind of thing the notification is about, sent with the message request.
     */
    public String getSubtitle() {
        return mNotification.getThingType();
    }

    public boolean isMessageUnavailable() {
        return mNotification == null || TextUtils.isEmpty(mNotification.getThingId());
    }

    /**
     * The header and the footer are not notifications: they are never marked, opened or counted.
     */
    public boolean isHidden() {
        return mNotification == null;
    }

    public boolean isClickable() {
        return mNotification != null;
    }

    public boolean isNew() {
        return STATUS_NEW.equals(mStatus);
    }

    public boolean isUnread() {
        return isNew();
    }

    /**
     * A row still to be marked as seen.
     */
    public boolean isSelectable() {
        return mNotification != null && isNew();
    }

    public boolean matchesUser(String userId) {
        return mNotification != null && mNotification.getUserId().equals(userId);
    }

    /**
     * Shows the status sent to the server at once, before the server has stored it.
     */
    public void markPending(String status) {
        mStatus = status;
    }
}
