package com.telrania.kiddos;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrania.kiddos.view.ContainerLayout;
import com.telrania.kiddos.view.DrawView;

/**
 * Binds BeautyActivity's views and its tool buttons' click handlers, and undoes them in unbind.
 */
public class BeautyActivity_ViewBinding implements Unbinder {
  private BeautyActivity target;

  private View foundationView;

  private View hairDyeView;

  private View removeView;

  private View zoomView;

  private View blemishView;

  private View whitningView;

  private View doneView;

  public BeautyActivity_ViewBinding(BeautyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BeautyActivity_ViewBinding(final BeautyActivity target, View source) {
    this.target = target;

    View view;
    target.rvBeauty = Utils.findRequiredViewAsType(source, R.id.rv_beauty, "field 'rvBeauty'", RecyclerView.class);
    target.ivMainBeauty = Utils.findRequiredViewAsType(source, R.id.iv_main_beauty, "field 'ivMainBeauty'", ImageView.class);
    target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main_beauty, "field 'clMain'", ContainerLayout.class);
    target.mDrawingView = Utils.findRequiredViewAsType(source, R.id.dv_beauty, "field 'mDrawingView'", DrawView.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_rootview_beauty, "field 'rlRootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.il_foundation, "method 'foundationClick'");
    foundationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.foundationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.il_hairdye, "method 'hairDyeCick'");
    hairDyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hairDyeCick();
      }
    });
    view = Utils.findRequiredView(source, R.id.il_remove, "method 'removeClick'");
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.il_zoom, "method 'zoomClick'");
    zoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.blemish, "method 'blemishClick'");
    blemishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blemishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.whitning, "method 'whitningClick'");
    whitningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.whitningClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.il_done, "method 'doneClick'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneClick();
      }
    });
  }

  @Override
  public void unbind() {
    BeautyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBeauty = null;
    target.ivMainBeauty = null;
    target.clMain = null;
    target.mDrawingView = null;
    target.rlRootView = null;

    foundationView.setOnClickListener(null);
    foundationView = null;
    hairDyeView.setOnClickListener(null);
    hairDyeView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    zoomView.setOnClickListener(null);
    zoomView = null;
    blemishView.setOnClickListener(null);
    blemishView = null;
    whitningView.setOnClickListener(null);
    whitningView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
