/*
 * Holds a stop as an integer id, a name and a stop string, built with all three, with name and
 * stop only, or empty. Its string form is the name.
 */
package com.taldaria.model;

public class Stop {

    int _id;
    String _name;
    String _stop;

    public Stop() {}

    public Stop(int id, String name, String stop) {
        super();
        this._id = id;
        this._name = name;
        this._stop = stop;
    }

    /**
     * The id is not assigned here, so it stays 0.
     */
    public Stop(String name, String stop) {
        super();
        this._name = name;
        this._stop = stop;
    }

    public int getID() {
        return this._id;
    }

    public String getName() {
        return this._name;
    }

    public String getStop() {
        return this._stop;
    }

    public void setID(int id) {
        this._id = id;
    }

    public void setName(String name) {
        this._name = name;
    }

    public void setStop(String stop) {
        this._stop = stop;
    }

    /**
     * Reads _name directly, so a GPSStop prints the inherited name rather than its own overridden
     * one. The result is null when no name was set.
     */
    @Override
    public String toString() {
        return this._name;
    }

}
