package com.nortetor.ip360.utils.appclean;

/**
 * 检测结果的一行：检测项名称、结果文字、是否通过；应用验真的行还带着要验的应用包名（type）。
 */
public class CheckResultBean {

    private String name;
    private String result;
    private boolean isRight;
    private String type;

    public CheckResultBean(String name, String result, boolean isRight) {
        this.name = name;
        this.result = result;
        this.isRight = isRight;
    }

    public CheckResultBean(String name, String result, boolean isRight, String type) {
        this(name, result, isRight);
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getResult() {
        return result;
    }

    public boolean isRight() {
        return isRight;
    }

    public String getType() {
        return type;
    }
}
