/*
 * Collects a report on a chat: the reason chosen on the previous screen, up to four screenshots
 * and optional text, sent as one multipart feedback request. mData drives the screenshot grid and
 * always ends in an empty add cell. The picker's selection replaces mData in onActivityResult,
 * which also sets mHasPicture and calls isSubmit to enable the button. Constant.imageList mirrors
 * the selection so the picker can show it again as selected. submit uploads every non-empty path
 * together with a text made from reason, title, code and description.
 */
package cn.welnovel.lhzm.ui.activity.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.user.ScreenshotAdapter;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.Constant;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Report on a chat (hx_code, title) for the reason picked before (report_type): up to four
 * screenshots, which the report needs, and an optional description. It goes to the user feedback
 * channel; success closes this screen and the reason list.
 */
public class ReportDetailActivity extends BaseActivity {
    /**
     * Request code for the picker; onActivityResult ignores results with any other code.
     */
    private static final int RC_PIC = 102;
    /**
     * Passed to the picker as maxNum.
     */
    private static final int MAX_PIC = 4;
    /**
     * Picture paths followed by one empty entry, the add cell; for example, two pictures give
     * three entries.
     */
    private final List<String> mData = new ArrayList<>();
    private ScreenshotAdapter mAdapter;
    private EditText etContent;
    private TextView btnSubmit;
    private String mReportType;
    private String mHxCode;
    private String mTitle;
    /**
     * Starts false, so the button is disabled until a picture is picked.
     */
    private boolean mHasPicture;

    @Override
    protected int getViewId() {
        return R.layout.activity_report_detail;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mReportType = bundle.getString("report_type");
        mHxCode = bundle.getString("hx_code");
        mTitle = bundle.getString("title");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.report_title);
        ((TextView) findViewById(R.id.tv_report_type)).setText(mReportType);
        etContent = findViewById(R.id.et_content);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(v -> submit());
        GridView gvPic = findViewById(R.id.gv_pic);
        // The trailing "" cell is the add slot.
        mData.add("");
        // Clears the picker's remembered selection left from an earlier report.
        Constant.imageList.clear();
        mAdapter = new ScreenshotAdapter(this, mData);
        gvPic.setAdapter(mAdapter);
        gvPic.setOnItemClickListener((parent, view, position, id) -> {
            // Only the last cell, the add slot, reacts; tapping a picture does nothing here.
            if (position == mData.size() - 1) pickPictures();
        });
        isSubmit();
    }

    /**
     * The screenshot grid reports whether any picture is in it.
     */
    public void isPictureEmpty(boolean hasPicture) {
        // Only stores the flag; isSubmit must run after it to update the button.
        mHasPicture = hasPicture;
    }

    /**
     * Submitting needs at least one screenshot.
     */
    public void isSubmit() {
        btnSubmit.setEnabled(mHasPicture);
        btnSubmit.setBackgroundResource(mHasPicture ? R.drawable.selector_button_pressed_r100 : R.drawable.shape_but_unpre_r100);
    }

    private void pickPictures() {
        PermissionsManager manager = PermissionsManager.getInstance(this);
        // If the permission is refused, the callback gets false and the picker is not opened.
        if (manager.checkPermission(manager.getPicturePermis())) {
            openPicker();
        } else {
            manager.requestPermission((permis, ok) -> {
                if (ok) openPicker();
            }, manager.getPicturePermis());
        }
    }

    private void openPicker() {
        // The shared list must hold real paths only before the picker reads it as the remembered
        // selection.
        Constant.imageList.remove("");
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(true)
                .rememberSelected(true)
                .btnBgColor(Color.TRANSPARENT)
                .btnTextColor(Color.WHITE)
                .statusBarColor(ContextCompat.getColor(mContext, R.color.main_color))
                .backResId(R.drawable.nav_back)
                .title(getString(R.string.common_frame_067))
                .titleColor(Color.WHITE)
                .btnText(getString(R.string.confirm))
                .allImagesText(getString(R.string.all_images))
                .titleBgColor(ContextCompat.getColor(mContext, R.color.color_519DFC))
                .needCrop(false)
                .needCamera(true)
                .maxNum(MAX_PIC)
                .build();
        ISNav.getInstance().toListActivity(this, config, RC_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker or a result without data leaves the grid as it was.
        if (requestCode != RC_PIC || resultCode != RESULT_OK || data == null) return;
        List<String> pathList = data.getStringArrayListExtra("result");
        if (pathList == null) return;
        // The picker returns its whole selection, which replaces the grid's.
        mData.clear();
        mData.addAll(pathList);
        // Puts the add slot back at the end; three picked paths give four entries.
        mData.add("");
        Constant.imageList.clear();
        Constant.imageList.addAll(pathList);
        // An empty selection disables the button again.
        mHasPicture = !pathList.isEmpty();
        isSubmit();
        mAdapter.notifyDataSetChanged();
    }

    private void submit() {
        // A guard on top of the disabled button.
        if (!mHasPicture) return;
        // Builds three lines: reason, then title with the chat code in brackets, then the trimmed
        // description. For example, reason "Spam", title "Group", code "g1", no text gives
        // "Spam\nGroup (g1)\n".
        String content = mReportType + "\n" + mTitle + " (" + mHxCode + ")\n" + etContent.getText().toString().trim();
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : mData) {
            // Skips the add slot, so only real files are uploaded.
            if (TextUtils.isEmpty(path)) continue;
            File file = new File(path);
            // Every file uses the same form name, uploadFile, so the server gets them as repeated
            // parts.
            parts.add(MultipartBody.Part.createFormData("uploadFile", file.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), file)));
        }
        showLoading();
        Http.http.createApi(UserApi.class).userFeedback(RequestBody.create(null, Http.getUserCode()),
                RequestBody.create(null, content), parts).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo info) {
                dismissLoading();
                showToast(getString(R.string.common_mix_140));
                // Empties the shared selection so the next report starts with none.
                Constant.imageList.clear();
                // Closes the reason list as well, so the user returns to the screen before it.
                AppManager.getAppManager().finishActivity(ReportActivity.class);
                finish();
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                // On failure the screen stays open with its pictures and text, so the user can try
                // again.
                ToastUtils.showToast(mContext, errorCode);
            }
        });
    }
}
