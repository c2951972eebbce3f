// Stand-in for the tinet SDK's form field of a chat form message: its name and its kind.
package com.tinet.oslib.model.form;

public class FormBean {

    /**
     * Kinds of form field; unKnown is a field this client can't show.
     */
    public enum FormType {
        text, unKnown
    }

    private final String name;
    private final FormType type;

    public FormBean(String name, FormType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public FormType getType() {
        return type;
    }
}
