/*
 * Destroys the activity's web view when run; webView must be non-null then.
 */
package unnamed;

import com.dradetor.yak.ui.activity.WebActivity;

public class WebViewDestroyer implements Runnable {

    final WebActivity activity;

    public WebViewDestroyer(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.destroy();
    }
}
