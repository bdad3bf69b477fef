/*
 * Connects FinalActivity's fields and click methods to views in its layout, then undoes that in
 * unbind. The constructor finds each required view in the source tree. It stores the root scroll
 * view, the play-store row and the more-apps list on the activity, and keeps the four clickable
 * views in its own fields. It attaches debouncing listeners that forward clicks to playStoreClick,
 * fbClick, instaClick and shareClick, and it loads the shake animation. unbind may run once after
 * construction: it clears the activity's three view fields and detaches all four listeners.
 */
package com.telrania.kiddos;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FinalActivity_ViewBinding implements Unbinder {
  private FinalActivity target;

  /**
   * Kept only so unbind can remove the listener that the constructor attached to this view.
   */
  private View playStoreClickView;

  private View fbView;

  private View instaView;

  private View shareView;

  public FinalActivity_ViewBinding(FinalActivity target) {
    // Uses the window's decor view as the source, so the search covers the whole window content of
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  public FinalActivity_ViewBinding(final FinalActivity target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView_final, "field 'mRootView'", NestedScrollView.class);
    // One lookup serves both the mPlayStoreLl field and the playStoreClick handler, so the same
    // view is cast and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_playStore, "field 'mPlayStoreLl' and method 'playStoreClick'");
    target.mPlayStoreLl = Utils.castView(view, R.id.ll_playStore, "field 'mPlayStoreLl'", RelativeLayout.class);
    playStoreClickView = view;
    // Each listener captures target, so the view holds a reference to the activity until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playStoreClick();
      }
    });
    target.rvMoreApps = Utils.findRequiredViewAsType(source, R.id.rv_moreapps_final, "field 'rvMoreApps'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_fb_final, "method 'fbClick'");
    fbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fbClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_insta_final, "method 'instaClick'");
    instaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.instaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Share_final, "method 'shareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
    Context context = source.getContext();
    target.mAnimShake = AnimationUtils.loadAnimation(context, R.anim.shake);
  }

  @Override
  public void unbind() {
    FinalActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mPlayStoreLl = null;
    target.rvMoreApps = null;

    // Detaching each listener drops the captured activity reference, which the anonymous listener
    // classes would otherwise keep alive.
    playStoreClickView.setOnClickListener(null);
    playStoreClickView = null;
    fbView.setOnClickListener(null);
    fbView = null;
    instaView.setOnClickListener(null);
    instaView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
