package com.nortetor.ip360.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 网页录屏的服务端配置：可选的录屏类型与录屏时长，每项为显示文字和提交的值。
 */
public class ScreenRecordConfigData implements Serializable {

    private List<ConfigKv> appRecordType;
    private List<ConfigKv> appLiveTime;

    public List<ConfigKv> getAppRecordType() {
        return appRecordType;
    }

    public void setAppRecordType(List<ConfigKv> appRecordType) {
        this.appRecordType = appRecordType;
    }

    public List<ConfigKv> getAppLiveTime() {
        return appLiveTime;
    }

    public void setAppLiveTime(List<ConfigKv> appLiveTime) {
        this.appLiveTime = appLiveTime;
    }

    public static class ConfigKv implements Serializable {
        private String text;
        private String value;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
