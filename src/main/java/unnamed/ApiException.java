/*
 * Checked exception for API failures, with factories for the two common cases: a body that failed
 * to parse, whose error is kept as the cause, and a null response.
 */
package unnamed;

public class ApiException extends Exception
{
	public static ApiException createMalformed(final Exception e)
	{
		return new ApiException("The response was improperly formatted.", e);
	}

	public static ApiException createNull()
	{
		return new ApiException("The response was null.");
	}

	public ApiException() {}

	public ApiException(final String message)
	{
		super(message);
	}

	public ApiException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
