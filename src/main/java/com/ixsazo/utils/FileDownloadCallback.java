/*
 * Streams a downloaded response body into a given file and reports the outcome through a Handler.
 * On success the file's absolute path is posted. A non-success HTTP status or any IOException
 * deletes the file and posts a failure text. Both streams are closed in every case.
 */
package com.ixsazo.utils;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class FileDownloadCallback implements Callback {

    final android.os.Handler handler;
    final int what;
    final File file;

    FileDownloadCallback(Handler handler,
                         int what, File file) {
        this.handler = handler;
        this.what = what;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        HttpHelper.sendMessage(handler, what, false, "下载失败！",
                200);
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        try {
            is = response.body().byteStream();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }

            // FileOutputStream creates the target file or truncates an existing one before the
            // 2048-byte chunks are copied into it.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();

            LogUtils.logError("filepath： " + file.getAbsolutePath());
            HttpHelper.sendMessage(handler, what, true,
                    file.getAbsolutePath(), 200);
        } catch (IOException e) {
            // Removes the partial file, since downloadFile treats any existing file at that path
            // as already complete.
            file.delete();
            HttpHelper.sendMessage(handler, what, false, "下载异常！",
                    200);
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                }
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                }
        }
    }
}
