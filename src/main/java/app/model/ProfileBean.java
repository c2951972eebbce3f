package app.model;

/**
 * An EventBus message about the user's WeChat payment: name "wxPayResultOk" with flag telling
 * whether it went through.
 */
public class ProfileBean {

    private String name;
    private boolean flag;

    public String getName() {
        return name;
    }

    public boolean getFlag() {
        return flag;
    }
}
