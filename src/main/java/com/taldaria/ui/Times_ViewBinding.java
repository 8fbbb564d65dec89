/*
 * Binds four view fields of Times, including a SearchView, to views found by id in the given
 * layout, and clears them again in unbind. Each field must exist in the layout with the named
 * type. Once bindings are cleared, a further unbind throws.
 */
package com.taldaria.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldaria.com.R;

public class Times_ViewBinding<T extends Times> implements Unbinder {
  protected T target;

  @UiThread
  public Times_ViewBinding(T target, View source) {
    this.target = target;

    // Here content comes from R.id.linear_layout, and findRequiredViewAsType throws if that view
    // is missing or has another type.
    target.content = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'content'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mSearchView = null;

    // Dropping the target makes a later unbind throw instead of clearing the fields twice.
    this.target = null;
  }
}
