/*
 * Builds one of four anchored popups, chosen by the constructor: a 200dp list of customer service
 * entries, a 150dp list of strings with a dismiss listener from the caller, a three-button menu,
 * or a list of families with a footer button. All four report through one optional CallBack, and
 * what its int means depends on the constructor: a list position, 1, 2 or 3 for the menu buttons,
 * or 10000 when the family popup closes. Each click closes the popup before calling back. The show
 * methods place the popup 12dp below, or 12dp above, the anchor's bottom edge.
 */
package cn.welnovel.lhzm.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CustomerPopMoreAdapter;
import cn.welnovel.lhzm.adapter.CustomerServiceAdapter;
import cn.welnovel.lhzm.adapter.home.HomeFamilyAdapter;
import cn.welnovel.lhzm.bean.CustomerServiceInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.ui.activity.family.FamilyManageActivity;
import cn.welnovel.lhzm.ui.activity.main.LoginActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.AppManager;
import com.library.utils.Dp2PxUtil;

import java.util.ArrayList;
import java.util.List;

public class PopDialog implements View.OnClickListener {

    /**
     * When there are more families than this, the family list gets a fixed 280dp height instead of
     * wrapping. With 6 families the height is fixed; with 5 it wraps.
     */
    private static final int MAX_FAMILY_NUMBER = 5;
    private PopupWindow mPopupWindow;
    private LayoutInflater mInflater;
    private Context mContext;
    private CallBack mCallBack;

    public PopDialog(Context context, List<CustomerServiceInfo.ListBean> list, boolean showDelete) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = mInflater.inflate(R.layout.layout_pop_dialog_area, null);
        ListView li_area = (ListView) popView.findViewById(R.id.li_area);
        CustomerServiceAdapter adapter = new CustomerServiceAdapter(context, list);
        li_area.setAdapter(adapter);
        li_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dismiss();
                if (mCallBack != null) {
                    // The value passed is the tapped row's position in the adapter list.
                    mCallBack.callBack(position);
                }
            }
        });
        mPopupWindow = new PopupWindow(popView, Dp2PxUtil.dip2px(mContext, 200), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    public PopDialog(Context context, ArrayList<String> list,PopupWindow.OnDismissListener onDismissListener) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = mInflater.inflate(R.layout.layout_pop_dialog_area, null);
        ListView li_area = (ListView) popView.findViewById(R.id.li_area);
        CustomerPopMoreAdapter adapter = new CustomerPopMoreAdapter(context, list);
        li_area.setAdapter(adapter);
        li_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dismiss();
                if (mCallBack != null) {
                    mCallBack.callBack(position);
                }
            }
        });
        mPopupWindow = new PopupWindow(popView, Dp2PxUtil.dip2px(mContext, 150), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The caller's listener runs on every close, including outside touches, not only on item
        // clicks.
        mPopupWindow.setOnDismissListener(onDismissListener);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public PopDialog(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = mInflater.inflate(R.layout.layout_pop_dialog, null);
        mPopupWindow = new PopupWindow(view, Dp2PxUtil.dip2px(mContext, 150), ViewGroup.LayoutParams.WRAP_CONTENT);
        // This WRAP_CONTENT width is replaced by the measured width a few steps below.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView add_family_btn = (TextView) view.findViewById(R.id.add_family_btn);
        TextView add_device_btn = (TextView) view.findViewById(R.id.add_device_btn);
        TextView family_share_btn = (TextView) view.findViewById(R.id.family_share_btn);
        add_family_btn.setOnClickListener(this);
        add_device_btn.setOnClickListener(this);
        family_share_btn.setOnClickListener(this);
        // Both measure specs are UNSPECIFIED with size 0, so the view reports its natural size.
        // Those measured numbers then become the popup's exact width and height.
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(height);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public PopDialog(Context context, List<FamilyRoomInfo> list) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.dialog_home_family_list, null);
        RecyclerView popUpRecyclerView = view.findViewById(R.id.home_family_recyclerView);
        ((SimpleItemAnimator) popUpRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        popUpRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        HomeFamilyAdapter adapter = new HomeFamilyAdapter(list);
        popUpRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                if (null != mCallBack) {
                    mCallBack.callBack(position);
                }
            }
        });
        //超过最大数量设置固定高度
        if (!ListUtil.isEmpty(list) && list.size() > MAX_FAMILY_NUMBER) {
            initLayoutParams(popUpRecyclerView);
        }
        //添加尾部View
        addHomeFamilyFooterView(adapter, context);

        // The width given here is replaced by the measured width below.
        mPopupWindow = new PopupWindow(view, Dp2PxUtil.dip2px(mContext, ViewGroup.LayoutParams.WRAP_CONTENT), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOnDismissListener(() -> {
            if (null != mCallBack) {
                // Every close sends 10000, including the closes that item and footer clicks
                // trigger through dismiss(). For an item tap, the callback therefore receives
                // 10000 first and then the position.
                mCallBack.callBack(10000);
            }
        });

        // Measuring happens after the fixed height and the footer are in place, so the popup size
        // includes them.
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(height);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void initLayoutParams(RecyclerView popUpRecyclerView) {
        // The cast only works while the RecyclerView's parent in the layout is a LinearLayout. The
        // height is then fixed at 280dp in pixels.
        LinearLayout.LayoutParams recyclerViewParams = (LinearLayout.LayoutParams) popUpRecyclerView.getLayoutParams();
        recyclerViewParams.height = Dp2PxUtil.dip2px(mContext, 280);
        popUpRecyclerView.setLayoutParams(recyclerViewParams);
    }

    private void addHomeFamilyFooterView(HomeFamilyAdapter adapter, Context context) {
        View footer = View.inflate(context, R.layout.footer_home_family_list, null);
        TextView familyManageBtn = footer.findViewById(R.id.family_manage_btn);
        familyManageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // When HomeUtil.isLoginAndFamilyEmpty returns false, the stored family and room
                // data and the database are cleared, the login screen opens and MainActivity is
                // finished. Otherwise the family management screen opens.
                if (!HomeUtil.isLoginAndFamilyEmpty()) {
                    DBHelper.getInstance().deleteFamilyRoomInfo();
                    DBHelper.getInstance().clearDb();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    AppManager.getAppManager().finishActivity(MainActivity.class);
                } else {
                    context.startActivity(new Intent(context, FamilyManageActivity.class));
                }
            }
        });
        // The footer is an adapter item, so it sits after the last family row and scrolls with the
        // list.
        adapter.addFooterView(footer);
    }

    public void showAsDropDown(View v) {
        mPopupWindow.showAsDropDown(v, 0, (int) dp2px(12f));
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

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // Only the menu constructor registers this listener, so only its three button ids arrive
        // here. They map to 1, 2 and 3 after the popup closes.
        dismiss();
        switch (v.getId()) {
            case R.id.add_family_btn:
                if (mCallBack != null) {
                    mCallBack.callBack(1);
                }
                break;
            case R.id.add_device_btn:
                if (mCallBack != null) {
                    mCallBack.callBack(2);
                }
                break;
            case R.id.family_share_btn:
                if (mCallBack != null) {
                    mCallBack.callBack(3);
                }
                break;
        }
    }


    private float  dp2px(float dp) {
        // Density-based conversion: at density 3.0, 12dp becomes 36px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }

    public interface CallBack {
        void callBack(int item);
    }
}
