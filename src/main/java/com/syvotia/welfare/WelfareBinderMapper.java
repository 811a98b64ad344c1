/*
 * Data binding mapper for this module that defines no layouts of its own. Its layout tables are
 * empty, so binding lookups here return null or 0 and the binding work falls to the mappers that
 * collectDependencies returns. Only BR id 0 has a name.
 */
package com.syvotia.welfare;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WelfareBinderMapper extends DataBinderMapper {

  public static class BrIdNameMap {
    public static final SparseArray<String> brIdToName = new SparseArray<String>(2);

    static {
      brIdToName.put(0, "_all");
    }
  }

  public static class LayoutNameMap {
    public static final HashMap<String, Integer> layoutNameToId = new HashMap<String, Integer>(0);
  }

  public static final SparseIntArray viewIdToLayout = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // With viewIdToLayout empty, get returns its default 0, so the tag check is skipped and null
    // comes back.
    if (viewIdToLayout.get(layoutId) > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    if (viewIdToLayout.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer layoutId = LayoutNameMap.layoutNameToId.get(tag);
    // A null tag and an unknown tag both map to 0.
    return layoutId != null ? layoutId : 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Any id other than 0 has no entry and yields null.
    return BrIdNameMap.brIdToName.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Chains the base-adapters mapper and the base module's mapper.
    ArrayList<DataBinderMapper> mappers = new ArrayList<>(2);
    mappers.add(new DataBinderMapperImpl());
    mappers.add(new com.syvotia.base.DataBinderMapperImpl());
    return mappers;
  }
}
