/*
 * An app update response parsed by fastjson, with JSONField mapping keys such as is_must,
 * new_version and app_size onto fields. isForcedUpdate reads the must-update flag, and isHasNew
 * compares the newest server version against the installed version name. Unlike the other beans it
 * is not Serializable.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;
import app.util.AppContextUtils;
import app.util.AppUtils;
import app.util.LogUtils;

public class UpdateInfo {
    /**
     * Integer flag; only the value 1 counts as forced in isForcedUpdate.
     */
    @JSONField(name = "is_must")
    private int forcedUpdate;
    @JSONField(name = "url")
    private String appUrl;
    @JSONField(name = "app_description")
    private String desc;
    @JSONField(name = "new_version")
    private String lastVersion;
    @JSONField(name = "min_version")
    private String minVersion;
    @JSONField(name = "app_size")
    private long size;

    public String getAppUrl() {
        return appUrl;
    }

    public String getDesc() {
        return desc;
    }

    public int getForcedUpdate() {
        return forcedUpdate;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public long getSize() {
        return size;
    }

    /**
     * Strict equality with 1: a flag of 1 gives true, while 0, 2 or -1 all give false.
     */
    public boolean isForcedUpdate() {
        return forcedUpdate == 1;
    }

    /**
     * Reads the installed version name through AppUtils and the app context on every call, then
     * counts an update as new only when compareVersions returns a strictly positive result, so a
     * zero or negative result gives false. Both version strings and the outcome are logged at
     * debug level.
     */
    public boolean isHasNew() {
        boolean result;
        String localversion = AppUtils.getVersionName(AppContextUtils.getAppContext());
        result = AppUtils.compareVersions(lastVersion, localversion) > 0;
        LogUtils.debug("isHasNew() called serviceVersion: " + lastVersion + ", localversion: " + localversion + ", hasNew: " + result);
        return result;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setForcedUpdate(int forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
