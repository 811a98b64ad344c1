/*
 * Resolves data-binding classes for this module's layouts. A layout resource id is first
 * translated to a local constant through INTERNAL_LAYOUT_ID_LOOKUP, and the view's tag is checked
 * before the one known binding is built. Tags map back to layout ids through InnerLayoutIdLookup,
 * and binding ids map to names through InnerBrLookup. Layouts not found here are left to the
 * mappers returned by collectDependencies.
 */
package com.syvotia.evcharge;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvotia.evcharge.databinding.EvchargeTabViewpagerFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for absent keys, so local constants start at 1 and a result above
   * 0 means the layout belongs to this mapper.
   */
  private static final int LAYOUT_EVCHARGETABVIEWPAGERFRAGMENT = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evcharge_tab_viewpager_fragment, LAYOUT_EVCHARGETABVIEWPAGERFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EVCHARGETABVIEWPAGERFRAGMENT: {
          // The tag must match exactly. Any other non-null tag on this layout throws rather than
          // falling through to null.
          if ("layout/evcharge_tab_viewpager_fragment_0".equals(tag)) {
            return new EvchargeTabViewpagerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evcharge_tab_viewpager_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // No multi-view layout is listed in the switch below, so after the tag check this returns null
    // for every id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This is the inverse of the layout lookup: an unknown or null tag gives 0.
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syvotia.base.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }

    public InnerBrLookup() {}
  }

  private static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/evcharge_tab_viewpager_fragment_0", R.layout.evcharge_tab_viewpager_fragment);
    }

    public InnerLayoutIdLookup() {}
  }
}
