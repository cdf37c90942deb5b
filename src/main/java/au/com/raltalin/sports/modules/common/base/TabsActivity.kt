/*
 * Builds one or two sketch boards from tab configs that a subclass registers, and forwards the
 * activity's lifecycle, activity results and permission results to them. On create, loadConfigs
 * calls the subclass's initConfigs, whose addConfig calls fill mConfigs, then buildBoard turns the
 * configs into a SketchBoard. The board calls back into createSketch, which uses Config.initiate
 * to create a sketch through reflection and caches it by class so getSketch can find it. A tab
 * listener and the board's observer keep the selected tab and the shown sketch in step.
 */
package au.com.raltalin.sports.modules.common.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import au.com.raltalin.mobile.sdk.sketch.Sketch
import au.com.raltalin.mobile.sdk.sketch.SketchBoard
import au.com.raltalin.sports.R
import au.com.raltalin.sports.utils.AppUtils
import au.com.raltalin.sports.utils.ThemeUtils
import au.com.raltalin.sports.utils.ViewUtils
import com.google.android.material.tabs.TabLayout
import dagger.android.AndroidInjector
import timber.log.Timber

/**
 * To display tabs:
 * 1. Override initConfigs method with addConfig calls
 *  - adds a config to create a sketch with an arguments bundle and required AndroidInjector
 */

abstract class TabsActivity : DrawerActivity() {
    private val mConfigs: MutableList<Config<*>> by lazy { ArrayList<Config<*>>() }
    /**
     * Keyed by each sketch's runtime class in creation order, so a later sketch of the same class
     * replaces the earlier entry.
     */
    private val mSketches: MutableMap<Class<out Any>, Sketch> by lazy { LinkedHashMap<Class<out Any>, Sketch>() }

    private var mSketchBoard: SketchBoard? = null
    private var mTabLayout: TabLayout? = null

    protected abstract override fun getCurrentMenuId(): Int
    protected open fun onTabClick(tabId: Int) {
        mSketchBoard?.showSketch(tabId)
    }

    protected abstract fun initConfigs()

    override fun getLayoutResId(): Int = R.layout.activity_tabs


    /**
     * Set only when the layout has a right_placeholder view, and then holds the single adjustable
     * config.
     */
    private var mRightBoard: SketchBoard? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTabLayout = findViewById(R.id.tab_layout)
        mTabLayout?.setSelectedTabIndicatorColor(ThemeUtils.getAccentColor(this))
        loadConfigs()
    }

    override fun onResume() {
        super.onResume()
        mSketchBoard?.onActivate()
        mRightBoard?.onActivate()
    }

    override fun onPause() {
        super.onPause()
        mSketchBoard?.onDeactivate()
        mRightBoard?.onDeactivate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mSketchBoard?.handleActivityResult(requestCode, resultCode, data)
        mRightBoard?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mSketchBoard?.handlePermissionsResult(requestCode, permissions, grantResults)
        mRightBoard?.handlePermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Tries an exact class match first, then the first cached sketch that is the class or a
     * subtype, in creation order; the cast to T is unchecked.
     */
    fun <T : Any> getSketch(clazz: Class<T>): T? {
        return try {
            mSketches[clazz] ?: mSketches.values.firstOrNull { clazz.isAssignableFrom(it.javaClass) }
        } catch (e: Exception) {
            Timber.e(e)
            null
        } as T?
    }

    private fun createSketch(sketchId: Int): Sketch? {
        // The sketch id is matched against the config tabId, so an unknown id or a failed initiate
        // gives null and nothing is cached.
        return mConfigs.firstOrNull { it.tabId == sketchId }?.initiate()?.apply {
            mSketches[javaClass] = this
        }
    }

    @JvmOverloads
    protected fun <T> addConfig(tabId: Int?, tabRes: Int?, clazz: Class<out TabSketch<*>>?, component: AndroidInjector<T>?, arguments: Bundle? = null, adjustable: Boolean = false) {
        // A call with a null class or null tabId is dropped without notice; a null tabRes becomes
        // 0.
        clazz?.takeIf { tabId != null }?.let {
            mConfigs.add(Config(tabId ?: 0, arguments, adjustable, tabRes ?: 0, it, component))
        }
    }

    private val mListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Tabs are added in config order, so the tab position indexes the same list the tabs
            // were built from; mTabConfigs applies when the right board split the configs.
            val configs = mTabConfigs ?: mConfigs
            if (tab != null && mSketchBoard != null) {
                onTabClick(configs[tab.position].tabId)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
        override fun onTabUnselected(tab: TabLayout.Tab) {}
    }

    private fun buildBoard(layout: FrameLayout?, configs: List<Config<*>>?, tabLayout: TabLayout? = null, textView: TextView? = null): SketchBoard? {
        // With no configs no board is built and the placeholder keeps its visibility, so the
        // caller's board field stays null.
        return layout?.takeIf { !configs.isNullOrEmpty() }?.let { placeholder ->
            placeholder.visibility = View.VISIBLE
            // A board with a tab layout is set up as slides; one with a title view is not.
            SketchBoard.Builder()
                    .setActivity(this@TabsActivity)
                    .setPlaceholder(placeholder)
                    .setAsSlides(tabLayout != null)
                    .setCreator(object : SketchBoard.Creator {
                        override fun initiate(sketchId: Int): Sketch? {
                            return createSketch(sketchId)
                        }
                    })
                    .setObserver(object : SketchBoard.Observer {
                        override fun onSketchDisplay(sketchId: Int, position: Int, size: Int) {
                            tabLayout?.apply {
                                getTabAt(position)?.apply {
                                    // Taking the listener off while selecting stops select from
                                    // calling onTabClick, which would ask the board to show the
                                    // sketch it is already showing.
                                    removeOnTabSelectedListener(mListener)
                                    select()
                                    addOnTabSelectedListener(mListener)
                                }
                            }
                        }
                    }).apply {
                        configs?.forEach {
                            addSketch(it.tabId, it.arguments)
                        }
                        tabLayout?.apply {
                            ViewUtils.setVisibility(View.VISIBLE, this)
                            configs?.forEach {
                                newTab().apply {
                                    customView = ViewUtils.getTabView(this@TabsActivity, getString(it.resId))
                                    addTab(this)
                                }
                            }
                            addOnTabSelectedListener(mListener)
                            AppUtils.wrapTabIndicatorToTitle(this)
                        } ?: configs?.firstOrNull()?.let {
                            textView?.setText(it.resId)
                        }
                    }.build().apply {
                        // Only a board with a title shows its first sketch right away
                        configs?.firstOrNull()?.let {
                            if (textView != null) showSketch(it.tabId, it.arguments)
                        }
                    }
        }
    }


    @JvmOverloads
    protected fun loadConfigs(showTabs: Boolean = true) {
        mConfigs.clear()
        initConfigs()
        mConfigs.takeIf { it.isNotEmpty() }?.apply {
            // Boards are built once; later calls refresh mConfigs for createSketch, but
            // mTabConfigs, the tabs and the boards stay as first built.
            if (mSketchBoard == null) {
                findViewById<FrameLayout>(R.id.right_placeholder)?.apply {
                    // Example: configs A (tab 1), B (tab 2, adjustable), C (tab 3) put B on the
                    // right board and A, C in the tabs; with no adjustable config, A goes right.
                    // With a single config the tab list is empty, so mSketchBoard stays null.
                    val adjustable = firstOrNull { it.adjustable } ?: first()
                    mTabConfigs = filter { it.tabId != adjustable.tabId }
                    mSketchBoard = buildBoard(this@TabsActivity.findViewById(R.id.pagers_placeholder), mTabConfigs, mTabLayout)
                    mRightBoard = buildBoard(this, listOf(adjustable), null, this@TabsActivity.findViewById(R.id.section_title))
                } ?: run {
                    mSketchBoard = buildBoard(findViewById(R.id.pagers_placeholder), this, mTabLayout)
                }
            }
        }
        // Applied on every call, even when the boards already existed.
        mTabLayout?.visibility = if (showTabs) View.VISIBLE else View.GONE
    }

    private var mTabConfigs: List<Config<*>>? = null


    private data class Config<T>(val tabId: Int, val arguments: Bundle?, val adjustable: Boolean, val resId: Int, private val mClass: Class<out TabSketch<*>>, private val mComponent: AndroidInjector<T>?) {
        /**
         * Returns null when there is no component, when no declared constructor takes exactly one
         * parameter, or when creating the instance throws; the error is logged.
         */
        internal fun initiate(): TabSketch<*>? {
            try {
                return mComponent?.let { component ->
                    mClass.declaredConstructors
                            .firstOrNull { it.parameterTypes.size == 1 }
                            ?.let { constructor ->
                                val accessible = constructor.isAccessible
                                if (!accessible) {
                                    // Lets a private or protected constructor be called; the flag
                                    // is set back to its earlier value after the instance is made.
                                    constructor.isAccessible = true
                                }
                                val sketch = constructor.newInstance(component) as TabSketch<*>
                                constructor.isAccessible = accessible
                                sketch
                            }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return null
        }
    }
}
