/*
 * Base Android activity for the games. onCreate first calls the subclass's onConfig, whose config*
 * calls write resource ids into the static R holder and set the isSetPrepare flags. It then builds
 * preferences, the payment manager and its forms, the analytics tracker and the login and register
 * forms, each switched by a has* hook, and ends with the subclass's onCreate(). Payment results
 * come back through the IPaymentEvent methods, which turn the int type code into a PaymentType for
 * the registered listener. Payment dialogs and toasts go through a Handler created with the
 * activity.
 */
package vn.calridor.gdx.backends;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.HashMap;

import vn.calridor.util.payment.IPaymentEvent;
import vn.calridor.util.payment.PaymentManagerTakeItAll;
import vn.calridor.util.qplaylogin.LoginIDInfo;
import vn.calridor.util.qplaylogin.RegisterIDInfo;
import vn.calridor.util.security.CalridorPreferenceManager;
import vn.calridor.util.ui.CalridorLoadParam;

public abstract class CalridorApplication extends AndroidApplication implements IActivityHandler, IPaymentEvent{
	/**
	 * Created in onCreate only when hasPayment() is true; otherwise it stays null, which onResume
	 * and onStop check for.
	 */
	protected PaymentManagerTakeItAll paymentUpdate;
	private OnPaymentListener mPaymentListener = null;
	private OnHighscoreListener mHighscoreListener = null;
	/**
	 * Static, so a description set by addPaymentDescription is kept across activity instances;
	 * while it is null, showPaymentDialog skips setPreDescription.
	 */
	private static String PAYMENT_DESCRIPTON = null;
	
	private GoogleAnalyticsTracker tracker;
	/**
	 * Overwritten in onCreate with the id from loadParam before it reaches the tracker, and only
	 * when hasGoogleAnalytics() is true.
	 */
	public static String UA_GOOGLE_ANALYTIC = "UA-25055531-10";
	/**
	 * Maps a TRACK_* code to the page alias recorded when that action happens; filled by
	 * addTrackerPage, with a later alias for the same code replacing the earlier one.
	 */
	private HashMap<Integer, String> mTrackerMap = new HashMap<Integer, String>(3);
	public static final int TRACK_PAYMENT = 1;
	public static final int TRACK_DOWNLOAD = 2;
	public static final int TRACK_SHARE = 3;
	
	/**
	 * Passed as the number argument of prepareSMS in onCreate.
	 */
	public static final String DEFAULT_PREFIX_NUMBER = "6711";
	public static final String DEFAULT_PREFIX_HIGHSCORE_NUMBER = "6511";

	public static final String DEFAULT_PREFIX_BUY_ITEM_NUMBER = "6511";
	public static final String[] DEFAULT_PREFIX_NUMBER_LIST = {
		"6511","6611","6711"
	};
	
	/**
	 * Passed as the value argument of prepareWapCharging in onCreate.
	 */
	public static final int DEFAULT_WAP_CHARGING_VALUE = 15000;
	
	/**
	 * Both are refreshed from the app's version info on every onCreate.
	 */
	protected static int sVersionNumber = 1;
	protected static String sVersionName = "";
	public static boolean sblnDenyUpdate = false;
	
	protected static String DEFAULT_MESSAGE_CODE = null;
	protected static String DEFAULT_MESSAGE_CODE_LEVEL_2 = null;
	/**
	 * These four are overwritten from loadParam on every onCreate, so their initial values hold
	 * only until the first onCreate runs.
	 */
	protected static boolean NO_UPDATE = false;
	protected static String ITEM_PRODUCT_ID = "50";
	protected static String PRODUCT_ID = "50";
	protected static String CHANNEL_ID = "2";
	
	/**
	 * Built in onCreate when packageName() and preferencesName() are both non-null, or lazily by
	 * onLoadPreferences(String, String).
	 */
	protected CalridorPreferences mPreferences = null;
	protected CalridorLoadParam loadParam = null;
	
	/**
	 * Each flag is set by its config* method during onConfig; onCreate reads them to choose which
	 * payment forms to prepare and to check required configuration.
	 */
	private boolean isSetPrepareCoupon = false;
	private boolean isSetPrepareSMS = false;
	private boolean isSetPrepareWapCharging = false;
	private boolean isSetPrepareCard = false;
	private boolean isSetPrepareScratch = false;
	private boolean isSetPrepareShare = false;
	private boolean isSetHighScore = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before everything below, because the R ids and isSetPrepare flags that
		// onConfig sets are read further down.
		onConfig();
		if (fixPowerButtonBug()){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED 
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if (fixFullScreenBug()){
			// requestWindowFeature only works before content is set, so this stays ahead of the
			// subclass's onCreate() at the end.
			requestWindowFeature(Window.FEATURE_NO_TITLE);			
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Clears the flag that would otherwise override the fullscreen flag set just above.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
		loadParam = new CalridorLoadParam(this);
		sVersionNumber = loadParam.getVersionCode();
		sVersionName = loadParam.getVersionName();
		// Loaded only when a value is still missing, so codes given through addDefaultMessageCode
		// in onConfig win. If onConfig set just one of them, both are replaced from loadParam.
		if (DEFAULT_MESSAGE_CODE == null || DEFAULT_MESSAGE_CODE_LEVEL_2 == null){
			DEFAULT_MESSAGE_CODE = loadParam.getPaymentContentLevel1();
			DEFAULT_MESSAGE_CODE_LEVEL_2 = loadParam.getPaymentContentLevel2();
		}
		// Share strings are required for every app, and highscore ids only when visit payment is
		// on. Both checks run after onConfig, so the config calls have to happen there.
		if(!isSetPrepareShare)
			throw new CalridorException("Pls call method configShareComponent at onConfig()");
		if(hasVisitPayment() && !isSetHighScore)
			throw new CalridorException("Pls call method configHighScore at onConfig()");
			
		NO_UPDATE = loadParam.isNoUpdate();
		ITEM_PRODUCT_ID = loadParam.getItemProductID();
		PRODUCT_ID = loadParam.getProductID();
		CHANNEL_ID = loadParam.getChannelID();
		loadParam.doConfigNotShowLoading();
		if(packageName()!=null && preferencesName() !=null){
			CalridorPreferenceManager preferenceManager = 
					new CalridorPreferenceManager(this, packageName(), preferencesName(), MODE_PRIVATE);
			mPreferences = new CalridorPreferences(preferenceManager);
		}
		if(hasPayment()){
			// The activity is passed both as the context and as the IPaymentEvent, so payment
			// results come back to onPaymentSuccess, onPaymentFailure and onPaymentDeny below.
			paymentUpdate = new PaymentManagerTakeItAll(CalridorApplication.this, getSMSExtraCode(), this);
			// Each prepare call reads R ids that only its config* method sets; otherwise they stay
			// at Integer.MIN_VALUE, so each call is gated by its flag.
			if(isSetPrepareCard){
			paymentUpdate.prepareCard(R.layout.card_main,
	    			(ViewGroup) findViewById(R.id.layout_root),
	    			R.id.txt_scratch_code,
	    			R.id.radio_group, R.id.radio_scratch_vina,R.id.radio_scratch_mobi,R.id.radio_scratch_viettel,R.id.radio_scratch_coupon,
	    			R.id.tbr_scratch_seri, R.id.txt_scratch_seri,
	    			R.id.tv_scratch_description,
	    			R.id.button_scratch, R.id.button_other,
	    			R.id.button_cancel,
	    			getString(R.string.payment_description_scratch));
			}
			if(isSetPrepareScratch){
	    	paymentUpdate.prepareScratch(R.layout.scratch_main,
	    			(ViewGroup) findViewById(R.id.layout_root),
	    			R.id.txt_scratch_code,
	    			R.id.radio_scratch_vina,R.id.radio_scratch_mobi,R.id.radio_scratch_viettel,
	    			R.id.tbr_scratch_seri, R.id.txt_scratch_seri,
	    			R.id.tv_scratch_description,
	    			getString(R.string.payment_description_scratch));
			}
			
			if(isSetPrepareCoupon)
			paymentUpdate.prepareCoupon(R.layout.coupon_main,
	    			(ViewGroup) findViewById(R.id.layout_coupon_root),
	    			R.id.txt_coupon_code,
	    			R.id.tv_coupon_description,
	    			getString(R.string.payment_description_coupon));
			if(isSetPrepareSMS)
			paymentUpdate.prepareSMS(getString(R.string.buy_game_text_1), DEFAULT_PREFIX_NUMBER);
			if(isSetPrepareWapCharging)
			paymentUpdate.prepareWapCharging(getString(R.string.buy_game_text_wap_charging), DEFAULT_WAP_CHARGING_VALUE);
			// Called after every enabled prepare call has run.
			paymentUpdate.buildPaymentMethodList();
		}
	
		if(hasGoogleAnalytics()){
			UA_GOOGLE_ANALYTIC = loadParam.getAnalyticsID();
			tracker = GoogleAnalyticsTracker.getInstance();
			tracker.start(UA_GOOGLE_ANALYTIC, 20, this);
		}
		onCreateAdView();
		
		// The form objects are only constructed here, with the ids given to configHighScore; this
		// class keeps no reference to them.
		if(hasHighScore()){
			new LoginIDInfo(R.layout.calridor_login,
					R.id.text_login_name, R.id.text_password,R.id.check_remember,
					R.id.button_login, R.id.button_regist,R.id.button_close,
					getProductDescription());
			new RegisterIDInfo(R.layout.calridor_register,
					R.id.text_login_name, R.id.text_password, R.id.text_confirm_password,
					R.id.rdb_male, R.id.rdb_female,
					R.id.button_regist,R.id.button_close);
		}
		// Subclass setup runs last, once payment, analytics and preferences are in place.
		onCreate();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if(paymentUpdate!=null)
			paymentUpdate.onResume();
	}

	@Override
	protected void onStop() {
		// The payment manager is released before the superclass stops; onResume calls its onResume
		// when the activity returns.
		if(paymentUpdate !=null)
			paymentUpdate.release();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this, getGoogleAnalytics returns null and every tracking call here is skipped.
		if (tracker != null) {
	        tracker.stop();
	        tracker = null;
	    }
	}
	
	/**
	 * Called first in onCreate; must call configShareComponent, and configHighScore when
	 * hasVisitPayment() is true, or onCreate throws CalridorException.
	 */
	public abstract void onConfig();

	/**
	 * Subclass hook run at the end of onCreate(Bundle), after all framework setup.
	 */
	public abstract void onCreate();
	
	/**
	 * When true, onCreate removes the title bar and forces fullscreen.
	 */
	public abstract boolean fixFullScreenBug();
	
	/**
	 * When true, the window is flagged to show over the lock screen, dismiss the keyguard, turn
	 * the screen on and keep it on.
	 */
	public abstract boolean fixPowerButtonBug();
	
	/**
	 * A null from this or from preferencesName() stops onCreate from building preferences.
	 */
	public abstract String packageName();
	
	public abstract String preferencesName();
	
	public abstract boolean hasGoogleAnalytics();
	
	/**
	 * Called once from onCreate, after analytics setup and before the login forms are built.
	 */
	public abstract String onCreateAdView();
	
	/**
	 * Gates payment setup in onCreate and every later payment request and dialog.
	 */
	public abstract boolean hasPayment();
	
	/**
	 * Gates building the login and register forms in onCreate, and onLogoutHighScore.
	 */
	public abstract boolean hasHighScore();
	
	public abstract String getProductDescription();
	
	/**
	 * When true, onCreate requires configHighScore and postVisitRunnable posts its runnable; when
	 * false, the runnable is dropped.
	 */
	public abstract boolean hasVisitPayment();
	
	/**
	 * Passed to the payment manager's constructor in onCreate.
	 */
	public abstract String getSMSExtraCode();
	
	public abstract int getDefaultCoinToPostScore();

	
	/**
	 * Parameters map in order onto the R fields below: btn_card, btn_sms and btn_coupon go to
	 * button_scratch, button_other and button_cancel, and card_description is stored as a string
	 * id.
	 */
	public void configPrepareCard(int card_main, int layout_root, int txt_scratch_code,
			int group_card, int btn_scratch_vina, int btn_scratch_mobi, int btn_scratch_viettel, int btn_scratch_coupon,
			int tbr_scratch_serial, int txt_scratch_serial, int tv_message, int btn_card, int btn_sms, int btn_coupon,
			int card_description){
		isSetPrepareCard = true;
		R.layout.card_main = card_main;
		R.id.layout_root = layout_root;
		R.id.txt_scratch_code = txt_scratch_code;
		R.id.radio_group = group_card;
		R.id.radio_scratch_vina = btn_scratch_vina;
		R.id.radio_scratch_viettel = btn_scratch_viettel;
		R.id.radio_scratch_mobi = btn_scratch_mobi;
		R.id.radio_scratch_coupon = btn_scratch_coupon;
		R.id.tbr_scratch_seri = tbr_scratch_serial;
		R.id.txt_scratch_seri = txt_scratch_serial;
		R.id.tv_scratch_description = tv_message;
		R.id.button_scratch = btn_card;
		R.id.button_other = btn_sms;
		R.id.button_cancel = btn_coupon;
		R.string.payment_description_scratch = card_description;
	}
	
	/**
	 * Writes the same static layout_root, code, radio, serial and description ids as
	 * configPrepareCard, so whichever runs later sets them for both forms. btn_scratch is stored
	 * as the description string id.
	 */
	public void configPrepareScratch(int scratch_main, int layout_root, int txt_scratch_code,
			 int btn_scratch_vina, int btn_scratch_mobi, int btn_scratch_viettel,
			int tbr_scratch_serial, int txt_scratch_serial, int tv_message, int btn_scratch
			){
		isSetPrepareScratch = true;
		R.layout.scratch_main = scratch_main;
		R.id.layout_root = layout_root;
		R.id.txt_scratch_code = txt_scratch_code;
		R.id.radio_scratch_vina = btn_scratch_vina;
		R.id.radio_scratch_viettel = btn_scratch_viettel;
		R.id.radio_scratch_mobi = btn_scratch_mobi;
		R.id.tbr_scratch_seri = tbr_scratch_serial;
		R.id.txt_scratch_seri = txt_scratch_serial;
		R.id.tv_scratch_description = tv_message;
		R.string.payment_description_scratch = btn_scratch;
	}
	
	/**
	 * btn_coupon is stored as the coupon description string id, which onCreate resolves with
	 * getString.
	 */
	public void configPrepareCoupon(int coupon_main, int coupon_root, int txt_coupon_code, int tv_message, int btn_coupon){
		isSetPrepareCoupon = true;
		R.layout.coupon_main = coupon_main;
		R.id.layout_coupon_root = coupon_root;
		R.id.tv_coupon_description = tv_message;
		R.id.txt_coupon_code = txt_coupon_code;
		R.string.payment_description_coupon = btn_coupon;
	}
	
	/**
	 * The string with this id becomes the purchase text passed to prepareSMS.
	 */
	public void configPrepareSMS(int btn_sms){
		isSetPrepareSMS = true;
		R.string.buy_game_text_1 = btn_sms;
	}
	
	public void configPrepareWapCharging(int btn_wap_charging){
		isSetPrepareWapCharging = true;
		R.string.buy_game_text_wap_charging = btn_wap_charging;
	}
	
	/**
	 * Required: onCreate throws unless this ran during onConfig. The parameters come in the order
	 * title, subject, content, and onShare resolves them.
	 */
	public void configShareComponent(int title_share, int msg_subject, int msg_content){
		isSetPrepareShare = true;
		R.string.title_share = title_share;
		R.string.message_share_content = msg_content;
		R.string.message_share_subject = msg_subject;
	}
	
	/**
	 * Required when hasVisitPayment() is true; onCreate uses the ids for the login and register
	 * forms when hasHighScore() is true. The login button id comes last in the parameter list.
	 */
	public void configHighScore(int layout_calridor_login, int layout_calridor_register,
			int id_text_login_name, int id_text_password, int id_text_confirm_password, int id_check_remember,
			int id_rdb_male, int id_rdb_female,
			int id_button_regist, int id_button_close, int id_button_login){
		isSetHighScore = true;
		R.layout.calridor_login = layout_calridor_login;
		R.layout.calridor_register = layout_calridor_register;
		R.id.text_login_name = id_text_login_name;
		R.id.text_password = id_text_password;
		R.id.text_confirm_password = id_text_confirm_password;
		R.id.check_remember = id_check_remember;
		R.id.button_login = id_button_login;
		R.id.button_close = id_button_close;
		R.id.button_regist = id_button_regist;
		R.id.rdb_female = id_rdb_female;
		R.id.rdb_male = id_rdb_male;
	}
	
	/**
	 * Unknown types are ignored. For example, addTrackerPage(2, "dl") stores "dl" under
	 * TRACK_DOWNLOAD, and onDownload then records it as a page view when a tracker exists.
	 */
	public void addTrackerPage(int type, String alias){
		switch (type) {
			case TRACK_PAYMENT:
				mTrackerMap.put(TRACK_PAYMENT, alias);
				break;
			case TRACK_DOWNLOAD:
				mTrackerMap.put(TRACK_DOWNLOAD, alias);
				break;
			case TRACK_SHARE:
				mTrackerMap.put(TRACK_SHARE, alias);
				break;
		default:
			break;
		}
	}
	
	/**
	 * To win over loadParam, call this during onConfig, because onCreate loads defaults only when
	 * either value is null; showPaymentDialog reads both each time it runs.
	 */
	public void addDefaultMessageCode(String text, String text2){
		DEFAULT_MESSAGE_CODE = text;
		DEFAULT_MESSAGE_CODE_LEVEL_2 = text2;
	}
	
	/**
	 * Stored statically and applied by showPaymentDialog before each payment dialog.
	 */
	public void addPaymentDescription(String msg){
		PAYMENT_DESCRIPTON = msg;
	}
	
	
	/**
	 * Null when analytics is off, and again after onDestroy.
	 */
	public GoogleAnalyticsTracker getGoogleAnalytics(){
		return tracker;
	}

	/**
	 * Resource ids supplied at runtime through the config* methods.
	 */
	private static final class R {
		public static final class layout {
			/**
			 * Every field starts at Integer.MIN_VALUE and keeps it until its config* call
			 * overwrites it. Being static, the values are shared by all instances and stay set
			 * while the process lives.
			 */
			public static int card_main = Integer.MIN_VALUE;
			public static int scratch_main = Integer.MIN_VALUE;
			public static int coupon_main = Integer.MIN_VALUE;
			public static int calridor_login = Integer.MIN_VALUE;
			public static int calridor_register = Integer.MIN_VALUE;
		
		}

		/**
		 * layout_root, txt_scratch_code and the scratch radio, serial and description ids are
		 * shared by the card and scratch forms.
		 */
		public static final class id {
			public static int layout_root = Integer.MIN_VALUE;
			public static int txt_scratch_code = Integer.MIN_VALUE;
			public static int radio_group = Integer.MIN_VALUE;
			public static int radio_scratch_vina = Integer.MIN_VALUE;
			public static int radio_scratch_mobi = Integer.MIN_VALUE;
			public static int radio_scratch_viettel = Integer.MIN_VALUE;
			public static int radio_scratch_coupon = Integer.MIN_VALUE;
			public static int tbr_scratch_seri = Integer.MIN_VALUE;
			public static int txt_scratch_seri = Integer.MIN_VALUE;
			public static int tv_scratch_description = Integer.MIN_VALUE;
			public static int layout_coupon_root = Integer.MIN_VALUE;
			public static int txt_coupon_code = Integer.MIN_VALUE;
			public static int tv_coupon_description = Integer.MIN_VALUE;
			public static int button_scratch = Integer.MIN_VALUE;
			public static int button_other = Integer.MIN_VALUE;
			public static int button_cancel = Integer.MIN_VALUE;
			public static int text_login_name = Integer.MIN_VALUE;
			public static int text_password = Integer.MIN_VALUE;
			public static int check_remember = Integer.MIN_VALUE;
			public static int button_login = Integer.MIN_VALUE;
			public static int button_regist = Integer.MIN_VALUE;
			public static int button_close = Integer.MIN_VALUE;
			public static int text_confirm_password = Integer.MIN_VALUE;
			public static int rdb_male = Integer.MIN_VALUE;
			public static int rdb_female = Integer.MIN_VALUE;
		}
		
		/**
		 * String resource ids, resolved with getString where they are used, in onCreate and
		 * onShare.
		 */
		public static final class string{
			public static int payment_description_scratch = Integer.MIN_VALUE;
			public static int payment_description_coupon = Integer.MIN_VALUE;		
			public static int buy_game_text_1 = Integer.MIN_VALUE;
			public static int buy_game_text_wap_charging = Integer.MIN_VALUE;
			public static int title_share = Integer.MIN_VALUE;
			public static int message_share_content = Integer.MIN_VALUE;
			public static int message_share_subject = Integer.MIN_VALUE;
		}
	}
	
	@Override
	public void onShowAdmob() {

	}

	@Override
	public void onPaidAdmob() {

	}

	// Codes 1, 2, 3 and 5 map to SMS, scratch, coupon and wap charging; any other code reaches
	// the listener as a null type.
	private static PaymentType paymentType(int payment_type) {
		PaymentType type = null;
		switch (payment_type) {
		case 1:
			type = PaymentType.PAYMENT_TYPE_SMS;
			break;
		case 2:
			type = PaymentType.PAYMENT_TYPE_SCRATCH;
			break;
		case 3:
			type = PaymentType.PAYMENT_TYPE_COUPON;
			break;
		case 5:
			type = PaymentType.PAYMENT_TYPE_WAP_CHARGING;
			break;
		}
		return type;
	}

	@Override
	public void onPaymentDeny(int payment_type, String paymentType,
			int customerID, String customerName, int money, String payName,
			String PaymentName, String transactionId) {
		// Only the mapped type and the amount reach the listener; the customer, name and
		// transaction arguments are dropped. With no listener set, the event is ignored.
		if (mPaymentListener != null) {
			mPaymentListener.onPaymentDeny(paymentType(payment_type), money);
		}
	}

	@Override
	public void onPaymentFailure(int payment_type, String paymentType,
			int customerID, String customerName, int money, String payName,
			String PaymentName, String transactionId) {
		// Same mapping as onPaymentDeny; ignored when no listener is set.
		if (mPaymentListener != null) {
			mPaymentListener.onPaymentFailure(paymentType(payment_type), money);
		}
	}

	@Override
	public void onPaymentSuccess(int payment_type, String paymentType,
			int customerID, String customerName, int money, String payName,
			String PaymentName, String transactionId) {
		// Same mapping as the other two results; ignored when no listener is set.
		if (mPaymentListener != null) {
			mPaymentListener.onPaymentSuccess(paymentType(payment_type), money);
		}

	}
	
	/**
	 * Created along with the activity, so it runs work on that thread's looper; what == 2 opens
	 * the payment dialog, and other codes fall through the switch.
	 */
	private Handler mHandle = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				showPaymentDialog();
				break;
			}
		};
	};
	
	
	/**
	 * Reached only through the handler. The hasPayment check matters because paymentUpdate is null
	 * when payment is off. The order is: track the page, set the optional pre-description, set
	 * both message codes, then show.
	 */
	private void showPaymentDialog() {
		if (tracker != null && mTrackerMap.containsKey(TRACK_PAYMENT))
			tracker.trackPageView(mTrackerMap.get(TRACK_PAYMENT));
		if(hasPayment()){
			if (PAYMENT_DESCRIPTON != null)
				paymentUpdate.setPreDescription(PAYMENT_DESCRIPTON);
			paymentUpdate.setPaymentContent(DEFAULT_MESSAGE_CODE, DEFAULT_MESSAGE_CODE_LEVEL_2);
			paymentUpdate.showDefaultPayment();
		}
	}
	
	@Override
	public void postVisitRunnable(final Runnable runnable){
		// With visit payment off, the runnable is dropped rather than run.
		if(hasVisitPayment())
			mHandle.post(runnable);
	}
	
	@Override
	public void onLogoutHighScore() {
		if(hasHighScore()){
			// Sends what == 4 to the handler, and only when highscore is on.
			Message msg = new Message();
			msg.what = 4;
			mHandle.sendMessage(msg);
		}
	}

	@Override
	public void onToast(final String s, final int length) {
		// Posted to the handler so callers off the activity's thread can raise a toast.
		mHandle.post(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(getApplicationContext(), s, length);
				toast.show();
			}
		});
	}


	@Override
	public void onShare() {
		if (tracker != null && mTrackerMap.containsKey(TRACK_SHARE))
			tracker.trackPageView(mTrackerMap.get(TRACK_SHARE));
		// Uses the string ids from configShareComponent, which onCreate requires to have been
		// called.
		loadParam.openShareDialog(getString(R.string.title_share), getString(R.string.message_share_subject), getString(R.string.message_share_content));
	}
	
	@Override
	public void onDownload() {
		if (tracker != null && mTrackerMap.containsKey(TRACK_DOWNLOAD))
			tracker.trackPageView(mTrackerMap.get(TRACK_DOWNLOAD));
		// Records the download page first when both a tracker and an alias exist.
		loadParam.openDownloadLink();
	}
	
	public void onRequestPayment() {
		// Defers the dialog to the handler instead of showing it directly, so it runs on the
		// handler's thread.
		if(hasPayment()){
			Message msg = new Message();
			msg.what = 2;
			mHandle.sendMessage(msg);
		}
	}
	
	@Override
	public void setPaymentListener(OnPaymentListener listener) {
		mPaymentListener = listener;
	}

	@Override
	public void setHighscoreListener(OnHighscoreListener listener) {
		mHighscoreListener = listener;
	}

	@Override
	public Preferences onLoadPreferences(String package_dir, String name) {
		// Reuses an existing instance: if onCreate already built one, the arguments here are
		// ignored; otherwise the first call's arguments decide the store.
		if(mPreferences ==null){
			CalridorPreferenceManager preferenceManager = 
					new CalridorPreferenceManager(this, package_dir, name, MODE_PRIVATE);
			mPreferences = new CalridorPreferences(preferenceManager);
		}
		return mPreferences;
	}
	
	@Override
	public Preferences onLoadPreferences() {
		// Throws when onCreate skipped building preferences and no earlier call with arguments has
		// built them.
		if(mPreferences == null)
			throw new CalridorException("You haven't create Preferences by using packageName() and preferencesName() you cant use this method");
		return mPreferences;
	}

	@Override
	public void onTrackPageView(String page) {
		// Skipped when analytics is off or the tracker has been stopped.
		if (tracker != null)
			tracker.trackPageView(page);
	}
}
