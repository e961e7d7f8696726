/*
 * A LinearLayout whose XML layout supplies a TextView with id text_tips. setTips writes the
 * caller's text into that TextView.
 */
package com.galvevio.student.learn.section.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.student.R;

public class BackGuideView extends LinearLayout {
  TextView tipsView;

  public BackGuideView(Context context) {
    super(context);
  }

  public BackGuideView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public BackGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    tipsView = (TextView)findViewById(R.id.text_tips);
  }

  /**
   * Works only after inflation has finished, because tipsView is looked up in onFinishInflate and
   * stays null until then.
   */
  public void setTips(String tips) {
    tipsView.setText(tips);
  }
}
