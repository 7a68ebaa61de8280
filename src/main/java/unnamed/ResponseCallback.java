package unnamed;

/**
 * onSuccess gets the call and the parsed response; onFailure gets only the exception.
 */
public interface ResponseCallback<T>
{
	void onSuccess(Call2 call, T response);
	void onFailure(Exception e);
}
