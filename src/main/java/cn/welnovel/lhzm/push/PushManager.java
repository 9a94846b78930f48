/*
 * Routes each push operation to vendor push clients chosen once from the device manufacturer, and
 * uploads the resulting token to the server. getInstance builds the singleton and, on that first
 * call, runs getBasePush to fill the static client fields. Each IBasePush method then calls the
 * primary client and then every non-null secondary client. setPushInfo reads the primary's push
 * type to choose which token slot the token goes into. setDestroy clears the singleton and all
 * client fields, so the next getInstance chooses the clients again.
 */
package cn.welnovel.lhzm.push;

import android.os.Build;
import android.text.TextUtils;

import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.EmptyInfo;

import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;

public class PushManager implements IBasePush {

	private static final String TAG = "PushManager";

	/**
	 * Set to true by init; setDestroy leaves it unchanged.
	 */
	public static boolean isInitialized = false;

	private static volatile PushManager		instance;
	/**
	 * The primary client. Its type and reg ID drive getRegId, isSupportPush, getPushType and
	 * setPushInfo. The three fields below are secondary clients, which getBasePush fills only for
	 * unmatched manufacturers.
	 */
	private static 		   IBasePush   		mIBasePush;
	private static 		   MiPushImpl 		mMiPushImpl;
	private static 		   HWPushImpl		mHWPushImpl;
	private static 		   JPushImpl		mJPushImpl;

	/**
	 * Created per instance from the shared Http client and used only by setPushInfo to send
	 * tokens.
	 */
	private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

	public static PushManager getInstance() {
		if (instance == null) {
			synchronized (PushManager.class) {
				if (instance == null) {
					instance = new PushManager();
					// Runs inside the lock and only when the instance is created, so clients are
					// chosen once per singleton lifetime.
					getBasePush();
				}
			}
		}
		return instance;
	}

	private static void getBasePush() {
		String manufacturer = Build.MANUFACTURER;
		String packageName = MyApplication.getApp().getPackageName();
		Logger.d("--manufacturer = " + manufacturer + ", packageName = " + packageName);
		LogUtil.e("--manufacturer = " + manufacturer + ", packageName = " + packageName);

		// Matching ignores case, so a manufacturer of "Xiaomi" or "XIAOMI" selects MiPushImpl. For
		// a matched vendor the secondary fields are not set, so they stay null after class load or
		// setDestroy and the fan-out methods reach only one client.
		if (manufacturer.equalsIgnoreCase("HUAWEI")){
			mIBasePush = new HWPushImpl();
		} else if (manufacturer.equalsIgnoreCase("xiaomi")) {
			mIBasePush = new MiPushImpl();
		} else if (manufacturer.equalsIgnoreCase("OPPO") ||
				manufacturer.equalsIgnoreCase("OnePlus") ||
					manufacturer.equalsIgnoreCase("realme")) {
			mIBasePush = new OPPOPushImpl();
		} else if (manufacturer.equalsIgnoreCase("vivo")) {
			mIBasePush = new VIVOPushImpl();
		} else {
			// Any other manufacturer gets FCM as primary plus JPush, Mi and Huawei clients, and
			// the fan-out methods call all of them after the primary.
			mIBasePush = new FCMPushImpl();
			mJPushImpl = new JPushImpl();
			mMiPushImpl = new MiPushImpl();
			mHWPushImpl = new HWPushImpl();
		}
	}

	@Override
	public void init() {
		LogUtil.e("PushManager PushManager init");
		isInitialized = true;
		if(mIBasePush != null) {
			mIBasePush.init();
		}
		if (mJPushImpl != null)mJPushImpl.init();
		if (mMiPushImpl != null)mMiPushImpl.init();
		if (mHWPushImpl != null)mHWPushImpl.init();
	}

	@Override
	public void registerPush() {
		if(mIBasePush != null) {
			mIBasePush.registerPush();
		}
		if (mJPushImpl != null)mJPushImpl.registerPush();
		if (mMiPushImpl != null)mMiPushImpl.registerPush();
		if (mHWPushImpl != null)mHWPushImpl.registerPush();
	}

	@Override
	public void unregisterPush() {
		if(mIBasePush != null) {
			mIBasePush.unregisterPush();
		}
		if (mJPushImpl != null)mJPushImpl.unregisterPush();
		if (mMiPushImpl != null)mMiPushImpl.unregisterPush();
		if (mHWPushImpl != null)mHWPushImpl.unregisterPush();
	}

	@Override
	public void setAlias(String alias) {
		// A null or empty alias returns before any client is touched.
		if(TextUtils.isEmpty(alias)) {
			return;
		}
		if(mIBasePush != null) {
			mIBasePush.setAlias(alias);
		}
		if (mJPushImpl != null)mJPushImpl.setAlias(alias);
		if (mMiPushImpl != null)mMiPushImpl.setAlias(alias);
		if (mHWPushImpl != null)mHWPushImpl.setAlias(alias);
	}

	@Override
	public void deleteAlias(String alias) {
		// The same empty-alias guard as setAlias.
		if(TextUtils.isEmpty(alias)) {
			return;
		}
		if(mIBasePush != null) {
			mIBasePush.deleteAlias(alias);
		}
		if (mJPushImpl != null)mJPushImpl.deleteAlias(alias);
		if (mMiPushImpl != null)mMiPushImpl.deleteAlias(alias);
		if (mHWPushImpl != null)mHWPushImpl.deleteAlias(alias);
	}

	@Override
	public void enablePush() {
		if(mIBasePush != null) {
			mIBasePush.enablePush();
		}
		if (mJPushImpl != null)mJPushImpl.enablePush();
		if (mMiPushImpl != null)mMiPushImpl.enablePush();
		if (mHWPushImpl != null)mHWPushImpl.enablePush();
	}

	@Override
	public void disablePush() {
		if(mIBasePush != null) {
			mIBasePush.disablePush();
		}
		if (mJPushImpl != null)mJPushImpl.disablePush();
		if (mMiPushImpl != null)mMiPushImpl.disablePush();
		if (mHWPushImpl != null)mHWPushImpl.disablePush();
	}

	@Override
	public String getRegId() {
		// Secondary reg IDs are only logged. The result is always the primary's reg ID, or empty
		// text when there is no primary.
		if(mIBasePush == null) {
			return "";
		}
		if (mJPushImpl != null)Logger.d("--mJPushImpl.getRegId() = " + mJPushImpl.getRegId());
		if (mMiPushImpl != null)Logger.d("--mMiPushImpl.getRegId() = " + mMiPushImpl.getRegId());
		if (mHWPushImpl != null)Logger.d("--mHWPushImpl.getRegId() = " + mHWPushImpl.getRegId());
		return mIBasePush.getRegId();
	}

    @Override
    public boolean isSupportPush() {
        if(mIBasePush == null) {
            return false;
        }
        return mIBasePush.isSupportPush();
    }

	@Override
	public int getPushType() {
		// Returns 0 when no primary client was chosen.
		if (mIBasePush == null) {
			return 0;
		}
		return mIBasePush.getPushType();
	}

	/**
	 * After this, every null check fails, so calls through a still-held reference reach no client
	 * and getRegId returns empty text. The next getInstance rebuilds the manager and its clients.
	 */
	public void setDestroy(){
		instance = null;
		mIBasePush = null;
		mJPushImpl = null;
		mMiPushImpl = null;
		mHWPushImpl = null;
	}

	public void setPushInfo(){
		// Uploads the primary's current reg ID and does nothing when there is no primary.
		if (mIBasePush != null)setPushInfo(mIBasePush.getRegId());
	}

	public void setPushInfo(String token){
		if (mIBasePush == null) {
			return;
		}

		String fcmPushToken = null;
		String huaweiPushToken = null;
		String miPushToken = null;
		String oppoPushToken = null;
		String vivoPushToken = null;
		// The type selects which of the five token slots gets token, and the rest stay null. For
		// example, type 3 sends token only as the Mi token. Type 6 sends token as the FCM token,
		// plus the Mi and Huawei reg IDs when those secondary clients exist. Any other type sends
		// every slot as null.
		int pushType = mIBasePush.getPushType();
		switch (pushType){
			case 2:
				huaweiPushToken = token;
				break;
			case 3:
				miPushToken = token;
				break;
			case 4:
				oppoPushToken = token;
				break;
			case 5:
				vivoPushToken = token;
				break;
			case 6:
				if (mMiPushImpl != null){
					miPushToken = mMiPushImpl.getRegId();
				}
				if (mHWPushImpl != null){
					huaweiPushToken = mHWPushImpl.getRegId();
				}
				fcmPushToken = token;
				break;
		}
		LogUtil.e("setPushInfo ,userCode:"+Http.getUserCode() + " ,PushType:"+mIBasePush.getPushType() + " ,token:"+token);
		// The request is enqueued asynchronously, and its success and failure are only logged.
		mDeviceApi.setPushInfo(Http.getUserCode(),String.valueOf(mIBasePush.getPushType()),
				null,fcmPushToken,huaweiPushToken,miPushToken,oppoPushToken,vivoPushToken).enqueue(new CallBack<EmptyInfo>(){

			@Override
			public void success(EmptyInfo response) {
				Logger.d("--success--");
			}

			@Override
			public void fail(int errorCode) {
				Logger.d("--fail--");
			}
		});
	}

}
