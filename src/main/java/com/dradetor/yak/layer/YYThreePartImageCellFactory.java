/*
 * Renders a chat message made of three parts (a full image, a preview and a JSON info part) as a
 * thumbnail cell in a message list, and opens YYImagePopupActivity when the thumbnail is tapped.
 * handlesMessage checks the part count and mime types. buildInfo turns the JSON part into an Info.
 * bindViewHolder then sizes the thumbnail from that Info and loads the second part's id through
 * Picasso with a rotation. The avatar badge and profile launch read the maps given to
 * setProfileMaps and the adapter given to setAdapter, and a bind with isFirst false reads
 * imageUrls, so setProfileMaps must be called before such binds. Every extra key, JSON key and
 * mime type is built at run time by decodeString from the one shared byte table.
 */
package com.dradetor.yak.layer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessagePart;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.dradetor.yak.R;
import com.dradetor.yak.ui.activity.PagerDetailActivity;
import com.dradetor.yak.ui.fragment.ProfileFragment;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.CellContext;
import unnamed.CircleImageTransform;
import unnamed.Config;
import unnamed.MessagesAdapter;
import unnamed.DebugLog;
import unnamed.ImageLoadCallback;
import unnamed.ThreePartImageInfoCreator;
import unnamed.ThreePartImageDebugListener;
import unnamed.MessageParts;
import unnamed.MessageViewHolderAdapter;
import unnamed.RoundedCornersTransformation;

public class YYThreePartImageCellFactory
        extends MessageViewHolderAdapter<YYThreePartImageCellFactory.ViewHolder, YYThreePartImageCellFactory.Info>
        implements View.OnClickListener {

    /**
     * Besides naming the class, this tags every thumbnail request, so pauseTag and resumeTag in
     * onTrimMemory reach exactly these loads and not avatar loads.
     */
    private static final String TAG = YYThreePartImageCellFactory.class.getSimpleName();

    /**
     * All three maps are keyed by sender user id: imageUrls gives the avatar URL, and the other
     * two fill the profile arguments in openProfileActivity.
     */
    private HashMap<String, String> imageUrls;
    private HashMap<String, String> displayNames;
    private HashMap<String, String> profileNames;

    private final Transformation roundedTransform;
    /**
     * Held weakly so the factory does not keep the activity alive; onClick returns early once it
     * has been cleared.
     */
    private final WeakReference<Activity> activityRef;
    private final Picasso picasso;

    /**
     * Read only by isGroupedWithNext to look at the following message; while it is null every cell
     * counts as the end of its group.
     */
    private MessagesAdapter adapter;

    // Static accessors to private state
    public static HashMap<String, String> getProfileNames(YYThreePartImageCellFactory factory) {
        return factory.profileNames;
    }

    public static void openProfile(YYThreePartImageCellFactory factory, String senderToken, String displayName, Message message) {
        // Forwards to the private openProfileActivity with the same arguments.
        factory.openProfileActivity(senderToken, displayName, message);
    }

    public static WeakReference<Activity> getActivityRef(YYThreePartImageCellFactory factory) {
        return factory.activityRef;
    }

    // The popup's extra keys, and the part mime types and info keys of a three-part image, for
    // YYImagePopupActivity and MessageFactory.
    public static String getImageUriExtra() {
        // Takes the same arguments as the image-URI extra written in onClick, so a reader using
        // this key finds the value under the key it was stored with.
        return decodeString((byte) cipherBytes[28], (byte) (cipherBytes[28] | 0x58), (byte) cipherBytes[8]);
    }

    public static String getPreviewUriExtra() {
        // Matches the preview-URI extra in onClick argument for argument.
        return decodeString((byte) cipherBytes[35], (byte) cipherBytes[44], (byte) cipherBytes[64]);
    }

    public static String getInfoExtra() {
        // Matches the extra that carries the whole Info in onClick.
        return decodeString((byte) cipherBytes[96], (byte) 87, (byte) cipherBytes[44]);
    }

    public static String getImageMimeTypePrefix() {
        // Same arguments as the first-part check in isThreePartImage, which compares with
        // startsWith, so this is a prefix rather than a full type.
        return decodeString((byte) cipherBytes[96], (byte) 34, (byte) cipherBytes[64]);
    }

    public static String getPreviewMimeType() {
        // Same arguments as the exact match on the second part's mime type in isThreePartImage.
        return decodeString((byte) cipherBytes[96], (byte) 51, (byte) cipherBytes[96]);
    }

    public static String getInfoMimeType() {
        // Same arguments as the exact match on the third part's mime type in isThreePartImage.
        return decodeString((byte) -cipherBytes[120], (byte) cipherBytes[61], (byte) -cipherBytes[120]);
    }

    public static String getRotationKey() {
        // Same arguments as the rotation lookup in parseInfo; the width and height keys below
        // match it the same way.
        return decodeString((byte) cipherBytes[19], (byte) cipherBytes[112], (byte) cipherBytes[28]);
    }

    public static String getWidthKey() {
        return decodeString((byte) cipherBytes[44], (byte) cipherBytes[38], (byte) cipherBytes[30]);
    }

    public static String getHeightKey() {
        return decodeString((byte) cipherBytes[123], (byte) 84, (byte) cipherBytes[64]);
    }

    /**
     * Holds the three views of one cell. badgeView is null when the inflated layout has no
     * cellAvatar view, which bindViewHolder checks before using it.
     */
    public static class ViewHolder extends MessageViewHolderAdapter.ViewHolderBase {

        ImageView thumbView;

        public ContentLoadingProgressBar progressBar;

        ImageView badgeView;

        public ViewHolder(View container) {
            thumbView = (ImageView) container.findViewById(R.id.cell_thumbView);
            badgeView = (ImageView) container.findViewById(R.id.cellAvatar);
            progressBar = (ContentLoadingProgressBar) container.findViewById(R.id.cell_preloadView);
        }

    }

    /**
     * Carries what a cell needs from one message, namely the size and rotation code from the JSON
     * part and the ids of the first two parts. It is Parcelable so onClick can put it in an intent
     * extra.
     */
    public static class Info implements MessageViewHolderAdapter.CacheItem, Parcelable {

        public int rotation;
        public int width;
        public int height;
        public Uri imageUri;
        public Uri previewUri;

        public Info() {
        }

        @Override
        public int getViewType() {
            // Adds 12 to the UTF-8 byte lengths of both URI strings. For example, a 30-byte
            // preview URI and a 40-byte image URI give 82, so messages whose URIs differ in length
            // get different view types.
            return 12 + previewUri.toString().getBytes().length + imageUri.toString().getBytes().length;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the three ints, in the order rotation, width, height, and the CREATOR
            // must read them back in that order.
            dest.writeInt(rotation);
            dest.writeInt(width);
            dest.writeInt(height);
        }

        public static final Creator<Info> CREATOR = new ThreePartImageInfoCreator();

    }

    public YYThreePartImageCellFactory(Activity activity, Picasso p) {
        super(262144);
        activityRef = new WeakReference<>(activity);
        picasso = p;

        // The corner radius is read once in pixels, and the single transform built from it is
        // shared by every thumbnail.
        float borderRadius = activity.getResources().getDimension(R.dimen.image_cell_corner_radius);
        roundedTransform = new RoundedCornersTransformation(borderRadius);
    }

    @Override
    public boolean handlesMessage(Message message) {
        return isThreePartImage(message);
    }

    @Override
    public ViewHolder inflateViewHolder(ViewGroup parent, boolean invertedLayout, LayoutInflater inflater) {
        // invertedLayout picks the "me" layout when true and the "them" layout when false.
        View view = inflater.inflate(invertedLayout ? R.layout.layer_image_cell_me : R.layout.layer_image_cell_them,
                parent, true);
        return new ViewHolder(view);
    }

    @Override
    public Info buildInfo(LayerClient client, Config config, Message message) {
        return parseInfo(message);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Info info, Message message, MessageViewHolderAdapter.BindState bindState) {
        // The Info rides on the view's tag because one listener, this factory, serves every cell,
        // and onClick reads the tag back to learn which image was tapped.
        holder.thumbView.setTag(info);
        holder.thumbView.setOnClickListener(this);


        // The thumbnail is loaded from the second (preview) part's id, not from the full image.
        MessagePart part = MessageParts.getSecondMessagePart(message);

        ViewGroup.LayoutParams params = holder.thumbView.getLayoutParams();
        // Each side is capped on its own. For example, an info of 1200 by 400 with both caps at
        // 600 gives a 600 by 400 target.
        params.width = Math.min(info.width, (int) activityRef.get().getResources().getDimension(R.dimen.image_cell_max_width));
        params.height = Math.min(info.height, (int) activityRef.get().getResources().getDimension(R.dimen.image_cell_max_height));

        holder.progressBar.show();

        RequestCreator requestCreator = picasso.load(part.getId())
                .tag(TAG)
                .placeholder(R.drawable.image_cell_placeholder);

        // Code 0 loads upright and code 1 turns the image 180 degrees at the same size. Code 2 and
        // any other value make a quarter turn, so width and height are swapped in the resize. For
        // example, a 300 by 200 target with code 2 is resized to 200 by 300 and then rotated by
        // -90 degrees.
        switch (info.rotation) {
            case 0:
                requestCreator.resize(params.width, params.height);
                break;
            case 1:
                requestCreator.resize(params.width, params.height).rotate(180f);
                break;
            case 2:
                requestCreator.resize(params.height, params.width).rotate(-90f);
                break;
            default:
                requestCreator.resize(params.height, params.width).rotate(90f);
                break;
        }

        // Picasso applies custom transformations after its own resize and rotation, so the corners
        // are rounded on the final orientation.
        requestCreator.transform(roundedTransform).into(holder.thumbView, new ImageLoadCallback(this, holder));

        holder.thumbView.setOnLongClickListener(new ThreePartImageDebugListener(this, message));

        /**
         * Pull up the user image at the "badge" view
         */
        ImageView badgeView = holder.badgeView;
        // The badge block runs only when bindState.isFirst is false, and only when the layout has
        // a badge view.
        if (!bindState.isFirst) {
            if (badgeView != null) {
                String senderUserId = message.getSender().getUserId();
                // The avatar shows only on the message that ends a run from one sender, and is
                // made invisible (still taking space) on the others.
                if (isGroupedWithNext(senderUserId, message.getSentAt(), bindState.position)) {
                    badgeView.setVisibility(View.VISIBLE);
                    loadAvatar(imageUrls.get(senderUserId), badgeView);
                    badgeView.setOnClickListener(new CellContext(this, senderUserId, message));
                } else {
                    badgeView.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * Issues three requests for the same URL. A fetch warms the cache, a circular load with a
     * placeholder goes into the badge, and a second circular load without a placeholder goes into
     * the same view with MemoryPolicy.NO_CACHE, which skips the memory cache.
     */
    private void loadAvatar(String imageUrl, ImageView badgeView) {
        Context context = activityRef.get();
        Picasso.with(context).load(imageUrl).fetch();
        Picasso.with(context).load(imageUrl)
                .placeholder(R.drawable.ic_avatar_placeholder)
                .transform(new CircleImageTransform())
                .into(badgeView);
        Picasso.with(context).load(imageUrl)
                .transform(new CircleImageTransform())
                .noPlaceholder()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(badgeView);

    }

    /**
     * Fills a Bundle from profileNames and displayNames, both looked up by senderToken, plus one
     * flag set to true. It logs an analytics event with the display name and conversation id, then
     * starts PagerDetailActivity. The ProfileFragment instance only supplies its class and the
     * arguments.
     */
    private void openProfileActivity(String senderToken, String displayName, Message message) {
        Context context = activityRef.get();
        Bundle args = new Bundle();
        args.putString(decodeString((byte) 54, (byte) 75, (byte) cipherBytes[12]), profileNames.get(senderToken));
        args.putString(decodeString((byte) 54, (byte) (keyOffset + 1), (byte) cipherBytes[28]), displayNames.get(senderToken));
        args.putBoolean(decodeString((byte) 54, (byte) 115, (byte) cipherBytes[28]), true);
        Analytics.getInstance().logEvent(decodeString((byte) (cipherBytes[2] + 1), (byte) (keyOffset | 0x11), (byte) cipherBytes[42]), displayName, null, null, message.getConversation()
                .getId().toString());
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        context.startActivity(PagerDetailActivity.newIntent(context, fragment.getClass(), fragment.getArguments()));
    }

    /**
     * Returns true when the message at index ends a group, despite the name. For example, a next
     * message from the same sender 30 minutes later gives a delta of 1,800,000 ms, which is not
     * over 3,600,000, so the result is false; two hours later gives 7,200,000 and true.
     */
    private boolean isGroupedWithNext(String senderId, Date sentAt, int index) {
        if (adapter == null) {
            return true;
        }
        // The last item has no next message, so it always ends its group.
        if (index == adapter.getItemCount() - 1) {
            return true;
        }
        Message nextMsg = adapter.getMessage(index + 1);
        if (nextMsg == null) {
            return true;
        }
        String nextSenderToken = nextMsg.getSender().getUserId();
        // A different next sender ends the group whatever the time gap.
        if (!nextSenderToken.equals(senderId)) {
            return true;
        }
        Date nextMessageDate = nextMsg.getSentAt();
        // abs makes the order of the two timestamps irrelevant.
        long delta = Math.abs(nextMessageDate.getTime() - sentAt.getTime());
        return delta > 3600000L;
    }

    public void setProfileMaps(HashMap<String, String> imageUrls, HashMap<String, String> displayNames, HashMap<String, String> profileNames) {
        // The caller's maps are stored by reference, so entries the caller adds later are seen at
        // the next bind.
        this.imageUrls = imageUrls;
        this.displayNames = displayNames;
        this.profileNames = profileNames;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Any adapter that is not a MessagesAdapter makes this cast throw, while null is accepted
        // and restores the no-adapter behavior.
        this.adapter = (MessagesAdapter) adapter;
    }

    @Override
    public void onClick(View v) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Info info = (Info) v.getTag();
        Intent intent = new Intent(activity, YYImagePopupActivity.class);
        // These three keys are the ones returned by getImageUriExtra, getPreviewUriExtra and
        // getInfoExtra.
        intent.putExtra(decodeString((byte) cipherBytes[28], (byte) (cipherBytes[28] | 0x58), (byte) cipherBytes[8]), info.imageUri);
        intent.putExtra(decodeString((byte) cipherBytes[35], (byte) cipherBytes[44], (byte) cipherBytes[64]), info.previewUri);
        intent.putExtra(decodeString((byte) cipherBytes[96], (byte) 87, (byte) cipherBytes[44]), info);

        // The shared-element transition, with the tapped thumbnail as the shared view, is used
        // only from Lollipop on; older versions start the popup without options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.startActivity(intent, ActivityOptionsCompat
                    .makeSceneTransitionAnimation(activity, v, decodeString((byte) cipherBytes[96], (byte) (cipherBytes[96] | 0x41), (byte) cipherBytes[30])).toBundle());
        } else {
            activity.startActivity(intent);
        }

    }

    @Override
    public void onTrimMemory(int level) {
        // Level 1 pauses this factory's tagged loads, levels 0 and 2 resume them, and every other
        // level changes nothing.
        switch (level) {
            case 0:
                picasso.resumeTag(TAG);
                break;
            case 1:
                picasso.pauseTag(TAG);
                break;
            case 2:
                picasso.resumeTag(TAG);
                break;
            default:
        }
    }

    public static boolean isThreePartImage(Message message) {
        boolean valid = false;
        List<MessagePart> messageParts = message.getMessageParts();
        // The && chain short-circuits, so the parts are indexed only when there are exactly three.
        // The first mime type needs only the decoded prefix, and the other two must match exactly.
        if (messageParts.size() == 3
                && messageParts.get(0).getMimeType().startsWith(decodeString((byte) cipherBytes[96], (byte) 34, (byte) cipherBytes[64]))
                && messageParts.get(1).getMimeType().equals(decodeString((byte) cipherBytes[96], (byte) 51, (byte) cipherBytes[96]))
                && messageParts.get(2).getMimeType().equals(decodeString((byte) -cipherBytes[120], (byte) cipherBytes[61], (byte) -cipherBytes[120]))) {
            valid = true;
        }
        return valid;
    }

    /**
     * Returns null if the JSON is malformed or a key is missing, and buildInfo passes that null
     * on. The full image URI comes from the first part's id and the preview from the second's.
     */
    public static Info parseInfo(Message message) {
        try {
            Info info = new Info();

            // Size and rotation come from the JSON info part
            JSONObject messageInfo = new JSONObject(new String(MessageParts.getThirdMessagePart(message).getData()));
            // getInt throws JSONException when a key is missing or not a number, and that sends
            // control to the catch.
            info.rotation = messageInfo.getInt(decodeString((byte) cipherBytes[19], (byte) cipherBytes[112], (byte) cipherBytes[28]));
            info.width = messageInfo.getInt(decodeString((byte) cipherBytes[44], (byte) cipherBytes[38], (byte) cipherBytes[30]));
            info.height = messageInfo.getInt(decodeString((byte) cipherBytes[123], (byte) 84, (byte) cipherBytes[64]));

            info.imageUri = MessageParts.getFirstMessagePart(message).getId();

            info.previewUri = MessageParts.getSecondMessagePart(message).getId();

            return info;
        } catch (JSONException e) {
            if (DebugLog.isLoggable(Log.ERROR)) {
                DebugLog.log(e.getMessage(), e);
            }
        }
        return null;
    }


    /**
     * A table of deltas rather than characters; decodeString walks a run of it to rebuild each
     * string.
     */
    private static final byte[] cipherBytes = new byte[]{113, 6, 41, -88, 23, 13, -1, -19,
            5, -3, 16, -12, 11, 11, -29, -3, 12, 16, -28, 8, 16, -12,
            11, 11, -24, -8, 12, -11, 7, -8, 1, -14, 16, -14, -5, 17,
            -47, 26, 4, -9, 8, -4, 3, -3, 0, 11, 3, -13, 5, -3, 16,
            -12, 11, 11, -16, -12, 12, 0, -5, -2, -14, 29, -23, -6,
            2, -10, -5, 8, 5, -20, 18, -12, 5, -2, 3, -13, 5, -3,
            -55, 58, 5, -12, 1, -61, 68, 1, -14, 16, -14, -5, 17, 3,
            -13, 5, -3, -55, 14, -1, -5, -4, -7, -3, 18, -12, 5, -2,
            -64, 58, 8, -5, -2, -68, 61, 3, -13, 5, -3, -19, 21, 16,
            -22, -15, -6, 15, -13, 14, -10, -1, -36, 26};
    /**
     * A static, non-final int that is read only in openProfileActivity, where it feeds key
     * arguments for decodeString.
     */
    private static int keyOffset = 104;

    // Decodes a string from the cipher table: each byte is the previous one plus a table delta plus one
    private static String decodeString(byte lengthFactor, byte offset, int length) {
        // The result is always length + 4 bytes long, because t is length + 3 and the loop stops
        // after writing index t.
        byte[] tmpArray = new byte[length + 4];

        byte[] cipher = cipherBytes;

        // The first output byte is 119 minus lengthFactor, and the table is read starting at index
        // 125 minus offset.
        int j = 0, k = 119 - lengthFactor, l = 125 - offset, t = length + 3;

        if (cipher == null) {
            k = t + l + 1;
            l++;
        }
        for (; ; ) {
            // Each later byte is the previous one plus the next table delta plus one, wrapping as
            // a signed byte.
            tmpArray[j] = (byte) k;
            if (j++ == t) break;
            k += cipher[l];
            l++;
            k++;
        }

        try {
            // The hibyte constructor puts each byte in the low eight bits of a char with a zero
            // high byte, so every byte becomes one char from 0 to 255. intern makes equal keys the
            // same String instance.
            return new String(tmpArray, 0).intern();
        } catch (Exception e) {
            throw e;
        }
    }
}
