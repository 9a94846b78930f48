package com.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.R;
import com.library.utils.AppManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the light screens laid out with data binding under widget_title_bar_layout: the bar's
 * back key goes back, its set key opens the screen's settings (switchSetPage).
 */
public abstract class BindMeshBaseActivity extends AppCompatActivity {
    protected BindMeshBaseActivity mContext;
    private ViewDataBinding mDataBinding;
    private Unbinder unbinder;
    private Toast mToast;
    protected TextView titleView;

    protected abstract int getLayout();

    protected abstract void init(Bundle savedInstanceState);

    public abstract void switchSetPage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        mDataBinding = DataBindingUtil.setContentView(this, getLayout());
        unbinder = ButterKnife.bind(this);
        titleView = findViewById(R.id.title);
        View back = findViewById(R.id.back_page);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        View set = findViewById(R.id.iv_set);
        if (set != null) {
            set.setOnClickListener(v -> switchSetPage());
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AppManager.getAppManager().addActivity(this);
        init(savedInstanceState);
    }

    public ViewDataBinding getDataBinding() {
        return mDataBinding;
    }

    public void setTitle(final String title) {
        runOnUiThread(() -> {
            TextView tvTitle = findViewById(R.id.title);
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        });
    }

    public void showToast(int id) {
        showToast(getString(id));
    }

    public void showToast(final Object message) {
        runOnUiThread(() -> {
            if (mToast == null) {
                mToast = Toast.makeText(mContext, "" + message, Toast.LENGTH_LONG);
            } else {
                mToast.setText("" + message);
            }
            mToast.show();
        });
    }

    public void startActivity(Bundle data, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    public void startForResult(Bundle data, int request, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivityForResult(intent, request);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);
        unbinder.unbind();
        super.onDestroy();
    }
}
