/*
 * Scores tab on the home screen, built on ScoresSketch with the shared HomeComponent. It exposes
 * the injected ScoresDelegate through mDelegate.
 */
package au.com.raltalin.sports.modules.home.platform

import android.os.Bundle
import android.view.ViewGroup
import au.com.raltalin.sports.modules.scores.ScoresDelegate
import au.com.raltalin.sports.modules.scores.platform.ScoresSketch
import javax.inject.Inject

class HomeScoresSketch(component: HomeComponent) : ScoresSketch<HomeComponent>(component) {

    @Inject lateinit var delegate: ScoresDelegate

    override val mDelegate: ScoresDelegate
        get() = delegate

    override fun onRender(parent: ViewGroup, savedInstanceState: Bundle?) {
        // Injection runs first. Until then delegate is unset, and reading mDelegate throws because
        // it is lateinit.
        component.inject(this)
        super.onRender(parent, savedInstanceState)
    }
}
