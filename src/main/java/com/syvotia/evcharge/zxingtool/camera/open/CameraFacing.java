/*
 * Names the two camera directions, back and front.
 */
package com.syvotia.evcharge.zxingtool.camera.open;

public enum CameraFacing {
    BACK,
    FRONT;

    private CameraFacing() {
    }
}
