package com.nortetor.ip360.bean;

import java.io.Serializable;

/**
 * 公证员。
 */
public class OfficeUserBean implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
