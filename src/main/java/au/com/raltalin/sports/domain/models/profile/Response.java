/*
 * Serializable Gson wrapper around the profile object; getProfile returns null when the reply had
 * none.
 */
package au.com.raltalin.sports.domain.models.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Response implements Serializable {

  @SerializedName("profile") private Profile profile;

  public Profile getProfile() {
    return profile;
  }
}
