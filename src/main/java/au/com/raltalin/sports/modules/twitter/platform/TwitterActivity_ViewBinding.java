/*
 * Connects four views of a TwitterActivity to its fields and later disconnects them. Either
 * constructor looks each id up under a root view and throws if an id is absent or holds another
 * view type.
 */
package au.com.raltalin.sports.modules.twitter.platform;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.raltalin.sports.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public final class TwitterActivity_ViewBinding implements Unbinder {
  private TwitterActivity target;

  public TwitterActivity_ViewBinding(TwitterActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public TwitterActivity_ViewBinding(TwitterActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.twitter_login_button, "field 'mLoginButton'", TwitterLoginButton.class);
  }

  @Override
  public void unbind() {
    TwitterActivity target = this.target;
    // The target is nulled before the fields, so a second unbind throws here instead of clearing
    // an activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLoginButton = null;
  }
}
