/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.syvotia.evcharge.presenter;

public class CallbackMarker {

}
