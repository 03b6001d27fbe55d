/*
 * Defines a three-table schema at version 1 and opens the SQLite file through the configured
 * helper factory. createOpenHelper gives Room a delegate that creates the tables in a new file and
 * records the identity hash in the master table. On each open, the delegate keeps the database and
 * starts invalidation tracking. Room's LiveData and paging queries rely on that tracking to rerun
 * when tbl_resource, resource_properties or tbl_ad change. One DAO of each kind is built lazily
 * and then reused.
 */
package com.callelix.aot.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.HashMap;

/** What Room's annotation processor generates for AppDatabase: the schema and the DAOs. */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Passed as both the identity hash and the legacy hash; Room compares the hash stored in
     * room_master_table with this value on open.
     */
    private static final String IDENTITY = "callelix-aot-1";
    /**
     * These fields are volatile, so threads that read them without the lock see a DAO that was
     * fully built under the lock.
     */
    private volatile ResourceDao resourceDao;
    private volatile AdDao adDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 1 is the schema version; a file at another version goes through Room's migration
        // handling.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_resource` (`images` TEXT NOT NULL, `updatedAt` TEXT, `userId` INTEGER NOT NULL, `rewarded` INTEGER NOT NULL, `name` TEXT, `files` TEXT NOT NULL, `createdAt` TEXT, `id` INTEGER NOT NULL, `category` TEXT, `version` TEXT, `desc` TEXT, `deletedAt` TEXT, PRIMARY KEY(`id`))");
                // Each resource has one properties row, keyed by resourceId, and the boolean flags
                // are stored as 0/1 integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `resource_properties` (`resourceId` INTEGER NOT NULL, `category` TEXT, `rewarded` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, `unlocked` INTEGER NOT NULL, PRIMARY KEY(`resourceId`))");
                // With AUTOINCREMENT, SQLite never reuses an ad id, even after rows are deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_ad` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_open` TEXT, `banner` TEXT, `native` TEXT, `interstitial` TEXT, `rewarded` TEXT, `name` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Written after the tables exist, so the stored hash always describes a complete
                // schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Room calls this when it rebuilds the file, for example on a destructive
                // migration; the master table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `tbl_resource`");
                db.execSQL("DROP TABLE IF EXISTS `resource_properties`");
                db.execSQL("DROP TABLE IF EXISTS `tbl_ad`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the open database for the transaction helpers, then starts change tracking
                // for the three tables.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        RoomOpenHelper callback = new RoomOpenHelper(config, delegate, IDENTITY, IDENTITY);
        return config.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(config.context)
                        .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean there are no FTS shadow tables and no views; the names listed are
        // the tables whose changes observers can watch.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0),
                "tbl_resource", "resource_properties", "tbl_ad");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // All three deletes run in one transaction, so either every table is emptied or none is;
        // endTransaction in finally rolls back if a statement throws.
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `tbl_resource`");
            db.execSQL("DELETE FROM `resource_properties`");
            db.execSQL("DELETE FROM `tbl_ad`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public ResourceDao resourceDao() {
        // The unlocked first check skips the lock once the DAO exists, and the second check under
        // the lock keeps two threads from each building one.
        if (resourceDao == null) {
            synchronized (this) {
                if (resourceDao == null) resourceDao = new ResourceDao_Impl(this);
            }
        }
        return resourceDao;
    }

    @Override
    public AdDao adDao() {
        if (adDao == null) {
            synchronized (this) {
                if (adDao == null) adDao = new AdDao_Impl(this);
            }
        }
        return adDao;
    }
}
