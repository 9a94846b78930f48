/*
 * Checks the devices in the current device's small group for firmware upgrades, one device at a
 * time, and marks the upgradable rows in a vertical list. init builds the rows and starts the
 * scan. getDeviceMeshInfo picks the next unread row, and getDeviceInfoComm sends a device-info
 * query through the Sigmesh, WiCom or common light client, arming a 5-second timeout on the shared
 * handler. Replies arrive as EventBus events, are matched against queryDeviceInfo and checked
 * against the server. Results, failures and timeouts all lead back to getDeviceMeshInfo. Tapping a
 * row opens the upgrade page or re-queries that one device.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DeviceUpgradeListAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.bean.UpgradeGroupDeviceInfo;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.OffLineNotifyEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceUpgradeListActivity extends BaseActivity {

	@BindView(R.id.rv_list)
	RecyclerView rvList;

	private final static String TAG = "DeviceUpgradeListActivity";
	private DeviceUpgradeListAdapter mDeviceAdapter;
	/**
	 * Devices of the current small group, each wrapped once into a row of mExpandGroupDeviceInfos.
	 */
	private ArrayList<DevicelistInfo.DeviceInfo> groupDeviceList;
	/**
	 * Rows shared by the adapter and the scan; their isRead, isReadComplete and needUpgrade flags
	 * drive both the query order and what a click does.
	 */
	private ArrayList<UpgradeGroupDeviceInfo> mExpandGroupDeviceInfos = new ArrayList<>();
	/**
	 * Holds the pending 5-second query timeouts; it is cleared when a reply arrives, before a
	 * single re-query and on destroy.
	 */
	private Handler mHandler = new Handler();
	private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
	private RequestApi requestApi = Http.http.createApi(RequestApi.class);
	/**
	 * Device selected in the application; its connect model decides which client sends queries.
	 */
	private DevicelistInfo.DeviceInfo mDeviceDto;
	/**
	 * Row whose device-info query is in flight; replies for any other address or MAC count as
	 * failed reads.
	 */
	private UpgradeGroupDeviceInfo queryDeviceInfo;
	/**
	 * True while a tapped row is re-queried, so its reply opens the upgrade page instead of
	 * checking the server, and the single-query timeout is used.
	 */
	private boolean isQuerySingleDeviceInfo;

	@Override
	protected int getViewId() {
		return R.layout.activity_device_upgrade_list;
	}

	@Override
	protected void onGetBundle(Bundle bundle) {
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		StatusBarUtils.StatusBarLightMode(this);
		setTitle(R.string.remote062);
		mDeviceDto = MyApplication.getApp().getDeviceInfo();
		// Without a selected device the list and the scan are never set up.
		if (mDeviceDto != null) {
			groupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
			mExpandGroupDeviceInfos = new ArrayList<>();
			for (DevicelistInfo.DeviceInfo deviceInfo : groupDeviceList) {
				// Every row starts unread and incomplete, with no version info.
				UpgradeGroupDeviceInfo upgradeGroupDeviceInfo = new UpgradeGroupDeviceInfo(deviceInfo, null, false);
				mExpandGroupDeviceInfos.add(upgradeGroupDeviceInfo);
			}
			LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
			layoutManager.setOrientation(RecyclerView.VERTICAL);
			rvList.setLayoutManager(layoutManager);
			mDeviceAdapter = new DeviceUpgradeListAdapter(mExpandGroupDeviceInfos);
			rvList.setAdapter(mDeviceAdapter);
			mDeviceAdapter.setOnItemClickListener(onItemClickListener);
			// Starts the sequential scan at the first unread row.
			getDeviceMeshInfo(null);
		}
	}

	private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			UpgradeGroupDeviceInfo item = (UpgradeGroupDeviceInfo) adapter.getItem(position);
			if (item == null) {
				return;
			}
			// The scan has not reached this row yet, so it cannot be opened.
			if (!item.isRead) {
				showToast(R.string.common_mix_337);
				return;
			}
			if (item.isReadComplete) {
				// 设备固件更新
				startFirmwareUpdatePage(item);
			} else {
				// The row was read but got no usable reply (offline, timeout or mismatch), so it
				// is queried again on its own behind a 5-second loading dialog.
				showLoading(5 * 1000);
				isQuerySingleDeviceInfo = true;
				// Clears any pending list timeout so it cannot fire during the single query.
				mHandler.removeCallbacksAndMessages(null);
				getDeviceMeshInfo(item);
			}
		}
	};

	private void startFirmwareUpdatePage(UpgradeGroupDeviceInfo item) {
		Bundle bundle = new Bundle();
		// Without device info the upgrade page opens with an empty bundle.
		if (item.meshLightDeviceInfo != null) {
			bundle.putSerializable("device_code", item.deviceInfo);
			bundle.putString("device_version", item.meshLightDeviceInfo.getDeviceVersion());
			bundle.putString("serial_number", item.meshLightDeviceInfo.getSerialNumber());
			bundle.putString("device_meshid", item.meshLightDeviceInfo.getDeviceMeshId());
		}
		startActivity(bundle, MeshNetworkUpgradeActivity.class);
	}

	/**
	 * With null, advances the scan by at most one row. It marks the first unread row read and
	 * either queries it or, if the row has no device or neither the device nor its gateway is
	 * online, skips it through setDeviceUpgradeStatus, which calls back here. For example, with
	 * three rows where the second is offline, the first row's result leads here, the second is
	 * skipped and the third is queried. Once every row is read, the loop ends and the scan stops.
	 * A non-null row is re-queried directly.
	 */
	public void getDeviceMeshInfo(UpgradeGroupDeviceInfo selectedDeviceInfo) {
		if (selectedDeviceInfo == null) {
			for (UpgradeGroupDeviceInfo groupDeviceInfo : mExpandGroupDeviceInfos) {
				if (groupDeviceInfo.isRead) {
					// 已经查询过固件升级信息，跳过
					continue;
				}
				// The row is marked read before it is queried, so the next pass moves on whatever
				// the reply.
				groupDeviceInfo.isRead = true;
				if (groupDeviceInfo.deviceInfo == null || (!groupDeviceInfo.deviceInfo.isDeviceOnLine() && !groupDeviceInfo.deviceInfo.isGatewayOnLine())) {
					// 设备离线，跳过
					setDeviceUpgradeStatus(null, false);
					break;
				}
				getDeviceInfoComm(groupDeviceInfo);
				// Only one query is in flight; the next row is picked when this one's result,
				// failure or timeout comes back.
				break;
			}
		} else {
			selectedDeviceInfo.isRead = true;
			getDeviceInfoComm(selectedDeviceInfo);
		}
	}


	/**
	 * 获取设备信息通用接口
	 */
	public void getDeviceInfoComm(UpgradeGroupDeviceInfo deviceInfo) {
		// The timeout is posted before sending, so a reply that never arrives still resumes the
		// scan after 5000 ms.
		mHandler.postDelayed(isQuerySingleDeviceInfo ? getSingleDeviceInfoTimeOut : getListDeviceInfoTimeOut, 5 * 1000);
		queryDeviceInfo = deviceInfo;
		// Sigmesh devices need the node set first, WiCom devices are addressed by MAC, and others
		// by their mesh address parsed as an integer plus both online flags.
		if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel())) {
			SigmeshUtils.setNode(queryDeviceInfo.deviceInfo);
			SigmeshClient.getInstance().getDeviceInfo(false);
		} else if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
			DownLightWIComClient.getInstance().getDeviceInfo(queryDeviceInfo.deviceInfo.getDeviceMac(), false);
		} else {
			CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.deviceInfo.getMeshAddress()),
					0, queryDeviceInfo.deviceInfo.isDeviceOnLine(), queryDeviceInfo.deviceInfo.isGatewayOnLine());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
		//蓝牙设备信息反馈
		mHandler.removeCallbacksAndMessages(null);
		onStatusNotify(event.getMeshAddress(), event.getDeviceInfo());
	}

	public void onStatusNotify(int src, byte[] params) {
		// Null when the bytes cannot be parsed, which counts as a failed read.
		MeshLightDeviceInfo deviceInfo = MeshUtil.getDeviceVersionAndMeshId(params);
		if (deviceInfo != null) {
			LogUtil.e(TAG, "-onStatusNotify-" + deviceInfo.toString());
			// The reply is accepted only if its source address equals the queried row's mesh
			// address as a decimal string; for example, src 5 matches "5".
			if (queryDeviceInfo != null && queryDeviceInfo.deviceInfo.getMeshAddress().equals(String.valueOf(src))) {
				queryDeviceInfo.isReadComplete = true;
				queryDeviceInfo.meshLightDeviceInfo = deviceInfo;
				if (isQuerySingleDeviceInfo) {
					isQuerySingleDeviceInfo = false;
					startFirmwareUpdatePage(queryDeviceInfo);
					// After the page opens, the background scan continues with the next unread
					// row.
					getDeviceMeshInfo(null);
				} else {
					checkFirmwareUpdate(queryDeviceInfo);
				}
			} else {
				// 该设备固件更新信息返回异常
				setDeviceUpgradeStatus(null, false);
			}
		} else {
			// 该设备固件更新信息返回异常
			setDeviceUpgradeStatus(null, false);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
		//蓝牙设备信息反馈事件
		mHandler.removeCallbacksAndMessages(null);
		int srcAddress = event.param.srcAddress;
		String mac = event.param.dst;
		String version = event.param.ver;
		String sn = event.param.sn;
		// WiCom replies are matched by MAC, ignoring case; others are matched by Sigmesh address.
		if (queryDeviceInfo != null && (!event.param.isWiCom ? queryDeviceInfo.deviceInfo.getSigmeshAddress().equals(String.valueOf(srcAddress)) : queryDeviceInfo.deviceInfo.getDeviceMac().equalsIgnoreCase(mac))) {
			queryDeviceInfo.isReadComplete = true;
			queryDeviceInfo.meshLightDeviceInfo = new MeshLightDeviceInfo(null, version, sn);
			if (isQuerySingleDeviceInfo) {
				isQuerySingleDeviceInfo = false;
				startFirmwareUpdatePage(queryDeviceInfo);
				getDeviceMeshInfo(null);
			} else {
				// Sigmesh and WiCom models use the user-scoped upgrade endpoint, and any other
				// model uses the mesh firmware check.
				if (HomeUtil.isSigmeshOrSigmeshWifiLamp(mDeviceDto.getConnectModel()) || HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
					requestUpgrateInfo(queryDeviceInfo);
				} else {
					checkFirmwareUpdate(queryDeviceInfo);
				}
			}
		} else {
			// 该设备固件更新信息返回异常
			setDeviceUpgradeStatus(null, false);
		}
	}

	/**
	 * Asks the server about the converted version, device code and mesh id. A response with
	 * version info marks the row upgradable; anything else, including a failure, just advances the
	 * scan.
	 */
	private void checkFirmwareUpdate(final UpgradeGroupDeviceInfo deviceInfo) {
		String requestVersion = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
		mDeviceApi.firmwareUpdate(requestVersion,
				deviceInfo.deviceInfo.getDeviceCode(), deviceInfo.meshLightDeviceInfo.getDeviceMeshId()).enqueue(new
				CallBack<FirmwareUpdateInfo>() {
					@Override
					public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
						if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
							LogUtil.e(TAG, "-checkFirmwareUpdate-");
							setDeviceUpgradeStatus(deviceInfo, true);
						} else {
							setDeviceUpgradeStatus(deviceInfo, false);
						}
					}

					@Override
					public void fail(int error) {
						setDeviceUpgradeStatus(deviceInfo, false);
					}
				});
	}

	/**
	 * Sends the user code, converted version and device code, and the server's isNeedUpgrade flag
	 * decides the row's state.
	 */
	private void requestUpgrateInfo(final UpgradeGroupDeviceInfo deviceInfo) {
		String requestVersion = MeshLightUtils.getRequestFirmwareVersion(deviceInfo.meshLightDeviceInfo.getDeviceVersion());
		requestApi.checkFirmwareUpdate(Http.getUserCode(), requestVersion,
				deviceInfo.deviceInfo.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
			@Override
			public void success(FirmwareUpgradeInfo upgradeInfo) {
				setDeviceUpgradeStatus(deviceInfo, upgradeInfo.isNeedUpgrade());
			}

			@Override
			public void fail(int error) {
				setDeviceUpgradeStatus(deviceInfo, false);
			}
		});
	}

	/**
	 * Common end point of each query. It sets needUpgrade only for a real row with an upgrade
	 * available, refreshes the list, then moves the scan on; passing null only advances it.
	 */
	private void setDeviceUpgradeStatus(UpgradeGroupDeviceInfo deviceInfo, boolean upgrade) {
		LogUtil.e("-setDeviceUpgradeStatus-" + deviceInfo);
		if (upgrade && deviceInfo != null) {
			deviceInfo.needUpgrade = true;
			mDeviceAdapter.notifyDataSetChanged();
		}
		getDeviceMeshInfo(null);
	}

	/**
	 * Runs when a list query gets no reply within 5 seconds and treats the row as failed.
	 */
	private Runnable getListDeviceInfoTimeOut = new Runnable() {
		@Override
		public void run() {
			setDeviceUpgradeStatus(null, false);
		}
	};

	/**
	 * Runs when a tapped row's re-query gets no reply. It hides the loading dialog, shows a
	 * message, leaves single mode and resumes the scan.
	 */
	private Runnable getSingleDeviceInfoTimeOut = new Runnable() {
		@Override
		public void run() {
			dismissLoading();
			showToast(R.string.common_mix_137);
			isQuerySingleDeviceInfo = false;
			getDeviceMeshInfo(null);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending timeouts so they cannot run after the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}


	/**
	 * Updates the gateway or device online flag, as the event says, on the first row with a
	 * matching mesh address, so later scan checks see the new state. Rows without a mesh address
	 * are skipped before parsing.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLightEvent(OnlineStatusEvent event) {
		boolean isConnected = event.isConnected();
		int meshAddress = event.getMeshAddress();
		for (UpgradeGroupDeviceInfo groupDeviceInfo : mExpandGroupDeviceInfos) {
			DevicelistInfo.DeviceInfo deviceDto = groupDeviceInfo.deviceInfo;
			if (deviceDto == null || TextUtils.isEmpty(deviceDto.getMeshAddress())) {
				continue;
			}
			int mAddress = Integer.parseInt(deviceDto.getMeshAddress());
			boolean isGateway = event.isGateway();
			if (meshAddress == mAddress) {
				if (isGateway) {
					deviceDto.setGatewayOnLine(isConnected);
				} else {
					deviceDto.setDeviceOnLine(isConnected);
				}
				break;
			}
		}
		if (mDeviceAdapter != null) {
			mDeviceAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLightEvent(OffLineNotifyEvent event) {
		for (UpgradeGroupDeviceInfo groupDeviceInfo : mExpandGroupDeviceInfos) {
			// Marking every device offline makes the scan skip each row it reaches afterwards
			// unless its gateway is online.
			groupDeviceInfo.deviceInfo.setDeviceOnLine(false);
		}
		if (mDeviceAdapter != null) {
			mDeviceAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void upgradeSuccess(FirmwareUpgradeEvent event) {
		DevicelistInfo.DeviceInfo deviceInfo = event.getDeviceInfo();
		if (event.isUpgradeState()) {
			if (deviceInfo != null) {
				for (UpgradeGroupDeviceInfo groupDeviceInfo : mExpandGroupDeviceInfos) {
					// After a successful upgrade, the row with the same device code loses its
					// upgrade mark.
					if (groupDeviceInfo.deviceInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
						groupDeviceInfo.needUpgrade = false;
						if (mDeviceAdapter != null) {
							mDeviceAdapter.notifyDataSetChanged();
						}
						break;
					}
				}
			}
		}
	}
}
