package com.nortetor.ip360.validityperiod;

/**
 * One choice of how many years to renew: the years sent to the server and the text shown.
 */
public class ChooseYearBean {
    private final int year;
    private final String showText;

    public ChooseYearBean(int year, String showText) {
        this.year = year;
        this.showText = showText;
    }

    public int getYear() {
        return year;
    }

    public String getShowText() {
        return showText;
    }
}
