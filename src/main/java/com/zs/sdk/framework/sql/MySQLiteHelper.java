/*
 * Creates and opens the zs SQLite database that DbHelper reads and writes.
 */
package com.zs.sdk.framework.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {

    private static final String NAME = "zs";
    public static final String TABLE_NAME = "zs_user";
    private static final int VERSION = 1;

    public MySQLiteHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. uid has no unique constraint, so
        // DbHelper.save looks for an existing uid itself.
        String sql = "create table zs_user (id integer primary key autoincrement,uid text,type text,username text,"
            + "token text,password text,utime long,ctime long)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
