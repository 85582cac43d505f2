/*
 * Keeps at most one row of three questions and answers per user in security_question, keyed by
 * user id, and uses it to recover accounts. Setup and update find the user by name. Lookup,
 * verification and reset join the table to user and accept either the user name or the email,
 * binding the same value to both. check is the shared gate: verifyQuestions and resetPassword
 * proceed only when all three answers match.
 */
package com.example.lyyserverdemo.controller;

import android.content.ContentValues;
import android.database.sqlite.SQLiteConstraintException;

import com.example.lyyserverdemo.utils.DatabaseHelper;
import com.yanzhenjie.andserver.error.HttpException;
import com.yanzhenjie.andserver.http.StatusCode;

import java.util.Map;

public class SecurityQuestionController {
    /**
     * These are the columns that may be shown to a caller; the answers are left out.
     */
    private static final String QUESTIONS = "question1, question2, question3";
    private static final String BY_NAME = "u.userName = ?";
    private static final String BY_NAME_OR_EMAIL = "u.userName = ? OR u.email = ?";

    public Object addSecurityQuestions(String userName, String question1, String question2, String question3,
                                       String answer1, String answer2, String answer3) {
        ContentValues values = values(question1, question2, question3, answer1, answer2, answer3);
        values.put("userId", userId(userName));
        try {
            DatabaseHelper.db().insertOrThrow("security_question", null, values);
        } catch (SQLiteConstraintException e) {
            // userId is the primary key, so a second insert for the same user violates it and
            // answers 409 instead of replacing the questions.
            throw new HttpException(StatusCode.SC_CONFLICT, userName + " has security questions already");
        }
        return getSecurityQuestion(userName);
    }

    public Object updateSecurityQuestion(String userName, String question1, String question2, String question3,
                                         String answer1, String answer2, String answer3) {
        ContentValues values = values(question1, question2, question3, answer1, answer2, answer3);
        // A user without a row updates zero rows, which becomes 404; an unknown user name already
        // fails with 404 inside userId.
        if (DatabaseHelper.db().update("security_question", values, "userId = ?",
                new String[]{String.valueOf(userId(userName))}) == 0) {
            throw new HttpException(StatusCode.SC_NOT_FOUND, "No security questions for " + userName);
        }
        return getSecurityQuestion(userName);
    }

    public Object getSecurityQuestion(String userName) {
        return find(QUESTIONS, BY_NAME, userName);
    }

    public Object getQuestions(String emailOrUsername) {
        return find(QUESTIONS, BY_NAME_OR_EMAIL, emailOrUsername, emailOrUsername);
    }

    public Object verifyQuestions(String emailOrUsername, String answer1, String answer2, String answer3) {
        check(emailOrUsername, answer1, answer2, answer3);
        return true;
    }

    public Object resetPassword(String emailOrUsername, String answer1, String answer2, String answer3,
                                String password) {
        // The userId column comes back as a Long because query maps SQLite integers to Long.
        long userId = (Long) check(emailOrUsername, answer1, answer2, answer3).get("userId");
        ContentValues values = new ContentValues();
        values.put("password", password);
        DatabaseHelper.db().update("user", values, "id = ?", new String[]{String.valueOf(userId)});
        return UserController.profile(userId);
    }

    private static ContentValues values(String question1, String question2, String question3,
                                        String answer1, String answer2, String answer3) {
        ContentValues values = new ContentValues();
        values.put("question1", question1);
        values.put("question2", question2);
        values.put("question3", question3);
        values.put("answer1", answer1);
        values.put("answer2", answer2);
        values.put("answer3", answer3);
        return values;
    }

    private static long userId(String userName) {
        // Unknown names fail here with 404 before any insert or update.
        return (Long) DatabaseHelper.first(StatusCode.SC_NOT_FOUND, "No user named " + userName,
                "SELECT id FROM user WHERE userName = ?", userName).get("id");
    }

    private static Map<String, Object> check(String emailOrUsername, String answer1, String answer2, String answer3) {
        Map<String, Object> record = find("q.*", BY_NAME_OR_EMAIL, emailOrUsername, emailOrUsername);
        // All three answers are compared as exact, case-sensitive strings; one mismatch, such as
        // "soup" for "rice", gives 403.
        if (!answer1.equals(record.get("answer1")) || !answer2.equals(record.get("answer2"))
                || !answer3.equals(record.get("answer3"))) {
            throw new HttpException(StatusCode.SC_FORBIDDEN, "Wrong answers");
        }
        return record;
    }

    private static Map<String, Object> find(String columns, String where, String... args) {
        // The message names args[0], the name or email as given. The columns and where clause are
        // always constants of this class, while the values go in as bound arguments.
        return DatabaseHelper.first(StatusCode.SC_NOT_FOUND, "No security questions for " + args[0],
                "SELECT " + columns + " FROM security_question q JOIN user u ON u.id = q.userId WHERE " + where, args);
    }
}
