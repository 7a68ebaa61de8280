/*
 * Maps each MigrationAction ordinal to a fixed case number from 1 to 3 for use in a switch.
 */
package unnamed;

import com.calroto.sdk.internal.db.migration.Migrator;

public class MigrationActionSwitchMap {

    // Indexed by MigrationAction ordinal; holds the switch case number of each action.
    public static final int[] MIGRATION_ACTION_CASES = new int[Migrator.MigrationAction.values().length];

    static {
        // Each entry is guarded separately: if an action is missing at run time, its slot stays 0
        // and the others still load.
        try {
            MIGRATION_ACTION_CASES[Migrator.MigrationAction.APPLY_SCHEMA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            MIGRATION_ACTION_CASES[Migrator.MigrationAction.CREATE_MIGRATIONS_TABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            MIGRATION_ACTION_CASES[Migrator.MigrationAction.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
