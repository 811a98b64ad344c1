/*
 * Empty class with a no-argument constructor; it holds no state or behavior.
 */
package com.syvotia.evcharge.presenter;

public class StopCabinetPlaceholder {

    public StopCabinetPlaceholder() {

    }
}
