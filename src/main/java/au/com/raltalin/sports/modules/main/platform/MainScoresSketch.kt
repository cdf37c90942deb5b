/*
 * Adapts the scores tab to MainComponent: the injected ScoresDelegate is returned through the
 * mDelegate override.
 */
package au.com.raltalin.sports.modules.main.platform

import android.os.Bundle
import android.view.ViewGroup
import au.com.raltalin.sports.modules.scores.ScoresDelegate
import au.com.raltalin.sports.modules.scores.platform.ScoresSketch
import javax.inject.Inject

class MainScoresSketch(component: MainComponent) : ScoresSketch<MainComponent>(component) {

    @Inject
    lateinit var delegate: ScoresDelegate

    override val mDelegate: ScoresDelegate
        get() = delegate

    override fun onRender(rootView: ViewGroup, savedInstanceState: Bundle?) {
        // Reading mDelegate throws until this runs, so it must precede super.onRender.
        component.inject(this)
        super.onRender(rootView, savedInstanceState)
    }
}
