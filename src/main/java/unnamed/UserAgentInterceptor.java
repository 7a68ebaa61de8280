package unnamed;

import java.io.IOException;

public class UserAgentInterceptor implements HttpInterceptor
{
	private UserAgentProvider tokenSource;

	public UserAgentInterceptor(UserAgentProvider tokenSource)
	{
		this.tokenSource = tokenSource;
	}

	@Override
	public Call2 intercept(InterceptorChain chain) throws IOException
	{
		String userAgentToken = tokenSource.getUserAgent();
		YRequest request = chain.request();
		// Removing the header first leaves exactly one User-Agent, replacing any value set earlier
		// on the request.
		request = request.newBuilder().removeHeader("User-Agent")
				.addHeader("User-Agent", userAgentToken).build();
		
		return chain.proceed(request);
	}
}
