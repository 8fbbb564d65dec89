package com.taldaria.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.PointF;
import android.util.Log;

import com.taldaria.gtfs.StopGtfs;
import com.taldaria.model.Routes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class GTFSHelper extends SQLiteOpenHelper {

    public static final String TAG = GTFSHelper.class.getSimpleName();
    public String DB_NAME = "sudbury_bus_schedule.db";
    private static String DB_PATH = "";
    private SQLiteDatabase myDataBase;
    private SharedPreferences sharedpreferences;
    // DB Version
    private static final int DB_VERSION = 1;
    private static int radius = 3191999;
    private Context myContext;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     *
     * @param context   Context
     */
    public GTFSHelper(Context context, String database_name) {
        // The version passed to the super constructor is 1, so onUpgrade is only reached if that
        // number is raised; until then a changed asset database is never recopied over an existing
        // file.
        super(context, database_name, null, DB_VERSION);
        this.DB_NAME = database_name;
        this.myContext = context;
        // DB_PATH is static, so every instance shares it and the last constructor to run sets it;
        // copyDataBase and openDataBase build the file path from it rather than from
        // getDatabasePath.
        DB_PATH = context.getApplicationContext().getFilesDir().getParentFile().getPath() + "/databases/";
        // The "Lat" and "Lon" keys read from these preferences are stored as strings, so they must
        // parse as floats or the proximity queries throw.
        sharedpreferences = context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
    }


    //This is a method is used to calculate the projection of a latlng point at angle "bearing" & distance "range" from the original point.
    //It uses the Earth Mean Radius value in order to do this
    public static PointF calculateDerivedPosition(PointF src_pos, double range, double bearing) {
        // Range must be in meters to match this radius; an angular distance of range /
        // EARTH_RADIUS, e.g. 1000 m gives about 0.000157 rad.
        double EARTH_RADIUS = 6371 * 1000; //Mean radius in meters
        //Calculate the latlng from the derived point
        double latA = Math.toRadians(src_pos.x); //First point latitude in rad
        double lonA = Math.toRadians(src_pos.y); //First point longitude in rad
        double angularDistance = range / EARTH_RADIUS; //angular distance = distance (in meters) / mean radius of the earth (in meters) --> in Rad
        double trueCourse = Math.toRadians(bearing); //Bearing degree clockwise from north --> in Rad

        // Destination latitude on a sphere; bearing 0 moves north, so 1000 m north of 46.49 shifts
        // latitude by about 0.009 degrees.
        double lat2 = Math.asin( Math.sin(latA)*Math.cos(angularDistance) +
                Math.cos(latA) * Math.sin(angularDistance) * Math.cos(trueCourse));

        double lon2 = lonA + Math.atan2( Math.sin(trueCourse) * Math.sin(angularDistance) * Math.cos(latA),
                Math.cos(angularDistance) - Math.sin(latA) * Math.sin(lat2));

        // Java % keeps the sign of the dividend, so only values above -PI come back in range; e.g.
        // 3.5 rad becomes 3.5 - 2*PI, about -2.78.
        lon2 = (lon2 + Math.PI) % (2 * Math.PI) - Math.PI;  // normalize to -180..+180º

        double lat2_deg = Math.toDegrees(lat2);
        double lon2_deg = Math.toDegrees(lon2);

        // Casting to float keeps about seven significant digits, roughly a meter at these
        // coordinates.
        return new PointF((float)lat2_deg, (float)lon2_deg);
    }



    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException {

        // Only existence is checked, so a partial file left by a failed copy is treated as a
        // complete database on the next start.
        boolean dbExist = checkDataBase();

        if(dbExist){
            //do nothing - database already exist
        }else{

            //By calling this method and empty database will be created into the default system path
            //of the application so we are going to be able to overwrite that database with our database.
            // Closed at once, so that no connection stays open on the file the copy overwrites.
            this.getReadableDatabase().close();

            try {
                // getReadableDatabase above creates the empty file and the databases directory
                // first, so the FileOutputStream here has a folder to write into.
                copyDataBase();
            } catch (IOException e) {
                // An IOException surfaces as an Error, which ordinary catch (Exception) blocks
                // will not intercept.
                throw new Error("Error copying database");
            }
        }

    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){

        File dbFile=myContext.getDatabasePath(DB_NAME);
        return dbFile.exists();
    }

    /**
     * Copies my database from my local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytes stream.
     * */
    private void copyDataBase() throws IOException{

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream; 0 is only possible for an empty buffer, so > 0 ends
        // the loop at end of input.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        // The streams are closed only on the normal path; an exception during the copy leaves them
        // open.
        myInput.close();

    }

    public void openDataBase() {
        //Open the database
        synchronized (this) {
            String myPath = DB_PATH + DB_NAME;
            // This handle is read-only and is kept separately from the one SQLiteOpenHelper
            // manages; the query methods use getWritableDatabase, not this field.
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }
    }

    @Override
    public synchronized void close() {
        synchronized (this) {
            // Both the manually opened handle and the helper's own handle are closed, in that
            // order.
            if(myDataBase != null) {
                myDataBase.close();
            }
            super.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    //GET ALL RESULTS BETWEEN THAT HOUR AND THE NEXT ONE i.e. 07:00:00 and 08:00:00
    public List<StopGtfs> getAllStops() {

        List<StopGtfs> stopGtfsList = new ArrayList<StopGtfs>();

        //CHECKING THE DAY AND TIME (HOUR)
        Calendar now = Calendar.getInstance();
        String day_column = "";

        @SuppressLint("SimpleDateFormat")  SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault());
        String current_time = format.format(now.getTime());
        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR adds one hour like HOUR_OF_DAY; the window is current_time to current_time
        // plus one hour.
        calendar.add(Calendar.HOUR, 1);

        // Times are compared as HH:mm:ss strings, which sorts correctly only when arrival_time
        // uses the same zero-padded form; after 23:00 hour_after wraps to 00:xx, so it is written
        // 24:xx, as GTFS writes the calls after midnight of a service day.
        String hour_after = format.format(calendar.getTime());
        if (hour_after.compareTo(current_time) < 0) hour_after = "24" + hour_after.substring(2);
        // The weekday name is today's, like the day column below.
        String today_date = now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

        Log.i("Time", current_time);
        Log.i("Time 2", hour_after);

        Calendar c = Calendar.getInstance();
        // Each DAY_OF_WEEK value maps to its column in the GTFS calendar table, where 1 means the
        // service runs that day.
        int dayNum = c.get(Calendar.DAY_OF_WEEK);
        String days = "";
        switch (dayNum){
            case Calendar.MONDAY:
                day_column = "calendar.monday";
                days = "monday";
                break;
            case Calendar.TUESDAY:
                day_column = "calendar.tuesday";
                days = "tuesday";
                break;
            case Calendar.WEDNESDAY:
                day_column = "calendar.wednesday";
                days = "wednesday";
                break;
            case Calendar.THURSDAY:
                day_column = "calendar.thursday";
                days = "thursday";
                break;
            case Calendar.FRIDAY:
                day_column = "calendar.friday";
                days = "friday";
                break;

            case Calendar.SATURDAY:
                day_column = "calendar.saturday";
                days = "saturday";
                break;

            case Calendar.SUNDAY:
                day_column = "calendar.sunday";
                days = "sunday";
                break;
        }

        // The day column, day name and times are concatenated into the SQL, so the names must stay
        // plain identifiers and the times quoted strings.
        String selectQuery = "SELECT stops.stop_id, stops.stop_name, stops.stop_lat,stops.stop_lon, routes.route_short_name, routes.route_long_name, stop_times.arrival_time " +
                "FROM stops " +
                "INNER JOIN stop_times ON stops.stop_id = stop_times.stop_id " +
                "INNER JOIN trips ON stop_times.trip_id = trips.trip_id " +
                "INNER JOIN routes ON routes.route_id = trips.route_id " +
                "INNER JOIN calendar ON calendar.service_id = trips.service_id " +
                " WHERE " + day_column + " = " + days  + " AND " + day_column + " = " + today_date + " " +
                " AND stop_times.arrival_time > '" +current_time+ "' AND stop_times.arrival_time < '" +hour_after+ "' " +
                "ORDER BY routes.route_short_name";

        // Every query method closes the shared database it gets here before returning, so a
        // concurrent caller can find its handle closed.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                StopGtfs stopGtfs = new StopGtfs();
                // getColumnIndex matches the unqualified column names, which works because each
                // selected column name is unique in the result.
                stopGtfs.setStop_id(cursor.getString(cursor.getColumnIndex("stop_id")));
                stopGtfs.setStop_name(cursor.getString(cursor.getColumnIndex("stop_name")));
                stopGtfs.setStop_lat(cursor.getString(cursor.getColumnIndex("stop_lat")));
                stopGtfs.setStop_lon(cursor.getString(cursor.getColumnIndex("stop_lon")));
                stopGtfs.setStop_long_name(cursor.getString(cursor.getColumnIndex("route_long_name")));
                stopGtfs.setStop_short_name(cursor.getString(cursor.getColumnIndex("route_short_name")));
                stopGtfs.setStop_arrival_time(cursor.getString(cursor.getColumnIndex("arrival_time")));

                // adding to stopGtfsList
                stopGtfsList.add(stopGtfs);
            } while (cursor.moveToNext());
        }

        // close the cursor and the db
        cursor.close();
        db.close();


        return stopGtfsList;
    }



    //GET TODAY'S UPCOMING RESULTS ORDERED BY TIME, THEN BY PROXIMITY BETWEEN COORDINATES AND STOPS
    public List<StopGtfs> getStopsLeftToday() {

        // Without saved coordinates these defaults are used as the reference point for ordering.
        Float lat = Float.parseFloat(sharedpreferences.getString("Lat", "46.49255"));
        Float lon = Float.parseFloat(sharedpreferences.getString("Lon", "-80.991508"));

        String prox = "Limit 500";
        // Proximity is the sum of absolute degree differences, not a true distance; e.g. a stop
        // 0.01 north and 0.01 east scores 0.02.
        String order = "abs( stops.stop_lat - ("+ lat +")) + abs(stops.stop_lon - ("+ lon +"))" +", stop_times.arrival_time "+ prox +"";

        List<StopGtfs> stopGtfsList = new ArrayList<StopGtfs>();

        //CHECKING THE DAY AND TIME (HOUR)
        Calendar now = Calendar.getInstance();
        String day_column = "";

        @SuppressLint("SimpleDateFormat")  SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault());
        String current_time = format.format(now.getTime());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, 1);

        String hour_after = format.format(calendar.getTime());


        Log.i("Time", current_time);
        Log.i("Time 2", hour_after);

        Calendar c = Calendar.getInstance();
        int dayNum = c.get(Calendar.DAY_OF_WEEK);
        switch (dayNum){
            case Calendar.MONDAY:
                day_column = "calendar.monday";
                break;
            case Calendar.TUESDAY:
                day_column = "calendar.tuesday";
                break;
            case Calendar.WEDNESDAY:
                day_column = "calendar.wednesday";
                break;
            case Calendar.THURSDAY:
                day_column = "calendar.thursday";
                break;
            case Calendar.FRIDAY:
                day_column = "calendar.friday";
                break;

            case Calendar.SATURDAY:
                day_column = "calendar.saturday";
                break;

            case Calendar.SUNDAY:
                day_column = "calendar.sunday";
                break;
        }

        // Rows are ordered by arrival time first, so proximity only breaks ties between equal
        // times, and the limit of 500 applies after that order.
        String selectQuery = "SELECT stops.stop_id, stops.stop_name, stops.stop_lat,stops.stop_lon, routes.route_short_name, routes.route_long_name, stop_times.arrival_time " +
                "FROM stops " +
                "INNER JOIN stop_times ON stops.stop_id = stop_times.stop_id " +
                "INNER JOIN trips ON stop_times.trip_id = trips.trip_id " +
                "INNER JOIN routes ON routes.route_id = trips.route_id " +
                "INNER JOIN calendar ON calendar.service_id = trips.service_id " +
                " WHERE "+ day_column +" ='1' " +" AND stop_times.arrival_time >= '" +current_time+ "' ORDER BY stop_times.arrival_time, " + order + "";

        // The day filter requires the column to equal '1', meaning service runs today; there is no
        // upper time bound, so everything left today is eligible.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                StopGtfs stopGtfs = new StopGtfs();
                stopGtfs.setStop_id(cursor.getString(cursor.getColumnIndex("stop_id")));
                stopGtfs.setStop_name(cursor.getString(cursor.getColumnIndex("stop_name")));
                stopGtfs.setStop_lat(cursor.getString(cursor.getColumnIndex("stop_lat")));
                stopGtfs.setStop_lon(cursor.getString(cursor.getColumnIndex("stop_lon")));
                stopGtfs.setStop_long_name(cursor.getString(cursor.getColumnIndex("route_long_name")));
                stopGtfs.setStop_short_name(cursor.getString(cursor.getColumnIndex("route_short_name")));
                stopGtfs.setStop_arrival_time(cursor.getString(cursor.getColumnIndex("arrival_time")));

                // adding to stopGtfsList
                stopGtfsList.add(stopGtfs);
            } while (cursor.moveToNext());
        }

        // close the cursor and the db
        cursor.close();
        db.close();


        return stopGtfsList;
    }


    // GET ALL ROUTES
    public List<Routes> getRoutes() {


        List<Routes> routesList = new ArrayList<>();

        String selectQuery = "SELECT route_short_name, route_long_name FROM routes";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                Routes routes = new Routes();
                routes.setRoute_short_name(cursor.getString(cursor.getColumnIndex("route_short_name")));
                routes.setRoute_long_name(cursor.getString(cursor.getColumnIndex("route_long_name")));

                // adding to routes list
                routesList.add(routes);

            } while (cursor.moveToNext());
        }

        // close the cursor and the db
        cursor.close();
        db.close();

        return routesList;
    }

    //GET STOPS FROM WHEN THE REQUEST IS DONE
    public List<StopGtfs> getStops(String stop_id) {
        List<StopGtfs> stopGtfsList = new ArrayList<StopGtfs>();

        //CHECKING THE DAY AND TIME (HOUR)
        Calendar now = Calendar.getInstance();
        String day_column = "";

        @SuppressLint("SimpleDateFormat")  SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault());
        String current_time = format.format(now.getTime());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, 1);

        String hour_after = format.format(calendar.getTime());
        // after 23:00 the hour after is written 24:xx, as in getAllStops
        if (hour_after.compareTo(current_time) < 0) hour_after = "24" + hour_after.substring(2);

        Calendar c = Calendar.getInstance();
        int dayNum = c.get(Calendar.DAY_OF_WEEK);
        String days = "";
        switch (dayNum){
            case Calendar.MONDAY:
                day_column = "calendar.monday";
                days = "monday";
                break;
            case Calendar.TUESDAY:
                day_column = "calendar.tuesday";
                days = "tuesday";
                break;
            case Calendar.WEDNESDAY:
                day_column = "calendar.wednesday";
                days = "wednesday";
                break;
            case Calendar.THURSDAY:
                day_column = "calendar.thursday";
                days = "thursday";
                break;
            case Calendar.FRIDAY:
                day_column = "calendar.friday";
                days = "friday";
                break;

            case Calendar.SATURDAY:
                day_column = "calendar.saturday";
                days = "saturday";
                break;

            case Calendar.SUNDAY:
                day_column = "calendar.sunday";
                days = "sunday";
                break;
        }

        // The stop id is bound through ?, while the remaining values are concatenated into the
        // SQL.
        String selectQuery = "SELECT stops.stop_id, stops.stop_name, stops.stop_lat,stops.stop_lon, routes.route_short_name, routes.route_long_name, stop_times.arrival_time " +
                "FROM stops " +
                "INNER JOIN stop_times ON stops.stop_id = stop_times.stop_id " +
                "INNER JOIN trips ON stop_times.trip_id = trips.trip_id " +
                "INNER JOIN routes ON routes.route_id = trips.route_id " +
                "INNER JOIN calendar ON calendar.service_id = trips.service_id " +
                " WHERE stops.stop_id =? AND "+ day_column +" ='1' AND "+ day_column + " = " + days + "  " +
                "AND stop_times.arrival_time > '" +current_time+ "' AND stop_times.arrival_time < '" +hour_after+ "' " +
                "ORDER BY routes.route_short_name";

        SQLiteDatabase db = this.getWritableDatabase();
        // the stop id is bound as a parameter instead of being concatenated into the SQL
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(stop_id)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                StopGtfs stopGtfs = new StopGtfs();
                stopGtfs.setStop_id(cursor.getString(cursor.getColumnIndex("stop_id")));
                stopGtfs.setStop_name(cursor.getString(cursor.getColumnIndex("stop_name")));
                stopGtfs.setStop_lat(cursor.getString(cursor.getColumnIndex("stop_lat")));
                stopGtfs.setStop_lon(cursor.getString(cursor.getColumnIndex("stop_lon")));
                stopGtfs.setStop_long_name(cursor.getString(cursor.getColumnIndex("route_long_name")));
                stopGtfs.setStop_short_name(cursor.getString(cursor.getColumnIndex("route_short_name")));
                stopGtfs.setStop_arrival_time(cursor.getString(cursor.getColumnIndex("arrival_time")));

                // adding to stopGtfsList
                stopGtfsList.add(stopGtfs);
            } while (cursor.moveToNext());
        }

        // close the cursor and the db
        cursor.close();
        db.close();


        return stopGtfsList;
    }


    public List<StopGtfs> getStops4Maps() {
        Float lat = Float.parseFloat(sharedpreferences.getString("Lat", "46.49255"));
        Float lon = Float.parseFloat(sharedpreferences.getString("Lon", "-80.991508"));

        String prox = "Limit 500";
        // The LIMIT clause rides inside the order string, so it must stay the last thing appended
        // to the query.
        String order = "abs( stops.stop_lat - ("+ lat +")) + abs(stops.stop_lon - ("+ lon +"))" + " " + prox + "";

        List<StopGtfs> stopGtfsList = new ArrayList<StopGtfs>();

        // This calendar value is computed but not used by the query below.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, 1);

        // Only stops are read, with no time or day filter; the 500 nearest by the summed degree
        // difference are returned.
        String selectQuery = "SELECT stops.stop_id, stops.stop_name, stops.stop_lat, stops.stop_lon FROM stops ORDER BY "  + order + "";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                StopGtfs stopGtfs = new StopGtfs();
                stopGtfs.setStop_id(cursor.getString(cursor.getColumnIndex("stop_id")));
                stopGtfs.setStop_name(cursor.getString(cursor.getColumnIndex("stop_name")));
                stopGtfs.setStop_lat(cursor.getString(cursor.getColumnIndex("stop_lat")));
                stopGtfs.setStop_lon(cursor.getString(cursor.getColumnIndex("stop_lon")));

                // adding to stopGtfsList
                stopGtfsList.add(stopGtfs);

            } while (cursor.moveToNext());
        }

        // close the cursor and the db
        cursor.close();
        db.close();
        return stopGtfsList;
    }



}
