/*
 * Assigns SudMapView's route spinner from the inflated view by id, and unbind sets it back to
 * null. The lookup throws if the id is missing or the view is not a Spinner.
 */
package com.taldaria.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldaria.com.R;

public class SudMapView_ViewBinding<T extends SudMapView> implements Unbinder {
  protected T target;

  @UiThread
  public SudMapView_ViewBinding(T target, View source) {
    this.target = target;

    target.routeList = Utils.findRequiredViewAsType(source, R.id.route_list, "field 'routeList'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.routeList = null;

    this.target = null;
  }
}
