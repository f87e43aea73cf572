/*
 * Stores saved login accounts in the zs_user table through one shared MySQLiteHelper. init must
 * run before any other method, because mySQLiteHelper stays null until then. Each method opens the
 * database, does one query or write, and closes it again, so no connection is held between calls.
 * Rows are matched by uid in code, and reads sort by utime so the account saved most recently
 * comes first.
 */
package com.zs.sdk.framework.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DbHelper {

    private static final DbHelper INSTANCE = new DbHelper();

    public static DbHelper getInstance() {
        return INSTANCE;
    }

    private MySQLiteHelper mySQLiteHelper;

    private DbHelper() {
    }

    public void init(Context context) {
        mySQLiteHelper = new MySQLiteHelper(context);
    }

    /**
     * 保存用户数据
     */
    public void save(UserData userData) {
        SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
        Cursor query = db.query(MySQLiteHelper.TABLE_NAME, null, "uid = ?", new String[] { userData.uid }, null, null,
            null);
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("token", userData.token);
        values.put("utime", now);
        // An existing uid gets only a new token and utime, keeping its type, username and ctime; a
        // new uid gets a full row. save never writes password, so a new row's password stays null
        // until resetPassword sets it.
        if (query.moveToNext()) {
            db.update(MySQLiteHelper.TABLE_NAME, values, "uid = ?", new String[] { userData.uid });
        } else {
            values.put("type", userData.type);
            values.put("uid", userData.uid);
            values.put("username", userData.username);
            values.put("ctime", now);
            db.insert(MySQLiteHelper.TABLE_NAME, null, values);
        }
        query.close();
        db.close();
    }

    /**
     * 获取所有用户登录数据
     */
    public List<UserData> getAllUser() {
        SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
        // Newest utime comes first; an empty table gives an empty list.
        Cursor cursor = db.rawQuery("select * from " + MySQLiteHelper.TABLE_NAME + " order by utime desc", null);
        List<UserData> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            String uid = cursor.getString(cursor.getColumnIndex("uid"));
            String token = cursor.getString(cursor.getColumnIndex("token"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String username = cursor.getString(cursor.getColumnIndex("username"));
            String password = cursor.getString(cursor.getColumnIndex("password"));
            UserData ud = new UserData(uid, token, type, username, password);
            result.add(ud);
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * 获取第一个数据
     */
    public UserData getFirst() {
        SQLiteDatabase db = mySQLiteHelper.getReadableDatabase();
        // Descending utime with limit 1 returns the same account that getAllUser lists first.
        Cursor cursor = db.rawQuery("select * from " + MySQLiteHelper.TABLE_NAME + " order by utime desc limit 1",
            null);
        // Stays null when the table is empty, so callers must check for null.
        UserData result = null;
        if (cursor.moveToFirst()) {
            String uid = cursor.getString(cursor.getColumnIndex("uid"));
            String token = cursor.getString(cursor.getColumnIndex("token"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String username = cursor.getString(cursor.getColumnIndex("username"));
            String password = cursor.getString(cursor.getColumnIndex("password"));
            result = new UserData(uid, token, type, username, password);
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * 删除用户
     * @param userData 用户数据
     */
    public void removeUser(UserData userData) {
        SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
        // Deletes every row with this uid; uid is the only field of userData that is read.
        db.delete(MySQLiteHelper.TABLE_NAME, "uid = ?", new String[] { userData.uid });
        db.close();
    }

    public void resetPassword(String uid, String password) {
        SQLiteDatabase db = mySQLiteHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Clears the stored token and sets the new password. utime is left as it was, and an
        // unknown uid matches no rows and changes nothing.
        values.put("token", "");
        values.put("password", password);
        db.update(MySQLiteHelper.TABLE_NAME, values, "uid = ?", new String[] { uid });
        db.close();
    }
}
