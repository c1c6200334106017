/*
 * Reports install, update, AppsFlyer-related and certification events to a server once per
 * preference key, retrying every minute until the server accepts. The constructor picks the key
 * from reqtype. needUpload reads that key, where "0" means never started, "2" means started and
 * "1" means done. upload then schedules a one-thread timer whose ticks first pass canUpload and
 * then call doUploadDownAndOpen. That method builds a query string of device and app details,
 * encrypts it, sends it through NetUtil.getUrlData and stores "1" when the reply has a
 * non-negative resultCode.
 */
package com.valdarix.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valdarix.common.net.NetUtil;
import com.valdarix.common.utils.EncryptUtil;
import com.valdarix.common.utils.SharedPreferencesUtil;
import com.valdarix.common.utils.TypeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class DBTUploadInstallInfo {
	private Context ctx;
	/**
	 * Request parameters are appended directly after the trailing "?", starting with srcid.
	 */
	String serverUrl = "http://adreq.example/weshare_wx/adReq.do?";
	
	private int reqtype;
	private String msg;
	private String TAG = "DBT-UploadInstallInfo ";
	/**
	 * Period of the retry timer in upload: 60 × 1000 = 60000 ms.
	 */
	private static final long RelayUploadDownTime = 60 * 1000; // 上报接口，间隔时间1分钟
	/**
	 * Static and reassigned by every constructor to the key for the running version name;
	 * canUpload reads it to learn whether this version's update report has completed.
	 */
	private static String UploadDownAndOpenKeyFromUpdate = "";
	/**
	 * Stays empty for a reqtype other than 1, 3, 4 or 5, so all such instances share the ""
	 * preference entry.
	 */
	private String uploadDownAndOpenKey = "";
	
	public DBTUploadInstallInfo(Context ctx,int reqtype,String msg) {
		this.ctx=ctx;
		this.reqtype = reqtype;
		this.msg = msg;
		String clientver = UserApp.getVersionName(ctx);
		// Including the version name gives each version its own key: version "2.1" yields
		// "DBT_Update_UploadDownAndOpen_2.1", so after an upgrade the update state starts again at
		// "0".
		UploadDownAndOpenKeyFromUpdate = "DBT_Update_UploadDownAndOpen_" + clientver;
		if (reqtype == 1){//安装接口
			uploadDownAndOpenKey = "DBT_UploadDownAndOpen";
		}else if (reqtype == 3){//Appsflyer相关接口
			uploadDownAndOpenKey = "DBT_Appsflyer_UploadDownAndOpen";
			TAG +="DBT-AppsFlyerManager";
		}else if (reqtype == 4){//实名认证上传接口
			uploadDownAndOpenKey = "DBT_Certification_UploadDownAndOpen";
			TAG +="DBT-Certification";
		}else if (reqtype == 5){//更新接口
			uploadDownAndOpenKey = UploadDownAndOpenKeyFromUpdate;
		}
	}

	/**
	 * Returns "1" → false, "0" → stores "2" then true, "2" → true; so a report that started but
	 * never succeeded is scheduled again on the next call.
	 */
	private boolean needUpload(){
		String sUp = SharedPreferencesUtil.getString(ctx,uploadDownAndOpenKey,"0");
		long firstInstallTime = UserApp.getFirstInstallTime(); //首次安装时间
		long currentInstallTime = UserApp.getCurrentInstallTime(); //当前安装时间，覆盖安装时会更新

		//国内版无需限制时间
		if (UserApp.isForeignChannel(ctx) && reqtype == 1 && firstInstallTime != currentInstallTime ){
			if ("0".equals(sUp)){
				log("国外市场，确定不是首次安装,不执行.首次安装时间:" + firstInstallTime + ",当前安装时间：" + currentInstallTime);
				return false;
			}
		}

		if ("1".equals(sUp)) { //表示当前渠道成功上报过
			log("已经上报，不重复执行");
			return false;
		} else if ("0".equals(sUp)) {
			//表示此次安装升级后第一次使用
			SharedPreferencesUtil.setString(ctx,uploadDownAndOpenKey,"2");
		}
		return true;
	}

	//返回true，进行上报；返回false，不进行上报
	private boolean canUpload(){
			String sUpFirstInstall = SharedPreferencesUtil.getString(ctx,"DBT_UploadDownAndOpen","0");
			String sUpUpdate = SharedPreferencesUtil.getString(ctx,UploadDownAndOpenKeyFromUpdate,"0");

			if (reqtype == 1 || reqtype == 5){
				return true;
			}else{
				if ("1".equals(sUpFirstInstall) || "1".equals(sUpUpdate)){
					//当前渠道更新接口已经上报完成，或者安装接口已经上报完成
					return true;
				}else{
					return false;
				}
			}
	}
	
	//上报相关参数
	public void upload(final HashMap<String,Object> extraParams) {

		if (needUpload())
		{
			log("即将开始上报");

            // One thread, so ticks never overlap; the first tick runs at once (delay 0) and the
            // executor is shut down only after a successful report, so failures keep retrying
            // every minute.
            final ScheduledExecutorService timer = Executors.newScheduledThreadPool(1);
            timer.scheduleAtFixedRate(new Runnable() { //定时器，每隔1分钟上报一次，直到上报成功

                @Override
                public void run() {
					if (!canUpload()) {
						log("等待启动上报完成");
						return;
					}

                    boolean result = doUploadDownAndOpen(uploadDownAndOpenKey,reqtype,msg,extraParams);
                    if (result == true) {
                        if (timer != null && !timer.isShutdown()) {
                            timer.shutdown();
						}
                    }
                }
   	  		}, 0, RelayUploadDownTime, TimeUnit.MILLISECONDS);  //每隔1分钟上报一次
		}
		
	}
	

	/**
	 * Returns true only when the reply parses as JSON with resultCode ≥ 0, which also stores "1"
	 * under the given key so needUpload stops later reports; any exception or a missing or
	 * negative resultCode gives false and another attempt on the next tick.
	 */
	private boolean doUploadDownAndOpen(String UploadDownAndOpenKey, int reqtype,String msg,final HashMap<String,Object> extraParams)
	{
		log("开始上报");
		String requestUrl = serverUrl + "srcid=ABCD";

		String clientver = UserApp.getVersionName(ctx);
		String instver = BaseActivityHelper.getInstallVersion(ctx);
		String phoneInfo2 = UserApp.getPhoneInfo2();
		String adrid = UserApp.getAndroidId();
		String gaid = AdvertisingId.getIntance(UserApp.curApp()).getGAID();

		String params = "&reqtype=" + reqtype + "&ostype=1"
				+ "&pkgname=" + UserApp.curApp().getPackageName()
				+ "&channel=" + UserApp.getAppChannel()
				+ "&oriChnl=" + UserApp.getUmengChannel()
				+ "&fstins=" + UserApp.getFirstInstallTime() //首次安装时间
				+ "&devid=" + UserApp.getDeviceId(false)
				+ "&adrid=" + (adrid.isEmpty() ? "0" : adrid)
				+ "&os=" + Build.VERSION.SDK_INT
				+ "&gaid=" + gaid
				+ "&lang=" + UserApp.getOsLanguage(ctx)
				+ "&zone=" + UserApp.getOsTimeZone(ctx)
				+ "&area=" + UserApp.getOsCountryCode(ctx)
				+ "&adId=" + BaseActivityHelper.getAdzConfigAppId()
				+ "&clientver=" + clientver
				+ "&instver=" + instver
				+ "&device=" + phoneInfo2;
		// Hardware, SIM and root fields are only added outside foreign channels; empty values are
		// replaced by "0" so each key still carries a value.
		if  (!UserApp.isForeignChannel(ctx)) {
			String imei = UserApp.getIMEI();
			String imsi = UserApp.getIMSI();
			String devsn = UserApp.getCpuId();
			String mac = UserApp.getLocalMacAddress(null);
			String phoneno = UserApp.getICCID(); //iccid，sim卡序列号
			boolean isRootSystem = UserApp.isRootSystem();

			if (TextUtils.isEmpty(imei)) {
				imei = "0";
			}

			if (TextUtils.isEmpty(imsi)) {
				imsi = "0";
			}

			if (TextUtils.isEmpty(devsn)) {
				devsn = "0";
			}

			if (TextUtils.isEmpty(mac)) {
				mac = "0";
			}

			if (TextUtils.isEmpty(phoneInfo2)) {
				phoneInfo2 = "0";
			}

			// Root status is sent as "1" or "0".
			String isRootSystemStr = "0";
			if (isRootSystem) {
				isRootSystemStr = "1";
			}

			params += "&imei="
					+ imei
					+ "&imsi="
					+ imsi
					+ "&devsn="
					+ devsn
					+ "&mac="
					+ mac
					+ "&phoneno="
					+ phoneno
					+ "&isbreak="
					+ isRootSystemStr;
		}

		// Only one type-specific field is added: msg for types 3 and 4, installed info for types 1
		// and 5.
		if (reqtype == 3) {
			params += "&msgext=" + msg; // appsflyer接口的msgext参数
		} else if (reqtype == 4) {
			params += "&realnameinfo=" + msg; // 实名认证信息
		}else if(reqtype == 1 || reqtype == 5){
			String installs = UserApp.getInstallInfo();
			// If the install info is not ready, the timer thread blocks 15 s and reads it once
			// more before sending whatever it then holds.
			if (TextUtils.isEmpty(installs)){
				try {
					Thread.sleep(15*1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				installs = UserApp.getInstallInfo();
			}

			// Capped at 300 characters: a 450-character string is sent as its first 300.
			if (installs!=null && installs.length()>300){
				installs = installs.substring(0,300);
			}

			params += "&installs=" + installs;
		}

		//额外参数上传
		if (extraParams != null){
			// Values are converted by TypeUtil and URL-encoded as UTF-8, keys are not; a null
			// value is appended as the text "null" by string concatenation, and an entry whose
			// encoding throws is left out while the rest are kept.
			for (Map.Entry<String,Object> iter : extraParams.entrySet()) {
				String val = TypeUtil.ObjectToString(iter.getValue());
				try {
					if (val != null) {
						val = URLEncoder.encode(val, "UTF-8");
					}
					params += "&" + iter.getKey() + "=" + val;
				}catch (UnsupportedEncodingException e){
					e.printStackTrace();
				}
			}
		}
		
		//对参数加密
		String postParams = EncryptUtil.DBT_DynamicEncrypt(params);
		// The whole encrypted parameter string travels as the single ENCODE_DATA value.
		Map<String,Object> requestParam = new HashMap<String,Object>();  
		requestParam.put("ENCODE_DATA", postParams);
		
		log("入参:"+params);
		log("正式url：" + requestUrl);
		log("正式入参:" + postParams);

		try {
			String result = NetUtil.getUrlData(requestUrl, requestParam);
			log("回参:"+result);
			
			JSONObject jsonObj = new JSONObject(result);
			// A reply without resultCode counts as failure; a non-numeric one makes getInt throw,
			// which the catch turns into false.
			if (jsonObj.has("resultCode") && jsonObj.getInt("resultCode") >= 0) {				
				SharedPreferencesUtil.setString(ctx, UploadDownAndOpenKey, "1");
				log("上报成功");
				return true;
			}
		} catch (Exception e) {
			log("上报失败");
			e.printStackTrace();
		}		
		return false;
	}
	
	/**
	 * Every line carries the reqtype, e.g. "reqtype:3, " before the message.
	 */
	private void log(String msg) {
		UserApp.LogD(TAG, "reqtype:" + this.reqtype + ", " + msg);
	}
}
