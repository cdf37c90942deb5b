/*
 * Binds a TablesActivity's logo, content and toolbar-title fields to views under a source view and
 * nulls them on unbind, which may run only once per binding.
 */
package au.com.raltalin.sports.modules.tables.platform;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.raltalin.sports.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class TablesActivity_ViewBinding implements Unbinder {
  private TablesActivity target;

  public TablesActivity_ViewBinding(TablesActivity target) {
    // Without an explicit source, lookups search the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TablesActivity_ViewBinding(TablesActivity target, View source) {
    this.target = target;

    target.mLogoView = Utils.findOptionalViewAsType(source, R.id.logo, "field 'mLogoView'", ImageView.class);
    // Plain findViewById: no type check is done here, and a missing id leaves the field null.
    target.mContentView = source.findViewById(R.id.content);
    target.mToolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbar_custom_title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TablesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoView = null;
    target.mContentView = null;
    target.mToolbarTitle = null;
  }
}
