/*
 * Pairs a time, given at construction, with a line string; both can be changed later.
 */
package com.taldaria.model;

import java.util.Date;

public class Alarm {
    private Date time;
    private String line;

    /**
     * The Date reference is stored as given, and line stays null until it is set.
     */
    public Alarm(Date time) {
        this.time = time;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
