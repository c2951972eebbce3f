// Stand-in for the tinet SDK's kit configuration: the text highlight rules of the chat views.
package com.tinet.oskit;

import com.tinet.oskit.model.TextHighLightRule;

import java.util.List;

public class TOSClientKitConfig {

    private final List<TextHighLightRule> textHighLightRuleList;

    public TOSClientKitConfig(List<TextHighLightRule> textHighLightRuleList) {
        this.textHighLightRuleList = textHighLightRuleList;
    }

    public List<TextHighLightRule> getTextHighLightRuleList() {
        return textHighLightRuleList;
    }
}
