/*
 * Holds the Storage keys used by ConfigRepository.
 */
@file:JvmName("ConfigRepositoryKt")

package au.com.raltalin.sports.domain.repository.config

const val kConfigKey = "au.com.raltalin.twg.app_config"

const val kCacheTimestamp = "au.com.raltalin.twg.image_timestamp"
