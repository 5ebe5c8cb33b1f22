/*
 * Lazily builds one process-wide greenDAO stack, kept in static fields: a MySQLiteOpenHelper, a
 * DaoMaster over its writable database, and a DaoSession from that master. The constructor builds
 * all three in that order. The static getters call getInstance when the helper is missing, so any
 * entry point yields the full stack. The first call's context and database name are used; names
 * passed later are ignored while the fields are set.
 */
package com.ht.app.bluetoothmesh.database;

import android.content.Context;

import com.ht.app.bluetoothmesh.database.gen.DaoMaster;
import com.ht.app.bluetoothmesh.database.gen.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DbManager {
    public static final String DB_NAME = "m3d.db";

    private static DaoMaster mDaoMaster;
    private static DaoSession mDaoSession;
    private static MySQLiteOpenHelper mOpenHelper;
    private static DbManager mDbManager;

    private DbManager(Context context,String dbName) {
        // The helper must be set first: getDaoMaster reaches getWritableDatabase, which would
        // otherwise call getInstance again while mDbManager is still null and recurse.
        mOpenHelper = new MySQLiteOpenHelper(context, dbName, null);
        getDaoMaster(context,dbName);
        getDaoSession(context,dbName);
    }

    /**
     * 单例方式获取DbManager
     */
    public static DbManager getInstance(Context context,String dbName) {
        // Checked again inside the lock so that two threads passing the first check build only one
        // manager.
        if (mDbManager == null) {
            synchronized (DbManager.class) {
                if (mDbManager == null) {
                    mDbManager = new DbManager(context, dbName);
                }
            }
        }
        return mDbManager;
    }


    /**
     * Builds the stack from curDbName if no helper exists yet, then returns the helper's readable
     * database.
     */
    public static Database getReadableDatabase(Context context,String curDbName,String preDbName) {
        if (mOpenHelper == null) {
            getInstance(context,curDbName);
        }
        return mOpenHelper.getReadableDb();
    }

    public static Database getWritableDatabase(Context context,String dbName) {
        if (mOpenHelper == null) {
            getInstance(context,dbName);
        }
        return mOpenHelper.getWritableDb();
    }

    /**
     * 获取DaoMaster
     */
    public static DaoMaster getDaoMaster(Context context,String dbName) {
        if (mDaoMaster == null) {
            synchronized (DbManager.class) {
                if (mDaoMaster == null) {
                    // When no helper exists yet, getWritableDatabase first builds the whole stack
                    // through getInstance on this same thread; Java monitors are reentrant, so the
                    // nested lock does not block.
                    mDaoMaster = new DaoMaster(getWritableDatabase(context,dbName));
                }
            }
        }
        return mDaoMaster;
    }

    /**
     * 获取DaoSession
     */
    public static DaoSession getDaoSession(Context context, String dbName) {
        // The DaoMaster is created first, so the session runs on the helper's writable database.
        if (mDaoSession == null) {
            synchronized (DbManager.class) {
                getDaoMaster(context, dbName);
                mDaoSession = mDaoMaster.newSession();
            }
        }
        return mDaoSession;
    }
}
