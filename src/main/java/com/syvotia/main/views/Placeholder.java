/*
 * Declares an empty package-private class with no members.
 */
package com.syvotia.main.views;

class Placeholder {
}
