/*
 * Finds the slide image view in a slide's layout and assigns it to the slide's mImageView, then
 * clears that field again on unbind.
 */
package au.com.raltalin.sports.modules.tutorial;

import android.view.View;
import android.widget.ImageView;

import au.com.raltalin.sports.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SlidesSketch$SlideSketch_ViewBinding implements Unbinder {
  private SlidesSketch.SlideSketch target;

  public SlidesSketch$SlideSketch_ViewBinding(SlidesSketch.SlideSketch target, View source) {
    this.target = target;

    // Throws if the layout has no slide_image_view or if that view is not an ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.slide_image_view, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SlidesSketch.SlideSketch target = this.target;
    // Because target is nulled on the first unbind, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
