/*
 * Shows the tooltip's popup window once the anchor view is on screen. If the anchor is not shown,
 * it returns without showing anything. A helper decodes a message string from encodedBytes.
 */
package unnamed;

class PopupShowRunnable
        implements Runnable {
    PopupShowRunnable(TooltipPopup tooltipPopup)
    {
        popup = tooltipPopup;
    }

    @Override
    public void run() {
        if (!popup.anchorView.isShown())
        {
            // The tag and message are built but not logged.
            String tag = TooltipPopup.TAG;
            byte seed = encodedBytes[5];
            decode(seed, seed, seed).intern();
            return;
        }
        // The anchor supplies the window token. Gravity 0 is Gravity.NO_GRAVITY, and the anchor's
        // width and height are used as the x and y offsets.
        popup.popupWindow.showAtLocation(popup.anchorView,  0, popup.anchorView.getWidth(), popup.anchorView.getHeight());
}

    private static final byte[] encodedBytes = {
            55, 83, -10, -42, -27, 0, 3, -8, 11, -7, 80, -67, 2, -13, 0, -1,
            -5, 84, -66, -3, 69, -83, 11, -7, -8, 9, 66, 12, -82, 3, 0, -5,
            84, -86, 13, 4, -18, 87, -73, -10, 83, -73, -5, -8, 21, -11, 3, 5,
            68, -79, -3, 82, -72, 7, -18, 83, -66, -3, 0, -9, 78, -67, -9, -3,
            -4, 14, 1, 54
    };

    // Decodes a string from encodedBytes.
    private static String decode(short positionOffset, short keyOffset, int lengthOffset) {
        // Output length is 65 - 4*lengthOffset. Each byte after the first subtracts encoded[pos]
        // from the running key, reading from index 4 - 4*positionOffset onward. new String(bytes,
        // 0) maps each byte to a char whose high byte is 0.
        int length = 65 - lengthOffset * 4;
        int key = keyOffset * 3 + 84;
        int pos = 4 - positionOffset * 4;
        byte[] encoded = encodedBytes;
        int decodedIndex = 0;
        byte[] decoded = new byte[length];
        if (encoded == null) {
            key = pos - length;
            pos++;
        }
        while (true) {
            decoded[decodedIndex++] = (byte) key;
            if (decodedIndex == length) {
                break;
            }
            key = key - encoded[pos];
            pos++;
        }
        return new String(decoded, 0);
    }

    final TooltipPopup popup;
}
