/*
 * Fills the view fields of a TimesAdapter2.ViewHolder from a row view and releases them later.
 * Every lookup is optional, so an id the layout doesn't contain leaves its field null rather than
 * failing. unbind nulls all six fields and the target reference, and a repeated unbind throws
 * IllegalStateException because the target is already gone.
 */
package com.taldaria.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldaria.com.R;

public class TimesAdapter2$ViewHolder_ViewBinding<T extends TimesAdapter2.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TimesAdapter2$ViewHolder_ViewBinding(T target, View source) {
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
