/*
 * Drives a contact form screen. It builds the subject list from parallel resource arrays, drops
 * gated topics according to notification settings, and tracks the chosen subject. The items list
 * and selectedIndex are shared state: populateItems fills the list and gives it to the view,
 * onSelected and selectItemByPath set the index, and sendFeedback reads it through
 * getSelectedItem. validateAndSubmit checks the form, then enqueues an upload request and closes
 * the screen.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.contactus.ContactUsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class ContactUsPresenter extends ActivityBoundTask<ContactUsView> implements SelectionListener {
    // Encoded data for the obfuscated string literals, read by decodeString
    private static final byte[] decodeKey = {(byte) 113, (byte) 6, (byte) 41, (byte) -88};

    List<ContactItem> items;
    private PrefsStore contactHelper;
    /**
     * -1 means nothing is chosen; hasSelection treats any index outside the list bounds the same
     * way.
     */
    private int selectedIndex = -1;

    public ContactUsPresenter(BaseActivity activityContext, ContactUsView view) {
        super(activityContext, view);
        // Runs in the constructor, so the view gets its subjects as soon as the presenter exists.
        populateItems();
    }

    private void populateItems() {
        this.contactHelper = PrefsStore.getInstance(getActivity());
        Resources resources = getObject().getContext().getResources();
        String[] titles = resources.getStringArray(R.array.contact_us_titles);
        String[] categories = resources.getStringArray(R.array.contact_us_categories);
        String[] paths = resources.getStringArray(R.array.contact_us_paths);
        String[] tags = resources.getStringArray(R.array.contact_us_tags);
        this.items = new ArrayList<>();
        // The titles array sets the count; the other three arrays must be at least as long, or
        // indexing throws.
        for (int i = 0; i < titles.length; i++) {
            ContactItem supportItem = new ContactItem();
            supportItem.category = categories[i];
            supportItem.title = titles[i];
            supportItem.path = paths[i];
            supportItem.tag = tags[i];
            this.items.add(supportItem);
        }
        int[] order = resources.getIntArray(R.array.contact_us_gated_topics);
        if (order != null) {
            // Sorting ascending lets the reverse walk below go from the highest index to the
            // lowest.
            Arrays.sort(order);
            int settingsGatedRank = resources.getInteger(R.integer.contact_us_settings_gated_topic);
            int profileGatedRank = resources.getInteger(R.integer.contact_us_profile_gated_topic);
            ProfileSettings notificationSettings = AppConfig3.getInstance().getNotificationSettings();
            // Walk the sorted indices from the highest down so a removal doesn't shift the ones still to come
            for (int length = order.length; length > 0; length--) {
                // For order {2, 5} with both topics removed, item 5 goes first and item 2 is still
                // at position 2; removing 2 first would have shifted the old item 5 down to
                // position 4.
                int rank = order[length - 1];
                // The settings-gated topic needs notifications on; the profile-gated topic also
                // needs the profile preference to report notified.
                if (rank == settingsGatedRank && !notificationSettings.enabled) {
                    this.items.remove(rank);
                } else if (rank == profileGatedRank
                        && (!notificationSettings.enabled || !ProfileManager.getPreferences().isNotified())) {
                    this.items.remove(rank);
                }
            }
        }
        // The view gets the filtered list, so every later index is a position after removals.
        getObject().setSubjects(this.items);
    }

    @Override
    public void onSelected(int newPosition) {
        this.selectedIndex = newPosition;
        getObject().selectSubject(newPosition);
        // newPosition must be a valid index into items; the message hint becomes the chosen
        // subject's title.
        String str = this.items.get(newPosition).title;
        getObject().setMessageHint(str);
    }

    public void selectItemByPath(String pathStr) {
        if (TextUtils.isEmpty(pathStr)) {
            return;
        }
        // One leading slash is dropped before splitting, and only the first segment is compared
        // with item paths.
        if (pathStr.charAt(0) == '/') {
            pathStr = pathStr.substring(1);
        }
        String[] split = pathStr.split(decodeString(0, (short) 0, 0).intern());
        if (split.length == 0) {
            return;
        }
        String str = split[0];
        // Every match calls onSelected, so if several items share a path, the last one stays
        // selected.
        for (int i = 0; i < this.items.size(); i++) {
            if (str.equals(this.items.get(i).path)) {
                onSelected(i);
            }
        }
    }

    public void validateAndSubmit() {
        // Checks run in the order email, topic, message; the first failure shows its toast and
        // stops the submit.
        if (!Patterns.EMAIL_ADDRESS.matcher(getObject().getEmail()).matches()) {
            getObject().showToast(getActivity().getString(R.string.contact_error_email));
            return;
        }
        if (!hasSelection()) {
            getObject().showToast(getActivity().getString(R.string.contact_error_topic));
            return;
        }
        if (AppStringUtils.isBlank(getObject().getMessage())) {
            getObject().showToast(getActivity().getString(R.string.contact_error_message));
            return;
        }
        // One fresh random id per submit goes both to the upload request and to its callback.
        String uuid = UUID.randomUUID().toString();
        getObject().hideKeyboard();
        Analytics.getInstance().track(DeviceInfo.current());
        getNetworkBridge().createUploadRequest(uuid).enqueue(new ChainedCallback(this, uuid));
        // The toast and finish happen right after enqueueing, before any response arrives.
        Toast.makeText(getActivity(), R.string.feedback_sent, Toast.LENGTH_LONG).show();
        getActivity().finish();
    }

    final void submitDefault() {
        // Sends with a null callback id.
        sendFeedback(null);
    }

    final void sendFeedback(String callbackId) {
        String email = getObject().getEmail();
        ContactItem selectedItem = getSelectedItem();
        String str2 = null;
        String str3 = null;
        // Without a selection, category and tag are sent as null.
        if (selectedItem != null) {
            str2 = selectedItem.category;
            str3 = selectedItem.tag;
        }
        String message = getObject().getMessage();
        // This compares the position after filtering; at 6, diagnostics from the prefs store are
        // appended to the message.
        if (this.selectedIndex == 6) {
            message = message + this.contactHelper.getDiagnostics();
        }
        Analytics.getInstance().trackContactCategory(str2);
        // Enqueued with no callback, so the result of this request is not seen here.
        getNetworkBridge().createContactUsRequest(callbackId, message, str2, str3, email).enqueue((ResponseCallback) null);
    }

    private boolean hasSelection() {
        return 0 <= this.selectedIndex && this.selectedIndex < this.items.size();
    }

    private ContactItem getSelectedItem() {
        if (hasSelection()) {
            return this.items.get(this.selectedIndex);
        }
        return null;
    }

    /**
     * Builds 2*s+1 bytes: the first is 47-2*i, and each next byte is the previous one minus the
     * key byte at pos, which starts at i2*4+4. new String(byte[], int) makes each byte the low
     * half of a char with a zero high byte.
     */
    private static String decodeString(int i, short s, int i2) {
        int index = -1;
        int value = 47 - i * 2;
        int length = s * 2 + 1;
        byte[] bArr = decodeKey;
        int pos = i2 * 4 + 4;
        byte[] out = new byte[length];
        int last = length - 1;
        if (bArr == null) {
            value = pos - last;
            pos++;
        }
        while (true) {
            index++;
            out[index] = (byte) value;
            // Returns once the last slot is written, so the key is read length-1 times.
            if (index == last) {
                return new String(out, 0);
            }
            value = value - bArr[pos];
            pos++;
        }
    }
}
