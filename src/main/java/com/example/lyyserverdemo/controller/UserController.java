/*
 * Handles accounts in the user table: register, login and profile lookup, partial profile edits,
 * and password changes. Two static lookups are shared with the other controllers: find checks a
 * name and password and answers 401 on a mismatch, and profile loads by id and answers 404. Both
 * read the PROFILE columns, which leave out the password.
 */
package com.example.lyyserverdemo.controller;

import android.content.ContentValues;
import android.database.sqlite.SQLiteConstraintException;

import com.example.lyyserverdemo.utils.DatabaseHelper;
import com.yanzhenjie.andserver.error.HttpException;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.StatusCode;

import java.util.Map;

public class UserController {
    private static final String PROFILE = "SELECT id, userName, trueName, gender, age, email, address FROM user WHERE ";
    /**
     * Column names in the same order as the arguments collected in updateUserInfo; the two arrays
     * are matched by index.
     */
    private static final String[] FIELDS = {"userName", "trueName", "gender", "age", "email", "address"};

    public Object login(HttpRequest request, HttpResponse response, String userName, String password) {
        return find(userName, password);
    }

    public Object register(HttpRequest request, HttpResponse response, String userName, String password) {
        ContentValues values = new ContentValues();
        values.put("userName", userName);
        values.put("password", password);
        try {
            // A duplicate user name breaks the UNIQUE constraint and becomes 409; on success the
            // new row id is read back as the reply.
            return profile(DatabaseHelper.db().insertOrThrow("user", null, values));
        } catch (SQLiteConstraintException e) {
            throw taken(userName);
        }
    }

    public Object getUserInfo(String userName, String password) {
        return find(userName, password);
    }

    public Object updateUserInfo(Integer userId, String userName, String trueName, String gender, String age,
                                 String email, String address) {
        // Fails with 404 for an unknown id before anything is written.
        profile(userId);
        String[] given = {userName, trueName, gender, age, email, address};
        ContentValues values = new ContentValues();
        for (int i = 0; i < FIELDS.length; i++) {
            // An empty string leaves that column unchanged, so every argument must be non-null.
            // With all six empty, no update runs and the current profile is returned.
            if (!given[i].isEmpty()) {
                values.put(FIELDS[i], given[i]);
            }
        }
        if (values.size() > 0) {
            try {
                DatabaseHelper.db().update("user", values, "id = ?", new String[]{String.valueOf(userId)});
            } catch (SQLiteConstraintException e) {
                throw taken(userName);
            }
        }
        return profile(userId);
    }

    public Object updatePassword(HttpRequest request, Integer userId, String newPassword, String oldPassword) {
        ContentValues values = new ContentValues();
        values.put("password", newPassword);
        // Matches the id and the old password in one update: zero rows means either is wrong, and
        // the 403 does not tell which.
        if (DatabaseHelper.db().update("user", values, "id = ? AND password = ?",
                new String[]{String.valueOf(userId), oldPassword}) == 0) {
            throw new HttpException(StatusCode.SC_FORBIDDEN, "Wrong user id or old password");
        }
        return profile(userId);
    }

    private static HttpException taken(String userName) {
        return new HttpException(StatusCode.SC_CONFLICT, "User name " + userName + " is taken");
    }

    static Map<String, Object> find(String userName, String password) {
        return DatabaseHelper.first(StatusCode.SC_UNAUTHORIZED, "Wrong user name or password",
                PROFILE + "userName = ? AND password = ?", userName, password);
    }

    static Map<String, Object> profile(long id) {
        return DatabaseHelper.first(StatusCode.SC_NOT_FOUND, "No user with id " + id, PROFILE + "id = ?",
                String.valueOf(id));
    }
}
