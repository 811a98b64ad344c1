/*
 * Holds one socket of a charging station: its display label, port number and raw status code. It
 * turns the code into a Constants.SocketState and a string resource for display.
 */
package com.syvotia.evcharge.bean;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.utils.Constants;

import java.io.Serializable;

public class StationSocketBean implements Serializable {

    public String display_port;
    public int port;
    public int sts;


    public String getDisplay_port() {
        return display_port;
    }

    public void setDisplay_port(String display_port) {
        this.display_port = display_port;
    }

    public int getPort() {
        return port;
    }

    public void setSts(int sts) {
        this.sts = sts;
    }

    public String getPortString() {

        return new Integer(port).toString();
    }



    /**
     * Codes above 3 fall back to the constant at ordinal 3; for example, sts 7 gives the same
     * state as 3. A negative code throws ArrayIndexOutOfBoundsException.
     */
    public Constants.SocketState getStatus() {
        return sts > 3 ? Constants.SocketState.values()[3] : Constants.SocketState.values()[sts];
    }

    /**
     * Ordinal 0 returns 0, meaning no text resource; ordinals 1 to 3 return the available, in-use
     * and error strings.
     */
    public int getStateRes() {
        Constants.SocketState status = getStatus();
        switch (status.ordinal()) {
            case 0:
                return 0;
            case 1:
                return R.string.evcharge_socket_avail;
            case 2:
                return R.string.evcharge_socket_using;
            case 3:
                return R.string.evcharge_socket_error;
            default:
                throw new IllegalStateException("Unexpected value: " + status);
        }
    }

}
