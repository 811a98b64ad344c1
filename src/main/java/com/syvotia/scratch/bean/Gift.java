package com.syvotia.scratch.bean;

/**
 * One cell of the nine-cell gift grid under the scratch cover. A TYPE_AMOUNT cell shows its icon
 * with the coin amount; a TYPE_NORMAL cell shows the icon alone. remoteResIcon, when set, is loaded
 * instead of the bundled resIcon.
 */
public class Gift {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_AMOUNT = 1;

    public int type = TYPE_NORMAL;
    public int resIcon;
    public String remoteResIcon;
    public boolean bigAwardIcon;
    public float acount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public String getRemoteResIcon() {
        return remoteResIcon;
    }

    public void setRemoteResIcon(String remoteResIcon) {
        this.remoteResIcon = remoteResIcon;
    }

    public boolean isBigAwardIcon() {
        return bigAwardIcon;
    }

    public void setBigAwardIcon(boolean bigAwardIcon) {
        this.bigAwardIcon = bigAwardIcon;
    }

    public float getAcount() {
        return acount;
    }

    public void setAcount(float acount) {
        this.acount = acount;
    }
}
