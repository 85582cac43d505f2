/*
 * Configures the web server: it serves the app's assets under the web folder as a website and sets
 * multipart upload limits and a temporary folder for uploads.
 */
package com.example.lyyserverdemo.component;

import android.content.Context;

import com.yanzhenjie.andserver.framework.config.Multipart;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.AssetsWebsite;

import java.io.File;

public class AppConfig implements WebConfig {
    @Override
    public void onConfig(Context context, Delegate delegate) {
        delegate.addWebsite(new AssetsWebsite(context, "/web"));
        // The limits are 104,857,600 bytes (100 MiB) per file and for all files of a request;
        // parts over 10,240 bytes are kept in the cache-folder temp dir rather than in memory.
        delegate.setMultipart(Multipart.newBuilder()
                .allFileMaxSize(1024 * 1024 * 100)
                .fileMaxSize(1024 * 1024 * 100)
                .maxInMemorySize(1024 * 10)
                .uploadTempDir(new File(context.getCacheDir(), "_server_upload_cache_"))
                .build());
    }
}
