package com.dradetor.yak.data.db.table;

/**
 * A constraint on a column; Column.generateColumnSql renders each one.
 */
public enum ColumnAttribute {
    UNIQUE,
    NOT_NULL,
    PRIMARY_KEY
}
