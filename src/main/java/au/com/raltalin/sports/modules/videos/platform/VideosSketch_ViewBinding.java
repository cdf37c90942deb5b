/*
 * Binds four views from a source view into a VideosSketch's fields and sets those fields back to
 * null on unbind. Each lookup is optional, so a layout without one of the ids leaves that field
 * null instead of failing.
 */
package au.com.raltalin.sports.modules.videos.platform;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.raltalin.sports.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideosSketch_ViewBinding implements Unbinder {
  private VideosSketch target;

  public VideosSketch_ViewBinding(VideosSketch target, View source) {
    this.target = target;

    target.mEmptyView = Utils.findOptionalViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mEmptyImage = Utils.findOptionalViewAsType(source, R.id.empty_image_view, "field 'mEmptyImage'", ImageView.class);
    target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideosSketch target = this.target;
    // The first unbind nulls target, so a second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mEmptyImage = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
