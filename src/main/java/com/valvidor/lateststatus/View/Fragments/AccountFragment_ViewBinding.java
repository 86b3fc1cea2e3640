/*
 * Links AccountFragment's annotated fields to views in its inflated layout and routes five of
 * those views' clicks to onViewClicked. The constructor finds each view by id and stores it in its
 * field. For the five clickable views, it also attaches a debouncing listener and keeps the view
 * so its listener can be removed later. unbind clears every field and listener, which lets the
 * fragment's async callbacks detect an unbound screen by checking for null, and a second unbind
 * throws.
 */
package com.valvidor.lateststatus.View.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.valvidor.lateststatus.Helper.CustomButton;
import com.valvidor.lateststatus.Helper.CustomTextview;
import com.valvidor.lateststatus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  /**
   * These five fields each hold a clickable view so unbind can remove its listener; the number in
   * each name is the view id value.
   */
  private View view2131230879;

  private View view2131230906;

  private View view2131230811;

  private View view2131230874;

  private View view2131230945;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not of the given class; the
    // description string names the field in that error.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.text_input_password_toggle, "field 'profileImage'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.showCustom, "field 'name'", CustomTextview.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.light, "field 'email'", CustomTextview.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.notification_main_column, "field 'gender'", CustomTextview.class);
    // A single lookup serves both the field and the click handler, with castView checking the type
    // afterwards.
    view = Utils.findRequiredView(source, R.id.title, "field 'rate' and method 'onViewClicked'");
    target.rate = Utils.castView(view, R.id.title, "field 'rate'", ImageView.class);
    view2131230879 = view;
    // The debouncing listener filters rapid repeated clicks before passing the click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.send, "field 'share'", ImageView.class);
    view2131230906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'fbButton' and method 'onViewClicked'");
    target.fbButton = Utils.castView(view, R.id.name, "field 'fbButton'", CustomButton.class);
    view2131230811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loginButton gets no listener here; the fragment clicks it in code through performClick.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.search_go_btn, "field 'loginButton'", LoginButton.class);
    target.layer = Utils.findRequiredViewAsType(source, R.id.scrollIndicatorUp, "field 'layer'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.textSpacerNoTitle, "field 'pp' and method 'onViewClicked'");
    target.pp = Utils.castView(view, R.id.textSpacerNoTitle, "field 'pp'", CustomTextview.class);
    view2131230874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textSpacerNoTitles, "field 'tndc' and method 'onViewClicked'");
    target.tndc = Utils.castView(view, R.id.textSpacerNoTitles, "field 'tndc'", CustomTextview.class);
    view2131230945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The null fields are what AccountFragment's layout and fbButton checks detect when a network
    // reply comes back after the screen was left.
    target.profileImage = null;
    target.name = null;
    target.email = null;
    target.gender = null;
    target.rate = null;
    target.share = null;
    target.fbButton = null;
    target.loginButton = null;
    target.layer = null;
    target.layout = null;
    target.pp = null;
    target.tndc = null;

    // Detaching the listeners stops the views from holding the fragment through their listeners.
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
    view2131230906.setOnClickListener(null);
    view2131230906 = null;
    view2131230811.setOnClickListener(null);
    view2131230811 = null;
    view2131230874.setOnClickListener(null);
    view2131230874 = null;
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
  }
}
