package com.syvotia.runtime;

/**
 * One row of the permission explanation: icon, title and what the permission is used for.
 */
public class PermissionItem {

    private int iconRes;
    private int titleRes;
    private String desc;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
