/*
 * Videos tab on the home screen, built on VideosSketch with the shared HomeComponent. It exposes
 * the injected VideosDelegate as mDelegate.
 */
package au.com.raltalin.sports.modules.home.platform

import android.os.Bundle
import android.view.ViewGroup
import au.com.raltalin.sports.modules.videos.VideosDelegate
import au.com.raltalin.sports.modules.videos.platform.VideosSketch
import javax.inject.Inject

class HomeVideosSketch(component: HomeComponent) : VideosSketch<HomeComponent>(component) {

    @Inject lateinit var delegate: VideosDelegate

    override val mDelegate get() = delegate

    override fun onRender(parent: ViewGroup, savedInstanceState: Bundle?) {
        // Injection must come before the base render. Reading mDelegate while delegate is unset
        // throws, because it is lateinit.
        component.inject(this)
        super.onRender(parent, savedInstanceState)
    }
}
