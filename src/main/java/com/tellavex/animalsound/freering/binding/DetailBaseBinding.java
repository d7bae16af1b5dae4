/*
 * Defines the abstract binding for the ring detail screen. It exposes the views the detail code
 * touches (ad slot, dots, equalizer, back, favorite, download, settings and next controls,
 * progress bars, labels and view flipper) as final fields. It also keeps the DetailPresenter that
 * DetailBinding reads when it binds text and images and handles clicks. DetailBinding finds every
 * view in the inflated layout and passes them here by position.
 */
package com.tellavex.animalsound.freering.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.tellavex.animalsound.freering.ui.custom.EqualizerView;
import com.tellavex.animalsound.freering.ui.custom.dot.DotsIndicator;
import com.tellavex.animalsound.freering.ui.detail.DetailPresenter;

public abstract class DetailBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adPlaceDetail;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final EqualizerView playAnimationView;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final CheckBox checkBoxFavorite;

  @NonNull
  public final ImageView imageViewDownload;

  @NonNull
  public final ImageView imageViewSetting;

  @NonNull
  public final ImageView imageViewNext;

  @NonNull
  public final LinearLayout layoutSetDefaultRingtone;

  @NonNull
  public final RelativeLayout layoutToastNeedDownload;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final ProgressBar progressBarTime;

  @NonNull
  public final AppCompatTextView txtDownload;

  @NonNull
  public final AppCompatTextView txtSetDefaultRingtone;

  @NonNull
  public final AppCompatTextView txtFavorite;

  @NonNull
  public final AppCompatTextView txtRingTitle;

  @NonNull
  public final AppCompatTextView txtSetting;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Set by DetailBinding.setViewModel and read on every click and binding pass there; while it is
   * null, clicks do nothing and the title and image bindings receive null.
   */
  protected DetailPresenter mViewModel;

  /**
   * Arguments must be supplied by position because parameter names differ from the fields they
   * fill: dotsIndicatorLayout becomes dotsIndicator, equalizer becomes playAnimationView,
   * iconFavorite becomes checkBoxFavorite and iconSetDefaultRingtone becomes imageViewDownload.
   */
  protected DetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adPlaceDetail, DotsIndicator dotsIndicatorLayout, EqualizerView equalizer,
      Guideline guidelineCenter, Guideline guidelineTop, ImageView iconBack,
      CheckBox iconFavorite, ImageView iconSetDefaultRingtone, ImageView iconSetting,
      ImageView imageViewNext, RelativeLayout layoutDownload, RelativeLayout layoutFavorite,
      RelativeLayout layoutNativeAds, LinearLayout layoutSetDefaultRingtone,
      RelativeLayout layoutSetting, RelativeLayout layoutToastNeedDownload,
      ProgressBar progressBarLoadingRingtone, ProgressBar progressBarTimeRingDetail,
      AppCompatTextView txtDownload, AppCompatTextView txtSetDefaultRingtone,
      AppCompatTextView txtFavorite, AppCompatTextView txtRingTitle,
      AppCompatTextView txtSetting, ViewFlipper viewFlipper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adPlaceDetail = adPlaceDetail;
    this.dotsIndicator = dotsIndicatorLayout;
    this.playAnimationView = equalizer;
    this.iconBack = iconBack;
    this.checkBoxFavorite = iconFavorite;
    this.imageViewDownload = iconSetDefaultRingtone;
    this.imageViewSetting = iconSetting;
    this.imageViewNext = imageViewNext;
    this.layoutSetDefaultRingtone = layoutSetDefaultRingtone;
    this.layoutToastNeedDownload = layoutToastNeedDownload;
    this.progressBarLoading = progressBarLoadingRingtone;
    this.progressBarTime = progressBarTimeRingDetail;
    this.txtDownload = txtDownload;
    this.txtSetDefaultRingtone = txtSetDefaultRingtone;
    this.txtFavorite = txtFavorite;
    this.txtRingTitle = txtRingTitle;
    this.txtSetting = txtSetting;
    this.viewFlipper = viewFlipper;
  }
}
