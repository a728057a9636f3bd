/*
 * Downloads ad images into an "images" folder of the app's cache directory, starting a new
 * background thread on each call and reusing a file already cached. When a callback is given, the
 * file is decoded and the Bitmap is handed to the callback on the main thread. One instance serves
 * the whole app.
 */
package com.welnorel.copyleft;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 在后台线程下载广告图片，存入缓存目录
 */
public class AsyncImageLoader {
    public interface ImageCallback {
        void imageLoaded(Bitmap bitmap, String url);
    }

    private static AsyncImageLoader instance;

    private File cacheDir;
    private Handler handler = new Handler(Looper.getMainLooper());

    private AsyncImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
    }

    /**
     * Only the first call's context counts, and only its application context is used, to find the
     * cache directory.
     */
    public static synchronized AsyncImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 已缓存的不再下载；callback 不为空时在主线程回调
     */
    public void downloadImage(final String url, final ImageCallback callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The cache file is named after the URL's decimal hash code, so the same URL
                    // always maps to the same file.
                    File file = new File(cacheDir, String.valueOf(url.hashCode()));
                    if (!file.exists()) {
                        cacheDir.mkdirs();
                        // Writing to a .tmp file and renaming it afterwards means the cache name
                        // only appears after fetch has returned without an exception.
                        File temp = new File(cacheDir, file.getName() + ".tmp");
                        DownloadThread.fetch(url, temp);
                        temp.renameTo(file);
                    }
                    if (callback != null) {
                        // decodeFile returns null when the file cannot be decoded, and the
                        // callback then gets a null bitmap.
                        final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.imageLoaded(bitmap, url);
                            }
                        });
                    }
                } catch (Exception e) {
                    // 图片下载失败不影响广告
                }
            }
        }.start();
    }
}
