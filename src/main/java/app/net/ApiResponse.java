package app.net;

import java.io.Serializable;

/**
 * 接口返回的公共部分：code（200 为成功）与 msg。各响应实体继承它，再加上自己的 data / datas。
 */
public class ApiResponse implements Serializable {

    private int code;
    private String msg;

    public ApiResponse() {
    }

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
}
