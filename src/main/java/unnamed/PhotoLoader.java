/*
 * Holds one post's photo data (image path, base URL, position, text fields, flags, vote count and
 * attached media items) and offers static helpers that turn an image path plus a base URL into a
 * sized request URL and load it with Picasso. The three size constants feed buildLargeUrl,
 * buildMediumUrl and buildSmallUrl, which all delegate to buildUrlWithWidth. The load methods pick
 * one of those URLs and issue three Picasso requests for it. buildUrlWithWidth gets its fixed path
 * segments and query-parameter name from decodeText, which reads the shared byte table using
 * arguments derived from the static pathSeed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.dradetor.yak.TeldaNex;

import java.util.ArrayList;
import java.util.List;

public class PhotoLoader {
    /**
     * Shared by every decodeText call; each call reads a different run of it, chosen by its start
     * index.
     */
    private static final byte[] encodedBytes = {83, 37, -21, -104, -18, -33, -31, -21, -16, -43, -5, 43, -24, -12, -39};
    /**
     * Mixed into the decodeText arguments inside buildUrlWithWidth, so changing it changes the
     * segments and parameter name in every built URL.
     */
    private static int pathSeed = 69;

    /**
     * Read once when the class loads, through TeldaNex.getInstance(), so the app instance must exist
     * before this class is first used. Sizes are pixels, truncated to int.
     */
    public final static int largeSize = (int) TeldaNex.getInstance().getResources().getDimension(R.dimen.card_photo_height);

    /**
     * The int cast binds before the division, so the pixel size is truncated first and then
     * divided by four with integer division, e.g. 130.5 px becomes 130 and then 32.
     */
    public final static int mediumSize = (int) TeldaNex.getInstance().getResources().getDimension(R.dimen.yak_photo_size) / 4;
    public final static int smallSize = (int) TeldaNex.getInstance().getResources().getDimension(R.dimen.message_thread_photo_size) / 4;

    private boolean starred;
    private boolean pinned;
    private boolean hidden;
    private boolean edited;
    private String caption;
    private String title;
    private String author;
    private String imageUrl;
    private String baseUrl;
    private int votes;
    private int index;
    /**
     * Stored as passed and may be null; nonEmptyItems handles that case.
     */
    private List<MediaItem> items;

    public PhotoLoader(String imageUrl, String baseUrl, int index, String title, List<MediaItem> items, String caption, String author, boolean hidden, boolean pinned, boolean starred, boolean edited, int votes) {
        this.imageUrl = imageUrl;
        this.baseUrl = baseUrl;
        this.index = index;
        this.title = title;
        this.items = items;
        this.caption = caption;
        this.author = author;
        this.hidden = hidden;
        this.pinned = pinned;
        this.starred = starred;
        this.edited = edited;
        this.votes = votes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getCaption() {
        return caption;
    }

    public String getAuthor() {
        return author;
    }

    public boolean isEdited() {
        return edited;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    /**
     * Loads the large-size URL three times. fetch() downloads into Picasso's cache with no view,
     * the second request shows the placeholder and a circle-cropped image, and the third loads the
     * same circle-cropped image without a placeholder under MemoryPolicy.NO_CACHE, which skips the
     * memory-cache lookup and store.
     */
    public static void loadImage(String imageUrl, ImageView target, String baseUrl, Context context) {
        String url = buildLargeUrl(imageUrl, baseUrl);

        Picasso.with(context)
               .load(url)
               .fetch();

        Picasso.with(context)
               .load(url)
               .placeholder(R.drawable.post_image_placeholder)
               .transform(new CircleImageTransform())
               .into(target);

        Picasso.with(context)
               .load(url)
               .transform(new CircleImageTransform())
               .noPlaceholder()
               .memoryPolicy(MemoryPolicy.NO_CACHE)
               .into(target);
    }

    /**
     * allowed selects the medium width, otherwise the small one; the three requests keep
     * loadImage's fetch, placeholder, no-cache order but apply no circle transform.
     */
    public static void loadImageIfAllowed(boolean allowed, String imageUrl, ImageView target, String baseUrl, Context context) {
        String url;

        if (allowed) {
            url = buildMediumUrl(imageUrl, baseUrl);
        } else {
            url = buildSmallUrl(imageUrl, baseUrl);
        }

        Picasso.with(context)
               .load(url)
               .fetch();

        Picasso.with(context)
               .load(url)
               .placeholder(R.drawable.fetching_image)
               .into(target);

        Picasso.with(context)
               .load(url)
               .noPlaceholder()
               .memoryPolicy(MemoryPolicy.NO_CACHE)
               .into(target);
    }

    /**
     * Same URL choice and request order as loadImageIfAllowed, but the bitmaps go to a Picasso
     * Target instead of an ImageView.
     */
    public static void loadIntoTarget(boolean allowed, String imageUrl, Target target, String baseUrl, Context context) {
        String url;

        if (allowed) {
            url = buildMediumUrl(imageUrl, baseUrl);
        } else {
            url = buildSmallUrl(imageUrl, baseUrl);
        }

        Picasso.with(context)
               .load(url)
               .fetch();

        Picasso.with(context)
               .load(url)
               .placeholder(R.drawable.fetching_image)
               .into(target);

        Picasso.with(context)
               .load(url)
               .noPlaceholder()
               .memoryPolicy(MemoryPolicy.NO_CACHE)
               .into(target);
    }

    public static String buildUrlForActivity(String imageUrl, String baseUrl, Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Half the default display's width in pixels, e.g. a 1080-pixel-wide screen gives 540.
        int width = size.x / 2;

        return buildUrlWithWidth(imageUrl, baseUrl, width);
    }

    public static String buildLargeUrl(String imageUrl, String baseUrl) {
        return buildUrlWithWidth(imageUrl, baseUrl, largeSize);
    }

    public static String buildMediumUrl(String imageUrl, String baseUrl) {
        return buildUrlWithWidth(imageUrl, baseUrl, mediumSize);
    }

    public static String buildSmallUrl(String imageUrl, String baseUrl) {
        return buildUrlWithWidth(imageUrl, baseUrl, smallSize);
    }


    public boolean isHidden() {
        return hidden;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isStarred() {
        return starred;
    }

    public static String buildUrlWithWidth(String imageUrl, String url, int width) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = new Uri.Builder();

        // With pathSeed 69, lowBits and queryBits are 1, midBits is 4 and queryShift is 3.
        byte lowBits = (byte) (pathSeed & 3);
        byte midBits = (byte) (pathSeed & 0x1e);
        byte queryBits = (byte) (pathSeed & 3);
        byte queryShift = (byte) (queryBits + 2);

        builder.scheme(uri.getScheme())
               .encodedAuthority(uri.getAuthority())
               .appendEncodedPath(decodeText((byte) 3, (short) 0, 6))
               .appendEncodedPath(decodeText(lowBits, lowBits, (byte) (lowBits | 6)))
               .appendEncodedPath(decodeText((byte) 0, (short) 6, -1))
               .appendEncodedPath(imageUrl)
               .appendEncodedPath(decodeText(midBits, (byte) (midBits | 0x42), 3))
               .appendQueryParameter(decodeText(queryBits, queryShift, queryShift), String.valueOf(width));

        return builder.build().toString();
    }

    /**
     * Returns a new list on each call, in the original order, holding only non-null items whose
     * URL is neither null nor empty; a null items list gives an empty list.
     */
    public List<MediaItem> nonEmptyItems() {
        if (this.items == null) {
            return new ArrayList<>();
        }

        List<MediaItem> result = new ArrayList<>();

        for (MediaItem item : items) {
            if (item != null) {
                if (!TextUtils.isEmpty(item.getUrl())) {
                    result.add(item);
                }
            }
        }

        return result;
    }


    // Decodes an obfuscated string from the encoded byte table.
    private static String decodeText(byte lengthOffset, short valueOffset, int startIndex) {
        // Produces 5 - lengthOffset characters. The first is 118 - valueOffset, and each later one
        // subtracts the next table byte and 26 from the previous value, reading from startIndex +
        // 5 onward. For example, lengthOffset 3 yields two characters and reads one table byte.
        // lengthOffset must stay below 5, and the reads must stay within the table's 15 bytes.
        int tableIndex = startIndex + 4;
        byte[] source = encodedBytes;
        int length = 5 - lengthOffset;
        int value = 118 - valueOffset;
        byte[] decodedBytes = new byte[length];
        int position = 0;

        while (true) {
            decodedBytes[position++] = (byte) value;
            if (position == length) {
                // The hibyte constructor puts each byte in the low 8 bits of a char with a zero
                // high byte; intern returns the pooled instance shared by equal strings.
                return new String(decodedBytes, 0).intern();
            }
            tableIndex++;
            value = value + -source[tableIndex] - 26;
        }
    }

}
