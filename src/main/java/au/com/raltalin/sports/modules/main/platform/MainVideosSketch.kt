/*
 * Adapts the videos tab to MainComponent: the injected VideosDelegate is returned through the
 * mDelegate override.
 */
package au.com.raltalin.sports.modules.main.platform

import android.os.Bundle
import android.view.ViewGroup
import au.com.raltalin.sports.modules.videos.VideosDelegate
import au.com.raltalin.sports.modules.videos.platform.VideosSketch
import javax.inject.Inject

class MainVideosSketch(component: MainComponent) : VideosSketch<MainComponent>(component) {

    @Inject
    lateinit var delegate: VideosDelegate

    override val mDelegate: VideosDelegate
        get() = delegate

    override fun onRender(rootView: ViewGroup, savedInstanceState: Bundle?) {
        // Reading mDelegate throws until this runs, so it must precede super.onRender.
        component.inject(this)
        super.onRender(rootView, savedInstanceState)
    }
}
