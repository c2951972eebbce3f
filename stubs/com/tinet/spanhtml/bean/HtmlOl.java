// Stand-in for the tinet SDK's ordered HTML list (<ol>): one text block per <li>.
package com.tinet.spanhtml.bean;

import java.util.List;

public class HtmlOl extends Html {

    private final List<HtmlTextList> lis;

    public HtmlOl(List<HtmlTextList> lis) {
        this.lis = lis;
    }

    public List<HtmlTextList> getLis() {
        return lis;
    }
}
