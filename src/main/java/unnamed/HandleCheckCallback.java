/*
 * Handles the result of the handle availability check. A code of 0 shows loading and records
 * success for the presenter's tracked handle. Any other code, or a request failure, clears the
 * input and records an outcome.
 */
package unnamed;

import okhttp3.Response;

class HandleCheckCallback implements ResponseCallback<CodeResponse> {
    final HandleCreationPresenter presenter;

    HandleCheckCallback(HandleCreationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Response request, CodeResponse response) {
        if (response.getCode(-1) == 0) {
            ((HandleInputView) presenter.getObject()).showLoading();
            presenter.store.trackSuccess(presenter.handle);
            return;
        }
        ((HandleInputView) presenter.getObject()).clearInput();
        // The validation state is 0, 1 or 2; see the presenter.
        presenter.store.trackFailure(presenter.handle, presenter.getValidationState());
    }

    @Override
    public void onFailure(Exception error) {
        // A failed request is recorded as error code 3 and carries no validation state.
        presenter.store.trackErrorCode(3);
        ((HandleInputView) presenter.getObject()).clearInput();
    }
}
