package unnamed;

import android.view.View;

import com.dradetor.yak.ui.view.PhotoLinkCardView;

/**
 * Forwards each click it receives to the PhotoLinkCardView given at construction, calling
 * handleClick no matter which view was clicked.
 */
public class PhotoLinkCardClickListener implements View.OnClickListener {
    final PhotoLinkCardView cardView;

    public PhotoLinkCardClickListener(PhotoLinkCardView cardView) {
        this.cardView = cardView;
    }

    public void onClick(View v) {
        this.cardView.handleClick();
    }
}
