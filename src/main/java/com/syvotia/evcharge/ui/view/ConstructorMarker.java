/*
 * Declares an empty class with no fields or methods.
 */
package com.syvotia.evcharge.ui.view;

public class ConstructorMarker {
}
