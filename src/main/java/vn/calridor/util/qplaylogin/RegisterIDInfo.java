package vn.calridor.util.qplaylogin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Layout and view ids of the register screen. The game builds one at start (setParam for SNG sdk
 * lib); the newest is kept in sCurrent, and the register screen reads it from its intent under
 * "vn.calridor.util.registerid".
 */
public class RegisterIDInfo implements Parcelable {
	public static RegisterIDInfo sCurrent;
	
	public int mMainLayoutID;
	public int mUsernameViewID;
	public int mPassword1ViewID;
	public int mPassword2ViewID;
	public int mMaleViewID;
	public int mFemaleViewID;
	public int mRegisterViewID;
	public int mCancelViewID;
	
	public RegisterIDInfo(int mainLayoutID, int usernameViewID, int password1ViewID, int password2ViewID,
			int maleViewID, int femaleViewID, int registerViewID, int cancelViewID)
	{
		mMainLayoutID = mainLayoutID;
		mUsernameViewID = usernameViewID;
		mPassword1ViewID = password1ViewID;
		mPassword2ViewID = password2ViewID;
		mMaleViewID = maleViewID;
		mFemaleViewID = femaleViewID;
		mRegisterViewID = registerViewID;
		mCancelViewID = cancelViewID;
		sCurrent = this;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeIntArray(new int[]{mMainLayoutID, mUsernameViewID, mPassword1ViewID, mPassword2ViewID,
				mMaleViewID, mFemaleViewID, mRegisterViewID, mCancelViewID});
	}
	
	public static final Parcelable.Creator<RegisterIDInfo> CREATOR = new Parcelable.Creator<RegisterIDInfo>() {
		@Override
		public RegisterIDInfo createFromParcel(Parcel source) {
			int[] ids = source.createIntArray();
			return new RegisterIDInfo(ids[0], ids[1], ids[2], ids[3], ids[4], ids[5], ids[6], ids[7]);
		}
		
		@Override
		public RegisterIDInfo[] newArray(int size) {
			return new RegisterIDInfo[size];
		}
	};
}
