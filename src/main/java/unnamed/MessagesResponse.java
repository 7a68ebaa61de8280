/*
 * Parses a message list response into a Message2 array and an optional canDM flag. Each element of
 * the required "messages" array is parsed in order into the same index of the result.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesResponse extends ApiResult {
  @Nullable
  private final Integer canDm;

  @NonNull
  private final Message2[] messages;

  public MessagesResponse(@NonNull final JSONObject response) throws JSONException {
    canDm = JsonParser.getInteger(response, "canDM");
    // getJSONArray throws JSONException when "messages" is missing or not an array. A single
    // element that fails Message2 parsing also aborts the whole response.
    JSONArray messagesArray = response.getJSONArray("messages");
    messages = new Message2[messagesArray.length()];
    for (int position = 0; position < messagesArray.length(); position++)
    {
      messages[position] = new Message2(messagesArray.getJSONObject(position));
    }
  }

  /**
   * True only when canDM is present and equal to 1, mirroring the per-message flag check in
   * Message2.
   */
  public boolean isCanDm() {
    return canDm != null && canDm == 1;
  }

  @NonNull
  public Message2[] getMessages() {
    return messages;
  }
}
