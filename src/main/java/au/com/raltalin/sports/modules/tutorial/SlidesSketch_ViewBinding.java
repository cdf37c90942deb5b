/*
 * Binds four views of a SlidesSketch from a root view with ButterKnife and sets them back to null
 * on unbind, which may run only once.
 */
package au.com.raltalin.sports.modules.tutorial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.raltalin.mobile.sdk.widgets.PageIndicator;
import au.com.raltalin.sports.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SlidesSketch_ViewBinding implements Unbinder {
  private SlidesSketch target;

  public SlidesSketch_ViewBinding(SlidesSketch target, View source) {
    this.target = target;

    // Plain findViewById gives null when the id is absent, as the two optional lookups below do;
    // only the placeholder is required and throws if missing.
    target.mGotItView = source.findViewById(R.id.got_it_view);
    target.mIndicator = Utils.findOptionalViewAsType(source, R.id.indicator, "field 'mIndicator'", PageIndicator.class);
    target.mTitleView = Utils.findOptionalViewAsType(source, R.id.slide_title_view, "field 'mTitleView'", TextView.class);
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.slides_placeholder, "field 'mPlaceholder'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SlidesSketch target = this.target;
    // A second unbind throws, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGotItView = null;
    target.mIndicator = null;
    target.mTitleView = null;
    target.mPlaceholder = null;
  }
}
