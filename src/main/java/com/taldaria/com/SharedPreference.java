package com.taldaria.com;

/**
 * Created by TimesDowntown; it has no members.
 */
public class SharedPreference {
}
