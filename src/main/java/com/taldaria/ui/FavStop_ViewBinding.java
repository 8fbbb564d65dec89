/*
 * Assigns FavStop's list, spinner, floating menu with its add, edit and delete buttons, text view
 * and content layout from the inflated view by id. unbind sets every one of them back to null. The
 * binding is for single use: once cleared, it throws on a second unbind.
 */
package com.taldaria.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldaria.com.R;

import net.i2p.android.ext.floatingactionbutton.FloatingActionButton;
import net.i2p.android.ext.floatingactionbutton.FloatingActionsMenu;

public class FavStop_ViewBinding<T extends FavStop> implements Unbinder {
  protected T target;

  @UiThread
  public FavStop_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view there has a different
    // type. The quoted field name goes into that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.sp = Utils.findRequiredViewAsType(source, R.id.spinner0, "field 'sp'", Spinner.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", FloatingActionsMenu.class);
    target.newFav = Utils.findRequiredViewAsType(source, R.id.add_item, "field 'newFav'", FloatingActionButton.class);
    target.btnedit = Utils.findRequiredViewAsType(source, R.id.edit_item, "field 'btnedit'", FloatingActionButton.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete_item, "field 'delete'", FloatingActionButton.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text'", TextView.class);
    // The view with id linear_layout must be a RelativeLayout in this layout, whatever its id
    // suggests.
    target.content = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'content'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the fragment drop its views once its own view is gone.
    target.mRecyclerView = null;
    target.sp = null;
    target.menu = null;
    target.newFav = null;
    target.btnedit = null;
    target.delete = null;
    target.text = null;
    target.content = null;

    this.target = null;
  }
}
