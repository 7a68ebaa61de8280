package com.dradetor.yak.layer;

import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessagePart;

import java.util.List;

/**
 * Recognises the GIF messages that GifSender sends: the GIF bytes, then a part describing it.
 */
public class YYGifCellFactory {
    public static final String GIF_MIME_TYPE = "image/gif";
    public static final String GIF_INFO_MIME_TYPE = "application/vnd.gif-info+json";

    public static boolean isGif(Message message) {
        List<MessagePart> parts = message.getMessageParts();
        return parts.size() == 2
                && GIF_MIME_TYPE.equals(parts.get(0).getMimeType())
                && GIF_INFO_MIME_TYPE.equals(parts.get(1).getMimeType());
    }
}
