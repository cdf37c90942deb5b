/*
 * Maps the login status JSON onto a nested response holding a member id and username; the @Expose
 * marks keep those fields parsed when Gson is set to include only exposed fields.
 */
package au.com.raltalin.sports.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The login status API's answer: who is signed in.
 */
public class Loginstatus {

	@Expose
	@SerializedName("response")
	private Response response;

	public Response getResponse() {
		return response;
	}

	public static class Response {

		@Expose
		@SerializedName("memberId")
		private String memberId;

		@Expose
		@SerializedName("username")
		private String username;

		public String getMemberId() {
			return memberId;
		}

		public String getUsername() {
			return username;
		}
	}
}
