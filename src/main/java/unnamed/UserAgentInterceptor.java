/*
 * OkHttp interceptor that sets the User-Agent header on each outgoing request.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor
{
	private UserAgentProvider tokenSource;

	public UserAgentInterceptor(UserAgentProvider tokenSource)
	{
		this.tokenSource = tokenSource;
	}

	@Override
	public Response intercept(Chain chain) throws IOException
	{
		// The value is fetched for each request, so a changed value from the provider applies to
		// the next call.
		String userAgentToken = tokenSource.getUserAgent();
		Request request = chain.request();
		// Removing the header first leaves exactly one User-Agent header instead of adding a
		// second one.
		request = request.newBuilder().removeHeader("User-Agent")
				.addHeader("User-Agent", userAgentToken).build();
		
		return chain.proceed(request);
	}
}
