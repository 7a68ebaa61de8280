package com.dradetor.yak.data.db.table;

/**
 * The websites whose links are shown in posts; one row per PostMetadata, whose id is the row id.
 */
public class WhiteListedWebsiteTable extends Table {

    public static final String ENABLED = "enabled";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String ICON_URL = "iconUrl";

    @Override
    protected void onCreateColumns() {
        addColumn(new Column(ENABLED, ColumnType.BOOLEAN));
        addColumn(new Column(NAME, ColumnType.TEXT));
        addColumn(new Column(DESCRIPTION, ColumnType.TEXT));
        addColumn(new Column(ICON_URL, ColumnType.TEXT));
    }
}
