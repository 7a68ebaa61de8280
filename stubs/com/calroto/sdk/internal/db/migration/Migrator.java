// Stands in for the messaging SDK: its database migrator's actions.
package com.calroto.sdk.internal.db.migration;

public class Migrator {
    public enum MigrationAction { APPLY_SCHEMA, CREATE_MIGRATIONS_TABLE, NONE }
}
