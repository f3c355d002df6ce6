package com.torvavio.wisdomnf.mem.model;

/**
 * Reply of the MASTER_JACK calls (BaseManagerPro): {"code": int, "msg": text, "data": any}.
 * BaseManagerPro only builds it when code is 0; callers read data, a JSON object, and parse it
 * again with the model they expect.
 */
public class BaseResponse {

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
