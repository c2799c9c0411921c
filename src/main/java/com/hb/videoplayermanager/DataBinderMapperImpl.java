/*
 * Creates view bindings for the module's two data-bound layouts. Each layout resource id is first
 * mapped to a small local number, and the root view's tag is checked before the binding is built.
 * getDataBinder returns null for any layout it does not know, while getLayoutId works the other
 * way, from tag to resource id. collectDependencies gives the framework the base adapters mapper,
 * so that library's bindings are resolved too.
 */
package com.hb.videoplayermanager;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.hb.videoplayermanager.databinding.ActivityMediaPlayerBinding;
import com.hb.videoplayermanager.databinding.PopupSpeedOptionBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * Maps layout resource ids to the local numbers 1 and 2. SparseIntArray.get returns 0 for an
   * absent key, and both getDataBinder overloads treat 0 as a layout they do not handle.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.activity_media_player, 1);
    layoutIds.put(R.layout.popup_speed_option, 2);
  }

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root throws, while an unknown layout falls through to the
      // null return.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly. Any other tag on this layout, such as
          // "layout/activity_media_player_1", throws IllegalArgumentException.
          if ("layout/activity_media_player_0".equals(tag)) {
            return new ActivityMediaPlayerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_media_player is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/popup_speed_option_0".equals(tag)) {
            return new PopupSpeedOptionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_speed_option is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. Otherwise only the first view's tag is
    // checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the layout id for a root tag "layout/<name>_0" of the two layouts, else 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_media_player_0".equals(tag)) {
      return R.layout.activity_media_player;
    }
    return "layout/popup_speed_option_0".equals(tag) ? R.layout.popup_speed_option : 0;
  }

  /**
   * The two layouts declare no variables, so the only BR id is 0, "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
