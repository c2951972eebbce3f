package app.model;

import com.nortetor.ip360.bean.PayReqStatus;

/**
 * An EventBus message about the user's WeChat payment: name "wxPayResultOk" with flag telling
 * whether it went through; pickUpType is the payment result the notary payment screen reads (none
 * unless set, which is not a success).
 */
public class ProfileBean {

    private String name;
    private boolean flag;
    private PayReqStatus pickUpType;

    public ProfileBean(String name, boolean flag, PayReqStatus pickUpType) {
        this.name = name;
        this.flag = flag;
        this.pickUpType = pickUpType;
    }

    public String getName() {
        return name;
    }

    public boolean getFlag() {
        return flag;
    }

    public PayReqStatus getPickUpType() {
        return pickUpType;
    }
}
