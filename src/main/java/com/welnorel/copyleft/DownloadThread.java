/*
 * Downloads an APK on its own thread into the downloads folder under Utils.sdPath and reports the
 * outcome as a flag to the listener, which is called on this download thread. The static fetch,
 * which AsyncImageLoader also uses, streams a URL's body into a file.
 */
package com.welnorel.copyleft;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载apk到 sdPath/android888/downloads/fileName，结束时回调：1 下载完成，2 已下载过，-1 下载失败
 */
public class DownloadThread extends Thread {
    public interface OnDoawloadFinishListener {
        void onFinish(int flag);
    }

    private String fileName;
    private String url;
    private int fileSize;
    private OnDoawloadFinishListener listener;

    public DownloadThread(String fileName, String url, int fileSize, OnDoawloadFinishListener listener) {
        this.fileName = fileName;
        this.url = url;
        this.fileSize = fileSize;
        this.listener = listener;
    }

    @Override
    public void run() {
        File dir = new File(Utils.sdPath + "/android888/downloads/");
        File file = new File(dir, fileName);
        // A file whose length equals the expected fileSize counts as already downloaded (flag 2).
        // A file of any other length is fetched again.
        if (file.exists() && file.length() == fileSize) {
            listener.onFinish(2);
            return;
        }
        // 先下载到下载目录之外的临时文件，完整后再移入，失败时删除
        File temp = new File(dir.getParentFile(), fileName + ".tmp");
        // flag stays -1 unless both the fetch and the rename succeed.
        int flag = -1;
        try {
            dir.mkdirs();
            fetch(url, temp);
            if (temp.renameTo(file)) {
                flag = 1;
            }
        } catch (IOException e) {
            Utils.log("download " + url + ": " + e);
        }
        // After a successful rename the temp file is gone, so this only removes a partial or
        // unmoved download.
        temp.delete();
        listener.onFinish(flag);
    }

    /**
     * 把 url 的内容写入 file
     */
    static void fetch(String url, File file) throws IOException {
        InputStream in = new URL(url).openStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
