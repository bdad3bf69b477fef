/*
 * Butter Knife binding for MainActivity: the constructor fills the three bound views and loads
 * both animations, and unbind clears the views once.
 */
package com.telrania.kiddos;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // With only the activity given, views are looked up from its window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each required view must exist in the layout, or binding throws.
    target.rvMoreApps = Utils.findRequiredViewAsType(source, R.id.rv_moreapps_preview, "field 'rvMoreApps'", RecyclerView.class);
    target.mTxtMoreApps = Utils.findRequiredViewAsType(source, R.id.txt_moreapps_main, "field 'mTxtMoreApps'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView_main, "field 'mRootView'", NestedScrollView.class);
    Context context = source.getContext();
    target.mAnimScale = AnimationUtils.loadAnimation(context, R.anim.scale);
    target.mAnimSlideRight = AnimationUtils.loadAnimation(context, R.anim.slide_right);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws; the animation fields are left set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMoreApps = null;
    target.mTxtMoreApps = null;
    target.mRootView = null;
  }
}
