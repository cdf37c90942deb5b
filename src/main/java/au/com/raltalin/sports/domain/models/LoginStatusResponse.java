/*
 * Holds the loginstatus object of a login-status reply for Gson; @Expose keeps it mapped even when
 * Gson reads only exposed fields.
 */
package au.com.raltalin.sports.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginStatusResponse {

	@Expose
	@SerializedName("loginstatus")
	private Loginstatus loginstatus;

	public void setLoginstatus(Loginstatus loginstatus) {
		this.loginstatus = loginstatus;
	}

	public Loginstatus getLoginstatus() {
		return loginstatus;
	}

}
