/*
 * Dialog for naming a saved item and choosing one of six icons. onCreate collects the six icon
 * markers into picViews in order, so index i holds icon i+1, and imgId records the choice as a
 * 1-based number. Tapping an icon cell updates imgId and shows only that cell's marker. Confirm
 * checks the trimmed name, then passes the name and imgId to the listener before closing.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.welnovel.lhzm.R;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SaveDynamicDialog extends CenterDialogBase implements View.OnClickListener {

    public EditText etName;
    public String name;
    /**
     * 1-based icon number from 1 to 6, used to index picViews as imgId - 1.
     */
    public int imgId;
    public OnClickListener listener;
    /**
     * Filled in onCreate with iv1 through iv6 in that order; selectPic and the icon click cases
     * depend on this order.
     */
    public List<View> picViews;

    public SaveDynamicDialog(Context context, String name, int imgId, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.name = name;
        this.imgId = imgId;
        picViews = new ArrayList<>();
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_save_dynamic);

        etName = (EditText) findViewById(R.id.et_name);

        ImageView iv1 = (ImageView) findViewById(R.id.iv1);
        ImageView iv2 = (ImageView) findViewById(R.id.iv2);
        ImageView iv3 = (ImageView) findViewById(R.id.iv3);
        ImageView iv4 = (ImageView) findViewById(R.id.iv4);
        ImageView iv5 = (ImageView) findViewById(R.id.iv5);
        ImageView iv6 = (ImageView) findViewById(R.id.iv6);

        picViews.add(iv1);
        picViews.add(iv2);
        picViews.add(iv3);
        picViews.add(iv4);
        picViews.add(iv5);
        picViews.add(iv6);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.rl_pic1).setOnClickListener(this);
        findViewById(R.id.rl_pic2).setOnClickListener(this);
        findViewById(R.id.rl_pic3).setOnClickListener(this);
        findViewById(R.id.rl_pic4).setOnClickListener(this);
        findViewById(R.id.rl_pic5).setOnClickListener(this);
        findViewById(R.id.rl_pic6).setOnClickListener(this);

        // A given name means the item is being edited, so the given imgId must be between 1 and 6
        // or get throws; for example, imgId 4 shows iv4. A new item falls back to icon 1.
        if (!StringUtil.isEmpty(name)) {
            etName.setText(name);
            picViews.get(imgId - 1).setVisibility(View.VISIBLE);
        } else {
            imgId = 1;
            picViews.get(0).setVisibility(View.VISIBLE);
        }

    }

    //选中图片
    public void selectPic(View view) {
        // Shows the marker whose id matches the passed view and hides the other five, so exactly
        // one marker is visible afterwards.
        for (View picView : picViews
        ) {
            picView.setVisibility(picView.getId() == view.getId() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                //取消
                cancel();
                break;
            case R.id.confirm:
                //确认
                String name = etName.getText().toString().trim();
                // The check runs after trimming, so a name made only of spaces is rejected with
                // strip_diy_16.
                if (StringUtil.isEmpty(name)) {
                    Toast.makeText(mContext, R.string.strip_diy_16, Toast.LENGTH_LONG).show();
                    return;
                }
                // The limit counts chars of the trimmed name: a 10-char name passes, while an
                // 11-char name shows strip_diy_12 and the dialog stays open.
                if (name.length() > 10) {
                    Toast.makeText(mContext, R.string.strip_diy_12, Toast.LENGTH_LONG).show();
                    return;
                }
                listener.onConfirm(name, imgId);
                cancel();
                break;
            case R.id.rl_pic1:
                //图标
                imgId = 1;
                selectPic(picViews.get(0));
                break;
            case R.id.rl_pic2:
                //图标
                imgId = 2;
                selectPic(picViews.get(1));
                break;
            case R.id.rl_pic3:
                //图标
                imgId = 3;
                selectPic(picViews.get(2));
                break;
            case R.id.rl_pic4:
                //图标
                imgId = 4;
                selectPic(picViews.get(3));
                break;
            case R.id.rl_pic5:
                //图标
                imgId = 5;
                selectPic(picViews.get(4));
                break;
            case R.id.rl_pic6:
                //图标
                imgId = 6;
                selectPic(picViews.get(5));
                break;
        }
    }

    public interface OnClickListener {
        void onConfirm(String name, int imgId);

        void onCancel();
    }
}
