/*
 * Carries one lineup row across Android parcels: a player or a manager, with that person's goals,
 * cards and substitutions. The secondary constructor reads the fields in exactly the order
 * writeToParcel writes them. CREATOR sends unparceling to that constructor.
 */
package au.com.raltalin.sports.modules.match.lineups.model

import android.os.Parcel
import android.os.Parcelable

import au.com.raltalin.sports.domain.models.team.Card
import au.com.raltalin.sports.domain.models.team.Goal
import au.com.raltalin.sports.domain.models.team.Manager
import au.com.raltalin.sports.domain.models.team.Player
import au.com.raltalin.sports.domain.models.team.Substitute

data class Lineup(
    val player: Player? = null,
    val manager: Manager? = null,
    val goals: List<Goal>? = null,
    val cards: List<Card>? = null,
    val subs: List<Substitute>? = null
) : Parcelable {
    /**
     * Reads must mirror the write order in writeToParcel. A null reference or list that was
     * written comes back as null.
     */
    constructor(p: Parcel) : this(
        p.readParcelable<Player>(Player::class.java.classLoader),
        p.readParcelable<Manager>(Manager::class.java.classLoader),
        p.createTypedArrayList(Goal.CREATOR),
        p.createTypedArrayList(Card.CREATOR),
        p.createTypedArrayList(Substitute.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeParcelable(player, flags)
            writeParcelable(manager, flags)
            writeTypedList(goals)
            writeTypedList(cards)
            writeTypedList(subs)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild a Lineup.
     */
    companion object CREATOR : Parcelable.Creator<Lineup> {
        override fun createFromParcel(parcel: Parcel): Lineup = Lineup(parcel)
        override fun newArray(size: Int): Array<Lineup?> = arrayOfNulls(size)
    }
}
