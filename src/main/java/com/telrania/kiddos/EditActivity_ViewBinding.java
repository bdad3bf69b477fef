package com.telrania.kiddos;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds EditActivity's views, tab and bar click handlers, panel animations and colours, and undoes
 * them in unbind.
 */
public class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  private View ibHideView;

  private View saveView;

  private View btnStylesView;

  private View btnKiddosView;

  private View btnBeautyView;

  private View btnBgsView;

  private View ibDsCloseView;

  private View ivCloseView;

  private View btnColorView;

  private View eraseView;

  public EditActivity_ViewBinding(EditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    target.mIvbackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mIvbackground'", ImageView.class);
    target.ll_kiddos = Utils.findRequiredViewAsType(source, R.id.ll_kiddos, "field 'll_kiddos'", LinearLayout.class);
    target.mRvBgMain = Utils.findRequiredViewAsType(source, R.id.rv_tvbg_main, "field 'mRvBgMain'", RecyclerView.class);
    target.buttonbar2 = Utils.findRequiredViewAsType(source, R.id.buttonbar2, "field 'buttonbar2'", LinearLayout.class);
    target.local_bg_recycler = Utils.findRequiredViewAsType(source, R.id.local_bg_recycler, "field 'local_bg_recycler'", RecyclerView.class);
    target.mRvBgSub = Utils.findRequiredViewAsType(source, R.id.rv_bgimages_sub, "field 'mRvBgSub'", RecyclerView.class);
    target.mLlBgServer = Utils.findRequiredViewAsType(source, R.id.ll_bg_server, "field 'mLlBgServer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_hide, "field 'mIbHide' and method 'hideClick'");
    target.mIbHide = Utils.castView(view, R.id.ib_hide, "field 'mIbHide'", ImageButton.class);
    ibHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideClick();
      }
    });
    target.mFlCropIv = Utils.findRequiredViewAsType(source, R.id.fl_croppedIV, "field 'mFlCropIv'", FrameLayout.class);
    target.mRlContainerEdit = Utils.findRequiredViewAsType(source, R.id.rl_container_edit1, "field 'mRlContainerEdit'", RelativeLayout.class);
    target.mRvStickers = Utils.findRequiredViewAsType(source, R.id.rv_stickers, "field 'mRvStickers'", RecyclerView.class);
    target.mFlStickers = Utils.findRequiredViewAsType(source, R.id.fl_stickers, "field 'mFlStickers'", FrameLayout.class);
    target.mRvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'mRvColor'", RecyclerView.class);
    target.mSbSticker = Utils.findRequiredViewAsType(source, R.id.sbStickers, "field 'mSbSticker'", SeekBar.class);
    target.backbar = Utils.findRequiredViewAsType(source, R.id.backbar, "field 'backbar'", ImageButton.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", ImageView.class);
    target.mSbCroppedIv = Utils.findRequiredViewAsType(source, R.id.sbCroppedIv, "field 'mSbCroppedIv'", SeekBar.class);
    target.mLlCroppedIvSeekbar = Utils.findRequiredViewAsType(source, R.id.llSbCroppedIv, "field 'mLlCroppedIvSeekbar'", LinearLayout.class);
    target.mLlStkSeekbar = Utils.findRequiredViewAsType(source, R.id.llSbStickers, "field 'mLlStkSeekbar'", LinearLayout.class);
    target.mRvButtons = Utils.findRequiredViewAsType(source, R.id.rv_buttons, "field 'mRvButtons'", RecyclerView.class);
    target.subContainer = Utils.findRequiredViewAsType(source, R.id.sub_container, "field 'subContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'saveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_styles, "method 'stylesClick'");
    btnStylesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stylesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_kiddos, "method 'kiddosClick'");
    btnKiddosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kiddosClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_beauty, "method 'beautyClick'");
    btnBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beautyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bgs, "method 'bgsClick'");
    btnBgsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bgsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_ds_close, "method 'seekStkCloseClick'");
    ibDsCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seekStkCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_iv_close, "method 'seekIvCloseClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seekIvCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color, "method 'colorClick'");
    btnColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_erase, "method 'eraseClick'");
    eraseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eraseClick();
      }
    });
    Context context = source.getContext();
    target.mActiveColor = ContextCompat.getColor(context, R.color.activeText);
    target.mDeactiveColor = ContextCompat.getColor(context, R.color.deactiveText);
    target.mActivePinkColor = ContextCompat.getColor(context, R.color.seekbarUnSelected);
    target.bottomup = AnimationUtils.loadAnimation(context, R.anim.bottom_up);
    target.bottomdown = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvbackground = null;
    target.ll_kiddos = null;
    target.mRvBgMain = null;
    target.buttonbar2 = null;
    target.local_bg_recycler = null;
    target.mRvBgSub = null;
    target.mLlBgServer = null;
    target.mIbHide = null;
    target.mFlCropIv = null;
    target.mRlContainerEdit = null;
    target.mRvStickers = null;
    target.mFlStickers = null;
    target.mRvColor = null;
    target.mSbSticker = null;
    target.backbar = null;
    target.help = null;
    target.mSbCroppedIv = null;
    target.mLlCroppedIvSeekbar = null;
    target.mLlStkSeekbar = null;
    target.mRvButtons = null;
    target.subContainer = null;

    ibHideView.setOnClickListener(null);
    ibHideView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    btnStylesView.setOnClickListener(null);
    btnStylesView = null;
    btnKiddosView.setOnClickListener(null);
    btnKiddosView = null;
    btnBeautyView.setOnClickListener(null);
    btnBeautyView = null;
    btnBgsView.setOnClickListener(null);
    btnBgsView = null;
    ibDsCloseView.setOnClickListener(null);
    ibDsCloseView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnColorView.setOnClickListener(null);
    btnColorView = null;
    eraseView.setOnClickListener(null);
    eraseView = null;
  }
}
