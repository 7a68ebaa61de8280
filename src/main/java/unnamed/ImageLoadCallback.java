/*
 * Hides the given cell holder's progress bar when an image load finishes, on success and on error
 * alike.
 */
package unnamed;

import com.squareup.picasso.Callback;
import com.dradetor.yak.layer.YYThreePartImageCellFactory;

public class ImageLoadCallback implements Callback {
	final YYThreePartImageCellFactory.ViewHolder cellHolder;
	final YYThreePartImageCellFactory factory;

	public ImageLoadCallback(YYThreePartImageCellFactory factory, YYThreePartImageCellFactory.ViewHolder cellHolder) {
		this.factory = factory;
		this.cellHolder = cellHolder;
	}

	@Override
	public void onSuccess() {
		cellHolder.progressBar.hide();
	}

	/**
	 * Errors take the same path so the bar is not left showing.
	 */
	@Override
	public void onError() {
		cellHolder.progressBar.hide();
	}
}
