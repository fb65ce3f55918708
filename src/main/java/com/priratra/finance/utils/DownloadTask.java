/*
 * Copies an HTTP response into a file in 8 KB chunks and reports each chunk as a running byte
 * count against the declared length. The callback then gets either the file or the kept exception.
 * A failure sets error and returns null, and onPostExecute uses that null to choose the failure
 * branch.
 */
package com.priratra.finance.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads params[0] (a URL) into the file params[1], reporting to the callback on the UI thread.
 */
class DownloadTask extends AsyncTask<String, Long, File> {
    final ProgressCallback<File> callback;
    private Throwable error;

    DownloadTask(ProgressCallback<File> callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected File doInBackground(String... params) {
        InputStream in = null;
        OutputStream out = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
            // This is -1 when the server sends no length, and then onLoading gets -1 as its total.
            long count = conn.getContentLength();
            in = conn.getInputStream();
            File file = new File(params[1]);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long current = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                // Sends (total, bytes so far) after every chunk. For example, a 20000-byte body
                // gives 8192, then 16384, then 20000.
                publishProgress(count, current);
            }
            return file;
        } catch (Exception e) {
            // Any exception from connecting, reading or writing is kept for onPostExecute.
            error = e;
            return null;
        } finally {
            // Both streams are handed over here whether the copy finished or failed.
            ImageLoader.release(in, out);
        }
    }

    @Override
    protected void onProgressUpdate(Long... progress) {
        callback.onLoading(progress[0], progress[1]);
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            callback.onSuccess(file);
        } else {
            callback.onFailure(error, error == null ? null : error.getMessage());
        }
    }
}
