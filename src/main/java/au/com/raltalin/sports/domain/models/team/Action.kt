/*
 * Each property builds a new Goal, Card or Substitute from an Event's minute and person fields
 * whenever it is read.
 */
package au.com.raltalin.sports.domain.models.team

val Event.toGoal
    get() = Goal(
        minute, personId, personName, isOwnGoal(), null
    )

val Event.toCard
    get() = Card(
        minute, personId, personName, type
    )

val Event.toSubstitute
    get() = Substitute(
        minute, personId, personName, isSubIn()
    )
