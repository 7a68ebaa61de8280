package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.calroto.sdk.messaging.Message;
import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.layer.YYThreePartImageCellFactory;

/**
 * A tap on a photo cell's avatar: opens the sender's profile, looking their persona id up first
 * when the factory has none for them yet.
 */
public class CellContext implements View.OnClickListener {
    final YYThreePartImageCellFactory factory;
    final String userKey;
    final Message message;

    public CellContext(YYThreePartImageCellFactory factory, String userKey, Message message) {
        this.factory = factory;
        this.userKey = userKey;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        String personaId = YYThreePartImageCellFactory.getProfileNames(factory).get(userKey);
        if (!TextUtils.isEmpty(personaId)) {
            YYThreePartImageCellFactory.openProfile(factory, userKey, personaId, message);
            return;
        }
        NetworkBridge.getInstance().createLayerProfileRequest(userKey).enqueue(new ConversationMetadataCallback(this, v.getContext()));
    }
}
