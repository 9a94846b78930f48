/*
 * Fetches a device's functional list from the server. When that list carries an RGB order for
 * functional code "17", the order is converted to a number and sent through MiniLightBeltClient.
 * execute checks the device code and then calls the private getDeviceFunctional, which reports the
 * outcome through notifyResult. The public one-argument overload makes the same request and send
 * with no callback.
 */
package cn.welnovel.lhzm.manger;

import android.util.Log;

import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;

import com.library.http.CallBack;
import com.library.http.Http;

import java.util.List;

public class RGBOrderManager {
	private static volatile RGBOrderManager instance;
	/**
	 * 用于获取单例
	 * @return RGBOrderManager
	 */
	public static RGBOrderManager getInstance(){
		if(instance == null){
			synchronized (RGBOrderManager.class) {
				if(instance == null){
					instance = new RGBOrderManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Created once by the private constructor, so every request made by the singleton goes through
	 * this one API instance.
	 */
	private RequestApi mRequestApi;

	/**
	 * 私有化
	 */
	private RGBOrderManager(){
		//实现联网功能用到的Api
		this.mRequestApi = Http.http.createApi(RequestApi.class);
	}

	/**
	 * 获取设备的功能列表并发送RGB顺序指令
	 * @param deviceCode String 设备的deviceCode
	 * @param implementCallBack RGBOrderCallBack
	 */
	public void execute(String deviceCode,RGBOrderCallBack implementCallBack){
		// A null or empty code only logs and returns. No request is made, and implementCallBack
		// reports a failure.
		if(deviceCode == null || "".equals(deviceCode)){
			Log.e("RGBOrderManager","deviceCode is null");
			notifyResult(implementCallBack, false);
			return;
		}
		Log.e("RGBOrderManager","deviceCode = " + deviceCode);
		getDeviceFunctional(deviceCode, implementCallBack);
	}

	/**
	 * 从网络获取设备指令数据，主要任务：发送设备指令的请求，获取指令
	 */
	public void getDeviceFunctional(String deviceCode){
		// Passing null means the request and the send still happen, but notifyResult reports to
		// nobody.
		getDeviceFunctional(deviceCode, null);
	}

	private void getDeviceFunctional(String deviceCode, final RGBOrderCallBack implementCallBack){
		Log.e("RGBOrderManager","getDeviceFunctional -> deviceCode ->" + deviceCode);
		mRequestApi.getDeviceFunctionalList(deviceCode, null)
				.enqueue(new CallBack<DeviceFunctionalInfo>() {
					@Override
					public void success(DeviceFunctionalInfo deviceFunctionalInfo) {
						Log.e("RGBOrderManager","getDeviceFunctional -> success");
						// Stays false unless a command is actually handed to setMirage. An empty
						// list, no "17" entry or an empty order all end as onFailure.
						boolean sent = false;
						List<DeviceFunctionalInfo.FunctionalInfo> functionalInfoList = deviceFunctionalInfo.getFunctionalList();
						if (functionalInfoList != null && !functionalInfoList.isEmpty()) {
							for (DeviceFunctionalInfo.FunctionalInfo info : functionalInfoList) {
								if(info.getFunctionalCode().equals("17")){
									if (!StringUtil.isEmpty(info.getRgbcwOrder())) {
										int rgb = MeshLightUtils.getSerialRgbNum(info.getRgbcwOrder());
										MiniLightBeltClient.getInstance().setMirage(65535,rgb, info.getRgbcwOrder(),0);
										sent = true;
									}
									// The loop stops at the first "17" entry even if its order is
									// empty, so later "17" entries are never examined.
									break;
								}
							}
						}
						notifyResult(implementCallBack, sent);
					}

					@Override
					public void fail(int code) {
						Log.e("RGBOrderManager","getDeviceFunctional -> fail");
						// Any failed request is reported as a plain failure, whatever its code.
						notifyResult(implementCallBack, false);
					}
				});
	}

	/**
	 * Maps the boolean to one of the two callback methods and skips a null callback.
	 */
	private void notifyResult(RGBOrderCallBack callBack, boolean successful){
		if(callBack == null){
			return;
		}
		if(successful){
			callBack.onSuccessful();
		}else{
			callBack.onFailure();
		}
	}

	public void updateDeviceSendingStatusToLocal(){

	}

	public void getDevicesInfoFromLocal(){

	}

	public void getRGBOrderValue(){

	}

	public interface RGBOrderCallBack {
		/**
		 * 指令解析执行成功后返回
		 */
		void onSuccessful();

		/**
		 * 指令解析执行失败后返回
		 */
		void onFailure();
	}

	public interface SendToDeviceCallBack{
		/**
		 * 指令发送至设备执行成功后返回
		 */
		void onSuccessful();

		/**
		 * 指令发送至设备执行失败后返回
		 */
		void onFailure();
	}
}
