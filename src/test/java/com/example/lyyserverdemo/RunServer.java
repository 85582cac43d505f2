package com.example.lyyserverdemo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric and keeps it serving on port 8080 until the process is stopped. */
@RunWith(RobolectricTestRunner.class)
public class RunServer {
    @Test
    public void serve() throws InterruptedException {
        Robolectric.buildService(ServerService.class).create();
        System.out.println("Serving on port 8080; stop with Ctrl-C");
        // Sleeping forever keeps the test running, and with it the server.
        Thread.sleep(Long.MAX_VALUE);
    }
}
