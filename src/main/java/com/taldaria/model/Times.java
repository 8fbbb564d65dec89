package com.taldaria.model;

/**
 * One call at a stop: the route, its destination's name and the passing time, as yyyy-MM-dd
 * HH:mm:ss.
 */
public class Times {
    private String route;
    private String name;
    /**
     * Kept as a formatted string, in the device's time zone as written by the Times tab.
     */
    private String passing_time;

    public Times(String route, String name, String passing_time) {
        this.route = route;
        this.name = name;
        this.passing_time = passing_time;
    }

    public String getRoute() {
        return route;
    }

    public String getName() {
        return name;
    }

    public String getPassing_time() {
        return passing_time;
    }
}
