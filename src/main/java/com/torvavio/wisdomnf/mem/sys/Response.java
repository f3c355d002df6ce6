package com.torvavio.wisdomnf.mem.sys;

import com.torvavio.wisdomnf.mem.util.Function;

/**
 * The reply BaseManager hands to its callbacks: errorCode is one of PublicDefine.ERRORCODE, info holds the rows
 * (typed models or a JSONArray), extra the first element of the reply's "extra" array.
 */
public class Response {

    public int errorCode;

    public Object info;

    public Object extra;

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * A callback written as an anonymous class, usable wherever a Function of Response is expected.
     */
    public static abstract class OnSusListener implements Function<Response> {

        public abstract void onResponse(Response response);

        @Override
        public void apply(Response response) {
            onResponse(response);
        }
    }
}
