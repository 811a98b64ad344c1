// Stand-in for the AMap location SDK (a device service): the listener a client hands its fixes to.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
