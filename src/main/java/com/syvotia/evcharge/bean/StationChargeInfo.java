/*
 * Wraps one StationInfoBean together with a list of StationSocketBean sockets. The name, id,
 * price, hours and minimum cost getters all read through the wrapped bean. Sockets are added one
 * by one or replaced as a whole, and the charge times are turned into strings.
 */
package com.syvotia.evcharge.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StationChargeInfo implements Serializable {
    public StationInfoBean stationInfoBean;
    public List<StationSocketBean> listSockets;

    /**
     * The bean is stored without a null check, and every delegating getter dereferences it, so a
     * null bean makes them throw.
     */
    public StationChargeInfo(StationInfoBean bean) {
        this.stationInfoBean = bean;
    }

    /**
     * The list is created on the first add, so getSocketList returns null until addSocket or
     * setListSockets is called.
     */
    public void addSocket(StationSocketBean socket) {
        if (listSockets == null) {
            listSockets = new ArrayList<>();
        }
        listSockets.add(socket);
    }

    public String getName() {
        return stationInfoBean.getDeviceName();
    }

    public int getDid() {
        return stationInfoBean.getDeviceId();
    }

    public String getPrice() {
        return stationInfoBean.getPrice();
    }

    public int getHours() {
        return stationInfoBean.getHours();
    }

    public String getMinCost() {
        return stationInfoBean.getMinCost();
    }

    public List<StationSocketBean> getSocketList() {
        return listSockets;
    }

    /**
     * Turns each int from getChargeTime into its decimal string. For example, {1, 2} becomes ["1",
     * "2"], and an empty array gives an empty list.
     */
    public List<String> getTimeList() {
        List<String> list = new ArrayList<>();
        int[] time = stationInfoBean.getChargeTime();
        for (int i = 0; i < time.length; i++) {
            list.add(new Integer(time[i]).toString());
        }
        return list;
    }

    public StationInfoBean getStationInfoBean() {
        return stationInfoBean;
    }


    /**
     * Replaces the list outright; later addSocket calls append to the list passed in here.
     */
    public void setListSockets(List<StationSocketBean> listSockets) {
        this.listSockets = listSockets;
    }
}
