/*
 * Encodes the Wi-Fi name and password with DataEncoder and plays them as sound through
 * VoicePlayer, then lets the user confirm the connection and go on to the next setup screen. The
 * credentials arrive in onGetBundle. init loads the native library and builds the player with its
 * tone table and a UTF-8 text encoder. A tap on the send image starts playback and a 100 ms
 * progress ticker. When the ticker reaches 100, it stops the player and unlocks the confirm
 * toggle, which in turn enables the next button. onDestroy stops the player and clears the encoder
 * set on DataEncoder.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraBroadCastActivity;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.widget.CircleProgress;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;

import pl.droidsonroids.gif.GifImageView;

import voice.StringEncoder;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

public class VoiceRecogActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.circle)
    CircleProgress circle;
    @BindView(R.id.iv_send_voice_recog)
    ImageView iv_send_voice_recog;
    @BindView(R.id.sound_waves_gif)
    GifImageView soundWavesGif;
    @BindView(R.id.send_voice_recog_btn)
    TextView clickSend;
    @BindView(R.id.page_2)
    LinearLayout page2;
    @BindView(R.id.next_btn)
    TextView nextBtn;
    @BindView(R.id.check_connect_btn)
    ImageView checkConnectBtn;
    /**
     * Runs the progress ticker on the thread that created the activity, which is the main thread
     * here.
     */
    Handler mHandler = new Handler();
    private String ssid;
    private String pwd;
    /**
     * Counts ticks for mRunnable, from 0 to 100, and is reset to 0 when a send finishes.
     */
    private int time;
    private VoicePlayer player;
    /**
     * Flipped by the confirm button, and it gates both the next button and any new send.
     */
    private boolean isConnectWifiSuccess = false;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // If either key is absent, the field stays null, and that value is still passed to the
        // encoder and into the next screen's text.
        ssid = (String) bundle.get("wifi_ssid");
        pwd = (String) bundle.get("wifi_psw");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_voice_recog;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.common_mix_061);
        // The confirm toggle stays locked until the first send's ticker completes in mRunnable.
        checkConnectBtn.setClickable(false);
        nextBtn.setEnabled(false);
        soundWavesGif.setImageResource(R.drawable.sound_waves_gif);
        soundWavesGif.setVisibility(View.GONE);
        clickSend.setVisibility(View.VISIBLE);
        // A load failure is only logged, so setup continues and initVoice runs either way.
        try {
            System.loadLibrary("voiceRecog");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("WARNING: Could not load elianjni library!");
        }
        initVoice();
    }

    private void initVoice() {
        // 19 tones spaced 150 Hz apart, starting at 8 kHz
        int[] freqs = new int[19];
        final int freq_base = 8000;
        for (int i = 0; i < 19; i++) {
            // Example: i = 18 gives 8000 + 18 * 150 = 10700 Hz, the highest tone.
            freqs[i] = freq_base + i * 150;
        }
        player = new VoicePlayer();
        // The UTF-8 encoder is set here, before any send can call DataEncoder.encodeSSIDWiFi.
        setStringEncoder();
        player.setFreqs(freqs);
        player.setListener(new VoicePlayerListener() {
            @Override
            public void onPlayStart(VoicePlayer voicePlayer) {
            }

            @Override
            public void onPlayEnd(VoicePlayer voicePlayer) {
                Logger.d("--onPlayEnd--");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Removes this activity from AppManager's tracking before the normal back handling
        // finishes it.
        AppManager.getAppManager().finishActivity(VoiceRecogActivity.class);
        super.onBackPressed();
    }


    @OnClick({R.id.toolbar_back, R.id.receive_fail_btn, R.id.next_btn, R.id.iv_send_voice_recog, R.id.check_connect_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_connect_btn:
                // Each tap flips the flag, so the user can withdraw confirmation and disable next
                // again.
                isConnectWifiSuccess = !isConnectWifiSuccess;
                nextBtn.setEnabled(isConnectWifiSuccess);
                checkConnectBtn.setSelected(isConnectWifiSuccess);
                break;
            case R.id.iv_send_voice_recog:
                // Once the user has confirmed, further sends are refused with a toast.
                if (isConnectWifiSuccess) {
                    showToast(R.string.safe286);
                } else {
                    // The send image stays hidden for the whole run, so it cannot be tapped again
                    // until mRunnable restores it.
                    iv_send_voice_recog.setVisibility(View.GONE);
                    circle.setVisibility(View.VISIBLE);
                    clickSend.setVisibility(View.generateViewId());
                    soundWavesGif.setVisibility(View.VISIBLE);
                    clickSend.setVisibility(View.GONE);
                    Logger.e("=发送声波="+ssid);
                    player.play(DataEncoder.encodeSSIDWiFi(ssid, pwd), 10, 1000);
                    // The first tick comes after 100 ms, and with 100 ticks of 100 ms each the
                    // ring fills in about 10 seconds.
                    mHandler.postDelayed(mRunnable, 100);
                }
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.receive_fail_btn:
                showFailedDialog();
                break;
            case R.id.next_btn:
                // Next does nothing unless the connection is confirmed, and nextBtn is also
                // disabled in that state.
                if (isConnectWifiSuccess) {
                    ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
                    if (proSeries != null) {
                        // When a product series exists, its category decides the next screen
                        // through HomeUtil.is19Camera; without one, the app-level isAddCamera19
                        // flag decides. Both non-camera branches pass the Wi-Fi name and password
                        // joined into one text under "account".
                        if (HomeUtil.is19Camera(proSeries.getSeriesCategory())) {
                            startActivity(CameraBroadCastActivity.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("account", "wifi:" + ssid + "---密码:" + pwd);
                            startActivity(bundle, WifiLightAddDeviceActivity.class);
                        }
                    } else  {
                        if (MyApplication.getApp().isAddCamera19()) {
                            startActivity(CameraBroadCastActivity.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("account", "wifi:" + ssid + "---密码:" + pwd);
                            startActivity(bundle, WifiLightAddDeviceActivity.class);
                        }
                    }
                    // Finishes this screen through AppManager after the next one has been started.
                    AppManager.getAppManager().finishActivity(this);
                }

                break;
        }
    }

    private void setStringEncoder() {
        DataEncoder.setStringEncoder(new StringEncoder() {
            @Override
            public byte[] string2Bytes(String s) {
                byte[] bytes = null;

                try {
                    bytes = s.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return bytes;
            }

            @Override
            public String bytes2String(byte[] bytes, int index, int len) {
                String s = null;

                try {
                    s = new String(bytes, index, len, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return s;
            }
        });
    }


    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: at time 99 the tick sets 100 and schedules itself once more, and that next
            // run takes the else branch and ends the send.
            if (time < 100) {
                time++;
                circle.setProgerss(time);
                mHandler.postDelayed(this, 100);
            } else {
                // Ending a send unlocks the confirm toggle, stops playback, resets the ring, and
                // restores the send image and label so the user can send again.
                checkConnectBtn.setClickable(true);
                player.stop();
                time = 0;
                circle.setProgerss(time);
                circle.setVisibility(View.GONE);
                iv_send_voice_recog.setVisibility(View.VISIBLE);
                soundWavesGif.setVisibility(View.GONE);
                clickSend.setVisibility(View.VISIBLE);
                clickSend.setText(getString(R.string.safe035));
            }
        }
    };

    private void showFailedDialog() {
        Dialog dialog = DialogUtil.showDeviceConnectWifiFailDialog(this);
        // Skips showing the dialog when the activity is already finishing, since a dialog shown on
        // a finishing activity's window may throw.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // player is null only if init never reached initVoice.
        if (player != null) {
            player.stop();
            player.setListener(null);
        }
        // Clears the encoder set by setStringEncoder, because that anonymous class holds a
        // reference to this activity.
        DataEncoder.setStringEncoder(null);
        super.onDestroy();
    }
}
