/*
 * Hosts a slide pager of article pages: after injection it builds a SketchBoard whose creator
 * makes one ArticleSketch per page and queues it as a view. It then passes the intent extras and
 * data to the delegate's authorise call, and the delegate answers through showArticles and
 * launchBrowser. Page changes go back to the delegate as the shown index.
 */
package au.com.raltalin.sports.modules.articles.platform;

import android.os.Bundle;

import au.com.raltalin.mobile.domain.model.story.Story;
import au.com.raltalin.mobile.sdk.sketch.SketchBoard;
import au.com.raltalin.mobile.sdk.utils.StringUtils;
import au.com.raltalin.sports.modules.articles.ArticlesDelegate;
import au.com.raltalin.sports.modules.articles.ArticlesView;
import au.com.raltalin.sports.modules.articles.article.ArticleView;
import au.com.raltalin.sports.modules.articles.article.platform.ArticleSketch;
import au.com.raltalin.sports.modules.articles.article.platform.WebUtils;
import au.com.raltalin.sports.modules.common.base.DrawerActivity;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ArticlesActivity extends DrawerActivity implements ArticlesView {

    /**
     * Offset added to a story's position to form its sketch id; position 3 becomes id 515.
     */
    private static final int DETAILS_SKETCH_BASE = 512;

    private SketchBoard mSketchBoard;
    /**
     * Views made by the sketch creator, waiting to be taken in creation order by getStoryView.
     */
    private final List<ArticleView> mStoryViews = new ArrayList<>();

    @Inject
    protected ArticlesDelegate mDelegate;

    @Inject
    protected ArticlesComponent mComponent;

    @Override
    protected int getCurrentMenuId() {
        return 0;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must precede building the board and the authorise call, since both rely on
        // mDelegate and mComponent.
        AndroidInjection.inject(this);

        mSketchBoard = new SketchBoard.Builder()
                .setActivity(this)
                .setAsSlides(true)
                .setCreator(creator -> {
                    ArticleSketch articleSketch = new ArticleSketch(mComponent);
                    mStoryViews.add(articleSketch);
                    return articleSketch;
                })
                .setObserver((pager, index, offset) -> mDelegate.onDetailsDisplay(index))
                .build();

        mDelegate.authorise(this, getIntent().getExtras(), getIntent().getData());
    }

    @Override
    public void showArticles(List<Story> stories, int index, String category) {

        // Null stories count as zero, so no sketches are added, though showSketch still runs with
        // the given index.
        int count = stories != null ? stories.size() : 0;
        for (int i = 0; i < count; i++) {

            String slug = stories.get(i).getSlug();

            Bundle args = new Bundle();
            args.putString("extra_slug", slug);

            if (StringUtils.isNotBlank(category)) {
                args.putString("extra_category", category);
            }

            // Only the last sketch added passes true as the third argument.
            mSketchBoard.addSketch(i + DETAILS_SKETCH_BASE, args, i == count - 1);
        }

        // index is a position in stories, shifted into sketch id space the same way as above.
        mSketchBoard.showSketch(DETAILS_SKETCH_BASE + index);
    }

    @Override
    public void launchBrowser(String url) {
        WebUtils.launchUrl(this, url);
    }

    ArticleView getStoryView() {
        // Removes and returns the oldest queued view, or null when none is waiting; ArticlesModule
        // calls this to give each ArticleDelegate one page view.
        return mStoryViews.isEmpty() ? null : mStoryViews.remove(0);
    }
}
