package com.brirato.yinge.bean;

/**
 * Data of /api/start: the newest app version.
 */
public class DataStartBean {
    private UpdateInfo version;

    public UpdateInfo getVersion() {
        return version;
    }

    public void setVersion(UpdateInfo version) {
        this.version = version;
    }
}
