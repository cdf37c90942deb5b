/*
 * Qualifier annotation that tells one injected binding apart from others of its type.
 */
package au.com.raltalin.sports.di.annotions

import javax.inject.Qualifier

@Qualifier
@Retention
annotation class UiScheduler
