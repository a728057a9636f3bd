package vn.calridor.util.qplaylogin;

/**
 * Layout and view ids of the login screen and the product description it shows. The game builds
 * one at start (setParam for SNG sdk lib); the newest is kept in sCurrent.
 */
public class LoginIDInfo {
	public static LoginIDInfo sCurrent;
	
	public int mMainLayoutID;
	public int mUsernameViewID;
	public int mPasswordViewID;
	public int mRememberViewID;
	public int mLoginViewID;
	public int mRegisterViewID;
	public int mCancelViewID;
	public String mProductDescription;
	
	public LoginIDInfo(int mainLayoutID, int usernameViewID, int passwordViewID, int rememberViewID,
			int loginViewID, int registerViewID, int cancelViewID, String productDescription)
	{
		mMainLayoutID = mainLayoutID;
		mUsernameViewID = usernameViewID;
		mPasswordViewID = passwordViewID;
		mRememberViewID = rememberViewID;
		mLoginViewID = loginViewID;
		mRegisterViewID = registerViewID;
		mCancelViewID = cancelViewID;
		mProductDescription = productDescription;
		sCurrent = this;
	}
}
