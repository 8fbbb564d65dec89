/*
 * Holds one bus timetable entry as four strings: line, destination, next and after. They are
 * filled by the four-argument constructor, or by setters after the empty one.
 */
package com.taldaria.model;

public class BTimes {

    private String after;
    /**
     * line, destination and next are package-private while after is private, so other classes in
     * com.taldaria.model can read the first three directly.
     */
    String line;
    String destination;
    String next;

    public BTimes(String line, String destination, String next, String after) {
        super();
        this.line = line;
        this.destination = destination;
        this.next = next;
        this.after = after;
    }

    /**
     * Leaves every field null until a setter runs.
     */
    public BTimes() {
        super();
    }

    public String getAfter() {
        return after;
    }

    public String getDestination() {
        return destination;
    }

    public String getLine() {
        return line;
    }

    public String getNext() {
        return next;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setNext(String next) {
        this.next = next;
    }

}
