/*
 * Adapts the news tab to MainComponent: the injected NewsDelegate is returned through the
 * mDelegate override.
 */
package au.com.raltalin.sports.modules.main.platform

import android.os.Bundle
import android.view.ViewGroup
import au.com.raltalin.sports.modules.news.NewsDelegate
import au.com.raltalin.sports.modules.news.platform.NewsSketch
import javax.inject.Inject

class MainNewsSketch(component: MainComponent) : NewsSketch<MainComponent>(component) {

    @Inject
    lateinit var delegate: NewsDelegate

    override val mDelegate: NewsDelegate
        get() = delegate

    override fun onRender(rootView: ViewGroup, savedInstanceState: Bundle?) {
        // Reading mDelegate throws until this runs, so it must precede super.onRender.
        component.inject(this)
        super.onRender(rootView, savedInstanceState)
    }
}
