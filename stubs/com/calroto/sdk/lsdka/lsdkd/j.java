// Stands in for the messaging SDK: the operation queue's hook for a conversation left by everyone.
package com.calroto.sdk.lsdka.lsdkd;

import android.net.Uri;

public interface j {
    void c(Uri conversationId);
}
