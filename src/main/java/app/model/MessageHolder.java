/*
 * Wraps a single PersonalMsgBean given to the constructor and hands the same reference back from
 * getBean.
 */
package app.model;

import com.nortetor.ip360.bean.PersonalMsgBean;

public class MessageHolder {
    PersonalMsgBean bean;

    public MessageHolder(PersonalMsgBean bean) {
        this.bean = bean;
    }

    public PersonalMsgBean getBean() {
        return bean;
    }
}
