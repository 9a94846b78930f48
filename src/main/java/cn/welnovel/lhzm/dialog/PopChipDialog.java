/*
 * Shows a 150dp-wide dropdown list of strings under an anchor view, hands the tapped string and
 * its position to a CallBack, then closes. The constructor builds the list and the popup once.
 * showAsDropDown shows that same popup 12dp below the anchor's bottom edge, and showAsDropDown2
 * shows it 12dp above that edge. setCallBack must be called before the user can tap an item, since
 * the item click handler calls the callback without checking for null.
 */
package cn.welnovel.lhzm.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DialogChipAdapter;

import com.library.utils.Dp2PxUtil;

import java.util.List;

public class PopChipDialog {

    private PopupWindow mPopupWindow;
    private LayoutInflater mInflater;
    private Context mContext;
    private CallBack mCallBack;

    public PopChipDialog(Context context, List<String> list, boolean showDelete) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = mInflater.inflate(R.layout.dialog_mirageset_chip, null);
        ListView li_area = (ListView) popView.findViewById(R.id.li_area);
        DialogChipAdapter adapter = new DialogChipAdapter(context, list);
        li_area.setAdapter(adapter);
        li_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String style = (String) adapterView.getItemAtPosition(position);
                mCallBack.callBack(style,position);
                dismiss();
            }
        });
        // The width is fixed at 150dp converted to pixels, and the height wraps the list.
        mPopupWindow = new PopupWindow(popView, Dp2PxUtil.dip2px(mContext, 150), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background drawable is set so that touches outside the popup and the
        // back key can close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    public void showAsDropDown(View v) {
        mPopupWindow.showAsDropDown(v, 0, (int) dp2px(12f));
        // The focus and outside-touch flags change after the popup is already showing, so update()
        // is needed to apply them to the live window.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
    }

    public void showAsDropDown2(View v) {
        mPopupWindow.showAsDropDown(v, 0, -(int) dp2px(12f));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
    }

    public void dismiss(){
        mPopupWindow.dismiss();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    private float  dp2px(float dp) {
        // Converts density-independent pixels to pixels using the screen density. For example, at
        // density 2.0 the 12dp offset becomes 24px, which the callers truncate to an int.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }

    public interface CallBack {
        void callBack(String style,int position);
    }
}
