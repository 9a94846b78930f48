/*
 * Hosts a chat fragment for one conversation and routes the two toolbar icons to a friend detail
 * screen or a report screen. `onGetBundle` keeps the extras: the chat id, title, code, whether the
 * screen was opened from the chat list, and the files to share. `init` passes the id and share
 * data on to a new `ChatFragment` in `fl_container`. The right icon opens the friend detail screen
 * for a result only when the screen came from the chat list, and otherwise closes the screen.
 * `replaceFragment` swaps the container content by tag and reuses a fragment that already carries
 * that tag.
 */
package cn.welnovel.lhzm.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.ChatFragment;

import com.library.activity.BaseActivity;
import com.library.utils.KeyBoardUtils;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;

public class ChatActivity extends BaseActivity {

    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.iv_report)
    ImageView mIvReport;

    /**
     * Read from the "from" extra; it decides what the right icon does.
     */
    private boolean mFromChatList;

    private String mHxId;

    private String mCode;
    private String mTitle;

    private static final int RC_UPDATE_REMARK = 54;
    /**
     * File URLs to share and whether they are video; both are handed to the chat fragment
     * unchanged.
     */
    private ArrayList<String> shareFileUrls;
    private boolean shareFileIsVideo;

    @Override
    protected int getViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mHxId = bundle.getString("hx_id");
        mTitle = bundle.getString("title");
        mCode = bundle.getString("hx_code");
        mFromChatList = bundle.getBoolean("from");
        shareFileUrls = (ArrayList<String>)bundle.getSerializable("share_file_list_to_family");
        shareFileIsVideo = bundle.getBoolean("share_file_is_video");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // Concatenating with "" turns a null title into the text "null" instead of passing null to
        // `setTitle`.
        setTitle("" + mTitle);
        mIvReport.setVisibility(View.VISIBLE);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second chat fragment.
        if (savedInstanceState == null) {
            ChatFragment chatFragment = new ChatFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("chatType", 1);
            bundle.putString("userId", mHxId);
            bundle.putSerializable("share_file_list_to_family",shareFileUrls);
            bundle.putBoolean("share_file_is_video",shareFileIsVideo);
            chatFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, chatFragment).commit();
        }
        // `mIvBack` comes from `BaseActivity`; the keyboard is hidden before `finish` so it does
        // not stay up over the previous screen.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.hideSoftKeyboard(mContext);
                finish();
            }
        });
    }

    /**
     * The default handling is skipped, so fragments put on the back stack by `replaceFragment` are
     * not popped first; back always closes the whole screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.iv_right, R.id.iv_report})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_right:
                if (mFromChatList) {
                    bundle.putString("hx_id", mHxId);
                    bundle.putBoolean("from", true);
                    // The detail screen is started with `RC_UPDATE_REMARK` so a result can come
                    // back to this activity.
                    startForResult(bundle, RC_UPDATE_REMARK, FriendDetailActivity.class);
                } else
                    finish();
                break;
            case R.id.iv_report:
                bundle.putString("hx_code", mCode);
                bundle.putString("title", mTitle);
                startActivity(bundle, ReportActivity.class);
                break;
        }
    }

    /**
     * Results, including the one for `RC_UPDATE_REMARK`, are only passed on to the superclass
     * here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * If a fragment with `tag` is already in the manager, it is shown again and no back-stack
     * entry is added. Otherwise the given fragment is used and recorded on the back stack under
     * `tag`. For example, a first call with tag "x" adds an entry, and a repeat call with "x"
     * reuses that fragment without adding one.
     */
    public void replaceFragment(String tag, Fragment fragment) {
        Fragment tempFragment = getSupportFragmentManager().findFragmentByTag(tag);
        boolean fragmentPopped = false;
        if (tempFragment == null) {
            tempFragment = fragment;
            fragmentPopped = false;
        } else {
            tempFragment = getSupportFragmentManager().findFragmentByTag(tag);
            fragmentPopped = true;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, tempFragment, tag);
        if (!fragmentPopped) {
            transaction.addToBackStack(tag);
        }
        // `commitAllowingStateLoss` lets the swap run even after state has been saved, at the cost
        // of losing it if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
