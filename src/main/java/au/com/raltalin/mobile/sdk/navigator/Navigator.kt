package au.com.raltalin.mobile.sdk.navigator

/**
 * Implementations move to the module given by Arguments.module.
 */
interface Navigator {
    /**
     * Logic to navigate to the relevant modules.
     *
     * @param arguments of the target view.
     */
    fun navigate(arguments: Arguments)

    /**
     * Logic to navigate to the relevant modules.
     *
     * @param arguments of the target view.
     * @param requestCode of the target view.
     */
    fun navigate(arguments: Arguments, requestCode: Int)
}
