package com.aliyun.player.bean;

/**
 * Stands for com.aliyun.player.bean.InfoCode (Aliyun player SDK, not served here): what an
 * InfoBean reports.
 */
public enum InfoCode {
    Unknown(-1), LoopingStart(0), BufferedPosition(1), CurrentPosition(2), AutoPlayStart(3);

    private final int mValue;

    InfoCode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
