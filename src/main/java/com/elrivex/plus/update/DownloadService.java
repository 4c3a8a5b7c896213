/*
 * Downloads the package at the intent's "url" into update.apk in the app's external download
 * folder, or in internal files when that folder is null. While reading, it sends progress as local
 * broadcasts with values from 0 to 99, then 100 once the streams are closed, then an install
 * broadcast that carries the file. On any exception it deletes the partial file and broadcasts -1.
 */
package com.elrivex.plus.update;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版安装包("url"), 进度以 UpdateVersionnDialog.ACTION_UPDATEUI 应用内广播 (失败时进度为 -1),
 * 下完以 ACTION_INSTALL 广播文件。
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing intent or an empty url ends the job without any broadcast.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null || url.isEmpty()) {
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        File apk = new File(dir, "update.apk");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // This is -1 when the server sends no length; total is then not above 0, so every read
            // yields 0 and only that one 0 is broadcast.
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int last = -1;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // With total 20000, the first 8192-byte read gives 8192*100/20000 = 40. The
                    // long arithmetic keeps done*100 from overflowing on large files.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only changed values below 100 are sent, so 100 goes out once, after both
                    // streams are closed.
                    if (progress != last && progress < 100) {
                        last = progress;
                        sendProgress(progress);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            sendProgress(100);
            Intent install = new Intent(UpdateVersionnDialog.ACTION_INSTALL);
            install.putExtra(UpdateVersionnDialog.ACTION_APKURI, apk);
            LocalBroadcastManager.getInstance(this).sendBroadcast(install);
        } catch (Exception e) {
            e.printStackTrace();
            apk.delete();
            sendProgress(-1);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void sendProgress(int progress) {
        Intent i = new Intent(UpdateVersionnDialog.ACTION_UPDATEUI);
        i.putExtra(UpdateVersionnDialog.PROGRESS_NOW, progress);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }
}
