/*
 * Binds the auth message TextView of an AuthSketch from a root view with ButterKnife and clears it
 * on unbind. The lookup is optional, so a layout without that id leaves the field null instead of
 * failing.
 */
package au.com.raltalin.sports.modules.tutorial;

import android.view.View;
import android.widget.TextView;

import au.com.raltalin.sports.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class AuthSketch_ViewBinding implements Unbinder {
  private AuthSketch target;

  public AuthSketch_ViewBinding(AuthSketch target, View source) {
    this.target = target;

    target.mAuthMsgView = Utils.findOptionalViewAsType(source, R.id.auth_message_view, "field 'mAuthMsgView'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthSketch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthMsgView = null;
  }
}
