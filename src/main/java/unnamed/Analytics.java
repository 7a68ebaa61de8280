/*
 * Every method that names an event ends in record. record drops the call while disabled or opted
 * out. Otherwise it turns the alternating key and value arguments into an ordered property map,
 * stamps the current user id and clock time, appends the entry and trims the list to the limit.
 * start reads the stored opt-out through update before recording session_start, and initialize
 * calls start only if start has not yet run. All state lives in the single instance from
 * getInstance, and the pending list is only read or changed under that instance's lock.
 */
package unnamed;

import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.models.Herd;
import com.dradetor.yak.data.models.Yak;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's analytics front. Each tracked event is kept in memory, with its properties, the user
 * id and the time, until flush(); nothing leaves the app. While disabled or opted out nothing is
 * recorded; the opt-out is the stored one, read at start and on update(). At most limit events
 * are held; the oldest goes first.
 */
public final class Analytics {

    /**
     * track(EventType, Yak, String) records the lower-cased constant name as the event name, so
     * VOTE is recorded as "vote".
     */
    public enum EventType {
        VOTE
    }

    /**
     * One held event. userId is copied when the event is recorded, so a later setUserId or
     * identify leaves events already held unchanged.
     */
    private static final class Event {
        final String name;
        final Map<String, Object> properties;
        final String userId;
        final long time;

        Event(String name, Map<String, Object> properties, String userId, long time) {
            this.name = name;
            this.properties = properties;
            this.userId = userId;
            this.time = time;
        }
    }

    /**
     * Created lazily under the class lock by getInstance, so concurrent first calls get the same
     * object.
     */
    private static Analytics instance;

    /**
     * Oldest event first; trim removes from index 0, and flush, an opt-out or a lower limit are
     * the only other ways entries leave it.
     */
    private final List<Event> pendingEvents = new ArrayList<>();
    /**
     * Set by start and never cleared; initialize checks it, but start itself does not, so a direct
     * second start records another session_start.
     */
    private boolean started;
    /**
     * Unlike an opt-out, disabling only stops new events; events already held stay until flush or
     * trim.
     */
    private boolean enabled = true;
    private boolean optedOut;
    /**
     * A negative limit is treated as zero by trim, so every held event is dropped.
     */
    private int limit = 100;
    private String userId;
    /**
     * Only read by identify, which records it as the "token" property; it is null there until
     * setToken runs.
     */
    private String token;

    private Analytics() {
    }

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /**
     * update runs before record so a stored opt-out is in force first: with PrefsStore's third
     * flag off, optedOut becomes true and session_start is dropped.
     */
    public synchronized void start() {
        started = true;
        update();
        record("session_start");
    }

    public synchronized void initialize() {
        if (!started) {
            start();
        }
    }

    /**
     * Does not clear held events and does not touch optedOut.
     */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Turning the opt-out on discards everything held; turning it off again does not restore those
     * events.
     */
    public synchronized void setOptedOut(boolean optedOut) {
        this.optedOut = optedOut;
        if (optedOut) {
            pendingEvents.clear();
        }
    }

    /**
     * Trims at once, so lowering the limit from 100 to 40 with 100 events held drops the 60
     * oldest.
     */
    public synchronized void setLimit(int limit) {
        this.limit = limit;
        trim();
    }

    /**
     * Only stores the value; nothing is recorded until identify.
     */
    public synchronized void setToken(String token) {
        this.token = token;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The user id is set before recording, so the identify event itself carries the new id.
     */
    public synchronized void identify(String userId) {
        setUserId(userId);
        record("identify", "token", token);
    }

    /**
     * Changes no state; it only records a handle_state event with the given number.
     */
    public void setState(int state) {
        record("handle_state", "state", state);
    }

    public void setUserProperty(String name, String value) {
        record("user_property", "name", name, "value", value);
    }

    /**
     * Reads the stored opt-out again: analytics is on while PrefsStore's third flag is.
     */
    public synchronized void update() {
        // Negated: a set flag gives optedOut false. Because this goes through setOptedOut, a flag
        // that is found off also clears the held events.
        setOptedOut(!PrefsStore.getInstance(TeldaNex.getInstance()).isThirdFlag());
    }

    /**
     * Discards every held event; nothing is sent or returned.
     */
    public synchronized void flush() {
        pendingEvents.clear();
    }

    /**
     * Records the name with an empty property map.
     */
    public void track(String event) {
        record(event);
    }

    /**
     * The context string becomes the event name and the action its only property.
     */
    public void track(String context, String action) {
        record(context, "action", action);
    }

    /**
     * deviceInfo must be non-null; it is dereferenced before record can check enabled or optedOut.
     */
    public void track(DeviceInfo deviceInfo) {
        record("device", "deviceId", deviceInfo.getDeviceId());
    }

    /**
     * type and yak must be non-null, since both are dereferenced even when recording is off.
     */
    public void track(EventType type, Yak yak, String action) {
        record(type.name().toLowerCase(), "yakId", yak.yakId, "action", action);
    }

    /**
     * cameraState is stored as the object passed, not converted to text.
     */
    public void track(Object cameraState, String yakId, String parentId, boolean notify) {
        record("camera_post", "state", cameraState, "yakId", yakId, "parentId", parentId, "notify", notify);
    }

    public void trackEvent() {
        record("event");
    }

    /**
     * Records the same shape as trackValue and logInfo: the event name plus one "value" property.
     */
    public void trackEvent(String event, int value) {
        record(event, "value", value);
    }

    public void trackEvent(String category, String action) {
        record(category, "action", action);
    }

    public void trackEvent(String category, String action, String label) {
        record(category, "action", action, "label", label);
    }

    public void trackEvent(String event, String location, String yakId, String parentId, String label) {
        record(event, "location", location, "yakId", yakId, "parentId", parentId, "label", label);
    }

    /**
     * Delegates to trackHerd, so the action, not a fixed name, becomes the event name.
     */
    public void trackEvent(Herd herd, String action) {
        trackHerd(herd, action);
    }

    public void trackValue(String event, int value) {
        record(event, "value", value);
    }

    /**
     * A null Boolean is kept as a null property value, since the LinkedHashMap accepts nulls.
     */
    public void trackValueEvent(String event, Boolean value) {
        record(event, "value", value);
    }

    /**
     * seconds is boxed to a Long in the property map.
     */
    public void trackResult(String event, boolean success, String error, long seconds) {
        record(event, "success", success, "error", error, "seconds", seconds);
    }

    public void trackSetting(String setting, Boolean oldValue, Boolean newValue) {
        record(setting, "oldValue", oldValue, "newValue", newValue);
    }

    public void trackLaunch() {
        record("launch");
    }

    /**
     * Records exactly the same event as logScreen.
     */
    public void trackScreen(String screen) {
        record("screen", "name", screen);
    }

    public void trackScreenView() {
        record("screen_view");
    }

    public void trackButtonClick() {
        record("button_click");
    }

    public void trackBackPressed() {
        record("back_pressed");
    }

    public void trackRefresh() {
        record("refresh");
    }

    public void trackSelection() {
        record("selection");
    }

    public void trackExit(String source) {
        record("exit", "source", source);
    }

    public void trackLocationPermissionScreen() {
        record("location_permission_screen");
    }

    public void trackTermsAccepted(String termsUrl) {
        record("terms_accepted", "url", termsUrl);
    }

    public void trackFeedLoaded(String url, long duration) {
        record("feed_loaded", "url", url, "duration", duration);
    }

    public void trackLinkClick(String link) {
        record("link_click", "link", link);
    }

    /**
     * yak must be non-null; yak.yakId is read before record runs.
     */
    public void trackYakViewed(Yak yak, String source) {
        record("yak_viewed", "yakId", yak.yakId, "source", source);
    }

    public void trackYakOpened(Yak yak) {
        record("yak_opened", "yakId", yak.yakId);
    }

    public void trackYakEvent(String event, Yak yak) {
        record(event, "yakId", yak.yakId);
    }

    public void trackBlock(Yak yak) {
        record("block", "yakId", yak.yakId);
    }

    public void trackComment(Yak yak, boolean anonymous) {
        record("comment", "yakId", yak.yakId, "anonymous", anonymous);
    }

    public void trackMyYaks() {
        record("my_yaks");
    }

    public void trackMyReplies() {
        record("my_replies");
    }

    /**
     * herd must be non-null; its id and name are read before record checks whether recording is
     * on.
     */
    public void trackHerd(Herd herd, String action) {
        record(action, "herdId", herd.getId(), "herdName", herd.getName());
    }

    public void logHerdAdded(Herd herd, String source) {
        record("herd_added", "herdId", herd.getId(), "herdName", herd.getName(), "source", source);
    }

    public void trackPeepDiscoClicked(String source, int numberInFeed, int position, String avatarUrl) {
        record("peep_disco_clicked", "source", source, "numberInFeed", numberInFeed, "position", position,
                "avatarUrl", avatarUrl);
    }

    /**
     * The userId argument goes into the "profileId" property; the event's own userId field still
     * comes from setUserId.
     */
    public void trackProfileAction(String action, String userId, String value) {
        record(action, "profileId", userId, "value", value);
    }

    /**
     * mediaId is stored as given, of any type.
     */
    public void trackMediaView(Object mediaId, String userId) {
        record("media_view", "mediaId", mediaId, "profileId", userId);
    }

    public void trackProfilePictureSkipped() {
        record("profile_picture_skipped");
    }

    public void trackProfilePictureCanceled() {
        record("profile_picture_canceled");
    }

    /**
     * platform is stored as the object passed.
     */
    public void trackEdit(Object platform, boolean emptyUrl) {
        record("social_link_edit", "platform", platform, "emptyUrl", emptyUrl);
    }

    public void trackRemoval(Object platform) {
        record("social_link_removal", "platform", platform);
    }

    public void trackSocialLinksEvent(String event, boolean hidden, boolean saved) {
        record(event, "hidden", hidden, "saved", saved);
    }

    public void trackHandleScreen(String title, String subtitle) {
        record("handle_screen", "title", title, "subtitle", subtitle);
    }

    public void trackHandleChanged(String handle) {
        record("handle_changed", "handle", handle);
    }

    public void trackHandleChangeFailed(String handle, String previousHandle) {
        record("handle_change_failed", "handle", handle, "previousHandle", previousHandle);
    }

    public void trackSuccess(String handle) {
        record("handle_check_success", "handle", handle);
    }

    public void trackFailure(String handle, int state) {
        record("handle_check_failure", "handle", handle, "state", state);
    }

    public void trackErrorCode(int code) {
        record("handle_check_error", "code", code);
    }

    public void trackContactCategory(String category) {
        record("contact", "category", category);
    }

    public void trackBlockChange(String userId, String otherUserId, boolean blocked) {
        record("block_change", "userId", userId, "otherUserId", otherUserId, "blocked", blocked);
    }

    /**
     * Properties keep argument order in the map: conversationId, receiverId, senderId, untitled,
     * titled.
     */
    public void trackConversation(String conversationId, String receiverId, String senderId, String untitledValue,
                                  String titledValue) {
        record("conversation", "conversationId", conversationId, "receiverId", receiverId, "senderId", senderId,
                "untitled", untitledValue, "titled", titledValue);
    }

    public void trackConversationDelete(String conversationId, String receiverId, String senderId,
                                        String untitledValue, String titledValue, boolean reply) {
        record("conversation_delete", "conversationId", conversationId, "receiverId", receiverId,
                "senderId", senderId, "untitled", untitledValue, "titled", titledValue, "reply", reply);
    }

    public void trackMessage(String messageId, String conversationId, String receiverId, String senderId,
                             String untitledValue, String titledValue) {
        record("message", "messageId", messageId, "conversationId", conversationId, "receiverId", receiverId,
                "senderId", senderId, "untitled", untitledValue, "titled", titledValue);
    }

    public void trackChatMessage(String messageId, String conversationId, String senderId, String receiverId,
                                 String yakId, String sourceYakId, boolean received) {
        record("chat_message", "messageId", messageId, "conversationId", conversationId, "senderId", senderId,
                "receiverId", receiverId, "yakId", yakId, "sourceYakId", sourceYakId, "received", received);
    }

    /**
     * Parameter order here is sender before receiver, the reverse of trackConversation and
     * trackMessage.
     */
    public void trackNotification(String messageId, String conversationId, String senderId, String receiverId,
                                  String unnamedValue, String namedValue, boolean opened) {
        record("notification", "messageId", messageId, "conversationId", conversationId, "senderId", senderId,
                "receiverId", receiverId, "unnamed", unnamedValue, "named", namedValue, "opened", opened);
    }

    /**
     * Shows nothing; it only records an "alert" event with the three texts.
     */
    public void showAlert(String title, String message, String button) {
        record("alert", "title", title, "message", message, "button", button);
    }

    /**
     * Only records an anonymous_toggle event; nothing is applied.
     */
    public void apply(boolean checked, boolean userInitiated) {
        record("anonymous_toggle", "checked", checked, "userInitiated", userInitiated);
    }

    public void logEvent(String event) {
        record(event);
    }

    public void logEvent(String event, Boolean value) {
        record(event, "value", value);
    }

    public void logEvent(String event, String message, String channel) {
        record(event, "message", message, "channel", channel);
    }

    public void logEvent(String event, String displayName, String yakId, String parentId, String conversationId) {
        record(event, "displayName", displayName, "yakId", yakId, "parentId", parentId,
                "conversationId", conversationId);
    }

    public void logFlag(String flag, Boolean value) {
        record(flag, "value", value);
    }

    public void logInfo(String event, int value) {
        record(event, "value", value);
    }

    public void logProperty(String name, String value) {
        record("property", "name", name, "value", value);
    }

    /**
     * Identical to trackScreen: a "screen" event with the name under "name".
     */
    public void logScreen(String screen) {
        record("screen", "name", screen);
    }

    public void logView(String screen) {
        record("view", "name", screen);
    }

    public void logEdit(String screen) {
        record("edit", "name", screen);
    }

    public void logSave(String screen, boolean hadValue, boolean hasValue) {
        record("save", "name", screen, "hadValue", hadValue, "hasValue", hasValue);
    }

    public void logItemClick(String item) {
        record("item_click", "item", item);
    }

    public void logTermsOpened(String url) {
        record("terms_opened", "url", url);
    }

    public void logPrivacyPolicyOpened(String url) {
        record("privacy_policy_opened", "url", url);
    }

    public void logLocationOptIn(boolean enabled) {
        record("location_opt_in", "enabled", enabled);
    }

    /**
     * Keys must be Strings or the cast throws ClassCastException. A repeated key keeps its first
     * position but takes the later value.
     */
    private synchronized void record(String name, Object... keysAndValues) {
        // The check comes before any map is built, so calls made while off cost no allocation
        // beyond the varargs array.
        if (!enabled || optedOut) {
            return;
        }
        Map<String, Object> properties = new LinkedHashMap<>();
        // Pairs are read while a value follows its key, so an odd trailing key is ignored. For
        // ("a", 1, "b"), i=0 puts a=1, then at i=2 the test 3<3 fails and "b" is dropped.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            properties.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // Time is the wall clock in milliseconds since the epoch, taken when the event is
        // recorded.
        pendingEvents.add(new Event(name, properties, userId, System.currentTimeMillis()));
        // Trimming after each add keeps the list at no more than limit entries after every record
        // call.
        trim();
    }

    /**
     * Not synchronized itself; both callers, setLimit and record, already hold the instance lock.
     * With limit 100 and 101 entries, one pass removes the oldest.
     */
    private void trim() {
        while (pendingEvents.size() > Math.max(limit, 0)) {
            pendingEvents.remove(0);
        }
    }
}
