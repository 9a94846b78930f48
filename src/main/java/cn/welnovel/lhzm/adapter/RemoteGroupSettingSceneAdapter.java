/*
 * Renders one row per remote button slot; each item may wrap a controller package. The row shows a
 * button label chosen from the item's group number, the bound group name, and the name of the
 * scene mapped to the key this adapter was built with. An item with no package is shown with a
 * grey label and the remote137 text, and its scene and into views are hidden.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.bean.ControllerConfigureInfoExpent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.StringUtil;

import java.util.List;

/**
 * 远程群组设置组数和场景数列表
 */
public class RemoteGroupSettingSceneAdapter extends BaseQuickAdapter<ControllerConfigureInfoExpent, BaseViewHolder> {
    List<ControllerConfigureInfoExpent> deviceInfoList;
    Context context;
    /**
     * The keymap value that scenes are matched against. Inside convert, a local variable of the
     * same name holds the item's group number instead, so the field must be read as this.key
     * there.
     */
    int key;

    public RemoteGroupSettingSceneAdapter(List<ControllerConfigureInfoExpent> deviceInfoList, int key, Context context) {
        super(R.layout.item_remote_group_set_scene, deviceInfoList);
        this.deviceInfoList = deviceInfoList;
        this.key = key;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ControllerConfigureInfoExpent item) {

        ControllerConfigureInfo.PackageControllerInfo item1 = item.getControllerInfo();
        int key = item.getGroupNumber();
        // remote047 is the default, so any group number outside 2 to 5 also gets it; for example,
        // group number 4 gives remote106.
        String button = mContext.getString(R.string.remote047);
        switch (key) {
            case 2:
                button = mContext.getString(R.string.remote047);
                break;
            case 3:
                button = mContext.getString(R.string.remote105);
                break;
            case 4:
                button = mContext.getString(R.string.remote106);
                break;
            case 5:
                button = mContext.getString(R.string.remote107);
                break;
        }
        helper.setText(R.id.group, button);
        // The scene text is cleared before either branch, so a row with no package shows no scene
        // name.
        helper.setText(R.id.scene, "");
        String name = "";
        if (item1 == null) {
            helper.setVisible(R.id.scene, false);
            helper.setVisible(R.id.into, false);
            helper.setTextColor(R.id.group, mContext.getResources().getColor(R.color.color_999999));
            helper.setText(R.id.name, R.string.remote137);
        } else {
            helper.setVisible(R.id.scene, true);
            helper.setVisible(R.id.into, true);
            helper.setTextColor(R.id.group, mContext.getResources().getColor(R.color.color_333333));
            if (!StringUtil.isEmpty(item1.getGroupName())) {
                helper.setText(R.id.name, item1.getGroupName());
            }
            // safe465 is shown when no scene matches the key or when the matching scene's name is
            // empty.
            name = mContext.getString(R.string.safe465);
            List<ControllerConfigureInfo.SceneInfo> sceneInfoList = item1.getSceneInfos();
            if (sceneInfoList != null) {
                for (ControllerConfigureInfo.SceneInfo sceneInfo : sceneInfoList) {
                    // The first scene whose keymap equals this.key wins. For example, with key 1
                    // and scenes with keymaps [2, 1, 1], the second scene is used. The loop also
                    // stops at that scene when its name is empty, so the default stays.
                    if (sceneInfo.getKeymap() != this.key) {
                        continue;
                    }
                    if (!StringUtil.isEmpty(sceneInfo.getSceneName())) {
                        name = sceneInfo.getSceneName();
                    }
                    break;
                }
            }

            helper.setText(R.id.scene, name);
        }

    }
}
