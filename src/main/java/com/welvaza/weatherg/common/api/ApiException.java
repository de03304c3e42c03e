/*
 * Unchecked exception that keeps the server's status code in type and its message as the exception
 * message.
 */
package com.welvaza.weatherg.common.api;

/**
 * 服务器返回的状态不为成功时抛出的异常，封装返回的状态码和提示信息
 */
public class ApiException extends RuntimeException {

    public String type;

    public ApiException(String resultCode, String message) {
        super(message);
        this.type = resultCode;
    }
}
