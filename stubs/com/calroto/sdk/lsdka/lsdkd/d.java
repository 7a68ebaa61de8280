// Stands in for the messaging SDK: an object its operation queue stores (conversation, message, part).
package com.calroto.sdk.lsdka.lsdkd;

import com.calroto.sdk.messaging.LayerObject;

public interface d extends LayerObject {
}
