/*
 * Lets the user choose whether camera recordings go to the SD card or to the cloud, and shows SD
 * card usage. The screen borrows the camera held by CameraSettingActivity and, when its session is
 * connected, installs mListener. It then fires that listener itself with channel 2, which sends
 * the SD-info and storage-path queries. Each reply comes back through the same listener with its
 * own channel code and updates the progress bar, labels and radio images. A tap sends path 0 for
 * SD or 1 for cloud, and the SD choice only works after a reply has reported a card.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.tutk.MyCamera;
import cn.welnovel.lhzm.widget.RoundCornerProgressBar;

import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.tutk.IOTC.Packet;

/**
 * 视频存储路径
 */
public class VideoPathChooseActivity extends BaseActivity {
    @BindView(R.id.iv_sd)
    ImageView mIvSd;
    @BindView(R.id.pb_sd)
    RoundCornerProgressBar mPbSd;
    @BindView(R.id.tv_sd_storage)
    TextView mTvSdStorage;
    @BindView(R.id.tv_sd)
    TextView mTvSd;
    @BindView(R.id.ll_sd)
    LinearLayout mLlSd;
    @BindView(R.id.iv_cloud)
    ImageView mIvCloud;
    @BindView(R.id.tv_cloud)
    TextView mTvCloud;
    @BindView(R.id.pb_cloud)
    RoundCornerProgressBar mPbCloud;
    @BindView(R.id.tv_cloud_storage)
    TextView mTvCloudStorage;
    @BindView(R.id.ll_cloud)
    LinearLayout mLlCloud;
    @BindView(R.id.v_line2)
    View mVLine2;

    private MyCamera mCamera;
    /**
     * Set only by an SD-info reply; it stays false until a reply with type 1 arrives.
     */
    private boolean mSdCard;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_video_path_choose;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_mix_180);
        mCamera = CameraSettingActivity.getmCamera();
        if (mCamera != null && mCamera.isSessionConnected()) {
            mCamera.setOnReceiveDataListener(mListener);
            // The listener is called directly with channel 2 and null data to start the first
            // queries; the channel-2 branch never reads data.
            if (mCamera.mDataListener != null)
                mCamera.mDataListener.onReceiveDataByte(mCamera, 2, null);
        }
    }

    @OnClick({R.id.ll_cloud, R.id.ll_sd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cloud:
                mIvCloud.setImageResource(R.mipmap.btn_rb_green);
                mIvSd.setImageResource(R.mipmap.btn_rb_white);
                setCmdSetPath(1);
                break;
            case R.id.ll_sd:
                // Taps on the SD row do nothing until the card is reported, so neither the images
                // nor the path change.
                if (!mSdCard) return;
                mIvSd.setImageResource(R.mipmap.btn_rb_green);
                mIvCloud.setImageResource(R.mipmap.btn_rb_white);
                setCmdSetPath(0);
                break;
        }
    }

    private void setCmdSetPath(int i) {
        if (mCamera != null)
        mCamera.commandSetStoragePath(i);
    }

    @Override
    public void onDestroy() {
        // The listener is removed only if it is still this screen's, so a listener set later by
        // another screen is left in place.
        if (mCamera != null && mCamera.mDataListener == mListener) {
            mCamera.setOnReceiveDataListener(null);
        }
        super.onDestroy();
    }

    /**
     * One handler for every camera reply; avChannel picks the branch, and any code not matched
     * below is ignored.
     */
    private MyCamera.OnReceiveDataListener mListener = new MyCamera.OnReceiveDataListener() {
        @Override
        public void onReceiveDataByte(MyCamera camera, int avChannel, byte[] data) {
            // mTvSd is nulled by the binding's unbind, so replies that arrive after the views are
            // released return here.
            if (mTvSd == null)
                return;
            if (avChannel == 2) {
                showLoading();
                camera.commandGetSDInfo();
                camera.commandGetStoragePath();
            } else if (avChannel == 8229) {
                dismissLoading();
                LogUtil.e("sd卡信息数据长度=" + data.length);
                // Only a 12-byte reply is parsed, as three little-endian ints: type, used and
                // total. Any other length only hides the loading dialog.
                if (data.length == 12) {
                    byte[] types = new byte[4];
                    System.arraycopy(data, 0, types, 0, 4);
                    byte[] used = new byte[4];
                    System.arraycopy(data, 4, used, 0, 4);
                    byte[] total = new byte[4];
                    System.arraycopy(data, 8, total, 0, 4);

                    int type = Packet.byteArrayToInt_Little(types);
                    int usedI = Packet.byteArrayToInt_Little(used);
                    int totalI = Packet.byteArrayToInt_Little(total);
                    LogUtil.e("插卡状态=" + type + "---已用空间=" + usedI + "---总容量=" + totalI);
                    if (type == 1) {
                        mTvSd.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        mTvSdStorage.setTextColor(0xff666666);
                        // Sizes are divided by 1024 before formatting, so used 512 and total 2048
                        // become 0.5 and 2.0, shown as "...G/...G".
                        mTvSdStorage.setText(StringUtil.to2Decimal(usedI * 1f / 1024) + "G/" + StringUtil.to2Decimal(totalI * 1f / 1024) + "G");
                        mPbSd.setForegroundColor(0xff24b67d);
                        // The bar's max is the total and its progress is the used amount, so the
                        // fill is the used fraction.
                        mPbSd.setMax(totalI);
                        mPbSd.setProgress(usedI);
                        mSdCard = true;
                    } else {
                        // For any type other than 1, the SD row is greyed out, shows zero usage,
                        // and is marked unusable for taps.
                        mTvSd.setTextColor(0xffa19a99);
                        mTvSdStorage.setTextColor(0xffa19a99);
                        mTvSdStorage.setText("0.00G/0.00G");
                        mPbSd.setForegroundColor(0x6624b67d);
                        mPbSd.setMax(100);
                        mPbSd.setProgress(0);
                        mSdCard = false;
                    }
                }

            } else if (avChannel == 897) {
                // Only an 8-byte reply is read. Byte 5 selects the toast: -1, 0, or any other
                // value.
                if (data.length == 8) {
                    byte setnPublicAcessSettingFlag = data[5];
                    if (setnPublicAcessSettingFlag == -1) {
                        showToast(getString(R.string.common_mix_133));
                    } else if (setnPublicAcessSettingFlag == 0) {
                        showToast(getString(R.string.safe164));
                    } else {
                        showToast(getString(R.string.safe165));
                    }
                }
            }else if (avChannel == 8195) {
                // This code only shows a toast; its data is not read.
                showToast(R.string.common_mix_135);
            }else if (avChannel == 8193){
                dismissLoading();
                LogUtil.e("获取存储路径，数据长度=" + data.length);
                // The path value uses the same numbering that setCmdSetPath sends: 0 checks the SD
                // image and 1 the cloud image. Any other value leaves both images unchanged.
                int type = Packet.byteArrayToInt_Little(data);
                if (type == 0) {
                    mIvSd.setImageResource(R.mipmap.btn_rb_green);
                    mIvCloud.setImageResource(R.mipmap.btn_rb_white);
                } else if (type == 1) {
                    mIvCloud.setImageResource(R.mipmap.btn_rb_green);
                    mIvSd.setImageResource(R.mipmap.btn_rb_white);
                }
            }
        }
    };
}
