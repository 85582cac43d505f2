/*
 * Serves the note table: it lists a user's notes after checking their password, searches titles
 * and contents by keyword, and adds, updates and deletes notes by id. Writes that answer with a
 * note re-read it through note, which fails with 404 for an unknown id.
 */
package com.example.lyyserverdemo.controller;

import android.content.ContentValues;

import com.example.lyyserverdemo.utils.DatabaseHelper;
import com.yanzhenjie.andserver.http.StatusCode;

import java.util.Map;

public class NoteController {
    public Object getNoteList(String userName, String password) {
        UserController.find(userName, password);
        return DatabaseHelper.query("SELECT * FROM note WHERE userName = ?", userName);
    }

    public Object searchNote(String keyword) {
        // Backslash, % and _ are escaped so the keyword matches literally: "50%" becomes the
        // pattern "%50\%%", and an empty keyword gives "%%", which matches any non-null title or
        // content.
        String like = "%" + keyword.replaceAll("[\\\\%_]", "\\\\$0") + "%";
        return DatabaseHelper.query("SELECT * FROM note WHERE title LIKE ? ESCAPE '\\' OR content LIKE ? ESCAPE '\\'",
                like, like);
    }

    public Object addNote(String userName, String title, String content) {
        ContentValues values = new ContentValues();
        values.put("userName", userName);
        values.put("title", title);
        values.put("content", content);
        return note(DatabaseHelper.db().insert("note", null, values));
    }

    public Object updateNote(Integer id, String title, String content) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("content", content);
        // Updating an unknown id changes nothing; the read that follows turns that into a 404.
        DatabaseHelper.db().update("note", values, "id = ?", new String[]{String.valueOf(id)});
        return note(id);
    }

    public Object deleteNote(Integer id) {
        Map<String, Object> note = note(id);
        DatabaseHelper.db().delete("note", "id = ?", new String[]{String.valueOf(id)});
        return note;
    }

    private static Map<String, Object> note(long id) {
        return DatabaseHelper.first(StatusCode.SC_NOT_FOUND, "No note with id " + id, "SELECT * FROM note WHERE id = ?",
                String.valueOf(id));
    }
}
