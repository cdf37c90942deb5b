/*
 * Connects LiveActivity's view fields and two click handlers to views in its layout, and later
 * disconnects them. The constructor looks up each id under a root view. The alert and play_icon
 * views are required and get click listeners that call back into the activity; the other views are
 * optional and may end up null. unbind may be called only once; it clears every field, then both
 * listeners.
 */
package au.com.raltalin.sports.modules.live.platform;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.raltalin.sports.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  /**
   * Kept only so unbind can remove the click listener from the alert view; playIconView serves the
   * same purpose for play_icon.
   */
  private View alertView;

  private View playIconView;

  public LiveActivity_ViewBinding(LiveActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the alert id is not in the layout, and the
    // quoted text names the binding in that error.
    view = Utils.findRequiredView(source, R.id.alert, "method 'onAlertClick$app_productionRelease'");
    target.mAlertIcon = Utils.castView(view, R.id.alert, "field 'mAlertIcon'", ImageView.class);
    alertView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before passing one on to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlertClick$app_productionRelease();
      }
    });
    // Optional lookups leave the field null when the id is absent, so LiveActivity must allow
    // these fields to be null.
    target.mLiveNowLabel = Utils.findOptionalViewAsType(source, R.id.live_now_label, "field 'mLiveNowLabel'", TextView.class);
    // Plain findViewById is also optional and has no type check here, so a view of the wrong type
    // shows up as a ClassCastException at this assignment.
    target.mNoLiveBackground = source.findViewById(R.id.no_live_background);
    target.mNoLiveLabel = Utils.findOptionalViewAsType(source, R.id.no_live_label, "field 'mNoLiveLabel'", TextView.class);
    target.mClokcImage = source.findViewById(R.id.clock_image);
    target.mLiveNowBackground = Utils.findOptionalViewAsType(source, R.id.live_now_background, "field 'mLiveNowBackground'", ImageView.class);
    target.mFeedContainer = source.findViewById(R.id.feed_container);
    // play_icon is required like alert, and the same view becomes both mPlayIcon and the click
    // source.
    view = Utils.findRequiredView(source, R.id.play_icon, "method 'onPlayClick$app_productionRelease'");
    target.mPlayIcon = view;
    playIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick$app_productionRelease();
      }
    });
    target.mUpcomingLabel = source.findViewById(R.id.upcoming_label);
    target.mMessageLabel = source.findViewById(R.id.message_label);
    target.mSpinner = source.findViewById(R.id.spinner_view);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.upcoming_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so an exception below still leaves this binder marked
    // as unbound.
    this.target = null;

    target.mAlertIcon = null;
    target.mLiveNowLabel = null;
    target.mNoLiveBackground = null;
    target.mNoLiveLabel = null;
    target.mClokcImage = null;
    target.mLiveNowBackground = null;
    target.mFeedContainer = null;
    target.mPlayIcon = null;
    target.mUpcomingLabel = null;
    target.mMessageLabel = null;
    target.mSpinner = null;
    target.mRecyclerView = null;

    // Listeners are removed only after the fields are cleared; the saved views let this happen
    // even though the activity no longer references them.
    alertView.setOnClickListener(null);
    alertView = null;
    playIconView.setOnClickListener(null);
    playIconView = null;
  }
}
