/*
 * Lets the user configure a multi-channel light strip: choose a chip type from a server list, the
 * order of its colour channels, and either a single total node count or a segment count with nodes
 * per segment, then write that to the lamp. On start, getchipList loads the chip types and asks
 * the server for the chip model saved under configKey. It also queries the lamp's current setup
 * through ProLampClient.getMirage2. The "1D" echo event fills nodeCount, nrs and segCnt, and
 * initData rebuilds the screen from them. The save button validates input, sends setMirage2, and
 * on the echo stores the chip model on the server and closes. A ten-second polling timer shares
 * isSuccess and isSetMirage2 with the echo handler to end the loading state or report a timeout.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.CMD_SET_MARQUEE_CFG_ECHO;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.bean.ProLightMirageInfoTwo;
import cn.welnovel.lhzm.dialog.PopChipDialog;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog13;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MirageSet2Activity extends BaseActivity implements CommonCenterDialog13.DialogCallback {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rdinary_mode)
    ImageView ivRdinaryMode;
    @BindView(R.id.iv_section_mode)
    ImageView ivSectionMode;
    @BindView(R.id.rl_rdinary_mode)
    RelativeLayout rlRdinaryMode;
    @BindView(R.id.rl_section_mode)
    RelativeLayout rlSectionMode;
    @BindView(R.id.tv_select_chip)
    TextView tvCelectChip;
    @BindView(R.id.tv_select_signal)
    TextView tvSelectSignal;
    @BindView(R.id.rl_chip)
    RelativeLayout rlChip;
    @BindView(R.id.ll_chip)
    LinearLayout llChip;
    @BindView(R.id.ll_signal)
    LinearLayout llSignal;
    @BindView(R.id.rl_signal_sequence)
    RelativeLayout rlSignalSequence;
    @BindView(R.id.rl_number_of_segments)
    RelativeLayout rlNumberOfSegments;
    @BindView(R.id.rl_per_segment_node)
    RelativeLayout rlPerSegmentNode;
    @BindView(R.id.rl_section_mode_total_node)
    RelativeLayout rlSectionModeTotalNode;
    @BindView(R.id.rl_rdinary_mode_total_node)
    RelativeLayout rlRdinaryModeTotalNode;
    @BindView(R.id.et_number_of_segments)
    EditText etNumberOfSegments;
    @BindView(R.id.et_per_segment_node)
    EditText etPerSegmentNode;
    @BindView(R.id.et_rdinary_mode_total_node_num)
    EditText etRdinaryModeTotalNodeNum;
    @BindView(R.id.tv_section_mode_total_node)
    TextView tvSectionModeTotalNode;
    @BindView(R.id.rl_guide_mode)
    RelativeLayout rlGuideMode;
    @BindView(R.id.tv_node_cannot_greater_than)
    TextView tvNodeCannotGreaterThan;
    @BindView(R.id.tv_signal)
    TextView tvSignal;
    @BindView(R.id.tv_per_segment_scope)
    TextView tvPerSegmentScope;
    @BindView(R.id.rl_guide_rgbw)
    RelativeLayout rlGuideRGBW;
    @BindView(R.id.rl_guide_chip_type)
    RelativeLayout rlGuideChipType;
    @BindView(R.id.tv_light_setting)
    TextView tvLightSetting;
    @BindView(R.id.rl_guide_rgbcw)
    RelativeLayout rlGuideRGBCW;

    private CommonCenterDialog13 chooseColorDialog;//选择颜色弹窗
    private StringBuilder resultTextBuilder;// 用于累积选择的文本
    /**
     * Device being configured, read from the bundle; its code builds configKey and its MAC is the
     * only target given to MiniLightBeltClient.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isGuide;
    public boolean isGroupEnter;
    /**
     * Server config key holding the chosen chip model, built in onGetBundle from the device code.
     */
    public String configKey;
    private ArrayList<String> macs;
    /**
     * Nodes per segment in section mode, or the total node count in ordinary mode; overwritten by
     * each "1D" echo.
     */
    public int nodeCount;
    /**
     * Segment count; zero or less means ordinary mode, both when sending (setMirage2 gets 0) and
     * when initData restores the screen.
     */
    public int segCnt;
    /**
     * Five channel-order bytes sent with setMirage2; values 0 to 4 stand for R, G, B, C, W as
     * mapped in initData. Filled by onAllTextsClicked or replaced by the echo.
     */
    public byte[] nrs = new byte[5];
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Chip model names in the same order as chipTypes, so the index picked in PopChipDialog is
     * also the index into chipTypes.
     */
    public ArrayList<String> modeDatas = new ArrayList<>();
    private List<ProLightMirageInfoTwo.ChipTypeModel.ChipType> chipTypes;
    private String chipModel;//芯片型号
    /**
     * Function code of the selected chip, passed with every setMarqChn and setMirage2 call.
     */
    private int functionCode;
    /**
     * Limits below are copied from the selected chip in setChipList and checked by isStringEmpty
     * before saving.
     */
    private int commonNodeMini;
    private int commonNodeMax;
    private int subsectionNodeMini;
    private int subsectionNodeMax;
    private int subsectionNodeCount;
    /**
     * Channel count selector of the chip: 1, 2 and 3 give 3, 4 and 5 channels respectively.
     */
    private int signalType;
    /**
     * Query bytes for getMirage2, all set to 0xFF by setNrs.
     */
    private byte[] getNrsFive = new byte[5];
    /**
     * Bundle value choosing which colour guide follows the chip guide: 1 shows the RGBW guide,
     * anything else the RGBCW guide.
     */
    private int fourOrfive;
    private String commonNode;
    private String subsectionNode;
    /**
     * Set by the "1D" echo and polled by the timer to stop waiting; cleared before each save.
     */
    private boolean isSuccess;
    /**
     * Segments × nodes per segment, kept by updateResult; when either field is emptied only the
     * label is cleared and this keeps its last product.
     */
    private int numProduct;
    /**
     * Tells the echo handler whether the echo answers a save (true) or the initial read (false).
     */
    public boolean isSetMirage2;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mDeviceDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
        isGuide = bundle.getBoolean("setting_guide");
        isGroupEnter = bundle.getBoolean("is_group_enter");
        // Example: device code "A1" gives the key "A1_HuanCaiLightControlType".
        configKey = mDeviceDto.getDeviceCode() + "_HuanCaiLightControlType";
        fourOrfive = bundle.getInt("four_or_five");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mirage_set_2;
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.multicolor002);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.common_group_022);
        // Without a device the screen keeps only its title and right button; nothing else is set
        // up or requested.
        if (mDeviceDto == null) {
            return;
        }
        // Must exist before any colour dialog opens, because both dialog paths reset it and
        // onTextViewClicked appends to it.
        resultTextBuilder = new StringBuilder();
        showLoading();
        // Prepares the query bytes before getchipList can send getMirage2.
        setNrs();
        isRlGuideVisibility();
        initListener();
        // The light-belt client is pointed at this one device, under the device owner's user code.
        macs = new ArrayList<>();
        macs.add(mDeviceDto.getDeviceMac());
        MiniLightBeltClient.getInstance().setDsts(macs, mDeviceDto.getMainUserCode());

    }

    /**
     * Each watcher clears its field when the text starts with "0", so a typed "0" or "05" is
     * wiped. The setText("") re-enters the same watcher with empty text, which passes the check
     * and ends the recursion.
     */
    private void initListener() {
        etNumberOfSegments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                // 检查首位是否为0
                if (!input.isEmpty() && input.startsWith("0")) {
                    etNumberOfSegments.setText(""); // 清空输入框
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes the section-mode total whenever the segment count changes; the
                // per-segment watcher below does the same.
                updateResult();
            }
        });
        etPerSegmentNode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                // 检查首位是否为0
                if (!input.isEmpty() && input.startsWith("0")) {
                    etPerSegmentNode.setText(""); // 清空输入框
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateResult();
            }
        });
        etRdinaryModeTotalNodeNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                // 检查首位是否为0
                if (!input.isEmpty() && input.startsWith("0")) {
                    etRdinaryModeTotalNodeNum.setText(""); // 清空输入框
                }
            }

            // The ordinary-mode field only needs the leading-zero rule; its value is read directly
            // when validating and saving.
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Multiplies the two section fields into the total label and numProduct. Example: 3 segments
     * and 50 nodes per segment show 150.
     */
    private void updateResult() {
        String numberOfSegmentsStr = etNumberOfSegments.getText().toString().trim();
        String perSectionNodeStr = etPerSegmentNode.getText().toString().trim();

        if (!numberOfSegmentsStr.isEmpty() && !perSectionNodeStr.isEmpty()) {
            int numberOfSegments = Integer.parseInt(numberOfSegmentsStr);
            int perSectionNode = Integer.parseInt(perSectionNodeStr);
            int result = numberOfSegments * perSectionNode;
            tvSectionModeTotalNode.setText(String.valueOf(result));
            numProduct = result;
        } else {
            tvSectionModeTotalNode.setText(""); // 清空结果
        }
    }

    /**
     * Fills all five query bytes with 0xFF; the array is only used as the argument of getMirage2.
     */
    private void setNrs() {
        getNrsFive[0] = (byte) 0xFF;
        getNrsFive[1] = (byte) 0xFF;
        getNrsFive[2] = (byte) 0xFF;
        getNrsFive[3] = (byte) 0xFF;
        getNrsFive[4] = (byte) 0xFF;

    }

    // 引导模式下只显示芯片类型引导，否则请求芯片列表
    private void isRlGuideVisibility() {
        // In guide mode the segment rows are hidden and the chip-type guide is shown. No request
        // is made yet, so the loading state is dismissed here.
        if (isGuide) {
            rlChip.setVisibility(View.INVISIBLE);
            rlGuideChipType.setVisibility(View.VISIBLE);
            rlNumberOfSegments.setVisibility(View.GONE);
            rlPerSegmentNode.setVisibility(View.GONE);
            rlSectionModeTotalNode.setVisibility(View.GONE);
            tvNodeCannotGreaterThan.setVisibility(View.GONE);
            dismissLoading();
        } else {
            getchipList();
        }
    }


    /**
     * Handles the save button, the two mode rows, the chip and signal pickers and the guide step
     * buttons.
     */
    @OnClick({R.id.tv_right, R.id.rl_rdinary_mode, R.id.rl_section_mode, R.id.ll_chip, R.id.ll_signal, R.id.tv_guide_i_know, R.id.tv_guide_next_rgbw, R.id.tv_guide_next_chip, R.id.tv_guide_next_rgbcw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Saving is refused offline, before validation or any lamp command.
                if (!NetUtils.isNetworkConnected()) {
                    showToast(mContext.getResources().getString(R.string.common_mix_330));
                    return;
                }
                // True means a check failed and its toast is already shown.
                boolean isMarquee = isStringEmpty();
                if (!isMarquee) {
                    // Marks the coming echo as a save confirmation, so the echo handler persists
                    // the chip model and closes the screen.
                    isSetMirage2 = true;
                    showLoading();
                    // Ordinary mode sends the total node count with segment count 0. Section mode
                    // sends nodes per segment plus the segment count; for example, 4 segments of
                    // 25 nodes send setMirage2(25, functionCode, nrs, 4).
                    if (ivRdinaryMode.isSelected()) {
                        nodeCount = Integer.parseInt(etRdinaryModeTotalNodeNum.getText().toString());
                        ProLampClient.getInstance().setMirage2(nodeCount, functionCode, nrs, 0);
                    }
                    if (ivSectionMode.isSelected()) {
                        nodeCount = Integer.parseInt(etPerSegmentNode.getText().toString().trim());
                        segCnt = Integer.parseInt(etNumberOfSegments.getText().toString().trim());
                        ProLampClient.getInstance().setMirage2(nodeCount, functionCode, nrs, segCnt);
                    }
                    // Cleared before starting the timer so an earlier echo cannot end this wait at
                    // once.
                    isSuccess = false;
                    startTimer(10);
                }
                break;
            case R.id.rl_rdinary_mode:
                getModelRl(1);
                break;
            case R.id.rl_section_mode:
                getModelRl(2);
                break;
            case R.id.ll_chip:
                initDialogChip();
                break;
            case R.id.ll_signal:
                // Sends setMarqChn with index 0 for the current chip before the channel-order
                // dialog opens, the same as after a chip pick.
                ProLampClient.getInstance().setMarqChn(functionCode, 0);
                showChooseColorDialog();
                break;
            // Ends the guide and performs the chip list request that isRlGuideVisibility deferred.
            case R.id.tv_guide_i_know:
                rlGuideMode.setVisibility(View.GONE);
                showLoading();
                getchipList();
                break;
            // Last RGBW guide step: shows the chip and signal rows, shows the mode guide overlay
            // and hides all node-setting rows.
            case R.id.tv_guide_next_rgbw:
                rlChip.setVisibility(View.VISIBLE);
                rlSignalSequence.setVisibility(View.VISIBLE);//信号
                rlGuideRGBW.setVisibility(View.GONE);
                rlGuideMode.setVisibility(View.VISIBLE);
                tvLightSetting.setVisibility(View.GONE);//灯和节点设置
                rlNumberOfSegments.setVisibility(View.GONE);
                rlPerSegmentNode.setVisibility(View.GONE);
                rlSectionModeTotalNode.setVisibility(View.GONE);
                tvNodeCannotGreaterThan.setVisibility(View.GONE);
                rlSectionMode.setVisibility(View.GONE);
                rlRdinaryMode.setVisibility(View.GONE);
                rlRdinaryModeTotalNode.setVisibility(View.GONE);//点动节点总数
                tvPerSegmentScope.setVisibility(View.GONE);
                break;

            case R.id.tv_guide_next_chip:
                rlSignalSequence.setVisibility(View.INVISIBLE);//信号
                rlGuideChipType.setVisibility(View.GONE);
                // Guide path: 1 continues to the RGBW guide, any other value to the RGBCW guide.
                if (fourOrfive == 1) {
                    rlGuideRGBCW.setVisibility(View.GONE);//RGBCW
                    rlGuideRGBW.setVisibility(View.VISIBLE);//RGBW
                } else {
                    rlGuideRGBW.setVisibility(View.GONE);//RGBW
                    rlGuideRGBCW.setVisibility(View.VISIBLE);//RGBCW
                }
                rlChip.setVisibility(View.VISIBLE);//芯片
                rlNumberOfSegments.setVisibility(View.VISIBLE);//设置的分段数
                rlPerSegmentNode.setVisibility(View.VISIBLE);//每段灯节点设置
                rlSectionModeTotalNode.setVisibility(View.VISIBLE);//分段模式总节点数
                tvNodeCannotGreaterThan.setVisibility(View.VISIBLE);//节点总数不能大于最大值和小于最大值
                break;
            case R.id.tv_guide_next_rgbcw:
                rlGuideRGBCW.setVisibility(View.GONE);//RGBCW
                rlSignalSequence.setVisibility(View.VISIBLE);//信号
                rlGuideMode.setVisibility(View.VISIBLE);
                rlNumberOfSegments.setVisibility(View.GONE);//设置的分段数
                rlPerSegmentNode.setVisibility(View.GONE);//每段灯节点设置
                rlSectionModeTotalNode.setVisibility(View.GONE);//分段模式总节点数
                tvNodeCannotGreaterThan.setVisibility(View.GONE);//节点总数不能大于最大值和小于最大值
                tvLightSetting.setVisibility(View.GONE);//灯和节点设置
                rlSectionMode.setVisibility(View.GONE);
                rlRdinaryMode.setVisibility(View.GONE);
                rlRdinaryModeTotalNode.setVisibility(View.GONE);//点动节点总数
                tvPerSegmentScope.setVisibility(View.GONE);
                break;


        }
    }


    /**
     * On a pick, the signal label returns to the placeholder text, which isStringEmpty treats as
     * no channel order chosen. The picked index loads the chip's limits through setChipList, and a
     * channel-order dialog sized by signalType opens: 1 gives 3 channels, 2 gives 4, 3 gives 5.
     */
    private void initDialogChip() {
        PopChipDialog popChipDialog = new PopChipDialog(mContext, modeDatas, true);
        popChipDialog.setCallBack(new PopChipDialog.CallBack() {
            @Override
            public void callBack(String string, int clickCount) {
                tvSelectSignal.setText(mContext.getResources().getString(R.string.multicolor006));
                setChipList(clickCount);
                ProLampClient.getInstance().setMarqChn(functionCode, 0);
                if (signalType == 1) {
                    chooseColorDialog = new CommonCenterDialog13(MirageSet2Activity.this, 1, MirageSet2Activity.this, 3);
                } else if (signalType == 2) {
                    chooseColorDialog = new CommonCenterDialog13(MirageSet2Activity.this, 2, MirageSet2Activity.this, 4);
                } else if (signalType == 3) {
                    chooseColorDialog = new CommonCenterDialog13(MirageSet2Activity.this, 3, MirageSet2Activity.this, 5);
                }
                // Starts a fresh channel sequence for the newly chosen chip.
                resultTextBuilder.setLength(0);
                chooseColorDialog.setCanceledOnTouchOutside(false);
                chooseColorDialog.clearLastSelection();
                chooseColorDialog.show();
                chooseColorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes the back key, so the dialog can only close
                        // through its own controls; other keys pass through.
                        return keyCode == KeyEvent.KEYCODE_BACK;// 禁用返回键
                    }
                });

            }
        });
        popChipDialog.showAsDropDown2(llChip);

    }

    /**
     * Same dialog setup as after a chip pick, but it also sets the hint in tvSignal and keeps the
     * current signal label until letters are picked.
     */
    private void showChooseColorDialog() {
        if (signalType == 1) {
            tvSignal.setText(mContext.getResources().getString(R.string.multicolor004));
            chooseColorDialog = new CommonCenterDialog13(this, 1, this, 3);
        } else if (signalType == 2) {
            tvSignal.setText(mContext.getResources().getString(R.string.add21));
            chooseColorDialog = new CommonCenterDialog13(this, 2, this, 4);
        } else if (signalType == 3) {
            tvSignal.setText(mContext.getResources().getString(R.string.add20));
            chooseColorDialog = new CommonCenterDialog13(this, 3, this, 5);
        }
        resultTextBuilder.setLength(0);
        chooseColorDialog.setCanceledOnTouchOutside(false);
        chooseColorDialog.clearLastSelection();
        chooseColorDialog.show();
        chooseColorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;// 禁用返回键
            }
        });
    }

    /*
     * 判断条件是否为空
     * */
    private boolean isStringEmpty() {
        String chipST = tvSelectSignal.getText().toString();
        // The placeholder text means no channel order was picked; the toast shows the chip's
        // channel hint.
        if (chipST.equals(this.getString(R.string.multicolor006))) {
            showToast(tvSignal.getText().toString());
            return true;
        }
        if (ivRdinaryMode.isSelected()) {
            if (TextUtils.isEmpty(etRdinaryModeTotalNodeNum.getText().toString())) {
                showToast(R.string.add35);
                return true;
            }
            int nodeNum = Integer.parseInt(etRdinaryModeTotalNodeNum.getText().toString());
            // Range from the selected chip, for example 10 to 300; a value outside it shows the
            // prebuilt commonNode message.
            if (nodeNum < commonNodeMini || nodeNum > commonNodeMax) {
                showToast(commonNode);
                return true;
            }
        }
        if (ivSectionMode.isSelected()) {
            if (TextUtils.isEmpty(etNumberOfSegments.getText().toString())) {
                showToast(R.string.add40);
                return true;
            }
            if (TextUtils.isEmpty(etPerSegmentNode.getText().toString())) {
                showToast(R.string.add35);
                return true;
            }
            int nodeNum2 = Integer.parseInt(etPerSegmentNode.getText().toString());

            if (nodeNum2 < subsectionNodeMini || nodeNum2 > subsectionNodeMax) {
                showToast(getString(R.string.add42, subsectionNodeMini, subsectionNodeMax));
                return true;
            }
            // Uses the product computed by updateResult from the two section fields.
            if (numProduct > subsectionNodeCount) {
                showToast(getString(R.string.add41, subsectionNodeCount));
                return true;
            }
        }

        return false;
    }


    /**
     * Both mode rows stay visible; only the selection and the section-mode fields switch on, while
     * the ordinary total row is hidden.
     */
    private void setSectionMode() {
        ivSectionMode.setSelected(true);
        ivRdinaryMode.setSelected(false);
        rlSectionMode.setVisibility(View.VISIBLE);//段数灯节点设置
        rlRdinaryMode.setVisibility(View.VISIBLE);//信号模式和颜色灯节点设置
        tvLightSetting.setVisibility(View.VISIBLE);//灯和节点设置
        rlRdinaryModeTotalNode.setVisibility(View.GONE);//点动节点总数
        tvPerSegmentScope.setVisibility(View.GONE);
        rlNumberOfSegments.setVisibility(View.VISIBLE);
        rlPerSegmentNode.setVisibility(View.VISIBLE);
        rlSectionModeTotalNode.setVisibility(View.VISIBLE);
        tvNodeCannotGreaterThan.setVisibility(View.VISIBLE);

    }

    /**
     * Any value other than 2 selects ordinary mode.
     */
    private void getModelRl(int anInt) {
        switch (anInt) {
            case 1:
            default:
                setRdinaryMode();
                break;

            case 2:
                setSectionMode();
                break;
        }
    }

    /**
     * Mirror of setSectionMode: selects ordinary mode, shows its total field and range hint, and
     * hides the section fields.
     */
    private void setRdinaryMode() {
        ivRdinaryMode.setSelected(true);
        ivSectionMode.setSelected(false);
        rlRdinaryMode.setVisibility(View.VISIBLE);//信号模式和颜色灯节点设置
        tvLightSetting.setVisibility(View.VISIBLE);//灯和节点设置
        rlRdinaryModeTotalNode.setVisibility(View.VISIBLE);//点动节点总数
        tvPerSegmentScope.setVisibility(View.VISIBLE);
        rlSectionMode.setVisibility(View.VISIBLE);//段数灯节点设置
        rlNumberOfSegments.setVisibility(View.GONE);
        rlPerSegmentNode.setVisibility(View.GONE);
        rlSectionModeTotalNode.setVisibility(View.GONE);
        tvNodeCannotGreaterThan.setVisibility(View.GONE);

    }

    /**
     * Starts the ten-second wait, then fetches chip types from the tourist endpoint when not
     * logged in, or from the account endpoint otherwise. Both success paths fill chipTypes and
     * modeDatas, load the saved chip model and query the lamp. A null body returns without
     * dismissing loading, so the timer ends the wait.
     */
    private void getchipList() {
        if (!NetUtils.isNetworkConnected()) {
            showToast(mContext.getResources().getString(R.string.common_mix_330));
            return;
        }
        startTimer(10);

        if (!HomeUtil.isLogin()) {
            mRequestApi.getTourists(mDeviceDto.getDeviceCode())
                    .enqueue(new CallBack<ProLightMirageInfoTwo.ChipTypeModel>() {
                        @Override
                        public void success(ProLightMirageInfoTwo.ChipTypeModel chipTypeModel) {
                            if (chipTypeModel == null) {
                                return;
                            }
                            chipTypes = chipTypeModel.getChipTypeList();
                            for (ProLightMirageInfoTwo.ChipTypeModel.ChipType chipType : chipTypes) {
                                modeDatas.add(chipType.getModel());
                            }
                            // Must be false before the query, so the echo restores the screen
                            // through initData instead of being treated as a save.
                            isSetMirage2 = false;
                            getConfigTypeYouKe();
                            // The saved-model request and this lamp query race. If the echo comes
                            // first, initData runs with the older chipModel, and the config
                            // callback runs initData again once the model arrives. If the config
                            // comes first, the echo's initData already sees it.
                            ProLampClient.getInstance().getMirage2(getNrsFive);
                            LogUtil.e("ProLampClient-----ProLightMirageInfoTwo.ChipTypeModel.chipTypes：" + chipTypes.toString() + "\nProLightMirageInfoTwo.ChipTypeModel.modeDatas：" + modeDatas.toString());
                        }

                        @Override
                        public void fail(int errorCode) {
                            dismissLoading();
                            showToast(R.string.common_mix_137);
                        }
                    });
            return;
        }
        mRequestApi.getNewClassExtend(mDeviceDto.getDeviceCode())
                .enqueue(new CallBack<ProLightMirageInfoTwo.ChipTypeModel>() {
                    @Override
                    public void success(ProLightMirageInfoTwo.ChipTypeModel chipTypeModel) {
                        if (chipTypeModel == null) {
                            return;
                        }
                        // Same handling as the tourist branch above, but the saved model comes
                        // from the account endpoint.
                        chipTypes = chipTypeModel.getChipTypeList();
                        for (ProLightMirageInfoTwo.ChipTypeModel.ChipType chipType : chipTypes) {
                            modeDatas.add(chipType.getModel());
                        }
                        isSetMirage2 = false;
                        getConfigType();
                        ProLampClient.getInstance().getMirage2(getNrsFive);
                        LogUtil.e("ProLampClient-----ProLightMirageInfoTwo.ChipTypeModel.chipTypes：" + chipTypes.toString() + "\nProLightMirageInfoTwo.ChipTypeModel.modeDatas：" + modeDatas.toString());
                    }

                    @Override
                    public void fail(int errorCode) {
                        dismissLoading();
                        showToast(R.string.common_mix_137);
                    }
                });

    }

    /**
     * Copies the limits, function code and channel type of the chip at the given index into
     * fields, and updates the chip name, range hint, total-limit hint and channel hint. Does
     * nothing while the list is null or empty.
     */
    private void setChipList(int clickCount) {
        if (chipTypes != null && !chipTypes.isEmpty()) {
            ProLightMirageInfoTwo.ChipTypeModel.ChipType chipTypeModel;
            chipTypeModel = chipTypes.get(clickCount);
            chipModel = chipTypeModel.getModel();
            functionCode = chipTypeModel.getFunctionCode();
            commonNodeMini = chipTypeModel.getCommonNodeMini();
            commonNodeMax = chipTypeModel.getCommonNodeMax();
            subsectionNodeMini = chipTypeModel.getSubsectionNodeMini();
            subsectionNodeMax = chipTypeModel.getSubsectionNodeMax();
            subsectionNodeCount = chipTypeModel.getSubsectionNodeCount();
            signalType = chipTypeModel.getType();
            // add26 is filled with the min and max total nodes, and add30 with the per-segment max
            // and the total limit.
            commonNode = getString(R.string.add26, commonNodeMini, commonNodeMax);
            subsectionNode = getString(R.string.add30, subsectionNodeMax, subsectionNodeCount);
            tvCelectChip.setText(chipModel);
            tvPerSegmentScope.setText(commonNode);
            tvNodeCannotGreaterThan.setText(subsectionNode);
            if (signalType == 1) {
                tvSignal.setText(mContext.getResources().getString(R.string.multicolor004));
            } else if (signalType == 2) {
                tvSignal.setText(mContext.getResources().getString(R.string.add21));
            } else if (signalType == 3) {
                tvSignal.setText(mContext.getResources().getString(R.string.add20));
            }

        }
    }

    /**
     * Dialog callback for each picked channel letter: appends it to the shown sequence and
     * previews that channel on the lamp. When clickCount equals the chip's channel count (3, 4 or
     * 5), no preview command is sent. Example: signalType 2 with clickCount 4 only updates the
     * label.
     */
    @Override
    public void onTextViewClicked(String selectedText, int clickCount) {
        // When the dialog reports a finished sequence, the label is cleared before the new letter
        // is shown.
        if (chooseColorDialog.isSelectionComplete()) {
            //如果已经是拼接结果再重新选择就重置
            tvSelectSignal.setText("");
        }
        resultTextBuilder.append(selectedText);
        tvSelectSignal.setText(resultTextBuilder.toString());
        if (signalType == 1) {
            if (clickCount == 3) {
                return;
            }
            ProLampClient.getInstance().setMarqChn(functionCode, clickCount);
        } else if (signalType == 2) {
            if (clickCount == 4) {
                return;
            }
            ProLampClient.getInstance().setMarqChn(functionCode, clickCount);
        } else if (signalType == 3) {
            if (clickCount == 5) {
                return;
            }
            ProLampClient.getInstance().setMarqChn(functionCode, clickCount);
        }
        LogUtil.e("ProLampClient----tvSelectSignal：" + selectedText + "------clickCount：" + clickCount);

    }

    /**
     * Receives the finished order from the dialog and copies it into the front of nrs. Missing
     * tail slots are filled with their default indexes: a 3-byte order {1,0,2} becomes
     * {1,0,2,3,4}, and a 4-byte order gets nrs[4] = 4. A 5-byte order needs no padding.
     */
    @Override
    public void onAllTextsClicked(byte[] alltexts) {
        for (int i = 0; i < alltexts.length; i++) {
            nrs[i] = alltexts[i];
        }
        int second = 5 - alltexts.length;
        if (second == 1) {
            nrs[4] = (byte) 0x04;
        }
        if (second == 2) {
            nrs[3] = (byte) 0x03;
            nrs[4] = (byte) 0x04;
        }
        LogUtil.e("ProLampClient----nrs：" + Arrays.toString(nrs));
    }


    /**
     * Receives lamp responses on the main thread; only the "1D" marquee config echo is handled,
     * and nothing happens once the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if (isFinishing()) return;
        BaseRespMode baseRespMode = event.baseRespMode;
        switch (baseRespMode.cmdResponse) {
            case "1D":
                CMD_SET_MARQUEE_CFG_ECHO cmd_set_marquee_cfg_echo = (CMD_SET_MARQUEE_CFG_ECHO) baseRespMode;
                nodeCount = cmd_set_marquee_cfg_echo.nodeCount;
                nrs = cmd_set_marquee_cfg_echo.nrs;
                // Keeps the low 8 bits as an unsigned value, so a signed byte of -56 reads as 200.
                segCnt = cmd_set_marquee_cfg_echo.segCnt & 0xff;
                LogUtil.e("ProLampClient---nodeCount:" + nodeCount + "---functionCode:" + functionCode + "---nrs:" + Arrays.toString(nrs) + "---segCnt:" + segCnt);
                // A save echo shows success, stores the chip model through the endpoint matching
                // the login state, then closes the screen. A read echo rebuilds the screen from
                // the values just received.
                if (isSetMirage2) {
                    isSuccess = true;
                    showToast(R.string.common_mix_122);
                    if (HomeUtil.isLogin()) {
                        saveConfigType(chipModel);
                    } else {
                        saveConfigTypeYouKe(chipModel);
                    }
                    AppManager.getAppManager().finishActivity(MirageSet2Activity.class);
                } else {
                    isSuccess = true;
                    initData();
                }


                break;
        }
    }

    /**
     * Finds the chip whose model equals chipModel, loads it, and turns the first 3, 4 or 5 bytes
     * of nrs into letters by signalType. Example: nrs {1,0,2,3,4} with signalType 1 shows "GRB".
     * Returns early when no chip types are loaded.
     */
    private void initData() {
        Map<Byte, String> byteStringTwo = new HashMap<>();
        byteStringTwo.put((byte) 0x00, "R");
        byteStringTwo.put((byte) 0x01, "G");
        byteStringTwo.put((byte) 0x02, "B");
        byteStringTwo.put((byte) 0x03, "C");
        byteStringTwo.put((byte) 0x04, "W");

        StringBuilder modelBuilder = new StringBuilder();
        boolean chipFound = false;
        if (ListUtil.isEmpty(chipTypes)) {
            return;
        }
        for (int i = 0; i < chipTypes.size(); i++) {
            ProLightMirageInfoTwo.ChipTypeModel.ChipType chipType = chipTypes.get(i);
            if (chipType.getModel().equals(chipModel)) {
                setChipList(i);
                if (signalType == 1) {
                    byte[] nrsCut = Arrays.copyOfRange(nrs, 0, 3);
                    for (byte b : nrsCut) {
                        String model = byteStringTwo.get(b);
                        modelBuilder.append(model);
                    }
                }
                if (signalType == 2) {
                    byte[] nrsCut = Arrays.copyOfRange(nrs, 0, 4);
                    for (byte b : nrsCut) {
                        String model = byteStringTwo.get(b);
                        modelBuilder.append(model);
                    }
                }
                if (signalType == 3) {
                    for (byte b : nrs) {
                        String model = byteStringTwo.get(b);
                        modelBuilder.append(model);
                    }
                }
                tvSelectSignal.setText(modelBuilder.toString());
                // No segments: ordinary mode with nodeCount as the total, and section fields
                // prefilled with 1 × 100. Otherwise section mode; for example, segCnt 4 and
                // nodeCount 25 show a total of 100, and the ordinary field gets 200.
                if (segCnt <= 0) {
                    getModelRl(1);
                    etRdinaryModeTotalNodeNum.setText(String.valueOf(nodeCount));
                    etPerSegmentNode.setText("100");
                    etNumberOfSegments.setText("1");
                    tvSectionModeTotalNode.setText("100");
                } else {
                    getModelRl(2);
                    etRdinaryModeTotalNodeNum.setText(String.valueOf(200));
                    etNumberOfSegments.setText(String.valueOf(segCnt));
                    etPerSegmentNode.setText(String.valueOf(nodeCount));
                    tvSectionModeTotalNode.setText(String.valueOf(segCnt * nodeCount));
                }
                chipFound = true;
                break; // 找到匹配项后跳出循环
            }
        }
        // 如果没有找到匹配的chipModel，调用setChipList（0）
        if (!chipFound) {
            // Fallback to the first chip in ordinary mode, with the placeholder signal label so a
            // channel order must be picked before saving.
            setChipList(0);
            getModelRl(1);
            etRdinaryModeTotalNodeNum.setText(String.valueOf(nodeCount));
            etPerSegmentNode.setText("100");
            etNumberOfSegments.setText("1");
            tvSectionModeTotalNode.setText("100");
            tvSelectSignal.setText(R.string.multicolor006);
        }
    }

    /**
     * Each call creates its own Timer that runs at once and then every second on the timer's
     * thread. With 10 seconds the count reaches zero on the tenth run, about nine seconds after
     * the first. A seen isSuccess dismisses loading and cancels further runs.
     */
    public void startTimer(int seconds) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            int remainingSeconds = seconds;

            @Override
            public void run() {
                remainingSeconds--;
                if (isSuccess) {
                    dismissLoading();
                    timer.cancel();
                }
                // Timeout: a save shows the save-failed toast. A read shows the load-failed toast,
                // then on the UI thread shows the first chip in ordinary mode and disables the
                // chip, signal, mode and save controls.
                if (remainingSeconds <= 0) {
                    if (isSetMirage2) {
                        dismissLoading();
                        showToast(R.string.common_mix_123);
                    } else {
                        dismissLoading();
                        showToast(R.string.common_mix_137);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getModelRl(1);
                                setChipList(0);
                                llChip.setClickable(false);
                                llSignal.setClickable(false);
                                ivRdinaryMode.setClickable(false);
                                ivSectionMode.setClickable(false);
                                tvRight.setClickable(false);
                            }
                        });
                    }
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }


    /**
     * Stores the chosen chip model under configKey for a logged-in user; loading is dismissed
     * whatever the outcome.
     */
    public void saveConfigType(String chipModel) {
        mDeviceApi.setDeviceConfigItem(configKey, chipModel, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo deviceConfigureInfo) {
                dismissLoading();
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
            }
        });
    }

    /**
     * Tourist variant of saveConfigType, with the same key, value and loading handling.
     */
    public void saveConfigTypeYouKe(String chipModel) {
        mRequestApi.setTouristDeviceConfigItem(configKey, chipModel, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo deviceConfigureInfo) {
                dismissLoading();
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
            }
        });
    }

    /**
     * Loads the saved chip model for a logged-in user. initData runs here only when the read echo
     * has already arrived; otherwise the echo's own initData picks up the model. An empty value or
     * a failure leaves chipModel unchanged.
     */
    public void getConfigType() {
        mDeviceApi.getDeviceConfigItem(configKey).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
            @Override
            public void success(MeshRemoteConfigureInfo remoteConfigureInfo) {
                MeshRemoteConfigureInfo.ConfigItemInfo configItemInfo = remoteConfigureInfo.getConfigItemInfo();
                if (configItemInfo != null) {
                    String configItem = configItemInfo.getConfigItem();
                    if (!StringUtil.isEmpty(configItem)) {
                        chipModel = configItem;
                        if (isSuccess && !isSetMirage2) {
                            initData();
                        }
                    }
                }
            }

            @Override
            public void fail(int errorCode) {
            }
        });
    }

    /**
     * Tourist variant of getConfigType; on failure it only logs the error code.
     */
    public void getConfigTypeYouKe() {
        mRequestApi.getTouristDeviceConfigItem(configKey).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
            @Override
            public void success(MeshRemoteConfigureInfo remoteConfigureInfo) {
                MeshRemoteConfigureInfo.ConfigItemInfo configItemInfo = remoteConfigureInfo.getConfigItemInfo();
                if (configItemInfo != null) {
                    String configItem = configItemInfo.getConfigItem();
                    if (!StringUtil.isEmpty(configItem)) {
                        chipModel = configItem;
                        if (isSuccess && !isSetMirage2) {
                            initData();
                        }
                    }
                }
            }

            @Override
            public void fail(int errorCode) {
                LogUtil.e("getDeviceConfigItem-------:" + errorCode);
            }
        });
    }

}
