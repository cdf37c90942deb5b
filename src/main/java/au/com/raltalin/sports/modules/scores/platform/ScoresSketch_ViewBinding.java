/*
 * Attaches six views found under a source view to fields of a ScoresSketch and nulls all six on
 * unbind, after which a second unbind throws.
 */
package au.com.raltalin.sports.modules.scores.platform;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.raltalin.sports.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ScoresSketch_ViewBinding implements Unbinder {
  private ScoresSketch target;

  public ScoresSketch_ViewBinding(ScoresSketch target, View source) {
    this.target = target;

    target.mCalendarView = Utils.findOptionalViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", RecyclerView.class);
    target.mPlaceholder = Utils.findOptionalViewAsType(source, R.id.fixtures_placeholder, "field 'mPlaceholder'", ViewGroup.class);
    // These two fields use plain findViewById, so they get no descriptive error if the view has
    // the wrong type, and each is null when its id is absent.
    target.mEmptyLayout = source.findViewById(R.id.empty_layout);
    target.mErrImageView = source.findViewById(R.id.empty_image_view);
    target.mMessageView = Utils.findOptionalViewAsType(source, R.id.empty_view, "field 'mMessageView'", TextView.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ScoresSketch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so a repeated unbind hits the
    // check above and does not touch the sketch again.
    this.target = null;

    target.mCalendarView = null;
    target.mPlaceholder = null;
    target.mEmptyLayout = null;
    target.mErrImageView = null;
    target.mMessageView = null;
    target.mRefreshLayout = null;
  }
}
