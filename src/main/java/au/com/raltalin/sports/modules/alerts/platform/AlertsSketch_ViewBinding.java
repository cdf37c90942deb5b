/*
 * Butter Knife binding that sets AlertsSketch's mRecyclerView from the given view tree and clears
 * it on unbind.
 */
package au.com.raltalin.sports.modules.alerts.platform;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.com.raltalin.sports.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class AlertsSketch_ViewBinding implements Unbinder {
  private AlertsSketch target;

  public AlertsSketch_ViewBinding(AlertsSketch target, View source) {
    this.target = target;
    // Optional lookup, so a layout without that id leaves the field null instead of failing.
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlertsSketch target = this.target;
    // A second unbind throws; the target is dropped before its field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRecyclerView = null;
  }
}
