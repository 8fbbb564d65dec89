/*
 * Declares an empty class in the database package, with no fields or methods.
 */
package com.taldaria.database;

public class Stops_Helper  {

}
