/*
 * Reads a Gson-mapped reply nested as get.response.message and reports whether that message marks
 * the user as blocked; a missing object at any level yields false.
 */
package au.com.raltalin.sports.domain.models;

import com.google.gson.annotations.SerializedName;

public class BlockedResponse {

  @SerializedName("get") private Get get;

  public boolean isUserBlocked() {
    return get != null && get.isUserBlocked();
  }

  private static class Get {

    @SerializedName("status") private String status;
    @SerializedName("response") private Response response;

    public boolean isUserBlocked() {
      return response != null && response.isUserBlocked();
    }

    private static class Response {

      private static final String USER_BLOCKED = "User blocked";
      private static final String USER_DISABLED = "has been disabled";

      @SerializedName("message") private String message;

      public boolean isUserBlocked() {
        // Whole-message match ignoring case for one phrase, case-sensitive substring for the
        // other, so "Account has been disabled" counts.
        return USER_BLOCKED.equalsIgnoreCase(message) || (message != null && message.contains(USER_DISABLED));
      }
    }
  }
}
