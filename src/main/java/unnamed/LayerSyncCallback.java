/*
 * Sync listener that records sync state on the LayerManager. Before a sync it sets the ready flag.
 * After a sync it marks history as synced and clears ready. Each callback then sends a local
 * broadcast whose Intent action is built by decode from the static byte table.
 */
package unnamed;

import android.content.Intent;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.listeners.LayerSyncListener;
import com.dradetor.yak.layer.LayerManager;

public class LayerSyncCallback extends NoOpSyncListener {

    final LayerManager layerManager;

    public LayerSyncCallback(LayerManager layerManager) {
        this.layerManager = layerManager;
    }

    @Override
    public void onBeforeSync(LayerClient layerClient, LayerSyncListener.SyncType syncType) {

            // The flag is written before the broadcast below is sent.
            LayerManager.writeReady(LayerSyncCallback.this.layerManager, true);

        // Both callbacks build the action with identical arguments, so receivers get the same
        // action before and after a sync and must read the manager's flags to tell them apart.
        LayerSyncCallback.this.layerManager.mBroadcastManager.sendBroadcast(new Intent(decode((byte) (encodedBytes[8] - 1), (byte) (encodedBytes[8] - 1), (byte) (encodedBytes[8] -1)).intern()));
    }

    @Override
    public void onAfterSync(LayerClient layerClient, LayerSyncListener.SyncType syncType) {
            // History-synced is set before ready is cleared, and both writes come before the
            // broadcast.
            LayerManager.writeHistorySynced(LayerSyncCallback.this.layerManager, true);
            LayerManager.writeReady(LayerSyncCallback.this.layerManager, false);

        LayerSyncCallback.this.layerManager.mBroadcastManager.sendBroadcast(new Intent(decode((byte) (encodedBytes[8] - 1), (byte) (encodedBytes[8] - 1), (byte) (encodedBytes[8] -1)).intern()));
    }

    private static int decodeIndex = 0;
    private static int decodeSeed = 1;
    private static final byte[] encodedBytes = {65, -110, 10, 104, -2, -17, 11, -6, 1, -17, 12, -6, 11, 11, -28, 12, -1, 19, -19, 15, -26, 28, -5, 7, -13, 7, 2, 1};
    private static int decodeOffset = 85;

    // Decodes an obfuscated string from encodedBytes
    private static String decode(byte lengthSeed, byte indexSeed, int valueSeed) {
        byte[] source = encodedBytes;
        int written = 0;
        // The three arguments fix the start index, the output length and the first byte. Each
        // later byte is the previous one minus the next table entry, and index advances before
        // each read.
        int index = 3 - indexSeed * 3;
        int length = lengthSeed * 3 + 25;
        int value = valueSeed * 2 + 65;
        byte[] result = new byte[length];
        if (source == null) {
            int counter = decodeSeed + 115;
            decodeIndex = counter % 128;
            value = index + -value;
        }
        while (true) {
            result[written++] = (byte) value;
            index++;
            // Returning once written reaches length keeps reads within the bytes needed. A length
            // of zero or less throws, either at allocation or on the first write. The
            // String(byte[], int) constructor puts each byte in the low half of a char, with 0 as
            // the high half.
            if (written == length) {
                return new String(result, 0);
            }
            value += -source[index];
        }
    }
}
