/*
 * Shows a string passed in the launching intent's extras in a scrollable text view, and puts
 * another extra into the toolbar title. Both extra keys are rebuilt at call time by decodeBytes
 * from a small byte table. readJsonFromIntent and readJsonOrEmpty pass different key arguments and
 * fall back to null and to an empty string respectively.
 */
package com.dradetor.yak.ui.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.dradetor.yak.R;

public class JSONViewerActivity extends BaseActivity {

    protected int layoutResId = R.layout.activity_json_viewer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        String dumpedJSON = readJsonFromIntent();
        setToolbarTitle(dumpedJSON);
        String prettyJSON = readJsonOrEmpty();
        TextView messageBoard = (TextView) findViewById(R.id.json_tv);
        // ScrollingMovementMethod lets the TextView scroll text longer than its height.
        messageBoard.setMovementMethod(new ScrollingMovementMethod());
        messageBoard.setText(prettyJSON);
    }

    /**
     * Returns null when there are no extras or when the key built below is absent, and
     * setToolbarTitle receives that null as is.
     */
    private String readJsonFromIntent() {
        if (getIntent().getExtras() == null) {
            return null;
        }

        return getIntent().getExtras().getString(
                decodeBytes((byte) 0,
                (byte) 0,
                (short) 0)
                .intern(), null
        );
    }

    private String readJsonOrEmpty() {
        if (getIntent().getExtras() == null) {
            return "";
        } else {
            sCounterB = (sCounterA + 67) % 128;
            // sSeed is not reassigned in this class, so 73 & 7 gives key 1 and decodeBytes builds
            // a four-byte key rather than the five bytes readJsonFromIntent asks for.
            byte key = (byte) (sSeed & 7);
            return getIntent().getExtras().getString(
                    decodeBytes(key,
                            key,
                            (short) key)
                            .intern(), ""
            );
        }
    }

    private static int sCounterA = 0,
        sCounterB = 1,
        sSeed = 73;

    private static final byte sDecodeTable[] =
            new byte[] { 65, -110, 10, 104, -3, 19, -19, -11, 11, -8, -7 }
            ;

    // Rebuilds a string from a start value and running byte deltas taken from the table.
    private static String decodeBytes(byte indexKey, byte lengthKey, short valueKey) {
        // Each unit of indexKey moves the start back three entries. With all keys 0 the loop reads
        // entries 7 to 10, the table's last, so other keys must keep reads inside its 11 entries.
        int index = 6 - indexKey * 3;
        int length = 5 - lengthKey;
        int value = 116 - valueKey * 16;
        byte[] table = sDecodeTable;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        if (table == null) {
            value = index + value;
            sCounterB = (sCounterA + 109) % 128;
        }
        while (true) {
            out[pos] = (byte) value;
            // The post-increment tests the slot just written, so exactly length bytes are stored
            // from length - 1 table deltas.
            if (pos++ == last) {
                break;
            }
            index++;
            value += table[index];
            sCounterB = (sCounterA + 55) % 128;
            sCounterB = (sCounterA + 109) % 128;
        }
        // This constructor gives every char a zero high byte, so negative bytes become chars 128
        // to 255.
        return new String(out, 0);
    }

}
