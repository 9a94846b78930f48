package com.library;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.library.databinding.WidgetTitleBarLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The com.library module's mapper, as the DataBinding compiler makes it: its one binding layout is
 * widget_title_bar_layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_WIDGETTITLEBARLAYOUT = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_title_bar_layout, LAYOUT_WIDGETTITLEBARLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/widget_title_bar_layout_0".equals(tag)) {
        return new WidgetTitleBarLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for widget_title_bar_layout is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/widget_title_bar_layout_0".equals(tag) ? R.layout.widget_title_bar_layout : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
