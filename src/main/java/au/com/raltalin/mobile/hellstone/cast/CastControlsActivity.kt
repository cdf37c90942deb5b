/*
 * Expanded cast controller screen that adds a cast button to its options menu, inflated from
 * menu_cast and wired to media route selection; returning true shows the menu.
 */
package au.com.raltalin.mobile.hellstone.cast

import android.view.Menu
import au.com.raltalin.mobile.hellstone.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

public class CastControlsActivity : ExpandedControllerActivity() {
   override fun onCreateOptionsMenu(menu: Menu?): Boolean {
      super.onCreateOptionsMenu(menu)
      menuInflater.inflate(R.menu.menu_cast, menu)
      CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.cast_menu_item)
      return true
   }
}
