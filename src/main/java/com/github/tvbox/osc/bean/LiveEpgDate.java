/*
 * Holds one date row of the programme guide: the text shown for it, a month label, and the Date
 * value the row stands for.
 */
package com.github.tvbox.osc.bean;

import java.util.Date;

/**
 * One row of the guide's date column.
 */
public class LiveEpgDate {
    private int index;
    private String datePresented;
    private String month;
    /**
     * Kept as passed in: a Date is mutable and the setter does not copy it, so later changes to
     * the caller's object show here.
     */
    private Date dateParamVal;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDatePresented() {
        return datePresented;
    }

    public void setDatePresented(String datePresented) {
        this.datePresented = datePresented;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public Date getDateParamVal() {
        return dateParamVal;
    }

    public void setDateParamVal(Date dateParamVal) {
        this.dateParamVal = dateParamVal;
    }
}
