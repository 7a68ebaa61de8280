/*
 * Gives yak detail screens a Yak taken from the fragment arguments. getYak reads and caches the
 * Yak on its first call, and setYak updates the cache and writes it back under the same key that
 * getYak reads, so a recreated fragment sees the latest values. Both require arguments to be set
 * before use.
 */
package com.dradetor.yak.ui.fragment;

import android.os.Bundle;

import com.dradetor.yak.data.models.Yak;

abstract public class BaseYakDetailFragment extends BaseFragment {
    private static int offset = 4;
    private static final byte[] encodedBytes8 = {51, 67, 68, -43, 24, 12, 9, -36, 35, 4, 3, -20, 14, 2, 15, 4, -3, 17};
    // Counters that only steer branching; they have no visible effect.
    private static int counterCursor = 0;
    private static int cursorNext = 1;
    private Yak yak;

    public BaseYakDetailFragment() {
    }

    protected String getStringArgument() {
        return getArguments().getString(decodeString((byte) (offset - 4), (byte) encodedBytes8[13], (byte) ((byte) encodedBytes8[13] - 1)).intern(), decodeString((byte) encodedBytes8[6], (byte) (offset - 4), (byte) (offset - 4)).intern());
    }

    public Yak getYak() {
        // The bundle is read only while the cache is empty; a missing entry leaves it null, so the
        // next call reads again.
        if (yak == null) {
            Bundle arguments = getArguments();
            yak = (Yak) arguments.getParcelable(decodeString((byte) encodedBytes8[13], (byte) (encodedBytes8[13] + 3), (byte) encodedBytes8[13]).intern());
        }
        return yak;
    }

    public void setYak(Yak yak) {
        // An existing Yak keeps its identity and only takes the comment count, vote count and
        // index from the new one; a null argument here throws.
        if (this.yak != null) {
            cursorNext = (counterCursor + 23) % 128;
            this.yak.commentCount = yak.commentCount;
            this.yak.voteCount = yak.voteCount;
            this.yak.index = yak.index;
        } else {
            this.yak = yak;
            counterCursor = (cursorNext + 93) % 128;
        }
        getArguments().putParcelable(decodeString((byte) encodedBytes8[13], (byte) (3 + encodedBytes8[13]), (byte) encodedBytes8[13]).intern(), this.yak);
    }

    // Decodes a string from encodedBytes8; each byte after the first is derived from the previous one.
    private static String decodeString(byte start, int lengthShift, int valueShift) {
        // Each output byte is the previous one plus the next table entry minus 4, and new
        // String(bytes, 0) turns each byte into a character with a zero high byte.
        int value = valueShift * 22 + 77;
        int position = 0;
        // For example, lengthShift 2 gives a 6-byte result.
        int length = 8 - lengthShift;
        byte[] source = encodedBytes8;
        int index = 12 - start;
        byte[] result = new byte[length];
        int last = length - 1;
        if (source == null) {
            counterCursor = (cursorNext + 43) % 128;
            value = index + value - 4;
        }
        while (true) {
            result[position] = (byte) value;
            if (position++ == last) {
                return new String(result, 0);
            }
            index++;
            value = value + source[index] - 4;
        }
    }


}
