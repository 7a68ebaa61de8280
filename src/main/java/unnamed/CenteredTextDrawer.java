/*
 * Draws a fixed label for an AnimatedTextView, lowered by half its measured height. getText
 * rebuilds the label from the static byte table on every call, and draw measures and paints it.
 * draw calls getText three times, so the label is rebuilt three times per frame.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dradetor.yak.ui.view.AnimatedTextView;

public class CenteredTextDrawer extends AnimatedTextRenderer{
	public CenteredTextDrawer(AnimatedTextView peer){
		super(peer);
	}

	@Override
	public String getText() {
		// The decoder gets encodedBytes[4] as both count arguments and one less than it as the
		// offset. intern() makes every call return the same String instance for equal contents.
		return decodeString((byte) (encodedBytes[4] - 1), (short) encodedBytes[4], (byte) encodedBytes[4]).intern();
	}
	
	@Override
	public void draw(Canvas canvas, int x, int y, Paint paint) {
		// getTextBounds fills the inherited bounds Rect using the paint's current size and
		// typeface, so the measured height follows any change to the paint.
		paint.getTextBounds(getText(), 0, getText().length(), bounds);
	    // Adding half the measured height moves the text down by half its own height from y,
	    // before the inherited baseline offset is applied.
	    int yPos = y + bounds.height() / 2;
	    canvas.drawText(getText(), x, yPos + baseline, paint);
	}

	/**
	 * Decodes a string from encodedBytes: each character is the previous one
	 * minus the next encoded byte plus 43.
	 */
	private static String decodeString(byte offset, short arg1, short arg2){
		try{
			// The output length is 2 - 2*arg2 and the first character is 32 - 4*arg1. The index is
			// raised before each read, so the k-th byte read comes from s[offset + 4 + k].
			int length = 2 - arg2 * 2, value = 32 - arg1 * 4, i = 0;
			byte[] s = encodedBytes;
			int index = offset + 4;
			byte[] part = new byte[length];
			int arrayLength = length - 1;
			if(s == null){
				stateA = (stateB + 109) % 128;
				value = arrayLength - value + 43;
			}
			// The loop stores a value before it tests for the end, so at least one byte is
			// written. A length of 0 or less throws, and the catch below passes that error on.
			for(; ; ){
				index++;
				part[i] = (byte) value;
				if(i == arrayLength) break;
				i++;
				int next = s[index];
				stateB = (stateA + 85) % 128;
				value = value - next + 43;
				stateA = (stateB + 17) % 128;
			}
			// With a high byte of 0, this deprecated constructor maps each byte to a char from 0
			// to 255.
			return new String(part, 0);
		}catch (Throwable e) {
			// The generic cast lets rethrow throw the original Throwable unchanged and unwrapped,
			// even when it is a checked exception.
			throw rethrow(e);
		}
	}

	private static final byte[] encodedBytes = {70, -66, -18, 121, 0};

	// counters updated by the string decoder
	private static int stateA = 0, stateB = 1;
	private static int salt = 166;
	private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T { throw (T) e; };
}
