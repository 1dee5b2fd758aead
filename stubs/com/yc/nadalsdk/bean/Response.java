/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) Response: the answer of one device call, a code
 * and the data the watch gave back. SUCCESS when the watch answered, TIMEOUT when it could not.
 */
package com.yc.nadalsdk.bean;

public class Response<T> {
    public static final int SUCCESS = 100000;
    public static final int TIMEOUT = 408;

    private final int code;
    private final T data;

    public Response(int code) {
        this(code, null);
    }

    public Response(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public T getData() {
        return data;
    }
}
