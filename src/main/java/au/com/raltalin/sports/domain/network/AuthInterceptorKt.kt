@file:JvmName("AuthInterceptorKt")

package au.com.raltalin.sports.domain.network

/**
 * The  key for the basic http authorization request header.
 */
const val HEADER_AUTH = "Authorization"

/**
 * The value for the basic header authorization request header.
 */
const val BASIC = "Basic"

private const val DEVICE_MODEL = "android"
