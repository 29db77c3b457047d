/*
 * Supplies the schema version number and one shared update listener, both of which DbCreator hands
 * to FinalDb.create.
 */
package com.dravelor.wannysenglish.db;

import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb;

class DbVersionUpdater implements FinalDb.DbUpdateListener {
    private static DbVersionUpdater self;
    static final int DB_VERSION = 1;

    private DbVersionUpdater() {
        super();
    }

    static synchronized DbVersionUpdater getInstance() {
        if (self == null) self = new DbVersionUpdater();
        return self;
    }

    /**
     * The body has no statements, so a change of DB_VERSION runs no migration from this class.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
