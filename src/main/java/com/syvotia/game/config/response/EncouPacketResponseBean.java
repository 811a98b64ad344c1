package com.syvotia.game.config.response;

/**
 * Result of a reward report: the coins granted and the new balance.
 */
public class EncouPacketResponseBean {
    public int coin;
    public int coinRemain;

    public EncouPacketResponseBean() {
    }

    public int getCoin() {
        return coin;
    }

    public int getCoinRemain() {
        return coinRemain;
    }

    @Override
    public String toString() {
        return "EncouPacketResponseBean{" +
                "coin=" + coin +
                ", coinRemain=" + coinRemain +
                '}';
    }
}
