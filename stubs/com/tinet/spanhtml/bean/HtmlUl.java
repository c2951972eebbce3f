// Stand-in for the tinet SDK's unordered HTML list (<ul>): one text block per <li>.
package com.tinet.spanhtml.bean;

import java.util.List;

public class HtmlUl extends Html {

    private final List<HtmlTextList> lis;

    public HtmlUl(List<HtmlTextList> lis) {
        this.lis = lis;
    }

    public List<HtmlTextList> getLis() {
        return lis;
    }
}
