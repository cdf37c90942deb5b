/*
 * Binds three views of a SquadSketch to its fields under Butter Knife's Unbinder contract: the
 * constructor looks each one up in the given source view and stores it on the target, and unbind
 * later sets those fields back to null.
 */
package au.com.raltalin.sports.modules.squad.platform;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.raltalin.sports.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SquadSketch_ViewBinding implements Unbinder {
  private SquadSketch target;

  public SquadSketch_ViewBinding(SquadSketch target, View source) {
    this.target = target;

    // Plain findViewById, so a layout without empty_layout leaves this field null and raises no
    // error.
    target.mEmptyLayout = source.findViewById(R.id.empty_layout);
    // Optional lookup: a missing id yields null rather than an exception, while a view of the
    // wrong type throws, and the quoted field name goes into that error message.
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SquadSketch target = this.target;
    // A second unbind throws here, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
