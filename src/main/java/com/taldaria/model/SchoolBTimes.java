/*
 * Holds one school-bus entry as five strings: line, operator, delay, afSchool and date. The
 * constructor stores every value as given, while setAfSchool replaces values that are too short
 * with a placeholder.
 */
package com.taldaria.model;

public class SchoolBTimes {

    private String line;
    private String operator;
    private String delay;
    private String afSchool;
    private String date;


    /**
     * This constructor does not go through setAfSchool, so a one-character or empty afSchool
     * passed here is kept unchanged.
     */
    public SchoolBTimes(String line, String operator, String delay, String afSchool, String date) {
        super();
        this.line = line;
        this.operator = operator;
        this.delay = delay;
        this.afSchool = afSchool;
        this.date = date;
    }

    public SchoolBTimes() {
        super();
    }
    public String getDate() {
        return date;
    }
    public String getLine() {
        return line;
    }
    public String getOperator() {
        return operator;
    }
    public String getafSchool() {
        return afSchool;
    }
    public String getdelay() {
        return delay;
    }

    public void setAfSchool(String afSchool) {
        // Values of length 0 or 1 become "NOT SPECIFIED"; for example, "" and "x" are replaced but
        // "ab" is kept. A null argument throws NullPointerException on length().
        if(afSchool.length() < 2)
        {
            this.afSchool = "NOT SPECIFIED";
        }
        else
            this.afSchool = afSchool;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public void setLine(String line) {
        this.line = line;
    }
    public void setOperator(String operator) {
        this.operator = operator;
    }
    public void setdelay(String delay) {
        this.delay = delay;
    }



}
