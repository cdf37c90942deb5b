/*
 * Finds the empty-state text view and the tab layout under a root view and stores them on a
 * LineupsSketch. unbind clears both fields and the held target.
 */
package au.com.raltalin.sports.modules.match.lineups.platform;

import android.view.View;
import android.widget.TextView;

import au.com.raltalin.sports.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public final class LineupsSketch_ViewBinding implements Unbinder {
  private LineupsSketch target;

  public LineupsSketch_ViewBinding(LineupsSketch target, View source) {
    this.target = target;

    // Optional lookups leave a field null when its id is absent from the inflated layout, so
    // sketch code must null-check both views.
    target.mEmptyView = Utils.findOptionalViewAsType(source, R.id.empty, "field 'mEmptyView'", TextView.class);
    target.mTabLayout = Utils.findOptionalViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    LineupsSketch target = this.target;
    // A second unbind call throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mTabLayout = null;
  }
}
