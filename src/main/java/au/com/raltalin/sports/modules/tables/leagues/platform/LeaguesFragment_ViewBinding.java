/*
 * Binds a LeaguesFragment's four view fields to views found by id under a source view, and clears
 * them again on unbind. The constructor must run after the fragment's layout exists under source;
 * unbind may run only once per binding, because it nulls its own target reference and a second
 * call throws IllegalStateException.
 */
package au.com.raltalin.sports.modules.tables.leagues.platform;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.raltalin.sports.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class LeaguesFragment_ViewBinding implements Unbinder {
  private LeaguesFragment target;

  public LeaguesFragment_ViewBinding(LeaguesFragment target, View source) {
    this.target = target;

    // Optional lookups: an id absent from the layout leaves the field null instead of throwing, so
    // fragment code must null-check these views.
    target.mEmptyView = Utils.findOptionalViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mEmptyImage = Utils.findOptionalViewAsType(source, R.id.empty_image_view, "field 'mEmptyImage'", ImageView.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LeaguesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mEmptyImage = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
