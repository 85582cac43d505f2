/*
 * Runs the HTTP server as an Android service: onCreate opens the database and the shared-files
 * folder, then builds and starts an AndServer web server on port 8080 with a 10-second timeout,
 * and onDestroy shuts it down.
 */
package com.example.lyyserverdemo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.example.lyyserverdemo.controller.FileController;
import com.example.lyyserverdemo.utils.DatabaseHelper;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ServerService extends Service {
    private Server mServer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both static setups come before startup, so they are set before the server can take a
        // request.
        DatabaseHelper.init(this);
        FileController.init(new File(getFilesDir(), "files"));
        mServer = AndServer.webServer(this).port(8080).timeout(10, TimeUnit.SECONDS).build();
        mServer.startup();
    }

    @Override
    public void onDestroy() {
        mServer.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null offers no binding interface, so the service is used by being created and
        // destroyed.
        return null;
    }
}
