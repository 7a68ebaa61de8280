/*
 * Receives the result of a profile lookup for the user behind a message cell. A non-empty persona
 * ID is cached in the factory's profile-name map under the cell's user key, written into the
 * conversation's metadata, and then used to open the profile. A missing ID or a failed request
 * shows a short error toast instead.
 */
package unnamed;

import okhttp3.Response;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Metadata;
import com.dradetor.yak.R;
import com.dradetor.yak.layer.ConversationMetadata;
import com.dradetor.yak.layer.YYThreePartImageCellFactory;

class ConversationMetadataCallback implements ResponseCallback<LayerProfileResponse> {
    final CellContext cellContext;
    final Context context;

    ConversationMetadataCallback(CellContext context1, Context context2) {
        cellContext = context1;
        context = context2;
    }

    @Override
    public void onSuccess(final Response call, LayerProfileResponse layerProfileResponse) {
        String userId = layerProfileResponse.getPersonaID();
        // TextUtils.isEmpty treats both null and an empty string as missing, so either one goes to
        // the toast.
        if (!TextUtils.isEmpty(userId)) {
            YYThreePartImageCellFactory.getProfileNames(cellContext.factory).put(cellContext.userKey, userId);

            final Conversation c = cellContext.message.getConversation();
            final Metadata metadata = c.getMetadata();
            final String key = cellContext.userKey;
            ConversationMetadata.putPersonaId(metadata, key, userId);
            // The metadata is written back before openProfile runs, so the conversation already
            // holds the persona ID when the profile opens.
            c.putMetadata(metadata, false);

            YYThreePartImageCellFactory.openProfile(cellContext.factory, cellContext.userKey, userId, cellContext.message);
        } else {
            Toast.makeText(context, context.getString(R.string.error_lookup_user), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(context, context.getString(R.string.error_lookup_user), Toast.LENGTH_SHORT).show();
    }

}
