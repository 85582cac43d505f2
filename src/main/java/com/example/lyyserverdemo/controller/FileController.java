/*
 * Stores uploaded files in one folder and records each in the file table with its uploader; list,
 * download and delete look rows up by file name, and every returned entry gets a size read from
 * the file on disk. init must run before any request, since every method resolves names against
 * the static folder. Lookups go through entry, which fails with 404 when no row exists, so
 * download and delete check the table before they touch the disk.
 */
package com.example.lyyserverdemo.controller;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.example.lyyserverdemo.utils.DatabaseHelper;
import com.yanzhenjie.andserver.error.HttpException;
import com.yanzhenjie.andserver.framework.body.FileBody;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.StatusCode;
import com.yanzhenjie.andserver.http.multipart.MultipartFile;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class FileController {
    private static final String ENTRIES = "SELECT fileName, userName FROM file";
    private static File sFolder;

    /** Sets the folder that holds the shared files. */
    public static void init(File folder) {
        folder.mkdirs();
        sFolder = folder;
    }

    public Object uploadFile(HttpRequest request, HttpResponse response, MultipartFile file, String userName)
            throws IOException {
        // Keeps only the last path component, so "dir/a.txt" becomes "a.txt". The canonical check
        // then rejects names like "" or "..", whose target is not directly inside the folder, and
        // answers 400. An empty name makes the target the folder itself, whose parent differs.
        String fileName = new File(file.getFilename()).getName();
        File target = new File(sFolder, fileName);
        if (!sFolder.getCanonicalFile().equals(target.getCanonicalFile().getParentFile())) {
            throw new HttpException(StatusCode.SC_BAD_REQUEST, "Bad file name " + file.getFilename());
        }
        file.transferTo(target);
        ContentValues values = new ContentValues();
        values.put("fileName", fileName);
        values.put("userName", userName);
        // REPLACE lets a re-upload under the same name overwrite the row, so the recorded uploader
        // becomes the latest one.
        DatabaseHelper.db().insertWithOnConflict("file", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return entry(fileName);
    }

    public Object getFileList(HttpRequest request, HttpResponse response) {
        List<Map<String, Object>> rows = DatabaseHelper.query(ENTRIES + " ORDER BY fileName");
        rows.forEach(FileController::withSize);
        return rows;
    }

    public Object downloadFile(HttpResponse response, String fileName) {
        entry(fileName);
        response.setHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
        return new FileBody(new File(sFolder, fileName));
    }

    public Object deleteFile(String fileName) {
        Map<String, Object> entry = entry(fileName);
        // The entry is read before deletion, so the reply shows the size the file had.
        new File(sFolder, fileName).delete();
        DatabaseHelper.db().delete("file", "fileName = ?", new String[]{fileName});
        return entry;
    }

    private static Map<String, Object> entry(String fileName) {
        return withSize(DatabaseHelper.first(StatusCode.SC_NOT_FOUND, "No file named " + fileName,
                ENTRIES + " WHERE fileName = ?", fileName));
    }

    private static Map<String, Object> withSize(Map<String, Object> row) {
        // File.length gives 0 when the file is missing.
        row.put("size", new File(sFolder, (String) row.get("fileName")).length());
        return row;
    }
}
