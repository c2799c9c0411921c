/*
 * Lets DataBindingUtil turn a layout id and its root view into a binding object, and turn a root
 * tag back into a layout id, for the logger's two layouts. Each layout is matched first by id, and
 * then its root view's tag is checked.
 */
package com.hb.logger;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hb.logger.databinding.ActivityLogsListBinding;
import com.hb.logger.databinding.DialogFilterBinding;

/**
 * Resolves the logger's two layouts, activity_logs_list and dialog_filter, to their bindings; any
 * other layout gives null.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.activity_logs_list) {
      if ("layout/activity_logs_list_0".equals(tag)) {
        return new ActivityLogsListBinding(bindingComponent, view);
      }
      // A known layout whose root carries the wrong tag throws rather than returning null, so a
      // mismatched layout file fails at inflation.
      throw new IllegalArgumentException("The tag for activity_logs_list is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.dialog_filter) {
      if ("layout/dialog_filter_0".equals(tag)) {
        return new DialogFilterBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for dialog_filter is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Neither layout is handled with multiple root views, so the array form always yields null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_logs_list_0".equals(tag)) {
      return R.layout.activity_logs_list;
    }
    // A tag that is null or unknown maps to 0, which is not a layout id.
    return "layout/dialog_filter_0".equals(tag) ? R.layout.dialog_filter : 0;
  }

  /**
   * The layouts declare no variables, so the only BR id is 0, "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
