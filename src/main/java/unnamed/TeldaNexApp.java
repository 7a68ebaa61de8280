/*
 * Process-wide holder for the Application and the User-Agent token source. init must run before
 * get, which throws otherwise.
 */
package unnamed;

import android.app.Application;

public class TeldaNexApp {
	private static TeldaNexApp instance;

	public static TeldaNexApp get() {
		if (instance == null) {
			throw new IllegalStateException("TeldaNexApp.get() was called before TeldaNexApp.init() was called");
		}
		return instance;
	}

	public static void init(AppBuilder builder) {
		// build throws IllegalStateException if either the application or the token source was not
		// set. A second call to init replaces the instance.
		instance = builder.build();
	}

	private Application application;
	private UserAgentProvider tokenSource;

    public UserAgentProvider getTokenSource()
    {
        return tokenSource;
    }

    public static class AppBuilder
	{
		/**
		 * The builder fills this object directly, and init publishes that same object.
		 */
		private final TeldaNexApp app;

		public AppBuilder()
		{
			app = new TeldaNexApp();
		}

		public AppBuilder setApplication(Application application)
		{
			app.application = application;
			return this;
		}

		public AppBuilder setTokenSource(UserAgentProvider tokenSource)
		{
			app.tokenSource = tokenSource;
			return this;
		}

		private TeldaNexApp build()
		{
			if (app.application == null || app.tokenSource== null)
			{
				throw new IllegalStateException();
			}
			return app;
		}
	}
}
