/*
 * Connects IntroFragment's skip and layout fields to views in a source view and sends skip clicks
 * to onViewClicked; unbind undoes both.
 */
package com.valvidor.lateststatus.View.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvidor.lateststatus.Helper.CustomButton;
import com.valvidor.lateststatus.R;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  private View view2131230912;

  @UiThread
  public IntroFragment_ViewBinding(final IntroFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the source view has no view with R.id.skip.
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onViewClicked'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", CustomButton.class);
    // view2131230912 keeps the skip view so unbind can detach its click listener.
    view2131230912 = view;
    // Debounced, so a burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFragment target = this.target;
    // A second call throws; the first clears the fields and the listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skip = null;
    target.layout = null;

    view2131230912.setOnClickListener(null);
    view2131230912 = null;
  }
}
