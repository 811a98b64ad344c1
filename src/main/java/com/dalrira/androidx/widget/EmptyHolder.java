/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dalrira.androidx.widget;

class EmptyHolder {
}
