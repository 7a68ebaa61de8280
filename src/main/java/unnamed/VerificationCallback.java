/*
 * Handles the server's answer to a verification request for the owning runnable's activity. It
 * updates the code fields, submit button and progress indicator, and tracks a success or failure
 * event with the owner's message. A successful status passes the response to a recovery listener
 * or a normal listener. An unsuccessful one clears the entered code and shows the error for the
 * returned code.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.ui.activity.VerificationActivity;

class VerificationCallback implements ResponseCallback<ApiStatusResponse> {
  final SendVerificationRunnable owner;

  VerificationCallback(SendVerificationRunnable owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onSuccess(Response call, ApiStatusResponse response) {
    this.owner.activity.hideProgress();

    if (response.isSuccess()) {
      VerificationActivity.getSubmitButton(this.owner.activity).setEnabled(true);
      VerificationActivity.getSubmitButton(this.owner.activity).setLoading(false);

      Analytics.getInstance().trackEvent(this.owner.activity.getString(R.string.event_verification_succeeded), this.owner.message);

      // Recovery and normal verification finish on this answer, but with different listeners.
      if (VerificationActivity.isRecovery(this.owner.activity)) {
        new VerificationResultListener(VerificationCallback.this).onSuccess(call, response);
      }
      else {
        new VerificationErrorListener(VerificationCallback.this).onSuccess(call, response);
      }
    } else {
      VerificationActivity.clearCodeFields(this.owner.activity);
      VerificationActivity.getCodeField(this.owner.activity).setText(null);

      // -1 means the response carries no error code, and in that case no code-specific error is
      // shown.
      int errorCode = response.getErrorCode(-1);

      if (errorCode != -1) {
        switch (VerificationActivity.VerificationErrorType.fromCode(errorCode)) {
          case INVALID_CODE:
            // An invalid code sends the pager back to its first page.
            VerificationActivity.getViewPager(this.owner.activity).setCurrentItem(0);
            break;
          default:
            break;
        }

        VerificationActivity.showErrorForCode(this.owner.activity, errorCode);
      }

      Analytics.getInstance().trackEvent(this.owner.activity.getString(R.string.event_verification_failed), this.owner.message);
    }
  }

  @Override
  public void onFailure(Exception exception) {
    // Transport failures clear the code field and show a generic network error instead of a
    // code-specific one.
    VerificationActivity.getCodeField(this.owner.activity).setText(null);
    exception.printStackTrace();

    VerificationActivity.showNetworkError(this.owner.activity);

    this.owner.activity.hideProgress();
  }
}
