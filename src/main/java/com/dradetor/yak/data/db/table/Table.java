/*
 * createSql asks getColumns, which fills the column list on first use by calling the subclass's
 * onCreateColumns; idType lets a subclass change the row id's type.
 */
package com.dradetor.yak.data.db.table;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * A table's schema: the row id column first, then the columns the subclass adds in
 * onCreateColumns, in that order.
 */
public abstract class Table {

    private final List<Column> mColumns = new ArrayList<>();

    protected abstract void onCreateColumns();

    protected void addColumn(Column column) {
        mColumns.add(column);
    }

    protected ColumnType idType() {
        return ColumnType.INTEGER;
    }

    public List<Column> getColumns() {
        // The list fills on first use. A subclass that adds no columns is asked again on each
        // call, which adds nothing.
        if (mColumns.isEmpty()) {
            onCreateColumns();
        }
        return mColumns;
    }

    /**
     * For example, a table with no columns, named t, gives CREATE TABLE t (_id INTEGER PRIMARY
     * KEY).
     */
    public String createSql(String tableName) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(tableName).append(" (")
                .append(BaseColumns._ID).append(' ').append(idType()).append(" PRIMARY KEY");
        for (Column column : getColumns()) {
            sql.append(", ").append(column.generateColumnSql());
        }
        return sql.append(')').toString();
    }
}
