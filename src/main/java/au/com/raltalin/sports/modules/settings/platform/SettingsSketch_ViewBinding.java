/*
 * Binds the version text and the settings list views of a SettingsSketch and releases them on
 * unbind, which can run only once per binding.
 */
package au.com.raltalin.sports.modules.settings.platform;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.raltalin.sports.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SettingsSketch_ViewBinding implements Unbinder {
  private SettingsSketch target;

  public SettingsSketch_ViewBinding(SettingsSketch target, View source) {
    this.target = target;

    // Both lookups are optional, so either field stays null if its id is missing, and a view of
    // the wrong type fails with an error naming the field.
    target.mVersionView = Utils.findOptionalViewAsType(source, R.id.version_text, "field 'mVersionView'", TextView.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.settings_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingsSketch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionView = null;
    target.mRecyclerView = null;
  }
}
