/*
 * Layer content-available callback that shows a notification through LayerPushReceiver unless an
 * activity is resumed or a stored boolean preference is off. The preference key is rebuilt on each
 * call by decodeString from the encodedBytes table, and the constructor only stores the context
 * and push target that the callback later uses.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.query.Queryable;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.layer.LayerPushReceiver;

public class ContentAvailableHandler implements LayerClient.ContentAvailableCallback {

    private static final byte[] encodedBytes =  {95, -119, -62, -64, -7, 0, 9, 24, -35, -7, 9 , 1, -5, 4, 0, -21, 9, -8, -1, -7, 44, -43, 11, -3, -12, 5, -1};
    private static int nextIndex = 234;

    final LayerPushReceiver receiver;
    final Context context;
    final String pushTarget;

    public ContentAvailableHandler(LayerPushReceiver receiver, Context ctx, String pushTarget) {
        this.receiver = receiver;
        this.context = ctx;
        this.pushTarget = pushTarget;

    }

    @Override
    public void onContentAvailable(LayerClient layerClient, @NonNull Queryable queryable) {
        // Drops the content when an activity is resumed, or when the decoded boolean preference is
        // false. A missing preference counts as true.
        if (TeldaNex.getInstance().hasResumedActivities() ||
                !PrefsStore.getInstance(context).getBooleanPref(decodeString((byte)encodedBytes[18],(byte)encodedBytes[5],(byte)encodedBytes[5]).intern(), true))
            return;

        // The queryable is cast to Message, so any other Queryable type throws ClassCastException
        // here; pushTarget is passed along unchanged.
        LayerPushReceiver.getInstance(context).showNotification(context, (Message) queryable, pushTarget);
    }

    @Override
    public void onContentFailed(LayerClient layerClient, Uri uri, Exception e) {

    }

    // Decodes an obfuscated string from encodedBytes
    private static String decodeString(short fact1,byte fact2,short fact3) {
        // The first output byte is 112 + fact3*2 and the output holds fact2*4 + 24 bytes. Each
        // later byte is the previous one minus the next table entry minus 2, with reads starting
        // at index fact1 + 5.
        int encodedBytesIndex = fact1 + 4;
        int decodeByte = 112 + fact3*2;
        int i = -1;
        // With fact2 = -6 the array is empty and the first store throws; below that the size is
        // negative and the allocation throws.
        byte[] decodedBytes = new byte[fact2*4+24];
        int lastIndex = decodedBytes.length - 1;
        if (encodedBytes == null) {
            decodeByte = lastIndex + -encodedBytesIndex - 2;
        }
        while (true) {
            encodedBytesIndex++;
            i++;
            decodedBytes[i] = (byte) decodeByte;
            if (i == lastIndex) {
                return new String(decodedBytes, 0);
            }
            decodeByte = decodeByte + -encodedBytes[encodedBytesIndex] - 2;
        }
    }
}
