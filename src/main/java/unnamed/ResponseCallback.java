/*
 * Callback that receives either the raw OkHttp response with its parsed value, or the exception
 * that caused the failure.
 */
package unnamed;

import okhttp3.Response;

public interface ResponseCallback<T>
{
	void onSuccess(Response call, T response);
	void onFailure(Exception e);
}
