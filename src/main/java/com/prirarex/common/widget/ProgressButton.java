/*
 * A compound button that stacks a text label and an indeterminate progress spinner, both inflated
 * from a layout into this RelativeLayout. Only the two-argument constructor reads styled
 * attributes into the fields. Every constructor then calls init, which finds the child views and
 * applies those field values. showProgress swaps between the spinner and the label and toggles
 * clickability.
 */
package com.prirarex.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.common.R;
import com.prirarex.common.base.BaseTextView;

public class ProgressButton extends RelativeLayout {

  private View mRootView;
  private BaseTextView mTextView;
  private ProgressBar mProgressBar;
  private String mButtonText;
  private int mButtonTextColor;
  private int mButtonTextAppearance;
  private int mProgressTint;

  public ProgressButton(Context context) {
    super(context);
    init(context);
  }

  /**
   * An unset text color falls back to white. The tint default of -1 is non-zero, so
   * setupAttributes applies a tint filter even without a progressTintColor attribute.
   */
  public ProgressButton(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    Resources.Theme theme = context.getTheme();
    TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.ProgressButton, 0, 0);
    mButtonText = array.getString(R.styleable.ProgressButton_buttonText);
    mButtonTextColor = array.getColor(R.styleable.ProgressButton_buttonTextColor,
        ContextCompat.getColor(context, android.R.color.white));
    mButtonTextAppearance =
        array.getResourceId(R.styleable.ProgressButton_buttonTextAppearance, 0);
    mProgressTint = array.getInteger(R.styleable.ProgressButton_progressTintColor, -1);
    init(context);
  }

  /**
   * This constructor and the one- and four-argument ones read no attributes. The fields stay null
   * and 0, so setupAttributes only turns on all caps.
   */
  public ProgressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public ProgressButton(Context context,
      @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(@NonNull Context context) {
    // Inflating with this as the root attaches the layout and returns this view itself, so
    // showProgress toggles clickability of the whole button.
    mRootView = inflate(context, R.layout.progress_button, this);
    mTextView = mRootView.findViewById(R.id.progress_button);
    mProgressBar = mRootView.findViewById(R.id.progress_bar);
    setupAttributes();
  }

  private void setupAttributes() {
    if (mButtonText != null) {
      mTextView.setText(mButtonText);
    }

    mTextView.setAllCaps(true);

    if (mButtonTextAppearance != 0) {
      // The resource-id overload exists only from API 23, so on older devices the appearance
      // attribute has no effect.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        mTextView.setTextAppearance(mButtonTextAppearance);
      }
    }

    // The color is applied after the appearance, so an explicit color overrides the appearance's
    // color; 0 means none was read.
    if (mButtonTextColor != 0) {
      mTextView.setTextColor(mButtonTextColor);
    }

    if (mProgressTint != 0) {
      mProgressBar.getIndeterminateDrawable()
          .setColorFilter(mProgressTint, PorterDuff.Mode.SRC_ATOP);
    }
  }

  public void setText(String text) {
    mTextView.setText(text);
  }

  public void setTextColor(@ColorInt int textColor) {
    mTextView.setTextColor(textColor);
  }

  public void showProgress(boolean showProgress) {
    if (showProgress) {
      mProgressBar.setVisibility(View.VISIBLE);
      mTextView.setText("");
      mRootView.setClickable(false);
    } else {
      mProgressBar.setVisibility(View.GONE);
      // This restores mButtonText, the attribute value, not text passed to setText; with no
      // attribute it sets null.
      mTextView.setText(mButtonText);
      mRootView.setClickable(true);
    }
  }
}
