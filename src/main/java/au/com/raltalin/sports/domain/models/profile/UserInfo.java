/*
 * Maps a profile-display reply from Gson and carries it between Android components as a
 * Parcelable. UserInfo parcels its one nested Profiledisplay, which writes its status flag as a
 * byte and its Response through writeValue, relying on Response being Serializable. getProfile
 * walks profiledisplay, response and profile in one chain.
 */
package au.com.raltalin.sports.domain.models.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInfo implements Parcelable {

  public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
    @Override public UserInfo createFromParcel(Parcel in) {
      return new UserInfo(in);
    }

    @Override public UserInfo[] newArray(int size) {
      return new UserInfo[size];
    }
  };
  @SerializedName("profiledisplay") private Profiledisplay profiledisplay;

  protected UserInfo(Parcel in) {
    // The class loader lets the nested Profiledisplay be rebuilt through its own CREATOR.
    profiledisplay = in.readParcelable(Profiledisplay.class.getClassLoader());
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(profiledisplay, flags);
  }

  @Override public int describeContents() {
    return 0;
  }

  public Profiledisplay getProfiledisplay() {
    return profiledisplay;
  }

  public Profile getProfile() {
    // Throws NullPointerException when the reply lacked profiledisplay or response; check
    // getProfiledisplay first where that can happen.
    return getProfiledisplay().getResponse().getProfile();
  }

  public static class Profiledisplay implements Parcelable {

    public static final Creator<Profiledisplay> CREATOR = new Creator<Profiledisplay>() {
      @Override public Profiledisplay createFromParcel(Parcel in) {
        return new Profiledisplay(in);
      }

      @Override public Profiledisplay[] newArray(int size) {
        return new Profiledisplay[size];
      }
    };
    @SerializedName("status") private boolean status;
    @SerializedName("response") private Response response;

    protected Profiledisplay(Parcel in) {
      // Reads must mirror writeToParcel in order, the status byte first and then the response
      // value; any nonzero byte reads as true.
      status = in.readByte() != 0;
      response = (Response) in.readValue(Response.class.getClassLoader());
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeByte((byte) (status ? 1 : 0));
      dest.writeValue(response);
    }

    @Override public int describeContents() {
      return 0;
    }

    public boolean isStatus() {
      return status;
    }

    public Response getResponse() {
      return response;
    }
  }
}
