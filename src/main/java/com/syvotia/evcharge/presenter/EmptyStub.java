/*
 * Declares an empty public class with no fields, methods or explicit constructor.
 */
package com.syvotia.evcharge.presenter;

public class EmptyStub {
}
