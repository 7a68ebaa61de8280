// Stands in for the messaging SDK: a conversation, message or part, identified by a layer:// Uri.
package com.calroto.sdk.messaging;

import android.net.Uri;

import com.calroto.sdk.query.Queryable;

public interface LayerObject extends Queryable {
    enum Type { CONVERSATION, MESSAGE, MESSAGE_PART, ANNOUNCEMENT }

    Uri getId();

    Type getType();
}
