/*
 * Holds the image URL an ad is shown with, set once at construction.
 */
package com.welnorel.copyleft;

/**
 * 广告的展示数据
 */
public class StyleData {
    private String imgUrl;

    public StyleData(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
