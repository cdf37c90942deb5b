/*
 * Butter Knife binding for ArticleSketch: the constructor looks up the seven annotated views in
 * the source tree and assigns them to the sketch's fields, and unbind nulls them again. Each
 * lookup is required, so a layout missing any of these ids fails at binding time with a message
 * naming the field.
 */
package au.com.raltalin.sports.modules.articles.article.platform;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import au.com.raltalin.sports.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ArticleSketch_ViewBinding implements Unbinder {
  private ArticleSketch target;

  public ArticleSketch_ViewBinding(ArticleSketch target, View source) {
    this.target = target;
    target.shareMenu = Utils.findRequiredViewAsType(source, R.id.fab, "field 'shareMenu'", FloatingActionButton.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFlexbox = Utils.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'mFlexbox'", FlexboxLayout.class);
    target.mTopicLabel = Utils.findRequiredViewAsType(source, R.id.related_topic_label, "field 'mTopicLabel'", TextView.class);
    // The loader and divider are plain Views, so no type is checked for them.
    target.mLoader = Utils.findRequiredView(source, R.id.content_progress, "field 'mLoader'");
    target.mWebDivider = Utils.findRequiredView(source, R.id.web_view_divider, "field 'mWebDivider'");
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.icon_play, "field 'mPlayIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleSketch target = this.target;
    // A second unbind throws; the target is dropped first, then each field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.shareMenu = null;
    target.mToolbar = null;
    target.mFlexbox = null;
    target.mTopicLabel = null;
    target.mLoader = null;
    target.mWebDivider = null;
    target.mPlayIcon = null;
  }
}
