/*
 * Lets a pager adapter receive its list of page fragments.
 */
package com.syvotia.main.adapter;

import androidx.fragment.app.Fragment;

import java.util.List;

public interface DataSettable {
    public void setData(List<Fragment> dataList);
}
