/*
 * A single test of DbManager, the process-wide manager over the greenDAO database m3d.db. It
 * checks that the first name passed wins, that the session and both database handles are open and
 * reach the same file at schema version 1, and that a row written through one handle can be read
 * through another.
 */
package com.ht.app.bluetoothmesh.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ht.app.bluetoothmesh.TestSupport;
import com.ht.app.bluetoothmesh.database.gen.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    /**
     * The checks below need the underlying SQLiteDatabase for isOpen, isReadOnly, getVersion and
     * getPath.
     */
    private static SQLiteDatabase raw(Database db) {
        return (SQLiteDatabase) db.getRawDatabase();
    }

    // One process-wide manager over an open greenDAO database m3d.db (schema 1) and a session.
    // DbManager is a singleton for the whole JVM, so this is the only test that touches it.
    @Test
    public void opensM3dDatabaseAndSession() {
        Context app = TestSupport.app();
        DbManager manager = DbManager.getInstance(app, DbManager.DB_NAME);
        // The instance already exists, so the second name is ignored and the same manager comes
        // back.
        assertSame(manager, DbManager.getInstance(app, "other.db"));

        DaoSession session = DbManager.getDaoSession(app, DbManager.DB_NAME);
        assertTrue(raw(session.getDatabase()).isOpen());

        Database writable = DbManager.getWritableDatabase(app, DbManager.DB_NAME);
        Database readable = DbManager.getReadableDatabase(app, DbManager.DB_NAME, null);
        assertTrue(raw(writable).isOpen());
        assertFalse(raw(writable).isReadOnly());
        assertTrue(raw(readable).isOpen());
        // Version 1 is the schema version the database is opened at.
        assertEquals(1, raw(writable).getVersion());

        // Both handles reach the same file.
        writable.execSQL("CREATE TABLE probe (x INTEGER)");
        // The row is written through the writable handle and read back through the readable one.
        writable.execSQL("INSERT INTO probe VALUES (7)");
        try (Cursor c = readable.rawQuery("SELECT x FROM probe", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(7, c.getInt(0));
        }
        // The path Android assigns to m3d.db, which every handle must report.
        String file = app.getDatabasePath("m3d.db").getPath();
        assertTrue(app.getDatabasePath("m3d.db").exists());
        assertEquals(file, raw(writable).getPath());
        assertEquals(file, raw(readable).getPath());
        assertEquals(file, raw(session.getDatabase()).getPath());
        // The session runs on the helper's own connection, which keeps the data on an upgrade.
        assertSame(raw(writable), raw(session.getDatabase()));
        // The second name never creates a file, which confirms it was ignored.
        assertFalse(app.getDatabasePath("other.db").exists());
    }
}
