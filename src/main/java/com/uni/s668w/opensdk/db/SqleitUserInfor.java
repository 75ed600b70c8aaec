package com.uni.s668w.opensdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens the account SQLite database through SQLiteOpenHelper, with the file name, cursor factory
 * and version supplied by the caller. The account table is built once, when the database file is
 * first created, from the names in DbTableNameUtils.
 */
public class SqleitUserInfor extends SQLiteOpenHelper {
    public SqleitUserInfor( Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except id is declared varchar(64), but SQLite does not enforce that length,
        // so longer values are still stored.
        db.execSQL("create table "+DbTableNameUtils.USER_TABLE_NAME+" ("+
                DbTableNameUtils.ID+" integer primary key autoincrement,"+
                DbTableNameUtils.USER_NAME+" varchar(64),"+
                DbTableNameUtils.USER_PASSWORD+" varchar(64), "+
                DbTableNameUtils.USER_ID+ " varchar(64),"+
                DbTableNameUtils.GAME_USER_ID+ " varchar(64),"+
                DbTableNameUtils.USER_TOKEN+ " varchar(64),"+
                DbTableNameUtils.USER_REALNAME+ " varchar(64),"+
                DbTableNameUtils.USER_TELE_NUMBER+ " varchar(64),"+
                DbTableNameUtils.USER_SESS_TOKEN+ " varchar(64),"+
                DbTableNameUtils.SET_PASS+ " varchar(64))");
    }

    /**
     * When the version number increases, the existing table and its rows are kept as they are and
     * only a log line is written.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("string", "onUpgrade:更新+1 ");
    }
}
