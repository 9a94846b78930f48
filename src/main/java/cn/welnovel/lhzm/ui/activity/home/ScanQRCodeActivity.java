/*
 * Reads a QR code, either with the camera or from a gallery image, strips known prefixes from the
 * text, and asks the device API whether it names a device or a user. A result is accepted only
 * when its search type matches the add_type passed in. A match opens SearchDeviceOrFriendActivity
 * for "1" or AddFriendActivity for "2" and then closes this page. Every failure path ends in a
 * dialog whose buttons restart the camera scanner. Camera permission is checked on each resume,
 * and storage permission before the image picker opens.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.bean.SearchUserOrDeviceInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.util.BitmapUtil;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.PermissionUtils;
import cn.welnovel.lhzm.util.RomUtils;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.Dp2PxUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

/**
 * 扫描二维码 类
 */
public class ScanQRCodeActivity extends BaseActivity {

  /**
   * 相册选择请求码
   */
  public static final int SELECT_IMAGE_REQUEST_CODE = 201;

  /**
   * 相机权限请求码
   */
  public final static int RECOMMEND_CAMERA = 11;
  @BindView(R.id.iv_right)
  ImageView mIvRight;
  @BindView(R.id.tv_tip)
  TextView mTvTip;
  @BindView(R.id.tv_right)
  TextView tvRight;
  /**
   * Defaults to "2" when the bundle has no add_type. setResult compares it with the server's
   * search type.
   */
  private String mAddType;
  private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

  @Override
  protected void onGetBundle(Bundle bundle) {
    mAddType = bundle.getString("add_type", "2");
  }


  @Override
  protected void init(Bundle savedInstanceState) {
    StatusBarUtils.StatusBarLightMode(this);
    setTitle(getString(R.string.common_frame_028));
    mTvTip.setText(R.string.common_frame_183);
    tvRight.setVisibility(View.VISIBLE);
    tvRight.setText(R.string.common_mix_118);
    // Half of the height left after subtracting the converted 48 dp, the status bar height and the
    // converted 171.983 dp. For example, if those values are 1920, 144, 72 and 516 pixels,
    // surplusHeight is (1920-144-72-516)/2 = 594.
    int surplusHeight = (getResources().getDisplayMetrics().heightPixels - Dp2PxUtil.dip2px(mContext, 48f)
        - Dp2PxUtil.getStatusBarHeight(mContext) - Dp2PxUtil.dip2px(mContext, 171.983f)) / 2;
    //中心到提示文字的距离
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvTip.getLayoutParams();
    // Two further converted heights are subtracted. With 594 above and, say, 74 and 41 pixels for
    // them, topMargin becomes 479.
    layoutParams.topMargin = surplusHeight - Dp2PxUtil.dip2px(mContext, 24.569f)
        - Dp2PxUtil.dip2px(mContext, 13.758f);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Runs on every resume, including the return from the image picker, so the scanner fragment is
    // rebuilt each time. The check is posted to run 100 ms later rather than inside onResume.
    new Handler().postDelayed(
        () -> requiresCameraPermission(), 100);

  }

  /**
   * 相机权限请求处理
   */
  private void requiresCameraPermission() {
    if (PermissionUtils.hasCameraPermissions(this)) {
      initLib();
    } else if (RomUtils.isOppo() || RomUtils.isVivo()) {//兼容oppo、vivo 手机
      AppManager.getAppManager().finishActivity(ScanQRCodeActivity.class);

    } else {
      //申请相机权限
      new RxPermissions(this).request(Manifest.permission.CAMERA)
          .subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
              // Granting starts the scanner; denying closes the page.
              if (granted) {
                initLib();
              } else {
                AppManager.getAppManager().finishActivity(ScanQRCodeActivity.class);
              }
            }
          });
    }
  }

  /**
   * 初始化扫描库
   */
  private void initLib() {
    // A new CaptureFragment replaces any previous one in fl_container_qr, so each call to initLib
    // restarts scanning with a fresh instance.
    CaptureFragment captureFragment = new CaptureFragment();
    CodeUtils.setFragmentArgs(captureFragment, R.layout.layout_my_camera);
    captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
      @Override
      public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        Logger.d("--扫描---result--" + result);
        if (!TextUtils.isEmpty(result)) {
          //去掉好友二维码前缀
          if (result.contains("lhzm_friend_")) {
            result = result.replace("lhzm_friend_", "");
          }
          // Text containing "https" keeps only what follows the first "-", so "https_ab-123"
          // becomes "123". With no "-", indexOf returns -1, the substring starts at 0 and the
          // whole text is kept.
          if (result.contains("https")) {
            result = result.substring(result.indexOf("-") + 1);
          }
          searchDeviceOrFriend(result);
        } else {
          showScanEmptyDialog(null);
        }
      }

      @Override
      public void onAnalyzeFailed() {

      }
    });
    getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_qr, captureFragment).commit();
  }

  /**
   * 检查手机是否支持闪光灯
   */
  private boolean hasFlash() {
    return getApplicationContext()
        .getPackageManager()
        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
  }

  /**
   * 扫码失败弹窗
   */
  private void showScanEmptyDialog(String content) {
    // A null or empty content falls back to the generic common_mix_152 message.
    DialogUtil.showConfirmDialog(mContext, StringUtil.isEmpty(content) ? getString(R.string.common_mix_152) : content,
        getString(R.string.common_group_021),
        getString(R.string.common_group_024), new DialogUtil.OnBtnClickListener() {
          // Both buttons call initLib, so the dialog always leads back to scanning.
          @Override
          public void onNegative() {
            initLib();
          }

          @Override
          public void onPositive() {
            initLib();
          }
        });

  }

  /**
   * 查询设备或好友信息
   *
   * @param userId
   */
  private void searchDeviceOrFriend(String userId) {
    showLoading();
    // The argument is whatever text was decoded, whether a device or a user. The fixed list of
    // codes is sent unchanged with every search.
    mDeviceApi.infoSearch(Http.getUserCode(),
        "10001,10004,10002,10003,10005",
        userId).enqueue(new CallBack<SearchUserOrDeviceInfo>() {
      @Override
      public void success(SearchUserOrDeviceInfo data) {
        dismissLoading();
        // A successful call without data is treated like an unreadable code.
        if (data != null) {
          setResult(data);
        } else {
          showScanEmptyDialog(null);
        }
      }

      @Override
      public void fail(int errCode) {
        requestFail(errCode);
      }

      // An empty response gets the base class handling first, then the same dialog as a failure.
      @Override
      public void onEmpty(int errCode) {
        super.onEmpty(errCode);
        requestFail(errCode);
      }
    });
  }

  private void requestFail(int errCode) {
    dismissLoading();
    String content = getString(R.string.common_mix_152);
    // Only 100010 and 100011 get their own messages; any other code keeps the generic one.
    switch (errCode) {
      case 100010:
        content = getString(R.string.common_group_071);
        break;
      case 100011:
        content = getString(R.string.common_group_072);
        break;
    }
    showScanEmptyDialog(content);
  }

  private void setResult(SearchUserOrDeviceInfo data) {
    String searchType = data.getSearchType();
    // A mismatch is rejected with the generic dialog; for example, a user code scanned while
    // add_type is "1".
    if (!searchType.equals(mAddType)) {//判断 扫描类型 与当前操作类型 是否一致
      showScanEmptyDialog(null);
      return;
    }

    // Only "1" and "2" are handled; any other matching type leaves the page open with nothing
    // shown.
    if (searchType.equals("1")) {
      Bundle bundle = new Bundle();
      List<ProSeriesInfo.ProSeries> list = data.getList();
      // A missing or empty list still opens the search page, just without device_proseries.
      if (list != null && list.size() > 0 && list.get(0) != null) {
        ProSeriesInfo.ProSeries proSeries = list.get(0);
        bundle.putSerializable("device_proseries", proSeries);
      }
      bundle.putString("add_type", mAddType);
      startActivity(bundle, SearchDeviceOrFriendActivity.class);
      // The next page is started first, then this one is closed through onBackPressed.
      onBackPressed();
    } else if (searchType.equals("2")) {
      Bundle mBundle = new Bundle();
      UserDetailInfo.UserInfo userInfo = data.getUserInfo();
      if (userInfo != null) {
        mBundle.putSerializable("user_info", userInfo);
      }
      startActivity(mBundle, AddFriendActivity.class);
      onBackPressed();
    }
  }

  @OnClick({R.id.tv_right})
  public void UIClick(View v) {
    if (v.getId() == R.id.tv_right) {
      requiresStoragePermission();
    }
  }

  /**
   * 存储权限请求处理
   */
  private void requiresStoragePermission() {
    PermissionsManager permissionsManager = PermissionsManager.getInstance(this);
    // If storage access is already granted, the picker opens at once. Otherwise a
    // PermissionsDialog with the permission_014 message is shown, and its confirm action handles
    // the request.
    if (permissionsManager.checkPermission(permissionsManager.getStoragePermis())) {
      startSelectPic();
    } else {
      String message = getResources().getString(R.string.permission_014);
      PermissionsDialog permissionsDialog = new PermissionsDialog(mContext, message, true, () -> {

        // The first confirm sets the flag and asks the system. Any later confirm calls
        // manualSetPermission instead of asking again.
        if (PermissionsUtils.isRequestedCamera()) {
          PermissionsUtils.manualSetPermission(this);
        } else {
          PermissionsUtils.setRequestedCamera();
          permissionsManager.requestPermission((granted, isAllGranted) -> {
            // The picker opens only when every storage permission is granted; a partial grant does
            // nothing.
            if (isAllGranted) {
              startSelectPic();
            }
          }, permissionsManager.getStoragePermis());
        }

      });
      permissionsDialog.show();
    }
  }

  public void startSelectPic() {
    Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    Intent wrapperIntent = Intent.createChooser(innerIntent, getResources().getString(R.string.common_frame_198));
    // The chosen image comes back in onActivityResult under SELECT_IMAGE_REQUEST_CODE.
    startActivityForResult(wrapperIntent, SELECT_IMAGE_REQUEST_CODE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick stops here. The onResume that follows rebuilds the scanner anyway.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case SELECT_IMAGE_REQUEST_CODE:
        String[] proj = {MediaStore.Images.Media.DATA};
        //获取选择图片
        Uri uri = data.getData();
        // Asks for the file path column of the picked image so that BitmapUtil can decode it from
        // that path.
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
          showScanEmptyDialog(null);
          break;
        }
        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // If the column is missing or the cursor is empty, nothing is shown and the cursor is only
        // closed.
        if (columnIndex >= 0 && cursor.moveToFirst()) {
          String path = cursor.getString(columnIndex);

          String resultStr = BitmapUtil.parseQRcode(path);

          // Applies the same prefix stripping as the camera path before searching.
          if (!TextUtils.isEmpty(resultStr)) {
            //去掉好友二维码前缀
            if (resultStr.contains("lhzm_friend_")) {
              resultStr = resultStr.replace("lhzm_friend_", "");
            }
            if (resultStr.contains("https")) {
              resultStr = resultStr.substring(resultStr.indexOf("-") + 1);
            }
            searchDeviceOrFriend(resultStr);
          } else {
            showScanEmptyDialog(null);
          }

        }
        cursor.close();

        break;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the result to EasyPermissions, which dispatches it to this activity.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  /**
   * 点击返回
   */
  @Override public void onBackPressed() {
    // Finishes this page through AppManager and also through the default back handling.
    AppManager.getAppManager().finishActivity(this);
    super.onBackPressed();
  }

  @Override
  protected int getViewId() {
    return R.layout.activity_scan_qrcode;
  }
}
