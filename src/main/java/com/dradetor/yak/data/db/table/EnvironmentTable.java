/*
 * A table with only the row id column; it declares no columns.
 */
package com.dradetor.yak.data.db.table;

public class EnvironmentTable extends Table {

    @Override
    protected void onCreateColumns() {
    }
}
