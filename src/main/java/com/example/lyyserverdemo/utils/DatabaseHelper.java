/*
 * Owns the app's SQLite database through a single helper set up by init, and turns queries into
 * lists of column-name maps for the controllers. onCreate builds the user, note, file and
 * security_question tables the first time the database file is opened. first adds the rule that an
 * empty result becomes an HttpException with a status the caller chooses.
 */
package com.example.lyyserverdemo.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yanzhenjie.andserver.error.HttpException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper sInstance;

    private DatabaseHelper(Context context) {
        super(context, "lyyserver.db", null, 1);
    }

    public static void init(Context context) {
        // init must run before db, query or first, since they all go through sInstance.
        sInstance = new DatabaseHelper(context.getApplicationContext());
    }

    public static SQLiteDatabase db() {
        // SQLiteOpenHelper keeps the opened database, so repeated calls reuse it instead of
        // reopening it.
        return sInstance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT, userName TEXT NOT NULL UNIQUE,"
                + " password TEXT NOT NULL, trueName TEXT, gender TEXT, age TEXT, email TEXT, address TEXT)");
        db.execSQL("CREATE TABLE note (id INTEGER PRIMARY KEY AUTOINCREMENT, userName TEXT, title TEXT, content TEXT)");
        db.execSQL("CREATE TABLE file (fileName TEXT PRIMARY KEY, userName TEXT NOT NULL)");
        db.execSQL("CREATE TABLE security_question (userId INTEGER PRIMARY KEY REFERENCES user(id),"
                + " question1 TEXT, question2 TEXT, question3 TEXT, answer1 TEXT, answer2 TEXT, answer3 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Runs a query and gives each row as column name to value. */
    public static List<Map<String, Object>> query(String sql, String... args) {
        List<Map<String, Object>> rows = new ArrayList<>();
        try (Cursor cursor = db().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                // LinkedHashMap keeps the SELECT's column order, which carries into the JSON.
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // The type is read per cell: INTEGER values become Long and every other type
                    // goes through getString, so TEXT columns like age stay strings, such as "30".
                    row.put(cursor.getColumnName(i), cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER
                            ? (Object) cursor.getLong(i) : cursor.getString(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** Gives the first row of a query, or fails with the status and message when there is none. */
    public static Map<String, Object> first(int status, String message, String sql, String... args) {
        List<Map<String, Object>> rows = query(sql, args);
        if (rows.isEmpty()) {
            throw new HttpException(status, message);
        }
        return rows.get(0);
    }
}
