/*
 * Starts loaders for activities and fragments that implement LoaderCallbacks themselves, so the
 * host also receives the loader callbacks. Each public entry point takes the host's support
 * LoaderManager and passes it to startOrRestartLoader. That method creates the loader if none
 * exists with that id, and otherwise either restarts it with new args or only signals a content
 * change. The three-argument overloads behave as restart = false.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;

/**
 * Utilities for initializing loaders in {@link AppCompatActivity}s and {@link Fragment}s
 */
public class LoaderHelper {

    public static <T extends Fragment & LoaderManager.LoaderCallbacks> void initFragmentLoader(T fragment, int loaderId, Bundle args) {
        LoaderManager loaderManager = fragment.getLoaderManager();
        startOrRestartLoader(loaderManager, fragment, loaderId, args, false);
    }

    public static <T extends Fragment & LoaderManager.LoaderCallbacks> void initFragmentLoader(T fragment, int loaderId, Bundle args, boolean restart) {
        LoaderManager loaderManager = fragment.getLoaderManager();
        startOrRestartLoader(loaderManager, fragment, loaderId, args, restart);
    }

    public static <T extends AppCompatActivity & LoaderManager.LoaderCallbacks> void initActivityLoader(T activity, int loaderId, Bundle args) {
        LoaderManager loaderManager = activity.getSupportLoaderManager();
        startOrRestartLoader(loaderManager, activity, loaderId, args, false);
    }

    public static <T extends AppCompatActivity & LoaderManager.LoaderCallbacks> void initActivityLoader(T activity, int loaderId, Bundle args, boolean restart) {
        LoaderManager loaderManager = activity.getSupportLoaderManager();
        startOrRestartLoader(loaderManager, activity, loaderId, args, restart);
    }

    /**
     * With no loader registered under loaderId, initLoader creates one from args, whatever restart
     * says; for an existing loader, restart picks between restartLoader and onContentChanged.
     */
    private static void startOrRestartLoader(LoaderManager loaderManager, LoaderManager.LoaderCallbacks callbacks, int loaderId, Bundle args, boolean restart) {
        Loader loader = loaderManager.getLoader(loaderId);

        if (loader == null) {
            loaderManager.initLoader(loaderId, args, callbacks);
        } else {
            if (restart) {
                loaderManager.restartLoader(loaderId, args, callbacks);
            } else {
                // This keeps the existing loader and its original args and only asks it to reload,
                // so the args passed here are ignored in this case.
                loader.onContentChanged();
            }
        }
    }
}
