package com.nortetor.ip360.bean;

import java.io.Serializable;

/**
 * 城市：代码、名称与所属省份的代码。
 */
public class City implements Serializable {

    private String cityCode;
    private String cityName;
    private String provinceCode;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
