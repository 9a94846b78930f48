/*
 * Lets the user configure a mini light belt's lamp count, colour channel order and control mode,
 * either through a step-by-step guide overlay or as a normal editor. In normal use, init fetches
 * the mode and order lists from the server, starts a 10-second timeout and asks
 * MiniLightBeltClient for the device's current settings. The reply arrives on the main thread as
 * an EventBus event, which cancels the timeout and fills the fields. The save button checks the
 * count against a range chosen by customized code. It then either closes after two seconds when
 * nothing changed, or sends setMirage and waits for the same kind of echo, which with isSetMirage
 * set stores the mode label on the server and closes the screen. The colour dialog rewrites
 * rgbList in place, and getCheckOrder turns it into the order string and number that setMirage
 * sends.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.CMD_SET_DEV_MODE_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_MARQUEE_CFG_ECHO;
import selsaria.espressif.wicom.color.SMVM_MLO_MARQUEE;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_MARQUEE_Event;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.bean.ProLightMirageInfoTwo;
import cn.welnovel.lhzm.dialog.PopDialog;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.ui.fragment.base.BaseCountdownFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog8;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MirageSetActivity extends BaseActivity {

    /**
     * Device passed in under "device_info"; its customized code picks the hints, limits and which
     * rows and guide steps are shown.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    @BindView(R.id.rl_guide_number)
    RelativeLayout rlGuideNumber;
    @BindView(R.id.rl_guide_item_number)
    RelativeLayout rlGuideItemNumber;
    @BindView(R.id.tv_guide_item_number)
    TextView tvGuideItemNumber;
    @BindView(R.id.rl_guide_item_number_bg)
    RelativeLayout rlGuideItemNumberBg;
    @BindView(R.id.rl_guide_type)
    RelativeLayout rlGuideType;
    @BindView(R.id.rl_guide_rgb)
    RelativeLayout rlGuideRgb;
    @BindView(R.id.rl_guide_item_rgb_bg)
    RelativeLayout rlGuideItemRgbBg;
    @BindView(R.id.rl_guide_item_rgb)
    RelativeLayout rlGuideItemRgb;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.et_lamp_beads)
    EditText etLampBeads;
    @BindView(R.id.tv_lamp_beads)
    TextView tvLampBeads;
    @BindView(R.id.tv_signal)
    TextView tvSignal;
    @BindView(R.id.tv_select_signal)
    TextView tvSelectSignal;
    @BindView(R.id.iv_select_signal)
    ImageView ivSelectSignal;
    @BindView(R.id.rl_signal_sequence)
    RelativeLayout rlSignalSequence;
    @BindView(R.id.ll_signal)
    LinearLayout llSignal;
    @BindView(R.id.tv_select_mdoe)
    TextView tvSelectMdoe;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.tv_control_type)
    TextView tvControlType;
    @BindView(R.id.iv_select_mode)
    ImageView ivSelectMode;
    @BindView(R.id.rl_control_type)
    RelativeLayout rlControlType;

    /**
     * 是否为wicom灯
     */
    public boolean isWicomLamp = false;

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);//接口请求
    public boolean isGuide = false;
    /**
     * 是否是群组进入的
     */
    public boolean isGroupEnter = false;
    /**
     * Mode label that is saved with saveConfigType; it is set from the first cloud mode, a label
     * saved on the server, or a popup pick. It is null until one of those arrives, which makes the
     * save button's "unchanged" check fail.
     */
    public String configType;
    /**
     * Mode labels parsed from the cloud model; the mode row opens no popup until these arrive.
     */
    public ArrayList<String> modeDatas;
    /**
     * Channel order labels from the cloud model; the GET timeout shows the first one when the
     * device never answers.
     */
    public ArrayList<String> rgbDates;
    /**
     * Lamp count from the last device echo, or the value typed when the save button is pressed.
     */
    public int nodeCount = 0;
    /**
     * Order number reported by the device for non-wicom lamps; getRgbString turns it into the
     * label shown, for example 2 gives "GRB".
     */
    public int rgbSeq = 0;
    /**
     * Order number sent by setMirage; it starts as the echoed rgbSeq and getCheckOrder replaces it
     * after a colour pick.
     */
    public int newRgbSeq;
    /**
     * Protocol value echoed by the device and sent back unchanged by setMirage; it is 0 for wicom
     * lamps.
     */
    public int protocol = 0;
    /**
     * Order string of a wicom lamp, cut to its first three characters; it stands in for
     * getRgbString(rgbSeq) on wicom lamps.
     */
    public String rgbSeqStr;
    /**
     * Order string sent by setMirage alongside newRgbSeq.
     */
    public String newSeqStr;
    /**
     * Set by the save button so that the next device echo counts as the answer to a write and
     * closes the screen, rather than refilling the fields.
     */
    public boolean isSetMirage;
    /**
     * Holds either the 10-second response timeout or the 2-second close timer; executeTaskTimeout,
     * removeTimeoutTask and onDestroy cancel it before it can act.
     */
    public Subscription timeoutSubscription;
    /**
     * Server key for the mode label: the device code plus a fixed suffix, so each device keeps its
     * own label.
     */
    public String configKey;
    public int getNodeCountNum;//用于判断获取到的灯数量和设置的是否一样
    private CommonCenterDialog8 chooseColorDialog;
    /**
     * One entry per character of the current order string, in order; the colour dialog edits these
     * entries and getCheckOrder reads them back.
     */
    public List<RGBColor> rgbList = new ArrayList<>();
    /**
     * Wicom only: the three fields hold the rgbList entries picked for R, G and B; getCheckOrder
     * then emits their characters in R, G, B slot order.
     */
    public RGBColor firstCheckColor;
    public RGBColor secondCheckColor;
    public RGBColor thirdCheckColor;
    public static final char COLOR_R = 'R';
    public static final char COLOR_G = 'G';
    public static final char COLOR_B = 'B';
    public boolean isExpandedMode; // 模式是否展开
    public boolean isExpandedSignal; // 信号灯颜色是否展开
    /**
     * True for wicom lamps and for customized code "5"; for these the control type row is hidden
     * and the guide starts at the colour step.
     */
    public boolean isControlTypeGone;

    @Override
    protected int getViewId() {
        return R.layout.activity_mirage_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // configKey is built from this object just below, so the bundle must carry a device even
        // though init checks for null later.
        mDeviceDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
        isGuide = bundle.getBoolean("setting_guide");
        isGroupEnter = bundle.getBoolean("is_group_enter");
        // Each device gets its own key, so the control mode label is stored per device.
        configKey = mDeviceDto.getDeviceCode() + "_HuanCaiLightControlType";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 状态栏亮色模式，设置状态栏黑色文字、图标
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.multicolor002);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.common_group_022);
        if (null == mDeviceDto) {
            return;
        }
        isWicomLamp = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());//是否为wicom灯
        String customizedCode = mDeviceDto.getCustomizedCode();
        // customizedCode is compared with equals throughout init and the click handler, so these
        // paths expect a non-null code.
        isControlTypeGone = isWicomLamp || customizedCode.equals("5");

        ArrayList<String> listMac = new ArrayList<>();
        listMac.add(mDeviceDto.getDeviceMac());
        // Points the client at this one device; replies from other devices are later dropped
        // through isCurrentDevice.
        MiniLightBeltClient.getInstance().setDsts(listMac, mDeviceDto.getMainUserCode());
        // Customized code "12" and codes that isCustomPX accepts have no control type row, both
        // here and in the guide steps.
        if (HomeUtil.isCustomPX(mDeviceDto.getCustomizedCode()) || mDeviceDto.getCustomizedCode().equalsIgnoreCase("12")) {
            rlControlType.setVisibility(View.GONE);
        }
        if (isControlTypeGone) {
            rlControlType.setVisibility(View.GONE);
        }
        //群组进入时不显示引导
        if (isGuide && !isGroupEnter) {
            tvSelectMdoe.setVisibility(View.GONE);
            tvControlType.setVisibility(View.GONE);
            ivSelectMode.setVisibility(View.GONE);
            if (isControlTypeGone) {
                rlGuideRgb.setVisibility(View.VISIBLE);
                // With the type step skipped, the colour and number overlays get their margins
                // reset so that they line up with the rows that are still visible.
                setWiconGuideViewPadding();
            } else if (HomeUtil.isCustomPX(mDeviceDto.getCustomizedCode()) || mDeviceDto.getCustomizedCode().equalsIgnoreCase("12")) {
                rlGuideType.setVisibility(View.GONE);
                rlGuideRgb.setVisibility(View.VISIBLE);
                rlControlType.setVisibility(View.GONE);
                setGuideViewPaddingPX(rlGuideItemRgbBg, 0);
                setGuideViewPaddingPX(rlGuideItemRgb, 0);
                setGuideViewPaddingPX(rlGuideItemNumber, Dp2PxUtil.dip2px(mContext, 45));
                setGuideViewPaddingPX(rlGuideItemNumberBg, Dp2PxUtil.dip2px(mContext, 45));
            } else {
                rlGuideType.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE, so the row keeps its space under the type overlay
                // until tv_guide_next_type makes it visible.
                rlControlType.setVisibility(View.INVISIBLE);
            }
        } else {
            // The watcher clamps typed counts to getMax; it is only attached outside the guide.
            etLampBeads.addTextChangedListener(textWatcher);
            if (NetUtils.isNetworkConnected()) {
                getClassExtend();
            } else {
                showToast(R.string.common_mix_330);
            }
            // The timeout is started before the read is sent, so a missing echo ends with the GET
            // toast and a default order label.
            executeTaskTimeout(BaseCountdownFragment.LoadingType.GET);
            MiniLightBeltClient.getInstance().getMirage();//拿波段数据
        }
        // Each customized code maps to a hint string, and the same text labels the guide's number
        // step. Code "2" also hides the control type and signal rows.
        String hintContent = "";
        if (customizedCode.equals("6")) {
            etLampBeads.setHint(R.string.multicolor1004);
            hintContent = getResources().getString(R.string.multicolor1004);
        } else if (customizedCode.equals("7")) {
            etLampBeads.setHint(R.string.multicolor1005);
            hintContent = getResources().getString(R.string.multicolor1005);
        } else if (customizedCode.equals("2")) {
            rlControlType.setVisibility(View.GONE);
            rlSignalSequence.setVisibility(View.GONE);
            etLampBeads.setHint(R.string.multicolor007);
            hintContent = getResources().getString(R.string.multicolor007);
        } else if (customizedCode.equals("3")) {
            etLampBeads.setHint(R.string.multicolor1001);
            hintContent = getResources().getString(R.string.multicolor1001);
        } else if (customizedCode.equals("4")) {
            etLampBeads.setHint(R.string.multicolor1006);
            hintContent = getResources().getString(R.string.multicolor1006);
        } else if (customizedCode.equals("5")) {
            etLampBeads.setHint(R.string.multicolor1003);
            hintContent = getResources().getString(R.string.multicolor1003);
        } else if (customizedCode.equals("9")) {
            etLampBeads.setHint(R.string.multicolor1008);
            hintContent = getResources().getString(R.string.multicolor1008);
        } else if (customizedCode.equals("12")) {
            etLampBeads.setHint(R.string.multicolor1008);
            hintContent = getResources().getString(R.string.multicolor1008);
        } else if (customizedCode.equals("11")) {
            etLampBeads.setHint(R.string.multicolor1009);
            hintContent = getResources().getString(R.string.multicolor1009);
        } else {
            etLampBeads.setHint(R.string.multicolor007);
            hintContent = getResources().getString(R.string.multicolor007);
        }
        if (!StringUtil.isEmpty(hintContent)) {
            tvGuideItemNumber.setText(hintContent);
        }
    }

    /**
     * setGuideViewPaddingPX
     * @param view
     * @param topPadding
     */
    private void setGuideViewPaddingPX(View view, int topPadding) {
        // Changes only topMargin, and expects the view to sit inside a RelativeLayout;
        // setLayoutParams makes the change take effect.
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        mLayoutParams.topMargin = topPadding;
        view.setLayoutParams(mLayoutParams);
    }

    /**
     * setWiconGuideViewPadding
     */
    private void setWiconGuideViewPadding() {
        // Unlike setGuideViewPaddingPX, this edits the params objects in place without calling
        // setLayoutParams. The colour overlays lose their top margin, and the number overlays get
        // 45dp.
        RelativeLayout.LayoutParams mLayoutParams1 = (RelativeLayout.LayoutParams) rlGuideItemRgbBg.getLayoutParams();
        mLayoutParams1.setMargins(0, 0, 0, 0);
        RelativeLayout.LayoutParams mLayoutParams2 = (RelativeLayout.LayoutParams) rlGuideItemRgb.getLayoutParams();
        mLayoutParams2.setMargins(0, 0, 0, 0);
        RelativeLayout.LayoutParams mLayoutParams3 = (RelativeLayout.LayoutParams) rlGuideItemNumberBg.getLayoutParams();
        mLayoutParams3.setMargins(0, Dp2PxUtil.dip2px(this, 45), 0, 0);
        RelativeLayout.LayoutParams mLayoutParams4 = (RelativeLayout.LayoutParams) rlGuideItemNumber.getLayoutParams();
        mLayoutParams4.setMargins(0, Dp2PxUtil.dip2px(this, 45), 0, 0);
    }

    /**
     * 最大灯数
     */
    public int getMax() {
        // Upper bound used by the text watcher. Codes not listed here, such as "7" and "2", fall
        // to 1300. This is why code "5" clamps to 44 while the save check also needs at least 16.
        String customizedCode = mDeviceDto.getCustomizedCode();
        if (customizedCode.equals("6")) {
            return 200;
        } else if (customizedCode.equals("3")) {
            return 1300;
        } else if (customizedCode.equals("4")) {
            return 1300;
        } else if (customizedCode.equals("5")) {
            return 44;
        } else if (customizedCode.equals("9")) {
            return 300;
        } else if (customizedCode.equals("12")) {
            return 300;
        } else if (customizedCode.equals("11")) {
            return 300;
        }
        return 1300;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending timer, so no toast or finish call runs after the screen is
        // destroyed.
        unSubscribe(timeoutSubscription);
    }

    /**
     * getConfigType
     */
    public void getConfigType() {
        // Called only after the cloud mode list loads. A non-empty label stored under configKey
        // replaces both configType and the shown mode; a failure keeps the default.
        mDeviceApi.getDeviceConfigItem(configKey)
                .enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                    @Override
                    public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfos) {
                        MeshRemoteConfigureInfo.ConfigItemInfo configItemInfo = meshRemoteConfigureInfos.getConfigItemInfo();
                        if (configItemInfo != null) {
                            String configItem = configItemInfo.getConfigItem();
                            if (!StringUtil.isEmpty(configItem)) {
                                configType = configItem;
                                tvSelectMdoe.setText(configItem);
                            }
                        }
                    }

                    @Override
                    public void fail(int code) {
                    }
                });
    }

    /**
     * saveConfigType
     *
     * @param configType
     */
    public void saveConfigType(String configType) {
        // The loading view covers the request and is dismissed on both success and failure; the
        // result is not otherwise used.
        showLoading();
        mDeviceApi.setDeviceConfigItem(configKey, configType, null)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {
                        dismissLoading();
                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();
                    }
                });
    }

    @OnClick({R.id.ll_mode, R.id.ll_signal, R.id.tv_right,
            R.id.tv_guide_next_type, R.id.tv_guide_next_rgb, R.id.tv_guide_next_number
    })
    public void onViewClicked(View view) {
        //防止在引导时点击其他按键
        if (isCannotClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_signal:
                // The list is rebuilt from the current order string each time the dialog opens, so
                // replace marks from an earlier pick are cleared. An empty string, for example an
                // rgbSeq outside 0 to 5, opens no dialog.
                rgbList.clear();
                String tempRgbString;
                if (isWicomLamp) {
                    tempRgbString = rgbSeqStr;
                } else {
                    tempRgbString = getRgbString(rgbSeq);
                }
                if (StringUtil.isEmpty(tempRgbString)) {
                    return;
                }
                char[] rgbChars = tempRgbString.toCharArray();
                for (char rgbChar : rgbChars) {
                    RGBColor rgbColor = new RGBColor(rgbChar, false);
                    rgbList.add(rgbColor);
                }
                //设置信号灯选择颜色默认为红色
                MiniLightBeltClient.getInstance().setDeviceRgb(-65536);
                showChooseColorDialog();
                break;
            case R.id.ll_mode:  // 模式点击
                // 模式和信号灯都需要进行一个开关状态的转变，转变正好为默认下所显示的
                startRotateImageView(ivSelectMode, isExpandedMode);
                isExpandedMode = !isExpandedMode;
                // 展示
                if (null != modeDatas) {
                    showModePopDialog(modeDatas, llMode);
                }
                break;
            case R.id.tv_right:
                String lampBeadsStr = etLampBeads.getText().toString().trim();
                // An empty field leaves the count at 0. Every range below starts at 1 or more, so
                // an empty field always shows the toast.
                nodeCount = 0;
                if (!StringUtil.isEmpty(lampBeadsStr)) {
                    nodeCount = Integer.parseInt(lampBeadsStr);
                }
                String customizedCode = mDeviceDto.getCustomizedCode();
                if (mDeviceDto.getCustomizedCode().equals("6")) {
                    if (nodeCount < 20 || nodeCount > 200) {
                        showToast(R.string.multicolor1004);
                        return;
                    }
                } else if (customizedCode.equals("3")) {
                    if (nodeCount < 3 || nodeCount > 1300) {
                        showToast(R.string.multicolor1001);
                        return;
                    }
                } else if (customizedCode.equals("4")) {
                    if (nodeCount < 1 || nodeCount > 1300) {
                        showToast(R.string.multicolor1002);
                        return;
                    }
                } else if (customizedCode.equals("5")) {
                    if (nodeCount < 16 || nodeCount > 44) {
                        showToast(R.string.multicolor1003);
                        return;
                    }
                } else if (customizedCode.equals("7")) {
                    if (nodeCount < 10 || nodeCount > 1300) {
                        showToast(R.string.multicolor1005);
                        return;
                    }
                } else if (customizedCode.equals("9")) {
                    if (nodeCount < 1 || nodeCount > 300) {
                        showToast(R.string.multicolor1008);
                        return;
                    }
                } else if (customizedCode.equals("12")) {
                    if (nodeCount < 1 || nodeCount > 300) {
                        showToast(R.string.multicolor1008);
                        return;
                    }
                } else if (customizedCode.equals("11")) {
                    if (nodeCount < 20 || nodeCount > 300) {
                        showToast(R.string.multicolor1009);
                        return;
                    }
                } else {
                    if (nodeCount < 20 || nodeCount > 1300) {
                        showToast(R.string.multicolor007);
                        return;
                    }
                }
                isSetMirage = true;
                showLoading();
                // Parses the same text that was just validated, so it equals nodeCount.
                int currentNodeCount = Integer.parseInt(etLampBeads.getText().toString().trim());
                String currentCheckRgb = tvSelectSignal.getText().toString().trim();
                String tempRgbString1;
                if (isWicomLamp) {
                    tempRgbString1 = rgbSeqStr;
                } else {
                    tempRgbString1 = getRgbString(rgbSeq);
                }
                String currentCheckMode = tvSelectMdoe.getText().toString().trim();
                // Nothing is sent when the count equals the count the device last reported, the
                // mode matches configType and the label matches the current order. getNodeCountNum
                // is only set by the non-wicom echo, so a wicom lamp (count at least 1 here)
                // always sends.
                if (currentNodeCount == getNodeCountNum && currentCheckMode.equals(configType) && currentCheckRgb.equals(tempRgbString1)) {
                    // Replaces any timer held in timeoutSubscription. After two seconds the
                    // success toast shows and the screen closes, without any device write.
                    timeoutSubscription = Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    showToast(R.string.common_mix_122);
                                    AppManager.getAppManager().finishActivity(MirageSetActivity.class);
                                    dismissLoading();
                                }
                            });
                } else {
                    // The echo that answers this write reaches the event handlers with isSetMirage
                    // already true, so they close the screen. If no echo arrives, the SET toast
                    // shows after ten seconds.
                    executeTaskTimeout(BaseCountdownFragment.LoadingType.SET);
                    MiniLightBeltClient.getInstance().setMirage(nodeCount, newRgbSeq, newSeqStr, protocol);//发送波段数据串
                }
                break;
            case R.id.tv_guide_next_number:
                AppManager.getAppManager().finishActivity(MirageSetActivity.class);
                break;
            case R.id.tv_guide_next_rgb://切换到下一步,一步一步来吧
                // Guide colour step done: the signal row is shown, the count row is hidden under
                // the number overlay, and the control type row returns unless the code has none.
                rlSignalSequence.setVisibility(View.VISIBLE);
                tvSignal.setVisibility(View.VISIBLE);
                tvSelectSignal.setVisibility(View.VISIBLE);
                ivSelectSignal.setVisibility(View.VISIBLE);
                tvLampBeads.setVisibility(View.GONE);
                etLampBeads.setVisibility(View.GONE);
                rlGuideRgb.setVisibility(View.GONE);
                rlGuideNumber.setVisibility(View.VISIBLE);
                if (HomeUtil.isCustomPX(mDeviceDto.getCustomizedCode()) || mDeviceDto.getCustomizedCode().equalsIgnoreCase("12")) {
                    rlControlType.setVisibility(View.GONE);
                } else {
                    rlControlType.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tv_guide_next_type://切换到下一步
                // Guide type step done: the control type row is shown, and the signal row stays
                // INVISIBLE under the colour overlay so the layout does not shift.
                rlControlType.setVisibility(View.VISIBLE);
                rlSignalSequence.setVisibility(View.INVISIBLE);

                tvControlType.setVisibility(View.VISIBLE);
                tvSelectMdoe.setVisibility(View.VISIBLE);
                ivSelectMode.setVisibility(View.VISIBLE);

                tvSignal.setVisibility(View.GONE);
                tvSelectSignal.setVisibility(View.GONE);
                ivSelectSignal.setVisibility(View.GONE);
                rlGuideType.setVisibility(View.GONE);
                rlGuideRgb.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * 引导的时候不能随意点击其他控件
     *
     * @return
     */
    public boolean isCannotClick(View view) {
        // Checks only visibility, so it also blocks ordinary buttons if an overlay was left
        // visible outside the guide.
        return (rlGuideType.getVisibility() == View.VISIBLE || rlGuideRgb.getVisibility() == View.VISIBLE
                || rlGuideNumber.getVisibility() == View.VISIBLE)
                && view.getId() != R.id.tv_guide_next_type && view.getId() != R.id.tv_guide_next_rgb && view.getId() != R.id.tv_guide_next_number
                ;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Calling setText with the maximum triggers this method again. That second pass sees a
            // value within range and only moves the cursor, so there is no loop. Example: code "5"
            // with 50 typed becomes 44.
            String content = etLampBeads.getText().toString().trim();
            if (!StringUtil.isEmpty(content)) {
                int lampNum = Integer.parseInt(content);
                int max = getMax();
                if (lampNum > max) {
                    //超过我们设定的最大值，设置成最大值
                    etLampBeads.setText(String.valueOf(max));
                }
                // Keeps the cursor at the end after the text is replaced.
                etLampBeads.setSelection(etLampBeads.getText().toString().trim().length());
            }
        }
    };

    public void showChooseColorDialog() {
        // Only one dialog is shown at a time; a second click while it is open does nothing.
        if (chooseColorDialog != null && chooseColorDialog.isShowing()) {
            return;
        }
        chooseColorDialog = new CommonCenterDialog8(mContext, new CommonCenterDialog8.OnClickListener() {
            @Override
            public void clickR(boolean flashFlag) {
                handleChooseColor(COLOR_R, flashFlag);
            }

            @Override
            public void clickG(boolean flashFlag) {
                handleChooseColor(COLOR_G, flashFlag);
            }

            @Override
            public void clickB(boolean flashFlag) {
                handleChooseColor(COLOR_B, flashFlag);
            }
        });
        chooseColorDialog.show();
    }

    /**
     * 选择颜色状态设置
     *
     * @param checkChar 颜色
     * @param flashFlag 是否是闪烁的颜色
     */
    public void handleChooseColor(char checkChar, boolean flashFlag) {
        // The dialog reports two picks: the flashing colour (flashFlag true) and then the steady
        // colour. For wicom lamps, rgbList entries are assigned to the R, G and B slots rather
        // than having their characters changed.
        if (isWicomLamp) {
            if (flashFlag) {
                //选中闪烁RGB
                firstCheckColor = null;
                secondCheckColor = null;
                thirdCheckColor = null;//初始化之前选中的
                // The flashing pick always takes entry 0 and clears all three slots first.
                RGBColor tempRgbColor = rgbList.get(0);
                tempRgbColor.isReplace = true;
                switch (checkChar) {
                    case COLOR_R:
                        firstCheckColor = tempRgbColor;
                        break;
                    case COLOR_G:
                        secondCheckColor = tempRgbColor;
                        break;
                    case COLOR_B:
                        thirdCheckColor = tempRgbColor;
                        break;
                    default:
                        break;
                }
                // Same green as the non-wicom branch, signalling the second pick.
                MiniLightBeltClient.getInstance().setDeviceRgb(-16711936);
            } else {
                // The steady pick takes entry 1, and entry 2 fills every slot still empty. Example
                // from "RGB": flashing B puts 'R' in the B slot, steady R puts 'G' in the R slot,
                // and 'B' fills the G slot, which gives "GBR". Picking one colour twice leaves two
                // slots holding entry 2.
                RGBColor tempRgbColor = rgbList.get(1);
                tempRgbColor.isReplace = true;
                switch (checkChar) {
                    case COLOR_R:
                        firstCheckColor = tempRgbColor;
                        break;
                    case COLOR_G:
                        secondCheckColor = tempRgbColor;
                        break;
                    case COLOR_B:
                        thirdCheckColor = tempRgbColor;
                        break;
                    default:
                        break;
                }
                RGBColor lastRgbColor = rgbList.get(2);
                if (firstCheckColor == null) {
                    firstCheckColor = lastRgbColor;
                }
                if (secondCheckColor == null) {
                    secondCheckColor = lastRgbColor;
                }
                if (thirdCheckColor == null) {
                    thirdCheckColor = lastRgbColor;
                }
                rgbList.clear();
                rgbList.add(firstCheckColor);
                rgbList.add(secondCheckColor);
                rgbList.add(thirdCheckColor);
                getCheckOrder();
            }

        } else {
            //flashFlag// true为闪烁 false不闪烁
            //checkChar 选择的颜色
            for (RGBColor rgbColor : rgbList) {
                if (flashFlag && rgbColor.c == 'R' && !rgbColor.isReplace) {
                    rgbColor.c = checkChar;
                    rgbColor.isReplace = true;
                } else if (!flashFlag && rgbColor.c == 'G' && !rgbColor.isReplace) {
                    rgbColor.c = checkChar;
                    rgbColor.isReplace = true;
                }
            }
            //设置选择颜色为绿色
            if (flashFlag) {
                MiniLightBeltClient.getInstance().setDeviceRgb(-16711936);
            } else {
                setLastColor();
                getCheckOrder();
            }
        }
    }

    /**
     * 获取选择的顺序
     */
    public void getCheckOrder() {
        StringBuilder stringBuilder = new StringBuilder();
        for (RGBColor rgbColor : rgbList) {
            stringBuilder.append(rgbColor.c);
        }
        // The number and the string are both stored because setMirage sends both; the label shows
        // the string.
        newRgbSeq = MeshLightUtils.getSerialRgbNum(stringBuilder.toString());
        newSeqStr = stringBuilder.toString();
        tvSelectSignal.setText(stringBuilder.toString());
        LogUtil.e("--------handleChooseColor-------newRgbSeq:" + newRgbSeq + "---" + stringBuilder.toString());
    }

    /**
     * 补齐可视化最后剩下的颜色
     */
    public void setLastColor() {
        // After the two picks exactly one entry is unreplaced. It takes whichever of R, G and B no
        // replaced entry holds. In the "BRB" example, R and B are held, so the last entry becomes
        // 'G' and the order is "BRG".
        RGBColor lastColor = null;
        boolean hasCheckR = false;//是否有选中R
        boolean hasCheckG = false;//是否有选中G
        boolean hasCheckB = false;//是否有选中B
        for (RGBColor rgbColor : rgbList) {
            if (rgbColor.c == 'R' && rgbColor.isReplace) {
                hasCheckR = true;
            }
            if (rgbColor.c == 'G' && rgbColor.isReplace) {
                hasCheckG = true;
            }
            if (rgbColor.c == 'B' && rgbColor.isReplace) {
                hasCheckB = true;
            }
            if (!rgbColor.isReplace) {
                lastColor = rgbColor;
            }
        }
        if (!hasCheckR) {
            lastColor.c = 'R';
        }
        if (!hasCheckG) {
            lastColor.c = 'G';
        }
        if (!hasCheckB) {
            lastColor.c = 'B';
        }
    }

    /**
     * 获取云端数据
     */
    private void getClassExtend() {

        // On success, the default mode is set before getConfigType runs so that a stored label can
        // replace it. Failures are ignored.
        mRequestApi.getNewClassExtend(mDeviceDto.getDeviceCode()).enqueue(new CallBack<ProLightMirageInfoTwo.ChipTypeModel>() {
            @Override
            public void success(ProLightMirageInfoTwo.ChipTypeModel model) {
                if (model != null) {
                    // An empty list leaves configType and the mode label untouched.
                    modeDatas = model.parseMode();
                    if (modeDatas != null && !modeDatas.isEmpty()) {
                        // The first mode is the default. getConfigType runs after it, so a label
                        // saved on the server replaces the shown text. configType follows the
                        // shown label.
                        configType = modeDatas.get(0);
                        tvSelectMdoe.setText(configType);
                    }
                    rgbDates = model.parseRGB();
                    getConfigType();
                }
            }

            @Override
            public void fail(int code) {
            }
        });

    }

    private void showModePopDialog(ArrayList<String> listDate, View v) {
        // The dismiss listener mirrors the click handler's rotate and flip, so the arrow and
        // isExpandedMode return to their closed state however the popup closes.
        PopDialog popDialog = new PopDialog(mContext, listDate, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startRotateImageView(ivSelectMode, isExpandedMode);
                isExpandedMode = !isExpandedMode;
            }
        });
        popDialog.setCallBack(new PopDialog.CallBack() {
            @Override
            public void callBack(int index) {
                // Here configType and the label change together.
                configType = modeDatas.get(index);
                tvSelectMdoe.setText(configType);
            }
        });
        popDialog.showAsDropDown2(v);
    }

    private void showSignalPopDialog(ArrayList<String> listDate, View v) {
        PopDialog popDialog = new PopDialog(mContext, listDate, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startRotateImageView(ivSelectSignal, isExpandedSignal);
                isExpandedSignal = !isExpandedSignal;
            }
        });
        popDialog.setCallBack(new PopDialog.CallBack() {
            @Override
            public void callBack(int index) {
                tvSelectSignal.setText(rgbDates.get(index));
                rgbSeq = MeshLightUtils.getSerialRgbNum(rgbDates.get(index));
            }
        });
        popDialog.showAsDropDown2(v);
    }

    private void startRotateImageView(View view, boolean isExpanded) {
        // Turning -180 to 0 restores the arrow and 0 to -180 points it the other way, over 200 ms.
        if (isExpanded) { // 如果已经展开
            ObjectAnimator.ofFloat(view, "rotation", -180, 0).setDuration(200).start();
        } else {
            ObjectAnimator.ofFloat(view, "rotation", 0, -180).setDuration(200).start();
        }
    }

    /**
     * 波段数据回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        // Events can still arrive while the screen is finishing; these are dropped.
        if (isFinishing()) {
            return;
        }
        BaseRespMode baseRespMode = event.baseRespMode;
        if (!MiniLightBeltClient.getInstance().isCurrentDevice(baseRespMode.macAddress)) {
            return;
        }
        // Any reply from this device cancels the timeout, including replies that are only logged.
        removeTimeoutTask();
        String cmdResponse = baseRespMode.cmdResponse;
        switch (cmdResponse) {
            case "0B": //返回设置结果
                CMD_SET_DEV_MODE_ECHO cmd_set_dev_mode_echo = (CMD_SET_DEV_MODE_ECHO) baseRespMode;
                LogUtil.e("--------CMD_SET_DEV_MODE_ECHO---------" + cmd_set_dev_mode_echo.toString());
                break;
            case "1D":
                CMD_SET_MARQUEE_CFG_ECHO cmd_set_marquee_cfg_echo = (CMD_SET_MARQUEE_CFG_ECHO) baseRespMode;
                LogUtil.e("--------CMD_SET_MARQUEE_CFG_ECHO---------" + cmd_set_marquee_cfg_echo.toString());
                // The echo updates both the read value and the value that will be sent, so a save
                // without a new colour pick sends the device's own order number back.
                nodeCount = cmd_set_marquee_cfg_echo.nodeCount;
                rgbSeq = cmd_set_marquee_cfg_echo.rgbSeq;
                newRgbSeq = rgbSeq;
                protocol = cmd_set_marquee_cfg_echo.protocol;
                // Success is reported only on an echo after a save; saveConfigType then runs and
                // the screen closes in the same step.
                if (isSetMirage) {
                    showToast(R.string.common_mix_122);
                    saveConfigType(configType);
                    AppManager.getAppManager().finishActivity(MirageSetActivity.class);
                } else {
                    // Only a read echo records the baseline count that the save button compares
                    // against.
                    getNodeCountNum = cmd_set_marquee_cfg_echo.nodeCount;
                    showInitView();
                }
                break;

            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWicomMarqueeEvent(SMVM_MLO_MARQUEE_Event event) {
        if (isFinishing()) {
            return;
        }
        // Wicom replies are not matched against a device address before the timeout is cancelled.
        removeTimeoutTask();
        LogUtil.e("--------wicom灯带数据响应---------" + event.mSMVM_mlo_marquee.toString());
        if (isSetMirage) {
            showToast(R.string.common_mix_122);
            saveConfigType(configType);
            AppManager.getAppManager().finishActivity(MirageSetActivity.class);
        } else {
            SMVM_MLO_MARQUEE smvm_mlo_marquee = event.mSMVM_mlo_marquee;
            nodeCount = smvm_mlo_marquee.nodeCount;
            // Only the first three characters are kept as the order string; the same string
            // becomes newSeqStr, so an unchanged save sends it back as it is.
            rgbSeqStr = smvm_mlo_marquee.seq.substring(0, 3);//只截取前三个
            newSeqStr = rgbSeqStr;
            protocol = 0;
            showInitView();
        }
    }

    private void showInitView() {
        // Setting the text also triggers the clamp watcher, so a count above getMax is shown as
        // the maximum.
        etLampBeads.setText(String.valueOf(nodeCount));
        etLampBeads.setSelection(String.valueOf(nodeCount).length());
        // On non-wicom lamps an rgbSeq outside 0 to 5 gives an empty string, and the label keeps
        // its previous text.
        String tempRgbString = getRgbString(rgbSeq);
        if (!StringUtil.isEmpty(tempRgbString)) {
            tvSelectSignal.setText(isWicomLamp ? rgbSeqStr : getRgbString(rgbSeq));
        }
    }

    /*******************超时操作***********************/
    public void executeTaskTimeout(BaseCountdownFragment.LoadingType loadType) {
        // Only one timer is held at a time, so starting a new wait cancels the old one, including
        // the 2-second close timer.
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread()) // 设置后需要操作
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        dismissLoading();
                        switch (loadType) {
                            case SET:
                                showToast(R.string.common_mix_123);
                                break;
                            case GET:
                                showToast(R.string.common_mix_137);
                                // When the device never answers a read, the first cloud order is
                                // shown so the signal row is not left blank.
                                if (rgbDates != null && !rgbDates.isEmpty()) {
                                    tvSelectSignal.setText(rgbDates.get(0));
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * 做完相关操作要移除超时
     */
    public void removeTimeoutTask() {
        dismissLoading();
        // The loading view is dismissed even when no timer is pending.
        if (timeoutSubscription != null) {
            unSubscribe(timeoutSubscription);
        }
    }


    /*============================================================================================================================*/
    /*                                                   rgb颜色类                                                                */
    /*============================================================================================================================*/
    public class RGBColor {
        public char c;
        public boolean isReplace;

        public RGBColor(char c, boolean isReplace) {
            this.c = c;
            this.isReplace = isReplace;
        }

        @Override
        public String toString() {
            return "RGBColor{" +
                    "c=" + c +
                    ", isReplace=" + isReplace +
                    '}';
        }
    }

    /**
     * The parameter receives an order number here, not the protocol field. Values 0 to 5 map to
     * the six orders of R, G and B, and anything else gives an empty string.
     */
    public String getRgbString(int protocol) {
        String tempString = "";
        switch (protocol) {
            case 0:
                tempString = "RGB";
                break;
            case 1:
                tempString = "RBG";
                break;
            case 2:
                tempString = "GRB";
                break;
            case 3:
                tempString = "GBR";
                break;
            case 4:
                tempString = "BRG";
                break;
            case 5:
                tempString = "BGR";
                break;
        }
        return tempString;
    }
}
