/*
 * Maps each SocketState constant's ordinal to a case number from 1 to 4 for NONE, USING, ERROR and
 * AVAIL, so a switch can branch on the array value, and any other constant keeps 0. Each entry is
 * set in its own try block, so a constant missing at runtime only leaves its own slot at 0.
 */
package com.syvotia.evcharge.adpter;

import com.syvotia.evcharge.utils.Constants;

public class SocketStateSwitchMap {
    public static final int[] $SwitchMap$com$bricks$evcharge$utils$Constants$SocketState = new int[Constants.SocketState.values().length];

    static {
        try {
            $SwitchMap$com$bricks$evcharge$utils$Constants$SocketState[Constants.SocketState.SOCKET_STATE_NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bricks$evcharge$utils$Constants$SocketState[Constants.SocketState.SOCKET_STATE_USING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bricks$evcharge$utils$Constants$SocketState[Constants.SocketState.SOCKET_STATE_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bricks$evcharge$utils$Constants$SocketState[Constants.SocketState.SOCKET_STATE_AVAIL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
