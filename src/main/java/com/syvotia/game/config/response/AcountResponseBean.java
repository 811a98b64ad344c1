/*
 * Data holder for account info, with public fields, getters, a setter for the coin balance and a
 * toString for logging.
 */
package com.syvotia.game.config.response;

/**
 * Account info: the coin balance, the exchange rate and the balance's price text.
 */
public class AcountResponseBean {
    public int coinRemain;
    public int exRate;
    public String price;

    /**
     * The empty constructor leaves both numbers at 0 and price null until the fields are filled.
     */
    public AcountResponseBean() {
    }

    public int getCoinRemain() {
        return coinRemain;
    }

    public void setCoinRemain(int coinRemain) {
        this.coinRemain = coinRemain;
    }

    public int getExRate() {
        return exRate;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "AcountResponseBean{" +
                "coinRemain=" + coinRemain +
                ", exRate=" + exRate +
                ", price='" + price + '\'' +
                '}';
    }
}
