/*
 * Connects FirstActivity's root scroll view and template list to views in its layout, and loads
 * the scale and slide-right animations into its fields. unbind may run only once; it clears the
 * two view fields, and a second call throws.
 */
package com.telrania.kiddos;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FirstActivity_ViewBinding implements Unbinder {
  private FirstActivity target;

  public FirstActivity_ViewBinding(FirstActivity target) {
    // Uses the window's decor view, so both required views are searched for in the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public FirstActivity_ViewBinding(FirstActivity target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView_main, "field 'mRootView'", NestedScrollView.class);
    target.rvTemplates = Utils.findRequiredViewAsType(source, R.id.rv_moreapps_preview, "field 'rvTemplates'", RecyclerView.class);
    Context context = source.getContext();
    target.mAnimScale = AnimationUtils.loadAnimation(context, R.anim.scale);
    target.mAnimSlideRight = AnimationUtils.loadAnimation(context, R.anim.slide_right);
  }

  @Override
  public void unbind() {
    FirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.rvTemplates = null;
  }
}
