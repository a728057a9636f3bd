/*
 * Holds the values of one ad's promoted app, set once in the constructor and only read afterwards.
 */
package com.welnorel.copyleft;

/**
 * 广告推广的应用：包名、apk下载地址和大小、是否自动下载、图标地址
 */
public class JumpData {
    private String packageName;
    private String url;
    /**
     * Size in bytes held as an int, so at most Integer.MAX_VALUE. DownloadThread takes a size of
     * the same type and treats a file of exactly that length as already downloaded.
     */
    private int fileSize;
    private boolean autoDownload;
    private String icon;

    public JumpData(String packageName, String url, int fileSize, boolean autoDownload, String icon) {
        this.packageName = packageName;
        this.url = url;
        this.fileSize = fileSize;
        this.autoDownload = autoDownload;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public int getFileSize() {
        return fileSize;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public String getIcon() {
        return icon;
    }
}
