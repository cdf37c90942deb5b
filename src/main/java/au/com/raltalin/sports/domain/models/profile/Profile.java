/*
 * Holds a member's first and last name, email and avatar URL, filled by Gson from the JSON keys of
 * the same names and read only through getters; being Serializable lets it travel in an Intent or
 * Bundle.
 */
package au.com.raltalin.sports.domain.models.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in member's profile, as the profile display API returns it.
 */
public class Profile implements Serializable {
  @SerializedName("firstName") private String firstName;
  @SerializedName("lastName") private String lastName;
  @SerializedName("email") private String email;
  @SerializedName("avatarUrl") private String avatarUrl;

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getEmail() {
    return email;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }
}
