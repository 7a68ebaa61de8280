/*
 * Reads a linked account's account, key, network and url from a JSON object through JsonParser,
 * keeping each as a nullable final field.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkedAccount {
  @Nullable
  private final String account;

  @Nullable
  private final String key;

  @Nullable
  private final Integer network;

  @Nullable
  private final String url;

  public LinkedAccount(@NonNull final JSONObject jsonResponse) throws JSONException {
    account = JsonParser.getString(jsonResponse, "account");
    key = JsonParser.getString(jsonResponse, "key");
    network = JsonParser.getInteger(jsonResponse, "network");
    url = JsonParser.getString(jsonResponse, "url");
  }

  @Nullable
  public String getAccount() {
    return account;
  }

  @Nullable
  public String getKey() {
    return key;
  }

  /**
   * Maps a null network to 0, so a missing network and an explicit 0 look the same to callers,
   * while the string getters return null instead.
   */
  public int getNetwork() {
    return network == null ? 0 : network;
  }

  @Nullable
  public String getUrl() {
    return url;
  }
}
