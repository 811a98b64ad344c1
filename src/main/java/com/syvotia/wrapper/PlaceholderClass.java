package com.syvotia.wrapper;

/**
 * Has no members and is package-private, so nothing outside com.syvotia.wrapper can see it.
 */
class PlaceholderClass {
}
