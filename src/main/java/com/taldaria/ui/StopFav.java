/*
 * Holds a stop record: an id, a display name, a stop identifier and a list of BTimes entries, all
 * reached through getters and setters. The two full constructors fetch the shared TimeElapseUtils
 * instance from the application context. The two-argument one starts with an empty times list,
 * while the no-argument constructor leaves both the list and the helper null.
 */
package com.taldaria.ui;

import com.taldaria.com.AppController;
import com.taldaria.model.BTimes;
import com.taldaria.util.TimeElapseUtils;

import java.util.ArrayList;

public class StopFav {

    private static final String TAG = StopFav.class.getSimpleName();

    //private variables
    int _id;
    String _name;
    String _stop;

    /**
     * Kept by reference: the constructor, getter and setter share the caller's list rather than
     * copying it.
     */
    ArrayList<BTimes> stops;


    // Empty constructor
    public StopFav() {

    }

    // constructor
    public StopFav(int id, String name, String stop, ArrayList<BTimes> stops) {
        this._id = id;
        this._name = name;
        this._stop = stop;
        this.stops = stops;
        timeElapseUtils = TimeElapseUtils.getInstance(AppController.getContext());
    }

    // constructor
    public StopFav(String name, String stop) {
        this._name = name;
        this._stop = stop;
        timeElapseUtils = TimeElapseUtils.getInstance(AppController.getContext());
        stops = new ArrayList<>();
    }


    private TimeElapseUtils timeElapseUtils;

    private void LoadTimes() {
    }

    // getting ID
    public int getID() {
        return this._id;
    }

    // setting id
    public void setID(int id) {
        this._id = id;
    }

    // getting name
    public String getName() {
        return this._name;
    }

    // setting name
    public void setName(String name) {
        this._name = name;
    }

    // getting stop
    public String getStop() {
        return this._stop;
    }

    // setting stop
    public void setStop(String stop) {
        this._stop = stop;
    }

    // getting stop times
    public ArrayList<BTimes> getStops() {
        return this.stops;
    }

    // setting stop times
    public void setStops(ArrayList<BTimes> stops) {
        this.stops = stops;
    }


    /**
     * Returns only the name, so any view that renders items through toString shows the name.
     */
    @Override
    public String toString() {
        return this._name;
    }

}
