/*
 * Draws a fixed label for an AnimatedTextView, lowered by a quarter of the text size. getText
 * rebuilds the label from a static byte table on every call, adding each table byte to the
 * previous character.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dradetor.yak.ui.view.AnimatedTextView;

public class TextLabelDrawer extends AnimatedTextRenderer{
	public TextLabelDrawer(AnimatedTextView peer){
		super(peer);
	}

	@Override
	public String getText() {
		// intern() makes every call return one shared String instance for equal contents.
		return decodeString(0, (short) -1, (byte) 0).intern();
	}
	
	@Override
	public void draw(Canvas canvas, int x, int y, Paint paint) {
		paint.getTextBounds(getText(), 0, getText().length(), bounds);
	    // Unlike bounds, the offset here comes only from the text size, so it does not change with
	    // the glyphs drawn.
	    int yPos = y + getTextSize() / 4;
	    canvas.drawText(getText(), x, yPos + baseline, paint);
	}
	// counters updated by the string decoder
	private static int stateA = 0, stateB = 1;

	/**
	 * Decodes a string from encodedBytes: each character is the previous one
	 * plus the next encoded byte.
	 */
	private static String decodeString(int n, short arg1, byte arg2){
		try {
			// The length is 1 - 4*arg2 and the first character is 45 - 3*n. With the arguments
			// getText passes, the length is 1, so the loop stores the starting value and stops
			// before reading any table byte.
			int i = -1, index = arg1 + 4, value = 45 - n * 3, length = 1 - arg2 * 4;
			byte[] s = encodedBytes;
			byte[] part = new byte[length];
			int arrayLength = length - 1;
			if (s == null) {
				stateB = (stateA + 63) % 128;
				value = arrayLength + value;
			}
			for (; ; ) {
				part[++i] = (byte) value;
				if (i == arrayLength) {
					break;
				}
				// Pre-increment means the first byte read is s[arg1 + 5]. Running past the table
				// throws, and the catch below passes that error on.
				value += s[++index];
				stateA = (stateB + 21) % 128;
			}
			// The high byte of 0 maps each byte to a char from 0 to 255.
			return new String(part, 0);
		} catch (Throwable e) {
			// The generic cast in rethrow passes the original Throwable on unchanged, with no
			// wrapping.
			throw rethrow(e);
		}
	}


	private static final byte[] encodedBytes = {66, 15, -75, -117};

	private static int salt = 216;
	private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T { throw (T) e; };
}
