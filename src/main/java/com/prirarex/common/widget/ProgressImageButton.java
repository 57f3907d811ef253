/*
 * An image button that overlays an indeterminate spinner, with both views inflated from a layout
 * into this RelativeLayout. The two-argument constructor reads the source drawable and the two
 * tints, then recycles the attribute array. Every constructor calls init to find the child views
 * and apply those values. showProgress hides the image behind the spinner and blocks clicks until
 * it is called with false.
 */
package com.prirarex.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.common.R;
import com.prirarex.common.base.BaseImageView;

public class ProgressImageButton extends RelativeLayout {

  private View mRootView;
  private BaseImageView mImageView;
  private ProgressBar mProgressBar;
  private int mProgressTint;
  private int mButtonSrcTint;
  private Drawable mButtonSrc;

  public ProgressImageButton(Context context) {
    super(context);
    init(context);
  }

  public ProgressImageButton(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    Resources.Theme theme = context.getTheme();
    TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.ProgressImageButton, 0, 0);
    mButtonSrc = array.getDrawable(R.styleable.ProgressImageButton_buttonSrc);
    // A source tint of 0 leaves the image unfiltered. The progress tint falls back to white, which
    // is non-zero, so the spinner is always filtered after this constructor.
    mButtonSrcTint = array.getColor(R.styleable.ProgressImageButton_buttonSrcTint, 0);
    mProgressTint =
        array.getInteger(R.styleable.ProgressImageButton_progressTint,
            ContextCompat.getColor(context, android.R.color.white));
    array.recycle();
    init(context);
  }

  /**
   * No attributes are read here, so mButtonSrc stays null and the tints stay 0, and
   * setupAttributes changes nothing.
   */
  public ProgressImageButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public ProgressImageButton(Context context,
      @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(@NonNull Context context) {
    mRootView = inflate(context, R.layout.progress_image_button, this);
    mImageView = mRootView.findViewById(R.id.progress_button);
    mProgressBar = mRootView.findViewById(R.id.progress_bar);
    setupAttributes();
  }

  private void setupAttributes() {
    if (mButtonSrc != null) {
      mImageView.setImageDrawable(mButtonSrc);
    }

    // The filter is set on the drawable object itself, so it is still in place when
    // showProgress(false) puts mButtonSrc back.
    if (mButtonSrcTint != 0) {
      mImageView.getDrawable().setColorFilter(mButtonSrcTint, PorterDuff.Mode.SRC_ATOP);
    }

    if (mProgressTint != 0) {
      mProgressBar.getIndeterminateDrawable()
          .setColorFilter(mProgressTint, PorterDuff.Mode.SRC_ATOP);
    }
  }

  public void showProgress(boolean showProgress) {
    if (showProgress) {
      mProgressBar.setVisibility(View.VISIBLE);
      // Clearing the drawable leaves only the spinner visible; mButtonSrc still holds the
      // reference for restoring.
      mImageView.setImageDrawable(null);
      mRootView.setClickable(false);
    } else {
      mProgressBar.setVisibility(View.GONE);
      mImageView.setImageDrawable(mButtonSrc);
      mRootView.setClickable(true);
    }
  }
}
