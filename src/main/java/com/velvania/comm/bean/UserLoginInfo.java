/*
 * Holds the result of a login: the user id, a token, an auth string and a new-user flag read from
 * the JSON key is_new.
 */
package com.velvania.comm.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserLoginInfo implements Serializable {
    private long uid;
    private String token;
    private String auth;
    /**
     * Fastjson maps this to the JSON key is_new, and the int is stored as read, with no check on
     * its value.
     */
    @JSONField(name = "is_new")
    private int newUser;

    public String getAuth() {
        return auth;
    }

    public int getNewUser() {
        return newUser;
    }

    public String getToken() {
        return token;
    }

    public long getUid() {
        return uid;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // newUser is left out of this text.
        return "UserLoginInfo{" +
                "uid=" + uid +
                ", token='" + token + '\'' +
                ", auth='" + auth + '\'' +
                '}';
    }
}
