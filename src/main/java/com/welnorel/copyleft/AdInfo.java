/*
 * Holds one ad's jump type, the JumpData of the app it promotes and the StyleData it is shown
 * with, all set once in the constructor and only read afterwards.
 */
package com.welnorel.copyleft;

/**
 * 一条广告：跳转类型（1 下载APK，3 混合类型），跳转数据和展示数据
 */
public class AdInfo {
    private int jumpType;
    private JumpData jumpData;
    private StyleData styleData;

    public AdInfo(int jumpType, JumpData jumpData, StyleData styleData) {
        this.jumpType = jumpType;
        this.jumpData = jumpData;
        this.styleData = styleData;
    }

    public int getJumpType() {
        return jumpType;
    }

    public JumpData getJumpData() {
        return jumpData;
    }

    public StyleData getStyleData() {
        return styleData;
    }
}
