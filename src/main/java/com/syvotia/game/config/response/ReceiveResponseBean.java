/*
 * Holds two red-packet figures from a response, the remaining count and today's amount, as public
 * fields with getters, setters and a toString that prints both; neither value is checked or
 * changed here.
 */
package com.syvotia.game.config.response;

public class ReceiveResponseBean {
    public int coinRemain;//红包剩余次数
    public int coinToday;//红包今日数额


    public ReceiveResponseBean() {
    }

    public int getCoinRemain() {
        return coinRemain;
    }

    public int getCoinToday() {
        return coinToday;
    }

    public void setCoinRemain(int coinRemain) {
        this.coinRemain = coinRemain;
    }

    public void setCoinToday(int coinToday) {
        this.coinToday = coinToday;
    }

    @Override
    public String toString() {
        return "ReceiveResponseBean{" +
                "coinRemain=" + coinRemain +
                ", coinToday=" + coinToday +
                '}';
    }
}
