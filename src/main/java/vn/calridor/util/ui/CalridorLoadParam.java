package vn.calridor.util.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.List;

import vn.calridor.util.remoteconfig.ConfigClient;
import vn.calridor.util.remoteconfig.ConfigNode;
import vn.calridor.util.remoteconfig.IConfigEvent;
import vn.calridor.util.security.InvalidChecksumException;
import vn.calridor.util.security.SecurityManifestManager;
import vn.calridor.util.security.CalridorPreferenceManager;
import vn.calridor.util.security.CalridorToPartnerPreferenceManager;

public class CalridorLoadParam implements IConfigEvent {
	
	/*Link tải game trên anroid market*/
	public final static String DOWNLOAD_MARKET_URI = "http://link.gamestore.example/game/0/download/25/Link-tong-hop-game-tren-google-play.html";
	/*Link tải game trên Qplay*/
	public final static String DOWNLOAD_QPLAY_URI = "http://s.gamestore.example?sid=1";
	/*Link Share game trên Qplay*/
	public final static String DOWNLOAD_QPLAY_SHARE_URI = "http://s.gamestore.example?sid=3";
	/*Mã Android market*/
	public final static String IMPLEMENT_ANDROID_MARKET = "1";
	/*Mã Qplay*/
	public final static String IMPLEMENT_QPLAY_VN = "2";
	/*Mã Qstore*/
	public final static String IMPLEMENT_QSTORE = "3";
	/*Mã đối tác*/
	public final static String IMPLEMENT_PARTNER = "5";
	/*Biến Manifest*/
	private final static String MANIFEST_PRODUCT_ID = "vn.calridor.util.param.product_id";
	private final static String MANIFEST_ITEM_PRODUCT_ID = "vn.calridor.util.param.item_product_id";
	private final static String MANIFEST_PARTNER_NAME = "vn.calridor.util.param.partner_name";/*Tên đối tác*/
	private final static String MANIFEST_NO_UPDATE = "vn.calridor.util.param.no_update";/*Có gọi server để kiểm tra xem game có phiên bản mới không*/
	private final static String MANIFEST_PARTNER_KEY = "vn.calridor.util.param.partner_key";
	private final static String MANIFEST_PAYMENT_CONTENT_LEVEL1 = "vn.calridor.util.param.payment_content_level1";/*Payment content gửi lên tổng đài tương ứng channel*/
	private final static String MANIFEST_PAYMENT_CONTENT_HIGHSCORE_LEVEL1 = "vn.calridor.util.param.payment_content_highscore_level1";/*Payment content gửi lên tổng đài tương ứng channel*/
	private final static String MANIFEST_PAYMENT_CONTENT_QPLAY_LEVEL1 = "vn.calridor.util.param.payment_content_qplay_level1";/*Payment content gửi lên tổng đài tương ứng channel*/
	private final static String MANIFEST_PAYMENT_CONTENT_LEVEL2 = "vn.calridor.util.param.payment_content_level2";/*Payment content thứ 2*/
	private final static String MANIFEST_NUMBER_CODE = "vn.calridor.util.param.number_code";/*Số SMS tính cước đã mã hóa*/
	private final static String MANIFEST_NUMBER_CODE_PHRASE = "vn.calridor.util.param.number_code_phrase";/*Phrase mã hóa SMS*/
	private final static String MANIFEST_NUMBER_CODE_CHECKSUM = "vn.calridor.util.param.number_code_checksum";/*Checksum*/
	private final static String MANIFEST_NUMBER_HIGHSCORE_CODE = "vn.calridor.util.param.number_highscore_code";/*Số SMS bảng xếp hạng mã hóa*/
	private final static String MANIFEST_NUMBER_HIGHSCORE_CODE_PHRASE = "vn.calridor.util.param.number_highscore_code_phrase";/*Phrase mã hóa SMS*/
	private final static String MANIFEST_NUMBER_HIGHSCORE_CODE_CHECKSUM = "vn.calridor.util.param.number_highscore_code_checksum";/*Checksum*/
	private final static String MANIFEST_HAS_SMS = "vn.calridor.util.param.has_sms"; /*Có sử dụng tính năng SMS*/
	private final static String MANIFEST_SEND_SCORE_BY_SMS = "vn.calridor.util.param.send_score_sms"; /*Có sử dụng tính năng gửi điểm bằng SMS*/
	private final static String MANIFEST_SEND_SCORE_BY_WAP_CHARGING = "vn.calridor.util.param.send_score_wap_charging"; /*Có sử dụng tính năng gửi điểm bằng Wap Charging*/
	private final static String MANIFEST_TRACE_VERSION_NAME = "vn.calridor.util.param.trace_version_name";/*Biến quy định in phiên bản game lên payment content*/
	private final static String MANIFEST_TRACE_QPLAY_NAME = "vn.calridor.util.param.trace_qplay_name";/*Biến quy định in phiên bản game lên payment content của channel qplay*/
	private final static String MANIFEST_TRACE_DEVICE_MODEL_NAME = "vn.calridor.util.param.trace_device_model";/*Biến quy định in tên thiết bị lên payment content*/
	private final static String MANIFEST_TRACE_YOCITY_NAME = "vn.calridor.util.param.trace_yocity_name";/*Biến quy định in phiên bản game lên payment content của channel yocity*/
	private final static String MANIFEST_HAS_SCRATCH = "vn.calridor.util.param.has_scratch";/*Biến quy định cờ sử dụng card cào*/
	private final static String MANIFEST_HAS_COUPON = "vn.calridor.util.param.has_coupon";/*Biến quy định cờ sử dụng thanh toán Coupon*/
	private final static String MANIFEST_HAS_WAP_CHARGING = "vn.calridor.util.param.has_wap_charging";/*Biến quy định cờ sử dụng thanh toán bằng Wap Charging*/
	private final static String MANIFEST_ANALYTICS_TRACKER_ID = "vn.calridor.util.param.analytics_tracker_id";/*Biến quy định ID Google Analytics*/
	private final static String MANIFEST_SHOW_PARTNER_LOGO = "vn.calridor.util.param.show_partner_logo";/*Biến quy định kiểu hiển thị Partner Logo*/
	private final static String MANIFEST_PARTNER_LOGO_BKGROUND_COLOR = "vn.calridor.util.param.show_partner_logo_bkground_color";/*Biến quy định kiểu màu nền Partner Logo*/
	private final static String MANIFEST_DOWNLOAD_MARKET_URI = "vn.calridor.util.param.download_market_uri";/*Biến quy định link tải game trên Anroid market không dùng mặc định */
	private final static String MANIFEST_DOWNLOAD_QPLAY_URI = "vn.calridor.util.param.download_qplay_uri";/*Biến quy định link tải game trên Qplay*/
	private final static String MANIFEST_SHARE_QPLAY_URI = "vn.calridor.util.param.share_qplay_uri";/*Biến quy định link share game trên Qplay*/
	private final static String MANIFEST_ADS_CATEGORY = "vn.calridor.util.param.ads_category";/*Biến quy định id loại game căn cứ để hiển thị quảng cáo*/
	private final static String MANIFEST_UNIQUE_ID = "vn.calridor.util.param.unique_id";/*Biến quy định unique id*/
	private final static String MANIFEST_DATA_FOLDER = "vn.calridor.util.param.data_folder";/*Biến quy định thư mục chứa Shared Data*/
	private final static String MANIFEST_YO_NUMBER_CODE = "vn.calridor.util.param.yo_number_code";/*Số SMS tính cước Yocity đã mã hóa*/
	private final static String MANIFEST_YO_NUMBER_CODE_PHRASE = "vn.calridor.util.param.yo_number_code_phrase";/*Phrase mã hóa SMS*/
	private final static String MANIFEST_YO_NUMBER_CODE_CHECKSUM = "vn.calridor.util.param.yo_number_code_checksum";/*Checksum*/
	private final static String MANIFEST_YOCITY_PAYMENT_CONTENT_LEVEL1 = "vn.calridor.util.param.yocity_payment_content_level1";/*Payment content gửi lên tổng đài Yocity*/
	private final static String MANIFEST_YOCITY_REFCODE = "vn.calridor.util.param.yocity_refcode";/*Refcode yocity*/
	private final static String MANIFEST_WAP_CHARGING_VALUE = "vn.calridor.util.param.wap_charging_value";/*Biến quy định giá trị Wap Charging*/
	private final static String MANIFEST_WAP_CHARGING_HIGHSCORE_VALUE = "vn.calridor.util.param.wap_charging_highscore_value";/*Biến quy định giá trị Wap Charging cho Highscore*/
	private final static String MANIFEST_QSTORE_USER_NAME = "vn.calridor.util.param.qstore_user_name";/*Biến quy định USER_NAME của Qstore*/
	
	/*Các trường giá trị SMS mã hóa mặc định*/
	private String ENC_NUMBER_CODE = "+RKOHmPMJTH1U8MLyZa9Anu5OT7vrdrjR6whqSmbQ8O32xy59vak7ZQYZBkzjCzOkRN5BdQgJ00=";/*Số SMS tính cước đã mã hóa*/
	private String ENC_NUMBER_PHRASE = "vdrfTpZEQrjfwDA6s2qgr6BKUNZJ3tKcMLzm5lcO6qw=";/*Phrase mã hóa SMS*/
	private String ENC_NUMBER_CODE_CHECK_SUM = "UqsKdsxttL2tCtNXWENBKxsDgjmcpQeVqN2TJwGWXvk=";/*Checksum*/
	private String ENC_NUMBER_HIGHSCORE_CODE = "Q6jO+wqvYU9b7QdfaPNgqvNnNIzvNU+UQr15a52xTeY6+pBt83zomVLHGaNuh5iy+qx/FUB4ORg=";/*Số SMS bảng xếp hạng đã mã hóa*/
	private String ENC_NUMBER_HIGHSCORE_PHRASE = "GZes7b4lZbgD1cMXSL2yJb2ohUrpj+d90JAzeyQtKg8=";/*Phrase mã hóa SMS*/
	private String ENC_NUMBER_HIGHSCORE_CODE_CHECK_SUM = "WhQazXRRcFVB7P+QlRtCFL6NWlFT5TbrsPSbXiihhlM=";/*Checksum*/
	
	private PackageInfo mPackageInfo;
	private ConfigClient mConfigClient;
	private ApplicationInfo mApplicationInfo;
	private Context mCtx;
	private SecurityManifestManager mSecurityManifest;
	private CalridorToPartnerPreferenceManager mPreferPartner;
	
	/*Wap Charging value*/
	private int WAP_CHARGING_VALUE = 15000;
	private int WAP_CHARGING_HIGHSCORE_VALUE = 5000;
	
	/*Nội dung cập nhật*/
	public static ConfigNode mConfigNode;
	public static boolean sblnDenyUpdate = true;
	
	public CalridorLoadParam(Context ctx){
		try{
			mCtx = ctx;
			mPackageInfo = mCtx.getPackageManager().getPackageInfo(mCtx.getPackageName(), 0);
			mApplicationInfo = mCtx.getPackageManager().getApplicationInfo(mCtx.getPackageName(), 
																			PackageManager.GET_META_DATA);    
		}catch (PackageManager.NameNotFoundException e) {}
		
		mSecurityManifest = new SecurityManifestManager(this);
	}
		
	public int getVersionCode(){
		return mPackageInfo == null ? -1:mPackageInfo.versionCode;
	}
	
	public String getVersionName(){
		return mPackageInfo == null ? null:mPackageInfo.versionName;
	}
	
	/**
	 * Lấy tên user chạy trên Qstore
	 * @return
	 */
	public String getQstoreName() { 
		if (mPackageInfo != null) {
			return mApplicationInfo.metaData.getString(MANIFEST_QSTORE_USER_NAME);
		}
		
		return "store-user";
	}
	
	public String getPackageName(){
		return "";
	}
	
	public String getPartnerKey(){
		return mPackageInfo == null ? "":mApplicationInfo.metaData.getString(MANIFEST_PARTNER_KEY);
	}
	
	public String getPartnerName(){
		return mPackageInfo == null ? null:mApplicationInfo.metaData.getString(MANIFEST_PARTNER_NAME);
	}	
	
	public String getAnalyticsID(){
		return mPackageInfo == null ? null:mApplicationInfo.metaData.getString(MANIFEST_ANALYTICS_TRACKER_ID);
	}
	
	public boolean isSendScoreBySMS(){
		boolean blnReturn = false;
		
		if(mPackageInfo != null){
			blnReturn = mApplicationInfo.metaData.getBoolean(MANIFEST_SEND_SCORE_BY_SMS, true);
			if(!hasSMS()){
				blnReturn = false;
			}
		}
		
		return blnReturn;
	}
	
	public boolean isSendScoreByWapCharging(){
		boolean blnReturn = false;
		
		if(mPackageInfo != null){
			blnReturn = mApplicationInfo.metaData.getBoolean(MANIFEST_SEND_SCORE_BY_WAP_CHARGING, true);
			if(!hasWapCharging()){
				blnReturn = false;
			}
		}
		
		return blnReturn;
	}
	
	public boolean hasSMS(){
		boolean blnReturn = false;		
		if((mCtx != null) && ((mApplicationInfo == null) || mApplicationInfo.metaData.getBoolean(MANIFEST_HAS_SMS)) && isTelephonyAvailable()){	
			int res =  mCtx.checkCallingOrSelfPermission(android.Manifest.permission.SEND_SMS);
	        if(res == PackageManager.PERMISSION_GRANTED){
	        	blnReturn = true;
	        }
		}
		
		return blnReturn;
	}
	
	/*Có telephony không*/
	public Boolean isTelephonyAvailable() {
		TelephonyManager tel = (TelephonyManager)mCtx.getSystemService(Context.TELEPHONY_SERVICE);		
		if (tel == null) {
			return false;
		} else if (tel.getNetworkOperator()==null || tel.getNetworkOperator().equals("")) {				
			return false;
		} else {			
			return true;
		}			
	}
	
	public boolean canSendSMSWithoutPermission() {
		return (mCtx != null) && ((mApplicationInfo == null) || mApplicationInfo.metaData.getBoolean(MANIFEST_HAS_SMS)) 
						&& mCtx.getPackageManager().hasSystemFeature("android.hardware.telephony");
	}
	
	public boolean isTraceVersionName(){
		if((mCtx != null) && (mApplicationInfo != null))
			return mApplicationInfo.metaData.getBoolean(MANIFEST_TRACE_VERSION_NAME,false);
		else
			return false;
	}
	
	public boolean isTraceDeviceModelName(){
		if((mCtx != null) && (mApplicationInfo != null))
			return mApplicationInfo.metaData.getBoolean(MANIFEST_TRACE_DEVICE_MODEL_NAME,false);
		else
			return false;
	}
	
	public boolean isTraceYocityName(){
		if((mCtx != null) && (mApplicationInfo != null))
			return mApplicationInfo.metaData.getBoolean(MANIFEST_TRACE_YOCITY_NAME,false);
		else
			return false;
	}
	
	public boolean isTraceQplayName(){
		if((mCtx != null) && (mApplicationInfo != null))
			return mApplicationInfo.metaData.getBoolean(MANIFEST_TRACE_QPLAY_NAME,false);
		else
			return false;
	}
	
	public boolean hasScratch(){
		return (mApplicationInfo == null) ? true : mApplicationInfo.metaData.getBoolean(MANIFEST_HAS_SCRATCH);
	}
	
	public boolean hasCoupon(){
		return (mApplicationInfo == null) ? true : mApplicationInfo.metaData.getBoolean(MANIFEST_HAS_COUPON);
	}
	
	public boolean hasWapCharging(){
		return (mApplicationInfo == null) ? true : mApplicationInfo.metaData.getBoolean(MANIFEST_HAS_WAP_CHARGING);
	}
	
	/*Lấy hướng ảnh nền*/
	public String getSmsLauncherBackground(){
		return mApplicationInfo == null ? null:mApplicationInfo.metaData.getString("vn.calridor.util.sms.SmsLauncherTime.Background");
	}
	
	
	public String getChannelID(){
		/*Channel Android market*/
		if(mApplicationInfo == null){
			return IMPLEMENT_ANDROID_MARKET;
		}else{
			return "";
		}
	}
	
	public String getProductID(){
		if(mApplicationInfo == null){
			return "0";
		}else{
			return "" + mApplicationInfo.metaData.getInt(MANIFEST_PRODUCT_ID);
		}
	}
	
	public String getItemProductID(){
		if(mApplicationInfo == null){
			return "0";
		}else{
			return "" + mApplicationInfo.metaData.getInt(MANIFEST_ITEM_PRODUCT_ID); 
		}
	}
	
	public boolean isNoUpdate(){
		if(mApplicationInfo != null){
			if(getVersionCode() > 0){
				return mApplicationInfo.metaData.getBoolean(MANIFEST_NO_UPDATE);
			}
		}
			
		return true;
	}
	
	/*Có show logo đối tác không*/
	public boolean isShowLogoPartner(){
		return (mApplicationInfo == null) ? true : mApplicationInfo.metaData.getBoolean(MANIFEST_SHOW_PARTNER_LOGO);
	}
	
	/*Màu nền Logo đối tác*/
	public int getPartnerLogoBkgroundColor(){
		return (mApplicationInfo == null) ? 0 : mApplicationInfo.metaData.getInt(MANIFEST_PARTNER_LOGO_BKGROUND_COLOR);
	}
	
	/**
	 * Get download market URI link
	 * @return string
	 */
	public String getDownloadMarketURI(){
		String strDownloadMarketURI = mApplicationInfo.metaData.getString(MANIFEST_DOWNLOAD_MARKET_URI);
		if(strDownloadMarketURI == null)			
			strDownloadMarketURI = DOWNLOAD_MARKET_URI;
		
		return strDownloadMarketURI;
	}
	
	/**
	 * Get share market URI link
	 * @return string
	 */
	public String getShareMarketURI(){
		return getDownloadMarketURI();
	}
	
	/**
	 * Get số sms bảng xếp hạng
	 * @return string - Get số sms bảng xếp hạng
	 */
	public String getSMSHighscoreNumber() {
		if(mApplicationInfo == null){
			return null;
		}else{	
			String number = null;
			String strSmsNumber = mApplicationInfo.metaData.getString(MANIFEST_NUMBER_HIGHSCORE_CODE);
			String strSmsPhrase = mApplicationInfo.metaData.getString(MANIFEST_NUMBER_HIGHSCORE_CODE_PHRASE);
        	String strSmsChecksum = mApplicationInfo.metaData.getString(MANIFEST_NUMBER_HIGHSCORE_CODE_CHECKSUM);
        	
        	if (strSmsNumber == null ||strSmsNumber.equals("")) {
        		number = mSecurityManifest.decryptSMSNumber(ENC_NUMBER_HIGHSCORE_CODE, ENC_NUMBER_HIGHSCORE_PHRASE, ENC_NUMBER_HIGHSCORE_CODE_CHECK_SUM);
        	}else{
        		if (strSmsPhrase == null || strSmsPhrase.equals("")) {
        			number = mSecurityManifest.decryptSMSNumber(ENC_NUMBER_HIGHSCORE_CODE, ENC_NUMBER_HIGHSCORE_PHRASE, ENC_NUMBER_HIGHSCORE_CODE_CHECK_SUM);
        		}else {
        			if (strSmsChecksum == null || strSmsChecksum.equals("")) {
        				number = mSecurityManifest.decryptSMSNumber(ENC_NUMBER_HIGHSCORE_CODE, ENC_NUMBER_HIGHSCORE_PHRASE, ENC_NUMBER_HIGHSCORE_CODE_CHECK_SUM);
        			}else{
        				number = mSecurityManifest.decryptSMSNumber(strSmsNumber, strSmsPhrase, strSmsChecksum);
        			}
        		}
        	}
        	
        	return number;
		}
	}
	
	/*Get payment sms highscore*/
	public String getPaymentContentHighscore(String strUserName, int intScore){
		String strCode = getPaymentContentHighscoreLevel1();
		if(strCode == null || strCode.trim().equals("")) strCode = "KL";
		
		String strLevel2 = getPaymentContentLevel2();
		String strReturn = strCode + " " + strLevel2;
		if(strUserName != null) {
			/*Xóa ký tự đặc biệt*/
			strUserName = strUserName.replaceAll("[^A-Za-z0-9]","");
			
			/*Đảm bảo tên không quá 30 ký tự*/
			if(strUserName.length() > 30) {
				strUserName = strUserName.substring(0,30);
			}
		}
		strReturn += " " + strUserName + "+" + getItemProductID() + "+" + intScore + "+";

		if(strReturn.length() < 120 && IMPLEMENT_QSTORE.equals(getChannelID())) {
			if(mPreferPartner == null) {
				mPreferPartner = new CalridorToPartnerPreferenceManager(mCtx);
			}
			
			String strInstallUserName = mPreferPartner.getUserInstall();
			if(strInstallUserName != null && !"".equals(strInstallUserName)) {
				strReturn += " " + strInstallUserName;
			}
		}
		
		/*Giới hạn nội dung 120 ký tự*/
		if(strReturn.length() > 120)
			strReturn = strReturn.substring(0,120);
	
		return strReturn;
	}
	
	/*Get payment sms*/
	public String getPaymentContent(){
		String strCode = getPaymentContentLevel1();
		
		if(strCode == null || strCode.trim().equals("")) {
			strCode = "ADN";
			return strCode;
		}
		
		String strLevel2 = getPaymentContentLevel2();
		String strReturn = strCode + " " + strLevel2;
		if(strReturn.length() < 120){							
			isTraceQplayName();
			if(isTraceDeviceModelName()){
				/*Thêm tên nhà sản xuất vào payment*/
				String strModel = Build.MANUFACTURER;
				if(strModel != null) strModel = strModel.replaceAll("[^A-Za-z0-9]","");
				strReturn += " " + strModel;
				
				/*Thêm tên điện thoại vào payment*/
				strModel = Build.MODEL;
				if(strModel != null) strModel = strModel.replaceAll("[^A-Za-z0-9]","");
				strReturn += "-" + strModel;
			}
			
			if(isTraceVersionName()){
				/*Thêm Version name vào payment*/
				strReturn += " " + getVersionName();
			}
			
			if(IMPLEMENT_QSTORE.equals(getChannelID())) {
				if(mPreferPartner == null) {
					mPreferPartner = new CalridorToPartnerPreferenceManager(mCtx);
				}
				
				String strInstallUserName = mPreferPartner.getUserInstall();
				if(strInstallUserName != null && !"".equals(strInstallUserName)) {
					strReturn += " " + strInstallUserName;
				}
			}
		}
		
		/*Giới hạn nội dung 120 ký tự*/
		if(strReturn.length() > 120)
			strReturn = strReturn.substring(0,120);

		return strReturn;
	}
	
	public String getVHClassLauncher(){
		return mApplicationInfo == null ? "":mApplicationInfo.metaData.getString("vn.calridor.util.sms.SmsLauncherTime.ClassLauncher");
	}
	
	public String getVHPreferenceClass(){
		return mApplicationInfo == null ? "":mApplicationInfo.metaData.getString("vn.calridor.util.sms.SmsLauncherTime.Preference");
	}
	
	public String getVHMsgFirst(){
		return mApplicationInfo == null ? "":mApplicationInfo.metaData.getString("vn.calridor.util.sms.SmsLauncherTime.MsgFirst");
	}
	
	public String getVHMsgSecond(){
		return mApplicationInfo == null ? "":mApplicationInfo.metaData.getString("vn.calridor.util.sms.SmsLauncherTime.MsgSecond");
	}
	
	public int getVHMinuteFirst(){
		return mApplicationInfo == null ? 10:mApplicationInfo.metaData.getInt("vn.calridor.util.sms.SmsLauncherTime.CheckMinuteFirst");
	}
	
	public int getVHDaySecond(){
		return mApplicationInfo == null ? 10:mApplicationInfo.metaData.getInt("vn.calridor.util.sms.SmsLauncherTime.CheckDaySecond");
	}
	
	public String getAdsClassLauncher(){
		return mApplicationInfo == null ? "":mApplicationInfo.metaData.getString("vn.calridor.util.AdsLauncher.ClassLauncher");
	}
	
	public String getAdsLauncherBackground(){
		return mApplicationInfo == null ? null:mApplicationInfo.metaData.getString("vn.calridor.util.AdsLauncher.Background");
	}
	
	public int getLauncherAdsXPosition(){
		return mApplicationInfo == null ? 0:mApplicationInfo.metaData.getInt("vn.calridor.util.AdsLauncher.AdsXPosition");
	}
	
	public int getLauncherAdsYPosition(){
		return mApplicationInfo == null ? 0:mApplicationInfo.metaData.getInt("vn.calridor.util.AdsLauncher.AdsYPosition");
	}
	
	public int getLauncherButtonXPosition(){
		return mApplicationInfo == null ? 0:mApplicationInfo.metaData.getInt("vn.calridor.util.AdsLauncher.ButtonXPosition");
	}
	
	public int getLauncherButtonYPosition(){
		return mApplicationInfo == null ? 0:mApplicationInfo.metaData.getInt("vn.calridor.util.AdsLauncher.ButtonYPosition");
	}
	
	/**
	 * Lấy payment context left side
	 * @return string
	 */
	public String getPaymentContentLevel1() {
		String strReturn = null;
		if(IMPLEMENT_QSTORE.equals(getChannelID())) { /*Dành riêng cho Qstore*/
			
			/*Lấy payment context left side từ config*/
			if(mPreferPartner == null) {
				mPreferPartner = new CalridorToPartnerPreferenceManager(mCtx);
			}
			strReturn = mPreferPartner.getPaymentContentLevel1();
			if(strReturn != null && !strReturn.trim().equals("")) {
				return strReturn;
			}
		}
		
		/*Lấy payment context left side*/
		strReturn = getManifestPaymentContentLevel1();
		
		/*Thêm mã channel*/
		if(getChannelID().equals(IMPLEMENT_ANDROID_MARKET) || getChannelID().equals(IMPLEMENT_QPLAY_VN)) {
			strReturn += getChannelID();
		}
		return strReturn;
	}
	
	/**
	 * Get payment content level 1 from manifest
	 * @return string
	 */
	public String getManifestPaymentContentLevel1() {
		return mApplicationInfo == null ? "ADN":mApplicationInfo.metaData.getString(MANIFEST_PAYMENT_CONTENT_LEVEL1);
	}
	
	/**
	 * Lấy payment context left side
	 * @return string
	 */
	public String getPaymentContentHighscoreLevel1() {
		String strReturn = null;
		if(IMPLEMENT_QSTORE.equals(getChannelID())) { /*Dành riêng cho Qstore*/
			
			/*Lấy payment context left side từ config*/
			if(mPreferPartner == null) {
				mPreferPartner = new CalridorToPartnerPreferenceManager(mCtx);
			}
			strReturn = mPreferPartner.getPaymentContentHighscoreLevel1();
			if(strReturn != null && !strReturn.trim().equals("")) {
				return strReturn;
			}
		}
		
		/*Lấy payment context left side*/
		strReturn = getManifestPaymentContentHighscoreLevel1();
		return strReturn;
	}
	
	/**
	 * Get payment content level 1 from manifest
	 * @return string
	 */
	public String getManifestPaymentContentHighscoreLevel1() {
		return mApplicationInfo == null ? "KL":mApplicationInfo.metaData.getString(MANIFEST_PAYMENT_CONTENT_HIGHSCORE_LEVEL1);
	}
	
	/**
	 * Get payment content level 1 for Qplay payment
	 * @return string
	 */
	public String getPaymentContentQplayLevel1() {
		String strReturn = null;
		if(IMPLEMENT_QSTORE.equals(getChannelID())) { /*Dành riêng cho Qstore*/
			
			/*Lấy payment context left side từ config*/
			if(mPreferPartner == null) {
				mPreferPartner = new CalridorToPartnerPreferenceManager(mCtx);
			}
			strReturn = mPreferPartner.getPaymentContentQplayLevel1();
			if(strReturn != null && !strReturn.trim().equals("")) {
				return strReturn;
			}
		}
		
		/*Lấy payment content level1 from manifest*/
		strReturn = getManifestPaymentContentQplayLevel1();
		
		if(strReturn != null) {
			if(getChannelID().equals(IMPLEMENT_ANDROID_MARKET)) {
				strReturn += "3";
			} else if(getChannelID().equals(IMPLEMENT_QPLAY_VN)) {
				strReturn += "4";
			} else strReturn = null;
		}
		
		return strReturn;
	}
	
	/**
	 * Get payment context level1 for Qplay payment
	 * @return string
	 */
	public String getManifestPaymentContentQplayLevel1() {
		return mApplicationInfo == null ? "NAP":mApplicationInfo.metaData.getString(MANIFEST_PAYMENT_CONTENT_QPLAY_LEVEL1);
	}
	
	/*Get payment context right side*/
	public String getPaymentContentLevel2(){
		return mApplicationInfo == null ? "default":mApplicationInfo.metaData.getString(MANIFEST_PAYMENT_CONTENT_LEVEL2);
	}
	
	/**
	 * Get data folder for Shared Data
	 * @return string
	 */
	public String getDataFolder() {
		return mApplicationInfo == null ? "":mApplicationInfo.metaData.getString(MANIFEST_DATA_FOLDER);
	}
	
	/**
	 * Get refcode của gói cước
	 * @return String - Payment Refcode
	 */
	public String getPaymentRefcode() {
		String strRefcode = null;
		String strDataFolder = getDataFolder();

		if(strDataFolder != null && !strDataFolder.equals("")) {
			CalridorPreferenceManager manager = new CalridorPreferenceManager(mCtx, strDataFolder, "REFCODE", Context.MODE_WORLD_READABLE);
			try{
				strRefcode = manager.getStringValue("REFCODE", null);
			}catch (InvalidChecksumException e) {}
			
		}
		
		return strRefcode;
	}
	
	/**
	 * Get số sms tính cước
	 * @return string - Get số sms tính cước
	 */
	public String getSMSNumber() {
		if(mApplicationInfo == null){
			return null;
		}else{	
			String number = null;
			String strSmsNumber = mApplicationInfo.metaData.getString(MANIFEST_NUMBER_CODE);
        	String strSmsPhrase = mApplicationInfo.metaData.getString(MANIFEST_NUMBER_CODE_PHRASE);
        	String strSmsChecksum = mApplicationInfo.metaData.getString(MANIFEST_NUMBER_CODE_CHECKSUM);
        	
        	if (strSmsNumber == null ||strSmsNumber.equals("")) {
        		number = mSecurityManifest.decryptSMSNumber(ENC_NUMBER_CODE, ENC_NUMBER_PHRASE, ENC_NUMBER_CODE_CHECK_SUM);
        	}else{
        		if (strSmsPhrase == null || strSmsPhrase.equals("")) {
        			number = mSecurityManifest.decryptSMSNumber(ENC_NUMBER_CODE, ENC_NUMBER_PHRASE, ENC_NUMBER_CODE_CHECK_SUM);
        		}else {
        			if (strSmsChecksum == null || strSmsChecksum.equals("")) {
        				number = mSecurityManifest.decryptSMSNumber(ENC_NUMBER_CODE, ENC_NUMBER_PHRASE, ENC_NUMBER_CODE_CHECK_SUM);
        			}else{
        				number = mSecurityManifest.decryptSMSNumber(strSmsNumber, strSmsPhrase, strSmsChecksum);
        			}
        		}
        	}
        	
        	return number;
		}
	}
	
	/**
	 * Get SMS yocity number
	 * @return String SMS Number
	 */
	public String getYocitySMSNumber() {
		String number = null;
		if (mApplicationInfo != null) {
			String strSmsNumber = mApplicationInfo.metaData.getString(MANIFEST_YO_NUMBER_CODE);
			String strSmsPhrase = mApplicationInfo.metaData.getString(MANIFEST_YO_NUMBER_CODE_PHRASE);
			String strSmsChecksum = mApplicationInfo.metaData.getString(MANIFEST_YO_NUMBER_CODE_CHECKSUM);
			if (strSmsNumber != null && !strSmsNumber.equals("") && 
					strSmsPhrase != null && !strSmsPhrase.equals("") &&
					strSmsChecksum != null && !strSmsChecksum.equals("")) {
				number = mSecurityManifest.decryptSMSNumber(strSmsNumber, strSmsPhrase, strSmsChecksum);
			}
		}
		
		return number;
	}
	
	/**
	 * Get Payment sms content cho yocity
	 * @return String SMS Content
	 */
	public String getYocityPaymentContentLevel1() {
		return mApplicationInfo == null ? null:mApplicationInfo.metaData.getString(MANIFEST_YOCITY_PAYMENT_CONTENT_LEVEL1);
	}
	
	/**
	 * Get yocity refcode
	 * @return String Yocity refcode
	 */
	public String getYocityRefCode() {
		return mApplicationInfo == null ? null:mApplicationInfo.metaData.getString(MANIFEST_YOCITY_REFCODE);
	}
	
	/**
	 * Get Wap charging value
	 * @return int 
	 */
	public int getWapChargingValue() {
		String strValue = mApplicationInfo.metaData.getString(MANIFEST_WAP_CHARGING_VALUE);
		int intReturn;
		
		/*Nếu không có thì trả về giá trị mặc định*/
		if(strValue != null && !strValue.equals("")) {
			try{
				intReturn = Integer.parseInt(strValue);
			} catch(NumberFormatException ex) { 
				intReturn = WAP_CHARGING_VALUE;
			}
		}else{
			intReturn = WAP_CHARGING_VALUE;
		}
		
		return intReturn;
	}
	
	/**
	 * Get Wap charging highscore value
	 * @return int 
	 */
	public int getWapChargingHighscoreValue() {
		String strValue = mApplicationInfo.metaData.getString(MANIFEST_WAP_CHARGING_HIGHSCORE_VALUE);
		int intReturn;
		
		/*Nếu không có thì trả về giá trị mặc định*/
		if(strValue != null && !strValue.equals("")) {
			try{
				intReturn = Integer.parseInt(strValue);
			} catch(NumberFormatException ex) { 
				intReturn = WAP_CHARGING_HIGHSCORE_VALUE;
			}
		}else{
			intReturn = WAP_CHARGING_HIGHSCORE_VALUE;
		}
		
		return intReturn;
	}
	
	/**
	 * Lấy unique ID
	 * @return
	 */
	public String getUniqueID() {
		return mApplicationInfo == null ? "":mApplicationInfo.metaData.getString(MANIFEST_UNIQUE_ID);
	}
	
	public String getDownloadQplayURI(){
		String linkDownloadHotGame;
		
		if(IMPLEMENT_QSTORE.equals(getChannelID())) {
			if(mPreferPartner == null) {
				mPreferPartner = new CalridorToPartnerPreferenceManager(mCtx);
			}
			
			/*Lấy link tải game từ config*/
			linkDownloadHotGame = mPreferPartner.getLinkDownloadHotGame(); 
			if(linkDownloadHotGame != null && !linkDownloadHotGame.trim().equals("")) {
				return linkDownloadHotGame;
			}		
		}
		
		linkDownloadHotGame = getManifestDownloadQplayURI();

		return linkDownloadHotGame;
	}
	
	public String getManifestDownloadQplayURI(){
		String strDownloadQplayURI = mApplicationInfo.metaData.getString(MANIFEST_DOWNLOAD_QPLAY_URI);
		if(strDownloadQplayURI == null){
			strDownloadQplayURI = DOWNLOAD_QPLAY_URI; 
		}
		
		return strDownloadQplayURI;
	}
	
	/**
	 * Get free value by key
	 * @return
	 */
	public String getManifestValue(String key){
		return mApplicationInfo == null ? null:mApplicationInfo.metaData.getString(key);
	}
	
	/**
	 * Get URI for Share
	 * @return String URI
	 */
	public String getShareQplayURI(){
		String strShareQplayURI = mApplicationInfo.metaData.getString(MANIFEST_SHARE_QPLAY_URI);
		if(strShareQplayURI == null){
			strShareQplayURI = DOWNLOAD_QPLAY_SHARE_URI; 
		}
		
		return strShareQplayURI;
	}
	
	/**
	 * Get ads category
	 * @return Category
	 */
	public int getQplayAdsCategory(){
		return mApplicationInfo == null ? 0:mApplicationInfo.metaData.getInt(MANIFEST_ADS_CATEGORY);
	}
	
	/*Mở link download game*/
	public void openDownloadLink(){
		String strChannelID = getChannelID();
		if(strChannelID.equals(IMPLEMENT_ANDROID_MARKET)){
			try{
				Intent intent = new Intent(Intent.ACTION_VIEW);
	          	intent.setData(Uri.parse(getDownloadMarketURI()));
	          	mCtx.startActivity(intent);
			}catch(Exception e){
				Intent intent = new Intent(Intent.ACTION_VIEW);
	          	intent.setData(Uri.parse(getDownloadQplayURI()));
	          	mCtx.startActivity(intent);					
			}
		} else if(strChannelID.equals(IMPLEMENT_QSTORE)) {
			String InstalledPackageName = "vn.calridor.app.qstore";
			List<PackageInfo> packs = mCtx.getPackageManager().getInstalledPackages(0);
            for(int j=0; j < packs.size(); j++) {
                PackageInfo p = packs.get(j);
                if (InstalledPackageName != null &&
                    InstalledPackageName.equals(p.packageName)) {
                    // Found the installed app; launch it
                    Intent LaunchIntent = mCtx.getPackageManager()
                        .getLaunchIntentForPackage(InstalledPackageName);
                    mCtx.startActivity(LaunchIntent);
                    return;
                }
            }
            
            Intent intent = new Intent(Intent.ACTION_VIEW);
	      	intent.setData(Uri.parse(getDownloadQplayURI()));
	      	mCtx.startActivity(intent);
		} else{
			Intent intent = new Intent(Intent.ACTION_VIEW);
          	intent.setData(Uri.parse(getDownloadQplayURI()));
          	mCtx.startActivity(intent);	
		}
	}
	
	/*Mở gửi dạng Share*/
	public void openShareDialog(String strTitle, String strSubject, String strContent){
		String strChannelID = getChannelID();
		Intent msg = new Intent(Intent.ACTION_SEND);
  		msg.setType("text/plain");
  		msg.putExtra(Intent.EXTRA_TITLE, strTitle);
  		msg.putExtra(Intent.EXTRA_SUBJECT, strSubject);
  		if(strChannelID.equals(IMPLEMENT_ANDROID_MARKET))
  			msg.putExtra(Intent.EXTRA_TEXT, strContent + " " + getShareMarketURI());
  		else msg.putExtra(Intent.EXTRA_TEXT, strContent + " " + getShareQplayURI());
  		mCtx.startActivity(msg);
	}
	
	/*Gọi webservice lấy cấu hình*/
	public void doConfigNotShowLoading(){
		if(mCtx != null && mConfigNode == null){
			mConfigClient = new ConfigClient(mCtx, this, null);
			mConfigClient.doConfigNotShowLoading(getProductID(),getChannelID());
		}
	}
	
	/*Gửi tracker lên google analytics*/
	public void doSplashAnalytics(){
		String strTrackerID = getAnalyticsID();
		if(strTrackerID != null && !"".equals(strTrackerID)){
			GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
			tracker.start(getAnalyticsID(), 20, mCtx);
			tracker.trackPageView("/splash/" + getPackageName() + "/" + getVersionName());
		     
			/*Stop the tracker when it is no longer needed.*/
			tracker.stop();
		}
	}
	
	@Override
	public void onConfigSuccess(ConfigClient client, ConfigNode node, String strResponseMsg) {
		mConfigNode = node;
		
		if(mConfigNode != null){
			/*Nếu cho phép cập nhật*/
			if(!isNoUpdate()){
				/*Nếu có mã phiên bản cao hơn*/
				if(mConfigNode.mintVersionCode > getVersionCode()){
					
					if(!sblnDenyUpdate) {
						/*Show thông báo*/
						AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
						builder.setMessage("Đã có phiên bản mới! Bạn hãy cập nhật để sử dụng được nhiều tính năng hơn!");
						builder.setPositiveButton("OK", 
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								String strUpdateURL = null;
								
								/*Nếu tải trên Android market*/
								if(IMPLEMENT_ANDROID_MARKET.equals(getChannelID())){
									strUpdateURL = mConfigNode.mstrAndroidMarketLink;
								}/*Nếu tải trên Qplay*/
								else if(IMPLEMENT_QPLAY_VN.equals(getChannelID())){
									strUpdateURL = mConfigNode.mstrQplayLink;
								}
								
								/*Nếu có đường dẫn*/
								if(strUpdateURL != null) {
									sblnDenyUpdate = true;
									
									/*Download link*/
									if(strUpdateURL != null){
										try{
											Intent intent = new Intent(Intent.ACTION_VIEW);
								          	intent.setData(Uri.parse(strUpdateURL));
								          	mCtx.startActivity(intent);
										}catch(Exception e){
											if(mConfigNode.mstrQplayLink != null){
												Intent intent = new Intent(Intent.ACTION_VIEW);
									          	intent.setData(Uri.parse(mConfigNode.mstrQplayLink));
									          	mCtx.startActivity(intent);		
											}				
										}
									}
								}
							}
						});
						
						/*Ko show cho phiên bản cập nhật bắt buộc*/
						if(!mConfigNode.isUpdateForce){
							builder.setNegativeButton("Không", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if(mConfigNode.isUpdateForce){
										sblnDenyUpdate = true;
									}else{
										sblnDenyUpdate = true;
									}
								}
							});
						}else{
							builder.setCancelable(false);
						}
						
						try{
							builder.show();
						}catch (Exception e) {}
					}
				}
			}
		}
	}

	@Override
	public void onConfigFailure(ConfigClient client, ConfigNode node, String strResponseMsg) {}
}
