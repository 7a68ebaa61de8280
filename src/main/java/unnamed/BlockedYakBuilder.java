package unnamed;

import android.content.ContentValues;

import com.dradetor.yak.data.db.table.BlockedYakTable;
import com.dradetor.yak.data.models.Yak;

/**
 * The row BlockedYakTableHelper stores for a blocked yak. The table's column names are kept
 * encoded in BlockedYakTable, which alone knows them; the row takes the yak's id in the table's
 * first column.
 */
public class BlockedYakBuilder {

    public ContentValues forYak(Yak yak) {
        ContentValues values = new ContentValues();
        values.put(new BlockedYakTable().getColumns().get(0).getName(), yak.yakId);
        return values;
    }
}
