/*
 * Parses one comma-separated row by position into five strings: shape id, point sequence, distance
 * traveled, latitude and longitude.
 */
package com.taldaria.gtfs;

public class Shapes {
    public String shape_id;
    public String shape_pt_sequence;
    public String shape_dist_traveled;
    public String shape_pt_lat;
    public String shape_pt_lon;

    public Shapes(String shapeValues) {
        // String.split drops trailing empty fields, so a row like "a,b,c,," yields three parts and
        // indexing throws ArrayIndexOutOfBoundsException.
        final String[] splittedShapeValues = shapeValues.split(",");
        this.shape_id = splittedShapeValues[0];
        this.shape_pt_sequence = splittedShapeValues[1];
        this.shape_dist_traveled = splittedShapeValues[2];
        this.shape_pt_lat = splittedShapeValues[3];
        this.shape_pt_lon = splittedShapeValues[4];
    }
}
