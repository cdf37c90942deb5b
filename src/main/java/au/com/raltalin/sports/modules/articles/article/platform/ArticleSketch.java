/*
 * Shows one news story: header text, authors and date, hero image with caption, related topic
 * chips and a web body, with user actions passed to the injected ArticleDelegate. Results arrive
 * through the ArticleView methods such as showStory, showEmpty and showVideo. onRender injects the
 * delegate, wires the share button, toolbar and app-bar listener, then calls authorise. showStory
 * builds a WebViewHelper once, scans the story HTML for embedded video ids, and either fills the
 * web body at once or keeps it behind the loader until showVideo brings the resolved videos.
 * onDisplay, onDismiss and onRelease pass the lifecycle on to the helper.
 */
package au.com.raltalin.sports.modules.articles.article.platform;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import au.com.raltalin.mobile.domain.model.config.WebAsset;
import au.com.raltalin.mobile.domain.model.story.Story;
import au.com.raltalin.mobile.sdk.navigator.Arguments;
import au.com.raltalin.sports.R;
import au.com.raltalin.sports.domain.models.Template;
import au.com.raltalin.sports.modules.articles.article.ArticleDelegate;
import au.com.raltalin.sports.modules.articles.article.ArticleView;
import au.com.raltalin.sports.modules.articles.platform.ArticlesComponent;
import au.com.raltalin.sports.modules.common.base.TabSketch;
import au.com.raltalin.sports.modules.common.models.Module;
import au.com.raltalin.sports.utils.AppUtils;
import au.com.raltalin.sports.utils.SocialUtils;
import au.com.raltalin.sports.utils.ViewUtils;
import au.com.raltalin.sports.widget.DMWebVideoView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ArticleSketch extends TabSketch<ArticlesComponent>
    implements ArticleView, WebViewHelper.OnContentCallback {

  /**
   * Set by getComponent().inject(this) in onRender, so it is null before the first render.
   */
  @Inject protected ArticleDelegate mDelegate;

  @BindView(R.id.fab) FloatingActionButton shareMenu;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.flexbox_layout) FlexboxLayout mFlexbox;
  @BindView(R.id.related_topic_label) TextView mTopicLabel;
  @BindView(R.id.content_progress) View mLoader;
  @BindView(R.id.web_view_divider) View mWebDivider;
  @BindView(R.id.icon_play) ImageView mPlayIcon;

  /**
   * Story from the latest showStory call; the share handler reads this field when tapped, so it
   * acts on the newest story.
   */
  private Story mStory;
  /**
   * Created on the first showStory and reused after that; the lifecycle methods skip it while it
   * is null.
   */
  private WebViewHelper mWebViewHelper;
  /**
   * Latest vertical offset reported by the app bar, added to its total scroll range to place the
   * share button.
   */
  private int appBarOffset;

  public ArticleSketch(ArticlesComponent component) {
    super(R.layout.sketch_article, component);
  }

  @Override protected void onRender(ViewGroup container, Bundle state) {
    super.onRender(container, state);
    // Injection has to come first, because authorise below and every click handler use mDelegate.
    getComponent().inject(this);

    shareMenu.setOnClickListener(view -> mDelegate.onShareClick(mStory));

    // From Lollipop on, the share button's top margin comes from a dimension resource; older
    // versions keep the layout's margin.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ((ViewGroup.MarginLayoutParams) shareMenu.getLayoutParams()).topMargin =
          getResources().getDimensionPixelSize(R.dimen.margin_share);
    }

    mDelegate.authorise(this, state);

    // The app bar may be absent from the layout; then no offset is tracked and the share button
    // keeps its place.
    final AppBarLayout appBarLayout = container.findViewById(R.id.appbar);
    if (appBarLayout != null) {
      appBarLayout.addOnOffsetChangedListener((AppBarLayout appBarLayout1, int offset) -> {
        appBarOffset = offset;
        if (mToolbar != null) {
          mToolbar.setNavigationIcon(R.drawable.ic_back_white_24dp);
        }
        // The offset runs from 0 down to minus the scroll range, so a range of 300 px with offset
        // -120 gives a translation of 180, and 0 when fully collapsed.
        shareMenu.setTranslationY(appBarLayout1.getTotalScrollRange() + appBarOffset);
      });
    }

    mToolbar.setNavigationIcon(R.drawable.ic_back_white_24dp);

    // Back navigation finishes the whole hosting activity; nothing happens once the sketch is
    // detached.
    mToolbar.setNavigationOnClickListener(v -> {
      if (getActivity() != null) {
        getActivity().finish();
      }
    });
  }

  @Override protected void onDisplay(Bundle state) {
    super.onDisplay(state);
    // The helper exists only after a story has been shown, so these lifecycle calls do nothing
    // until then.
    if (mWebViewHelper != null) {
      mWebViewHelper.onResume();
    }
  }

  @Override protected void onDismiss() {
    super.onDismiss();
    if (mWebViewHelper != null) {
      mWebViewHelper.onPause();
    }
  }

  @Override protected void onRelease() {
    super.onRelease();
    if (mWebViewHelper != null) {
      mWebViewHelper.onRelease();
    }
  }

  @Override public void showEmpty() {
    // No story to show: the loader stops and the header says so.
    mLoader.setVisibility(View.INVISIBLE);
    setHeaderText(getLayout(), R.id.title, getString(R.string.no_data_news));
  }

  @Override public void showDetails(Arguments args) {
    navigate(args);
  }

  @Override public void showStream(Arguments args) {
    navigate(args.with("extra_class_name", getContext().getClass().getName()));
  }

  @Override public void showBrowser(String url) {
    WebUtils.launchUrl(getContext(), url);
  }

  @Override public void showStory(Story story, String hostname, WebAsset webAsset, Template template) {
    mStory = story;

    if (mWebViewHelper == null) {
      mWebViewHelper = new WebViewHelper((DMWebVideoView) getLayout().findViewById(R.id.web_view),
          webAsset, hostname, this);
    }

    // A story with no text or no embedded video ids is filled straight away with no video map;
    // otherwise the body waits for showVideo.
    if (mStory.getText() != null) {
      List<String> videoIds = getVideoIdList(mStory.getText());
      if (videoIds.isEmpty()) {
        fillNews(mStory, null);
      } else {
        checkVideosValidity(videoIds, mStory);
      }
    } else {
      fillNews(mStory, null);
    }

    // The hero play-button image URL comes from the web asset, null when there is none.
    bindStoryInfo(mStory, webAsset != null ? webAsset.playButtonUrl : null, template);

    // The first topic also labels the category header and opens that topic on click; the whole
    // list becomes chips in the flexbox.
    if (mStory.getTopics() != null && !mStory.getTopics().isEmpty()) {
      bindRelatedTopics(mStory.getTopics());
      setHeaderText(getLayout(), R.id.category, mStory.getTopics().get(0).getName());
      getLayout().findViewById(R.id.category).setOnClickListener(
          view -> openRelatedTopics(mStory.getTopics().get(0)));
      ViewUtils.setVisibility(View.VISIBLE, mTopicLabel, mFlexbox);
    } else {
      ViewUtils.setVisibility(View.GONE, mTopicLabel, mFlexbox);
    }

    // Category visibility is set again from the topic count, so a null or empty list always hides
    // it.
    getLayout().findViewById(R.id.category)
        .setVisibility(mStory.getTopics() == null || mStory.getTopics().size() == 0 ? View.GONE : View.VISIBLE);
  }

  /**
   * Ends the loading state begun by checkVideosValidity and hands the story, with the video map or
   * null, to the helper.
   */
  private void fillNews(Story story, Map<String, String> videos) {
    mLoader.setVisibility(View.INVISIBLE);
    mWebDivider.setVisibility(View.VISIBLE);
    mWebViewHelper.setStory(story, videos);
  }

  private void bindStoryInfo(Story story, String playButtonHeroUrl, Template template) {
    View view = getLayout();

    // Without a layout there is nothing to bind.
    if (view == null) {
      return;
    }

    setHeaderText(view, R.id.title, story.getName());
    setHeaderText(view, R.id.description, story.getDesc());

    // Authors are joined with commas, so A, B and C give "By A, B, C"; the date then gets a "| "
    // prefix, which is left out when there are no authors.
    if (!story.getAuthors().isEmpty()) {
      String authors = story.getAuthors().get(0).getName();

      if (story.getAuthors().size() > 1) {
        for (int i = 1; i < story.getAuthors().size(); i++) {
          authors += ", " + story.getAuthors().get(i).getName();
        }
      }

      setHeaderText(view, R.id.author, "By " + authors);
      if (getActivity() != null) {
        ((TextView) view.findViewById(R.id.date)).setText(
            "| " + AppUtils.getTimeAgoText(getActivity(), story.getModified()));
      }
    } else {
      if (getActivity() != null) {
        ((TextView) view.findViewById(R.id.date)).setText(
            AppUtils.getTimeAgoText(getActivity(), story.getModified()));
      }
    }

    ImageView imageView = view.findViewById(R.id.image);

    // With videos the caption is the attribution alone; without videos it is the caption followed
    // by " - " and the attribution when one exists, so caption X and attribution Y give "X - Y".
    if (story.getPhotos() != null && story.getPhotos().size() > 0) {
      String imageTitle = story.getPhotos().get(0).getAttribution();
      if (story.getVideos() == null || story.getVideos().isEmpty()) {
        imageTitle = story.getPhotos().get(0).getCaption() != null ? story.getPhotos().get(0).getCaption() : "";
        imageTitle = story.getPhotos().get(0).getAttribution() != null
            ? imageTitle + " - " + story.getPhotos().get(0).getAttribution()
            : imageTitle;
      }
      ((TextView) view.findViewById(R.id.image_title)).setText(imageTitle);
      // The template builds a "full" image URL from the first photo's uuid.
      ViewUtils.loadImage(getContext(),
          template.getImageUrl(story.getPhotos().get(0).getUuid(), "full"), R.color.transparent, true,
          imageView);
    } else {
      ((TextView) view.findViewById(R.id.image_title)).setText("");
      imageView.setImageResource(R.color.transparent);
    }

    // The play icon is loaded even when hidden; it shows only if the current story has videos, and
    // a tap asks the delegate to play them.
    ViewUtils.loadImage(getContext(), playButtonHeroUrl, mPlayIcon);
    mPlayIcon.setOnClickListener(view1 -> mDelegate.onPlayVideo(story));
    boolean hasVideos = mStory.getVideos() != null && !mStory.getVideos().isEmpty();
    mPlayIcon.setVisibility(hasVideos ? View.VISIBLE : View.GONE);
  }

  /**
   * Null or empty text hides the view so the empty header takes no space; otherwise the view is
   * shown with the text.
   */
  private void setHeaderText(View parent, int viewId, String text) {
    if (TextUtils.isEmpty(text)) {
      parent.findViewById(viewId).setVisibility(View.GONE);
    } else {
      parent.findViewById(viewId).setVisibility(View.VISIBLE);
      ((TextView) parent.findViewById(viewId)).setText(text);
    }
  }

  @Override public void shareStory(Story story, String hostname) {
    SocialUtils.share(getContext(), story, hostname);
  }

  /**
   * WebViewHelper callbacks: links and stream requests from the web body are handed to the
   * delegate.
   */
  @Override public void onLaunchUrl(String url) {
    mDelegate.onRequestUrl(url);
  }

  @Override public void onPlayStream(String url) {
    mDelegate.onRequestStream(url);
  }

  /**
   * Hides the body and divider behind the loader while the delegate resolves the ids; showVideo
   * ends this state through fillNews.
   */
  private void checkVideosValidity(List<String> videoIds, Story story) {
    mLoader.setVisibility(View.VISIBLE);
    mWebDivider.setVisibility(View.INVISIBLE);
    mWebViewHelper.setVisibility(View.INVISIBLE);
    mDelegate.onRequestVideos(story, videoIds);
  }

  /**
   * videos is the delegate's answer to onRequestVideos and goes on to the helper unchanged.
   */
  @Override public void showVideo(Story story, Map<String, String> videos) {
    fillNews(story, videos);
  }

  /**
   * Each chip captures its own Story in the loop, so a tap opens the topic it shows.
   */
  private void bindRelatedTopics(List<Story> topics) {
    for (int i = 0; i < topics.size(); i++) {
      String topicTitle = topics.get(i).getName();
      View child =
          LayoutInflater.from(getContext()).inflate(R.layout.view_topic, mFlexbox, false);
      Story story = topics.get(i);
      child.setOnClickListener(view -> openRelatedTopics(story));
      ((TextView) child.findViewById(R.id.topic_name)).setText(topicTitle);
      mFlexbox.addView(child);
    }
  }

  /**
   * Opens the topic module with the story's name as title and ads name and its uuid as the slug,
   * plus the int flag 65536.
   */
  private void openRelatedTopics(Story story) {
    navigate(
        new Arguments(Module.Topic.ordinal())
            .with("extra_name", story.getName())
            .with("extra_slug", story.getUuid())
            .with("ads_name", story.getName())
            .with(65536));
  }

  /**
   * Parses the HTML with Jsoup and looks only at the first child node of each paragraph; when that
   * markup contains "ondemand", the first video="..." value is kept with its quotes and span tags
   * removed. A paragraph starting with markup holding ondemand and video="abc" yields abc. Ids
   * stay unique and in document order, and a paragraph that throws is skipped.
   */
  private List<String> getVideoIdList(String html) {
    List<String> videoIds = new ArrayList<String>();
    Document doc = Jsoup.parse(html);
    Elements paragraphs = doc.getElementsByTag("p");
    for (int i = 0; i < paragraphs.size(); i++) {
      if (paragraphs.get(i).childNodeSize() > 0) {
        if (paragraphs.get(i).childNode(0).toString().contains("ondemand")) {
          try {
            String paragraph = paragraphs.get(i).childNode(0).toString();
            // The lazy .*? stops at the first closing quote, so only the first attribute value is
            // taken.
            Matcher m = Pattern.compile("(video=\".*?\")").matcher(paragraph);
            if (m.find()) {
              String videoIdCandidate = m.group(0);
              videoIdCandidate = videoIdCandidate.replaceAll("video=\"", "");
              videoIdCandidate = videoIdCandidate.replaceAll("\"", "");
              videoIdCandidate = videoIdCandidate.replaceAll("<span>", "");
              videoIdCandidate = videoIdCandidate.replaceAll("</span>", "");
              // A video embedded twice is requested only once.
              if (!videoIds.contains(videoIdCandidate)) {
                videoIds.add(videoIdCandidate);
              }
            }
          } catch (Exception ignored) {
          }
        }
      }
    }

    return videoIds;
  }

}
