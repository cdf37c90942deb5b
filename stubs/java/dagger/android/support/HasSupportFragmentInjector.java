// Stand-in for dagger-android-support, whose served builds are on the old support library: the same
// contract on androidx fragments.
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

/** Provides an {@link AndroidInjector} of androidx {@link Fragment}s. */
public interface HasSupportFragmentInjector {
  AndroidInjector<Fragment> supportFragmentInjector();
}
