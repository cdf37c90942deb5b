/*
 * Sketch base that takes a layout resource and holds a Dagger injector component for subclasses.
 */
package au.com.raltalin.sports.modules.common.base

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

import dagger.android.AndroidInjector

open class TabSketch<T : AndroidInjector<out AppCompatActivity>>(@LayoutRes layoutRes: Int, protected val component: T) : BaseSketch(layoutRes)
