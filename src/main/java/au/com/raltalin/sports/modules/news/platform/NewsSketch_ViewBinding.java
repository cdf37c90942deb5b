/*
 * Binds the empty text, empty image, refresh layout and recycler view of a NewsSketch to its
 * fields by resource id and nulls them again on unbind. Because each lookup is optional, an id
 * missing from the layout gives a null field rather than an exception. A binding may be unbound
 * only once.
 */
package au.com.raltalin.sports.modules.news.platform;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.raltalin.sports.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewsSketch_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; set to null by unbind to record release.
   */
  private NewsSketch target;

  public NewsSketch_ViewBinding(NewsSketch target, View source) {
    this.target = target;

    // The quoted name is used in the error message when the view found under this id is not the
    // requested type.
    target.mEmptyView = Utils.findOptionalViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mEmptyImage = Utils.findOptionalViewAsType(source, R.id.empty_image_view, "field 'mEmptyImage'", ImageView.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsSketch target = this.target;
    // A repeated unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first ensures this binding stops pointing at the sketch.
    this.target = null;

    // Setting the fields to null lets the released views be collected even while the sketch lives
    // on.
    target.mEmptyView = null;
    target.mEmptyImage = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
