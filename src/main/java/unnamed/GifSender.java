package unnamed;

import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessagePart;
import com.dradetor.yak.layer.YYGifCellFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Sends a GIF picked in the composer's GIF search: its bytes, then a part with its source url, id
 * and size (the form YYGifCellFactory recognises).
 */
public class GifSender extends MessageSender {
    public boolean send(byte[] data, String url, String id, Integer width, Integer height) {
        if (data == null || data.length == 0) {
            return false;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("url", url).put("id", id).put("width", width).put("height", height);
        } catch (JSONException e) {
            return false;
        }
        MessagePart gifPart = getClient().newMessagePart(YYGifCellFactory.GIF_MIME_TYPE, data);
        MessagePart infoPart = getClient().newMessagePart(YYGifCellFactory.GIF_INFO_MIME_TYPE, info.toString().getBytes(Charset.forName("UTF-8")));
        Message message = getClient().newMessage(gifPart, infoPart);
        return sendMessage(message);
    }
}
