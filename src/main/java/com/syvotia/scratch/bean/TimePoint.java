package com.syvotia.scratch.bean;

/**
 * A refresh time of the card list and the number of cards it brings. pastFlag marks a time
 * already passed, nextFlag the next one to come.
 */
public class TimePoint {
    public String time;
    public int count;
    public boolean pastFlag;
    public boolean nextFlag;

    public String getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }

    public boolean isPastFlag() {
        return pastFlag;
    }

    public boolean isNextFlag() {
        return nextFlag;
    }
}
