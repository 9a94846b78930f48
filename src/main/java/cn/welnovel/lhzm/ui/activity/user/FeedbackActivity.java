/*
 * Feedback screen that collects a trimmed text message and up to nine pictures, then posts them to
 * the user feedback API as one multipart request. The grid's backing list mData holds picture
 * paths or URIs followed by one empty-string entry that acts as the add tile, and every update
 * keeps that entry last. Tapping the add tile checks storage permission, then opens the image
 * picker; onActivityResult rebuilds mData and the shared Constant.imageList from the picker's
 * result. Submitting validates the text, turns each non-empty entry into an "uploadFile" part and
 * closes the screen on success.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.user.PicSelectAdapter;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.util.DeviceUtil;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.CheckUtil;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.widget.NGridView;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.Constant;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.gv_pic)
    NGridView mGvPic;

    /**
     * Picture entries shown in the grid, always ending with the "" placeholder for the add tile;
     * the adapter reads this same list, so changes need notifyDataSetChanged.
     */
    private List<String> mData;
    private PicSelectAdapter mAdapter;
    private ISListConfig config;
    /**
     * RC_PIC is the code passed to the picker in startSelectImg; RC_MATISSE_PIC is only handled in
     * onActivityResult.
     */
    private static final int RC_PIC = 102;
    private static final int RC_MATISSE_PIC = 103;

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_frame_057);
        mData = new ArrayList<>();
        // The adapter wraps the same list object, so the placeholder added next is visible to it
        // once the grid is attached.
        mAdapter = new PicSelectAdapter(mContext, mData);
        // The empty string is the add tile; with no pictures chosen the grid shows just this one
        // cell.
        mData.add("");
        mGvPic.setAdapter(mAdapter);
        initConfig();
        initListener();
    }

    private void initListener() {
        mGvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell, the placeholder, reacts. With nine pictures the size is 10,
                // so the limit toast shows and the picker is not opened.
                if (position == mData.size() - 1) {
                    if (mData.size() > 9) {
                        showToast(String.format(getString(R.string.common_frame_064), 9));
                        return;
                    }
                    checkPermission();
                }
            }
        });
    }

    private void checkPermission() {
        PermissionsManager instance = PermissionsManager.getInstance(FeedbackActivity.this);
        boolean has = instance.checkPermission(instance.getStoragePermis());
        if (has) {
            startSelectImg();
        } else {
            // The flag is set on the first request; after that a missing permission shows a dialog
            // whose action leads to manual permission settings instead of asking again.
            if (PermissionsUtils.isRequestedBluetooth()) {
                String content = mContext.getResources().getString(R.string.permission_015);
                PermissionsDialog permissionsDialog = new PermissionsDialog(FeedbackActivity.this, content, true, () -> {
                    PermissionsUtils.manualSetPermission(FeedbackActivity.this);
                });
                permissionsDialog.show();
            } else {
                PermissionsUtils.setRequestedBluetooth();
                instance.requestPermission((permission, isAllGranted) -> {
                    if (isAllGranted) {
                        startSelectImg();
                    } else {
                        // Refusing on the first request closes this screen.
                        AppManager.getAppManager().finishActivity(FeedbackActivity.class);
                    }
                }, instance.getStoragePermis());
            }
        }
    }

    public void startSelectImg() {
        // Removes the "" placeholder that onActivityResult appends to the shared list, so it holds
        // only real paths while the picker is open.
        Constant.imageList.remove("");
        ISNav.getInstance().toListActivity(FeedbackActivity.this, config, RC_PIC);
    }

    /**
     * 初始化
     */
    private void initConfig() {
        // Multi-select picker capped at nine images, with a camera entry and cropping turned off.
        config = new ISListConfig.Builder()
                .multiSelect(true)
                /**是否记住上次多选的选择*/
                .rememberSelected(true)
                /** 在多选模式下 - "选择完毕"按钮 背景颜色 */
                .btnBgColor(Color.TRANSPARENT)
                /**"选择完毕"按钮 文本颜色 */
                .btnTextColor(Color.WHITE)
                /**statusBar颜色 */
                .statusBarColor(ContextCompat.getColor(mContext, R.color.main_color))
                .backResId(R.drawable.nav_back)
                .title(getString(R.string.common_frame_067))
                .titleColor(Color.WHITE)
                .btnText(getString(R.string.confirm))
                .allImagesText(getString(R.string.all_images))
                .titleBgColor(ContextCompat.getColor(mContext, R.color.color_519DFC))
                .cropSize(1, 1, 200, 200)
                .needCrop(false)
                .needCamera(true)
                .maxNum(9)
                .build();
        // Clears the shared selection so a new feedback screen starts with nothing chosen.
        Constant.imageList.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RC_MATISSE_PIC:
                    // New URIs go before the add tile: the placeholder is removed, the URIs
                    // appended (also to the shared list), then the placeholder re-added. An empty
                    // result changes nothing.
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    if (mSelected != null && mSelected.size() > 0) {
                        mData.remove(mData.size() - 1);
                        for (Uri a : mSelected) {
                            mData.add(a.toString());
                            Constant.imageList.add(a.toString());
                            LogUtil.e(a + "\n");
                        }
                        mData.add("");
                        mAdapter.notifyDataSetChanged();
                    }
                    break;

                case RC_PIC:
                    // This result replaces everything: mData and the shared list both become the
                    // returned paths plus "". For paths [a, b], both become [a, b, ""].
                    List<String> pathList = data.getStringArrayListExtra("result");
                    if (pathList != null) {
                        for (String path : pathList) {
                            LogUtil.e(path + "\n");
                        }
                    }
                    // A missing "result" extra leaves the current pictures unchanged.
                    if (pathList != null) {
                        mData.clear();
                        mData.addAll(pathList);
                        mData.add("");
                        Constant.imageList.clear();
                        Constant.imageList.addAll(pathList);
                        Constant.imageList.add("");
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Trimming first means whitespace-only text counts as empty, and the 255-character
                // limit applies to the trimmed text.
                String content = mEtContent.getText().toString().trim();
                if (CheckUtil.isNull(content)) {
                    showToast(getString(R.string.common_mix_138));
                    return;
                }
                if (content.length() > 255) {
                    showToast(getString(R.string.common_mix_139));
                    return;
                }

                feedbackRequest(content);
                break;
        }
    }

    private void feedbackRequest(String content) {
        showLoading();
        // The message goes out as a plain body with no media type.
        RequestBody Body = RequestBody.create(null, content);
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String picPath : mData) {
            // Skips the add-tile placeholder.
            if (TextUtils.isEmpty(picPath)) {
                continue;
            }

            LogUtil.e("-picPath-----" + picPath);
            Uri uri = Uri.parse(picPath);
            // Entries containing "fileProvider" go to the FileProvider helper, all others to the
            // content-resolver helper.
            if (picPath.indexOf("fileProvider") == -1) {
                DeviceUtil.getFilePathFromContentUri(uri, getContentResolver());
            } else {
                DeviceUtil.getFilePathFromFileProviderUri(this, uri);
            }
            if (CheckUtil.isNull(picPath))
                continue;

            // The entry string itself is used as the file path.
            File file = new File(picPath);

            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            String fileName = file.getName();
            // The upload name becomes the current time in milliseconds, a dot, then the second
            // dot-separated piece of the original name; "img.jpg" at 12345 ms becomes "12345.jpg".
            if(StringUtil.unEmpty(fileName)){
                String[] arr = fileName.split("\\.");
                long system = System.currentTimeMillis();
                fileName = system+"."+arr[1];
            }
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("uploadFile",fileName, requestBody);
            parts.add(filePart);
        }


        // Sends the user code, the message and all picture parts. Both callbacks dismiss the
        // loading indicator; success shows a toast and closes the screen, failure toasts the error
        // code and keeps the input.
        Http.http.createApi(UserApi.class).userFeedback(RequestBody.create(null, Http.getUserCode()), Body, parts).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo info) {
                dismissLoading();
                showToast(getString(R.string.common_mix_140));
                finish();
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                ToastUtils.showToast(mContext, errorCode);
            }
        });
    }
}
