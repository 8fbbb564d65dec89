/*
 * Fills the six view fields of a TimesAdapter.ViewHolder from a row view and clears them again.
 * Each id is looked up with the optional lookup, so a field stays null when the layout has no view
 * with that id instead of the lookup failing. unbind sets every field back to null and drops the
 * target, so calling it a second time throws IllegalStateException.
 */
package com.taldaria.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldaria.com.R;

public class TimesAdapter$ViewHolder_ViewBinding<T extends TimesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TimesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.line = Utils.findOptionalViewAsType(source, R.id.bus_number, "field 'line'", TextView.class);
    target.dest = Utils.findOptionalViewAsType(source, R.id.destination, "field 'dest'", TextView.class);
    target.nxt = Utils.findOptionalViewAsType(source, R.id.next, "field 'nxt'", TextView.class);
    target.aft = Utils.findOptionalViewAsType(source, R.id.after, "field 'aft'", TextView.class);
    target.next_m2 = Utils.findOptionalViewAsType(source, R.id.next_m2, "field 'next_m2'", TextView.class);
    target.after_m2 = Utils.findOptionalViewAsType(source, R.id.after_m2, "field 'after_m2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.line = null;
    target.dest = null;
    target.nxt = null;
    target.aft = null;
    target.next_m2 = null;
    target.after_m2 = null;

    this.target = null;
  }
}
