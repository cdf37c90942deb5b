/*
 * Dagger subcomponent built from ArticlesModule that injects ArticlesActivity through
 * AndroidInjector and also exposes a separate inject method for ArticleSketch.
 */
package au.com.raltalin.sports.modules.articles.platform

import au.com.raltalin.sports.modules.articles.article.platform.ArticleSketch

import dagger.Subcomponent
import dagger.android.AndroidInjector

@Subcomponent(modules = [(ArticlesModule::class)])
interface ArticlesComponent : AndroidInjector<ArticlesActivity> {
    fun inject(sketch: ArticleSketch)

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<ArticlesActivity>() {
        abstract override fun build(): ArticlesComponent
    }
}
