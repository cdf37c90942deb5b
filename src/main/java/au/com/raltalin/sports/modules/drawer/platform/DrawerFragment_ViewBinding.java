/*
 * Binds views from the drawer layout to DrawerFragment fields, attaches three click handlers, and
 * undoes all of it in unbind. The constructor finds each view in the source view by resource id
 * and keeps every view that gets a listener in its own field, so unbind can remove that listener
 * later. Optional lookups leave a field null when the id is absent, while required lookups throw.
 * unbind may run only once; a second call throws.
 */
package au.com.raltalin.sports.modules.drawer.platform;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.raltalin.sports.R;
import au.com.raltalin.sports.widget.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class DrawerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DrawerFragment target;

  /**
   * Kept only so unbind can clear this view's click listener; the same holds for the next two
   * fields.
   */
  private View view7f0a0230;

  private View view7f0a0278;

  private View view7f0a0058;

  public DrawerFragment_ViewBinding(final DrawerFragment target, View source) {
    this.target = target;

    View view;
    // Optional lookup: if this layout has no recycler id, the field stays null instead of failing.
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    // Required because a click handler is attached; a missing profile image view throws here, with
    // the quoted method name in the message.
    view = Utils.findRequiredView(source, R.id.profile_image_view, "method 'onAvatarClick$app_productionRelease'");
    target.mImageView = Utils.castView(view, R.id.profile_image_view, "field 'mImageView'", CircleImageView.class);
    view7f0a0230 = view;
    // The debouncing listener ignores a click that arrives before an earlier click has been
    // handled, so rapid taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick$app_productionRelease();
      }
    });
    target.mNameText = Utils.findOptionalViewAsType(source, R.id.user_name_text, "field 'mNameText'", TextView.class);
    target.mInfoText = Utils.findOptionalViewAsType(source, R.id.user_info_text, "field 'mInfoText'", TextView.class);
    // The arrow view is read optionally here, but it is looked up again as required below for its
    // click handler, so binding still fails if it is absent.
    target.mArrowView = Utils.findOptionalViewAsType(source, R.id.profile_arrow_view, "field 'mArrowView'", ImageView.class);
    // The signout view is both stored in a field and given a listener, so it must exist in the
    // layout.
    view = Utils.findRequiredView(source, R.id.signout_view, "method 'onSignoutClick$app_productionRelease'");
    target.mSignoutView = view;
    view7f0a0278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignoutClick$app_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_arrow_view, "method 'onArrowClick$app_productionRelease'");
    view7f0a0058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrowClick$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    DrawerFragment target = this.target;
    // Clearing target before the rest means a second call throws instead of writing to fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mImageView = null;
    target.mNameText = null;
    target.mInfoText = null;
    target.mArrowView = null;
    target.mSignoutView = null;

    // Removing the listeners drops the anonymous classes' captured references to the fragment, so
    // views that outlive it don't keep it reachable.
    view7f0a0230.setOnClickListener(null);
    view7f0a0230 = null;
    view7f0a0278.setOnClickListener(null);
    view7f0a0278 = null;
    view7f0a0058.setOnClickListener(null);
    view7f0a0058 = null;
  }
}
