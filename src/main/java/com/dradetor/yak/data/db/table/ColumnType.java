package com.dradetor.yak.data.db.table;

/**
 * A column's SQL type; the constant's name is the type as SQLite reads it.
 */
public enum ColumnType {
    TEXT,
    INTEGER,
    BOOLEAN,
    DATETIME
}
