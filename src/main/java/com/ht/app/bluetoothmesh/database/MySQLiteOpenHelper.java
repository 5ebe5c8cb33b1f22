/*
 * Opens the greenDAO database through DaoMaster.OpenHelper and overrides the upgrade step, so that
 * a version change only logs the old and new versions.
 */
package com.ht.app.bluetoothmesh.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ht.app.bluetoothmesh.database.gen.DaoMaster;
import com.ht.app.bluetoothmesh.utils.MyLog;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper that keeps the data on a schema upgrade instead of dropping all tables as
 * DaoMaster.DevOpenHelper does.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    private static final String TAG = "MySQLiteOpenHelper";

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Runs when the stored schema version is older than the requested one. Because it touches no
     * tables, existing rows stay as they were, and any schema change for new entities would have
     * to be applied here.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // No entities yet, so there is nothing to migrate.
        MyLog.d(TAG, "onUpgrade oldVersion: " + oldVersion + " newVersion: " + newVersion);
    }
}
