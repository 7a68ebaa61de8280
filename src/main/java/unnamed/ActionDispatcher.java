/*
 * Turns integer codes into actions on a view and on a second target returned by getObject().
 * accept() sends codes 0 and 2 to getObject() with a list of line numbers, and sends codes 1 and 3
 * to showLoading and hideLoading on the view. dispatch() reports a line list through the inherited
 * reporting methods and then to the view.
 */
package unnamed;

import com.dradetor.yak.ui.activity.BaseActivity;

public class ActionDispatcher extends ReportingPresenter<VarargIntAction> implements IntAction {
	public ActionDispatcher(BaseActivity activity, VarargIntAction view) {
		super(activity, view);
	}

	@Override public void accept(int value) {
		// Values 0 and 2 go through getObject() with lines {0,1} or {0,1,2}. Values 1 and 3 call
		// view callbacks directly. Other values do nothing.
		switch (value) {
			case 0:
				forward(value, 0, 1);
				break;
			case 1:
				notifyPrimary();
				break;
			case 2:
				forward(value, 0, 1, 2);
				break;
			case 3:
				notifySecondary();
				break;
		}
	}

	/**
	 * Code 2 uses the text variant, with a string decoded from encodedBytes. Any other code uses
	 * the plain report. Either way the view then receives the same lines.
	 */
	public void dispatch(int value, int... lines) {
		if (value != 2)
			reportProblems(lines);
		else
			reportProblemsWithText(decode((byte) 0, 0, 0).intern(), lines);
		view.reportProblems(lines);
	}

	/**
	 * For example, accept(2) ends in getObject().accept(2, 0, 1, 2).
	 */
	private void forward(int value, int... lines) {
		getObject().accept(value, lines);
	}

	private void notifyPrimary() {
		view.showLoading();
	}

	private void notifySecondary() {
		view.hideLoading();
	}

	private static final byte[] encodedBytes = {
			45, -55, -106, -54, 22, -22, 5
	};

	// Decodes a string from encodedBytes.
	private static String decode(byte keyOffset, int lengthOffset, int positionOffset) {
		int length = lengthOffset * 4 + 4;
		int key = 83 - keyOffset * 4;
		byte[] encoded = encodedBytes;
		int pos = 3 - positionOffset * 3;
		int decodedIndex = 0;
		byte[] decoded = new byte[length];
		int lastIndex = length - 1;
		if (encoded == null) {
			key = lastIndex + pos + 7;
		}
		while (true) {
			pos++;
			decoded[decodedIndex] = (byte) key;
			if (decodedIndex++ == lastIndex) {
				break;
			}
			key = key + encoded[pos] + 7;
		}
		return new String(decoded, 0);
	}
}
