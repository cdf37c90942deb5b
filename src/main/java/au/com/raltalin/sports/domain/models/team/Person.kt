/*
 * Declares Person as a sealed base type with no members of its own.
 */
package au.com.raltalin.sports.domain.models.team

sealed class Person
