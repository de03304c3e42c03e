package com.welvaza.weatherg.common.api;

/**
 * The server's envelope: status "1" is success, msg says why otherwise, data is the payload.
 */
public class HttpResult<T> {
    private String status;
    private String msg;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
