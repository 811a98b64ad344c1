/*
 * Plain holder for one settings entry: the class name, label and icon, each with a getter and
 * setter, plus an action that has only a getter.
 */
package com.syvotia.main.bean;

import android.graphics.drawable.Drawable;

/**
 * A settings entry contributed by an activity of the app.
 */
public class SettingBean {

    private String className;
    private String labelName;
    private Drawable icon;
    private String action;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getAction() {
        return action;
    }
}
