/*
 * Binds camera-linkable devices to rows with a logo, a name, a check icon and an owner text. The
 * owner branch decides whether the check icon is shown. Devices flagged as added elsewhere, and
 * devices whose main user is the signed-in user but whose status is not 1, hide the icon. Devices
 * owned by another user also hide it, and their owner name is shown masked. Devices with no user
 * name, or owned by the signed-in user with status 1, show the icon and a shared label.
 */
package cn.welnovel.lhzm.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelightInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.http.Http;

import java.util.List;

public class CameraConnectAdapter extends BaseQuickAdapter<DevicelightInfo.ResultBean, BaseViewHolder> {


    public CameraConnectAdapter(List<DevicelightInfo.ResultBean> data) {
        super(R.layout.item_camera_connect_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicelightInfo.ResultBean item) {
        DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = item.getDeviceInfo();
        final DevicelightInfo.ResultBean.DeviceUserInfoBean deviceUserInfo = item.getDeviceUserInfo();


        SimpleDraweeView view = (SimpleDraweeView) helper.getView(R.id.device_image);

        // The logo and the name are set only when non-empty.
        if (!TextUtils.isEmpty(deviceInfo.getLogo())) {
            view.setImageURI(Uri.parse(deviceInfo.getLogo()));
        }
        if (!TextUtils.isEmpty(deviceInfo.getSystemName())) {
            helper.setText(R.id.tv_device_name, deviceInfo.getSystemName());
        }

        ImageView iv = helper.getView(R.id.select_btn);
        iv.setImageResource(item.isCheck() ? R.mipmap.icon_check : R.mipmap.icon_uncheck);
        if (item.isDeviceOtherAdd()) {
            helper.setText(R.id.tv_username, mContext.getString(R.string.strip097));
            iv.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(deviceUserInfo.getUserName())) {
                helper.setText(R.id.tv_username, mContext.getString(R.string.safe006));
                iv.setVisibility(View.VISIBLE);
            } else {
                // Comparing the main user code with Http.getUserCode() separates the signed-in
                // user's own devices from those bound to someone else.
                if (deviceUserInfo.getMainUserCode().equals(Http.getUserCode())
                        && deviceUserInfo.getStatus() == 1) {
                    iv.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_username, mContext.getString(R.string.safe006));
                } else {
                    if (deviceUserInfo.getMainUserCode().equals(Http.getUserCode())) {
                        helper.setText(R.id.tv_username, mContext.getString(R.string.common_mix_220));
                        iv.setVisibility(View.GONE);
                    } else {
                        String name = deviceUserInfo.getUserName();

                        String temp = null;
                        if (name.contains("@")) {
                            String replace = name.replaceAll("(\\w?)(\\w+)(\\w)(@.+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
                            temp = String.format(mContext.getString(R.string.safe007), replace);

                        } else {
                            // Other names are treated as phone numbers: the first three and last
                            // four digits stay, for example "12345678901" becomes "123****8901";
                            // text with no 11-digit run is left unchanged.
                            String replace = name.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                            temp = String.format(mContext.getString(R.string.safe007), replace);
                        }
                        helper.setText(R.id.tv_username, temp);
                        iv.setVisibility(View.GONE);
                    }
                }
            }
        }

    }
}
