package com.syvotia.evcharge.bean;

import java.io.Serializable;

/**
 * Payload of a successful start-charge request: the order that was opened and the socket port it
 * runs on.
 */
public class OnChargeResult implements Serializable {
    public String order_id;
    public int port;

    /**
     * The accessor name differs from the snake_case field order_id.
     */
    public String getOrderId() {
        return order_id;
    }

    public int getPort() {
        return port;
    }
}
