package com.aliyun.player.bean;

/**
 * Stands for com.aliyun.player.bean.InfoBean (Aliyun player SDK, not served here): one report of
 * the player (a code and its value, e.g. the current position in ms).
 */
public class InfoBean {
    private InfoCode mCode = InfoCode.Unknown;
    private long mExtraValue;

    public InfoBean() {
    }

    public InfoBean(InfoCode code, long extraValue) {
        mCode = code;
        mExtraValue = extraValue;
    }

    public InfoCode getCode() {
        return mCode;
    }

    public void setCode(InfoCode code) {
        mCode = code;
    }

    public long getExtraValue() {
        return mExtraValue;
    }

    public void setExtraValue(long extraValue) {
        mExtraValue = extraValue;
    }
}
