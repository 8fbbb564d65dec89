/*
 * Declares an empty type with no fields or methods beyond the defaults.
 */
package com.taldaria.model;

public class GStop {
}
