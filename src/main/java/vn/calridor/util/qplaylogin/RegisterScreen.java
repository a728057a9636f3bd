/*
 * Runs the account registration screen: it takes its layout and view ids from a parcelable extra,
 * filters and checks the entered name and passwords, then sends the request from a worker thread
 * through the shared NetworkApi instance. The server reply reaches onLoginEvent, which only posts
 * codes to mHandle, so every dialog is built inside a handleMessage call. A successful reply
 * raises a stored registration count and returns the name and password to the caller as the
 * result. A 30-second timer, started with the progress dialog and cancelled by
 * releaseProgressDialog, and any disconnect event both lead to mHandleDisconnect and the
 * disconnect dialog. The flags mAction, buttonProgressing, isVisible and timeout are shared
 * between these paths.
 */
package vn.calridor.util.qplaylogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import java.io.IOException;
import java.net.UnknownHostException;

import vn.calridor.game.yocity.network.IncommingMessageListener;
import vn.calridor.game.yocity.network.MessageChecker;
import vn.calridor.game.yocity.network.NetworkApi;
import vn.calridor.util.network.NetworkUtil;
import vn.calridor.util.security.InvalidChecksumException;
import vn.calridor.util.security.CalridorQplayLoginPreferenceManager;
import vn.calridor.util.ui.CalridorLoadParam;

/**
 * This is register screen class<br>
 *
 */
public class RegisterScreen extends Activity
				implements Runnable, IncommingMessageListener, View.OnClickListener{
	/**
	 * Id passed to showDialog and built in onCreateDialog.
	 */
	private static final int DISCONNECT_DIALOG = 100;
	
	private static final int ACTION_REGIST = 2;
	/**
	 * Codes for msg.what in mHandle; ACTION_REGIST also has the value 2 but is only ever compared
	 * with mAction, so the two never meet.
	 */
	private static final int HANDLE_MSG_ERROR_CONNECT = 2;
	private static final int HANDLE_MSG_ERROR_REGIST = 4;
	private static final int HANDLE_MSG_REGIST_SUCCESS = 5;
	private static final int HANDLE_MSG_ERROR_SMS_PERMISION = 8;
	private static final int HANDLE_MSG_SEND_SMS_REGIST = 9;
	private static final int HANDLE_MSG_KILLED = 50;
	
	EditText mtxtLoginName;
	EditText mtxtPassword;
	EditText mtxtConfirmPassword;
	Button mbtnRegister;
	Button mbtnCancel;
	RadioButton mrdbMale;
	/**
	 * Resource ids of the layout and each view, read from the launching intent, so the same screen
	 * code can drive any layout that supplies them.
	 */
	RegisterIDInfo idInfo;
	
	/**
	 * Zero while no request is pending; doRegist sets it to ACTION_REGIST before starting the
	 * thread, and run and onLoginEvent read it.
	 */
	private int mAction = 0;
	private ProgressDialog mProgressDialog;
	/**
	 * True from onCreate until onDestroy; a timeout message that arrives after destruction is then
	 * ignored.
	 */
	private boolean isRunning;
	/**
	 * Checked and set at the start of onRegistClick, and cleared by onResume,
	 * releaseProgressDialog and onLoginEvent.
	 */
	private boolean buttonProgressing;
	/**
	 * True between onResume and onPause; while it is false, a disconnect only sets timeout and the
	 * dialog waits for the next onResume.
	 */
	private boolean isVisible;
	private boolean timeout;
	private CalridorLoadParam loadParam;
	
	private CalridorQplayLoginPreferenceManager preferenceManager;
	
	/**
	 * Loaded from preferences on each onResume and saved again after each successful registration.
	 */
	private int registerTimes;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // The launching intent must carry a RegisterIDInfo under this key; every findViewById
        // below uses ids from it.
        idInfo = (RegisterIDInfo)(getIntent().getExtras().getParcelable("vn.calridor.util.registerid"));
        setContentView(idInfo.mMainLayoutID);

        mtxtLoginName = (EditText)findViewById(idInfo.mUsernameViewID);
        mtxtPassword = (EditText)findViewById(idInfo.mPassword1ViewID);
        mtxtConfirmPassword = (EditText)findViewById(idInfo.mPassword2ViewID);
        mbtnRegister = (Button)findViewById(idInfo.mRegisterViewID);
        mbtnCancel = (Button)findViewById(idInfo.mCancelViewID);
        mbtnRegister.setOnClickListener(this);
        mbtnCancel.setOnClickListener(this);
        mrdbMale = (RadioButton)findViewById(idInfo.mMaleViewID);
        // Returning "" drops the whole inserted text if any one character is not a letter, digit
        // or one of the listed symbols; returning null keeps it. Pasting "ab c" inserts nothing,
        // because the space fails the check.
        InputFilter filter = new InputFilter(){
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				for(int i=start; i<end; i++) {
		            if(!Character.isLetterOrDigit(source.charAt(i)) && source.charAt(i) != ')' && 
		            		source.charAt(i) != '(' && source.charAt(i) != ':' && source.charAt(i) != '=' && 
		            		source.charAt(i) != '?' && source.charAt(i) != '!' && source.charAt(i) != '>' &&
		            		source.charAt(i) != '<' && source.charAt(i) != '.' && source.charAt(i) != '-'	&&
		            		source.charAt(i) != '_' && source.charAt(i) != '*') {
		                return "";
		            }
		        }
		        return null;
			}
		};
		// The three fields share both filters, so each takes at most 20 accepted characters.
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
		mtxtLoginName.setFilters(new InputFilter[]{filter, lengthFilter});
		mtxtPassword.setFilters(new InputFilter[]{filter, lengthFilter});
		mtxtConfirmPassword.setFilters(new InputFilter[]{filter, lengthFilter});
		
		// Only a warning here; validRegister checks the connection again before any request is
		// sent.
		if(!NetworkUtil.haveInternet(this))
		{
			Toast.makeText(this, "Bạn phải mở kết nối mạng để chơi trực tuyến", Toast.LENGTH_LONG).show();
		}
		isRunning = true;
		timeout = false;
		
		loadParam = new CalridorLoadParam(this);
		
		preferenceManager = CalridorQplayLoginPreferenceManager.getCalridorPreference(this);
		
		Runtime.getRuntime().gc();		
    }
		
	@Override
	public void onResume()
	{
		super.onResume();
		isVisible = true;
		buttonProgressing = false;
		// A disconnect that arrived while the screen was hidden is shown now.
		if (timeout){
			showDialog(DISCONNECT_DIALOG);
		}
		
		try {
			registerTimes = preferenceManager.getIntValue("regTimes", 0);
		} catch (InvalidChecksumException e1) {
			// A checksum failure sets the count to MAX_REGISTER_TIME, so a stored value that
			// fails its check blocks registration and the dialog below closes the screen.
			registerTimes = MAX_REGISTER_TIME;
		}
		// The dialog cannot be cancelled, so its button, which finishes the activity, is the only
		// way out.
		if(registerTimes == MAX_REGISTER_TIME) {
			AlertDialog.Builder alertBox = new android.app.AlertDialog.Builder(this);
			alertBox.setMessage("Bạn đã đăng ký đủ " + MAX_REGISTER_TIME + " tài khoản tối đa và không thể đăng ký thêm được nữa!");
			alertBox.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			
			alertBox.setCancelable(false);
			alertBox.show();
		}
	}
	
	protected void onPause(){
		isVisible = false;
		super.onPause();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	public void onRegistClick()
	{
		if(!buttonProgressing)
		{
			buttonProgressing = true;
			// A failed check clears the flag again so the user can correct the fields and retry.
			if(!validRegister())
			{
				buttonProgressing = false;
				return;
			}
			// The dialog is created and shown, which starts the timeout, before the worker thread
			// runs, so a reply handler always finds it to release.
			initProgressDialog();
			showProgress();
			doRegist();
		}
	}
	
	public void onCloseClick()
	{
		finish();
	}
	
	private boolean validRegister()
	{
		boolean bRet = false;
		String userName = mtxtLoginName.getText().toString().trim();
		String userPass = mtxtPassword.getText().toString().trim();
		String userConfirmPass = mtxtConfirmPassword.getText().toString().trim();
		
		// Checks run in order: connection, empty fields, name length, password length, then match;
		// only the first failure shows an alert. With name "abc" and both passwords "secret1", the
		// name-length alert appears and false is returned.
		if(!NetworkUtil.haveInternet(this))
		{
			AlertDialog.Builder alertBox = new android.app.AlertDialog.Builder(this);
			alertBox.setMessage("Bạn phải bật kết nối mạng để đăng ký");
			alertBox.setNegativeButton("Đóng", null);
			alertBox.show();
		}
		else if(!(userName.equals("") || userPass.equals("")))
		{
			if((userName.length() < 5) && (userName.length()>0))
			{
				AlertDialog.Builder alertBox = new android.app.AlertDialog.Builder(this);
				alertBox.setMessage("Tên đăng nhập ít nhất phải dài 5 ký tự");
				alertBox.setNegativeButton("Đóng", null);
				alertBox.show();
			}
			else if((userPass.length() < 5) && (userPass.length()>0))
			{
				AlertDialog.Builder alertBox = new android.app.AlertDialog.Builder(this);
				alertBox.setMessage("Mật khẩu ít nhất phải dài 5 ký tự");
				alertBox.setNegativeButton("Đóng", null);
				alertBox.show();	
			}
			else if(!userPass.equals(userConfirmPass))
			{
				AlertDialog.Builder alertBox = new android.app.AlertDialog.Builder(this);
				alertBox.setMessage("Hai mật khẩu phải trùng khớp");
				alertBox.setNegativeButton("Đóng", null);
				alertBox.show();	
			}
			else
			{
				bRet = true;
			}
		}
		else
		{
			AlertDialog.Builder alertBox = new android.app.AlertDialog.Builder(this);
			alertBox.setMessage("Bạn phải nhập tên đăng nhập và mật khẩu");
			alertBox.setNegativeButton("Đóng", null);
			alertBox.show();	
		}
		return bRet;
	}
	
	private void doRegist()
	{
		// Set before the thread starts so run sees the registration action.
		mAction = ACTION_REGIST;
		Thread th = new Thread(this);
		th.start();
	}

	@Override
    public void run()
    {
    	// Gives this worker thread its own Looper; loop() is never called here.
    	Looper.prepare();
    	
		String userName = mtxtLoginName.getText().toString().trim();
		String userPass = mtxtPassword.getText().toString().trim();
		String gender = mrdbMale.isChecked() ? "0" : "1";//Gender: male = 0, female = 1
		
		NetworkApi network = NetworkApi.getInstance();
		
		if (mAction == ACTION_REGIST)
        {
			// Drops any open connection so registration always starts on a new one.
			if(network.isNetworkOK())
			{
				network.disconnect();
			}
			// On failure no listener has been registered yet, so the error handler only clears the
			// listener slot.
			if(!network.connect(new MessageChecker(network)))
			{
				mHandle.sendEmptyMessage(HANDLE_MSG_ERROR_CONNECT);		
				return;
			}
			// Registered before the request is sent so that the reply under this key reaches
			// onLoginEvent.
			network.registIncommingMessageListener("LOGIN", this);
			// A true result means the request went out; the outcome then comes from onLoginEvent
			// or from the timeout.
			if(!network.doRegist(userName, userPass, gender))
			{
				mHandle.sendEmptyMessage(HANDLE_MSG_ERROR_REGIST);
			}
        }	
    }

	/**
	 * Handler event when regist success 
	 */
	public void registSuccess()
	{
		// Also cancels the pending timeout message.
		releaseProgressDialog();
		// Once the saved count reaches MAX_REGISTER_TIME, the next onResume blocks the screen.
		registerTimes++;
		preferenceManager.saveValue("regTimes", registerTimes);
		AlertDialog.Builder alertBox = new android.app.AlertDialog.Builder(this);
		alertBox.setMessage("Đăng ký thành công");
		alertBox.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Fields are re-read and trimmed the same way as in run, so the caller receives
				// the values that were sent.
				String userName = mtxtLoginName.getText().toString().trim();
				String userPass = mtxtPassword.getText().toString().trim();
				Intent data = new Intent();
				data.putExtra("username", userName);
				data.putExtra("password", userPass);
				RegisterScreen.this.setResult(RESULT_OK, data);
				finish();				
			}
		});
		alertBox.show();
	}
	
	public void errorRegist()
	{
		String message = "Lỗi kết nối!";
		NetworkApi network = NetworkApi.getInstance();
		// No stored exception means the server itself refused, shown as a name already in use.
		// UnknownHostException is tested before IOException because it is a subclass of it; any
		// other exception keeps the generic connection message.
		if(network.getException() == null)
		{
			message = "Tên đăng nhập này đã được sử dụng!";
		}
		else if(network.getException() instanceof UnknownHostException)
		{
			message = "Không kết nối được với máy chủ!";
		}
		else if(network.getException() instanceof IOException)
		{
			message = "Không có kết nối mạng!";
		}
		releaseProgressDialog();
		AlertDialog.Builder alertBox = new android.app.AlertDialog.Builder(this);
		alertBox.setMessage(message);
		alertBox.setNegativeButton("Đóng", null);
		alertBox.show();
		
	}
	
	public void errorConnect()
	{
		releaseProgressDialog();
		AlertDialog.Builder alertBox = new android.app.AlertDialog.Builder(this);
		alertBox.setMessage("Lỗi kết nối đến máy chủ!");
		alertBox.setNegativeButton("Đóng", null);
		alertBox.show();
		
	}
	
	
	/**
	 * Releasing first also clears buttonProgressing and removes any pending timeout message.
	 */
	protected void initProgressDialog()
    {
    	releaseProgressDialog();
    	mProgressDialog = new ProgressDialog(this);
    	mProgressDialog.setCancelable(false);
    	mProgressDialog.setTitle(null);
    	mProgressDialog.setIndeterminate(true);
    	mProgressDialog.setMessage("Vui lòng đợi...");
    	// Consumes the first press of the search key; other keys pass through, and
    	// setCancelable(false) keeps the back key from closing the dialog.
    	mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		});
    }
    
	/**
	 * Message code for checkTimeoutHandler.
	 */
	private static final int CHECK_TIMEOUT = 0;
	
    private void showProgress()
    {
    	mProgressDialog.show();
    	// If nothing releases the dialog within 30000 ms (30 s), checkTimeoutHandler treats the
    	// request as a disconnect.
    	checkTimeoutHandler.sendEmptyMessageDelayed(CHECK_TIMEOUT, 30000);
    }
    
    protected void releaseProgressDialog()
    {
    	// Null-safe, so it may run repeatedly: after each result and again in onDestroy.
    	if(mProgressDialog != null)
    	{
    		if(mProgressDialog.isShowing())
    		{
    			mProgressDialog.dismiss();
    		}
    		mProgressDialog = null;
    	}
    	buttonProgressing = false;
    	checkTimeoutHandler.removeMessages(CHECK_TIMEOUT);
    }
    
    /**
     * Created with the activity, so handleMessage runs on that thread's looper; the worker thread
     * and the network listener only post codes here.
     */
    public Handler mHandle = new Handler() 
	{
		
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what)
			{
			case HANDLE_MSG_ERROR_CONNECT:	
				// The connection failed, so only the listener is cleared and no disconnect is
				// needed.
				NetworkApi.getInstance().registIncommingMessageListener(null, null);
				errorConnect();
				break;
			case HANDLE_MSG_ERROR_REGIST:
				NetworkApi.getInstance().registIncommingMessageListener(null, null);
				NetworkApi.getInstance().disconnect();
				errorRegist();
				break;
			case HANDLE_MSG_REGIST_SUCCESS:
				NetworkApi.getInstance().registIncommingMessageListener(null, null);
				NetworkApi.getInstance().disconnect();
				registSuccess();
				break;
			case HANDLE_MSG_ERROR_SMS_PERMISION:
				NetworkApi.getInstance().registIncommingMessageListener(null, null);
				NetworkApi.getInstance().disconnect();
				AlertDialog.Builder alertBox = new android.app.AlertDialog.Builder(RegisterScreen.this);
				alertBox.setMessage("Chương trình không thể gửi tin nhắn để kích hoạt tài khoản!");
				alertBox.setNegativeButton("Đóng", null);
				alertBox.show();
				break;
			case HANDLE_MSG_SEND_SMS_REGIST:
			{
				// The reply array from onLoginEvent: element 2 is passed as the number and element
				// 1 as the syntax.
				String[] message = (String[])msg.obj;
				sendSms(message[2], message[1]);
			}
				break;
			case HANDLE_MSG_KILLED:
				wasKilled();
				break;
			default:
				break;
			}
		}
	};
	
	public void wasKilled()
	{
		releaseProgressDialog();
		NetworkApi.getInstance().disconnect();
		AlertDialog.Builder alertBox = new android.app.AlertDialog.Builder(this);
		alertBox.setMessage("Bạn bị thoát ra khỏi hệ thống!");
		alertBox.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				RegisterScreen.this.finish();
			}
		});
		alertBox.show();
	}
	
	@Override
	public void onDestroy()
	{
		releaseProgressDialog();
		isRunning = false;
		super.onDestroy();
	}
	
	/**
	 * Sets timeout first so that, if the screen is hidden now, onResume shows the dialog later.
	 */
	public Handler mHandleDisconnect = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			timeout = true;
			NetworkApi.getInstance().registIncommingMessageListener(null, null);
			NetworkApi.getInstance().disconnect();
			// Dismisses without clearing the field; releaseProgressDialog clears it later.
			if(mProgressDialog != null)
				mProgressDialog.dismiss();
			if(isVisible)
				showDialog(DISCONNECT_DIALOG);
		}
	};
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// The builder is created for any id, but only DISCONNECT_DIALOG gets a message and
		// buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id)
	    {
			case DISCONNECT_DIALOG:{
				builder.setTitle("Thông báo");
				builder.setMessage("Lỗi kết nối tới máy chủ!\nVui lòng kiểm tra kết nối mạng và đăng nhập lại.");
				builder.setCancelable(false);
				// Not cancelable, so this button, which closes the screen, is the only way to
				// dismiss it.
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								RegisterScreen.this.finish();
							}
						});
				break;
			}
	    }
		return builder.create();
	}
	
	private void sendSms(String mSMSNumber, String mSMSSyntax)
	{
		String userName = mtxtLoginName.getText().toString().trim();
		String userPass = mtxtPassword.getText().toString().trim();
		String gender = mrdbMale.isChecked() ? "0" : "1";
		
		// Joins syntax, name, password, gender and a final 0 with spaces: syntax "REG", name
		// "alice1", password "pw123", male gives "REG alice1 pw123 0 0".
		String send = mSMSSyntax + " " + userName + " " + userPass + " " + gender + " 0";
	}

	@Override
	public void onLoginEvent(String command, String[] message, int result) {
		// Only the first reply after a request is treated as its outcome.
		if(mAction == ACTION_REGIST)
		{
			// Result 1 with element 3 equal to "1" means the account is active; any other element
			// 3 takes the SMS path, or an error if loadParam reports no SMS.
			if(result == 1)
			{
				if(message[3].equals("1"))
				{
					mHandle.sendEmptyMessage(HANDLE_MSG_REGIST_SUCCESS);
				}
				else
				{
					if(!loadParam.hasSMS())
					{
						mHandle.sendEmptyMessage(HANDLE_MSG_ERROR_SMS_PERMISION);
					}
					else
					{
						Message msg =  mHandle.obtainMessage(HANDLE_MSG_SEND_SMS_REGIST, message);
						mHandle.sendMessage(msg);
					}
				}
			}
			else
			{
				mHandle.sendEmptyMessage(HANDLE_MSG_ERROR_REGIST);
			}
			buttonProgressing = false;
			// The reply is handled: later events, such as KILL, are not taken for one.
			mAction = 0;
		}
		else if(command.equals("KILL"))
		{
			mHandle.sendEmptyMessage(HANDLE_MSG_KILLED);
		}
		// Cleared on every event, whichever branch ran.
		buttonProgressing = false;
	}

	@Override
	public void onCityEvent(String command, String[] message, int result) {
	}

	@Override
	public void onChooseRoomEvent(String command, String[] message, int result) {
	}

	@Override
	public void onChooseTableEvent(String command, String[] message, int result) {
	}

	@Override
	public void onTableEvent(String command, String[] message, int result) {
	}

	@Override
	public void onPlayingGameEvent(String command, String[] message, int result) {
		
	}


	@Override
	public void onChatEvent(String command, String[] message, int result) {
	}

	@Override
	public void onDisconnectEvent(String command, String[] message, int result) {
		// Passed through a handler so dialogs and views are touched only in its handleMessage.
		mHandleDisconnect.sendEmptyMessage(0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Compares against the ids of the buttons found from idInfo, since those ids vary with the
		// layout.
		if(id == mbtnRegister.getId()){
			onRegistClick();
		} else if(id == mbtnCancel.getId()){
			onCloseClick();
		}
	}
	
	private Handler checkTimeoutHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Treats the timeout as a disconnect, but only while the activity has not been
			// destroyed.
			if(isRunning)
				onDisconnectEvent(null, null, 1);
		}
	};
	
	
	//---------------------
	//  Static Variables
	//---------------------
		/**
		 * Allow Client to register in a maximum number of times.
		 */
	public static final int MAX_REGISTER_TIME = 3;
	
}
