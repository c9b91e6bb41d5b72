package com.velvania.comm.base;

/**
 * The envelope of every API answer: {statusCode, msg, data}. statusCode 1 is success; 5 means the
 * token is missing or no longer valid.
 */
public class BBObject<T> {

    public static final int CODE_SUCCESS = 1;

    public int statusCode;

    public String msg;

    public T data;

    public boolean isSuccess() {
        return statusCode == CODE_SUCCESS;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
