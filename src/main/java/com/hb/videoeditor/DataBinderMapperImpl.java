package com.hb.videoeditor;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hb.videoeditor.databinding.VideoTrimBinding;

/**
 * Resolves activity_video_trim to its binding; any other layout gives null.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId != R.layout.activity_video_trim) {
      return null;
    }
    if ("layout/activity_video_trim_0".equals(view.getTag())) {
      return new VideoTrimBinding(bindingComponent, view);
    }
    throw new IllegalArgumentException("The tag for activity_video_trim is invalid. Received: " + view.getTag());
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/activity_video_trim_0".equals(tag) ? R.layout.activity_video_trim : 0;
  }

  /**
   * The layout declares no variables, so the only BR id is 0, "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
