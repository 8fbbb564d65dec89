/*
 * Binds TimesDowntown's three view fields to views found by id in the inflated layout. The
 * constructor fills the fields, and unbind sets them back to null and drops the target, so unbind
 * can run only once per binding.
 */
package com.taldaria.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldaria.com.R;

public class TimesDowntown_ViewBinding<T extends TimesDowntown> implements Unbinder {
  protected T target;

  @UiThread
  public TimesDowntown_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.downtown_content, "field 'content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.content = null;

    this.target = null;
  }
}
