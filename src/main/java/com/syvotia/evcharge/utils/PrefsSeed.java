/*
 * Empty type; SharedPrefsHelper's constructor accepts one and ignores it.
 */
package com.syvotia.evcharge.utils;

public class PrefsSeed {
}
