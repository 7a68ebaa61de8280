/*
 * Stores the session id as the label in the app's PrefsStore only when the response code is
 * exactly 200; any other code and every failure are ignored.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.TeldaNex;

public final class SessionStatusCallback implements ResponseCallback<ApiResult> {
  final String sessionId;

  public SessionStatusCallback(String sessionId) {  
    this.sessionId = sessionId;
  }

  @Override
  public void onSuccess(Response call,
      ApiResult response) {  
    switch (call.code()) {
      case 200:
        PrefsStore.getInstance(TeldaNex.getInstance()).setLabel(sessionId);
        break;
      default:
        break;
    }
  }

  @Override
  public void onFailure(Exception e) {  
  }
}
