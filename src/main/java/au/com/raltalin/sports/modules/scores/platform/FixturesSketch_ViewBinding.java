/*
 * Binds the refresh layout and the fixtures list of a FixturesSketch to views found under a source
 * view, and clears both fields on unbind.
 */
package au.com.raltalin.sports.modules.scores.platform;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.raltalin.sports.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class FixturesSketch_ViewBinding implements Unbinder {
  private FixturesSketch target;

  public FixturesSketch_ViewBinding(FixturesSketch target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the id is absent from the layout, so
    // FixturesSketch must cope with either view missing.
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.fixtures_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FixturesSketch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
