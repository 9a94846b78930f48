/*
 * Runs a two-step choice among red, green and blue rows. The first tap on a row calls the matching
 * listener method with true. showOtherColor then hides that row, swaps the title and clears
 * isFirstChooseColor. The next row tap reports with false and cancels the dialog. Back and outside
 * taps are both disabled, so this class closes itself only on that second choice.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

public class CommonCenterDialog8 extends CenterDialogBase implements View.OnClickListener {

    /**
     * Tags passed to showOtherColor to pick which row to hide.
     */
    public static final int COLOR_R = 1;
    public static final int COLOR_G = 2;
    public static final int COLOR_B = 3;

    private TextView tvTitle, tv_r, tv_g, tv_b;//红绿蓝
    private RelativeLayout rl_r, rl_g, rl_b;
    private CommonCenterDialog8.OnClickListener listener;

    /**
     * Public, and set to true only in the constructor. Once showOtherColor clears it, every later
     * row tap closes the dialog.
     */
    public boolean isFirstChooseColor;

    public CommonCenterDialog8(Context context, OnClickListener listener) {
        super(context);
        // Set before onCreate, so the user cannot leave the dialog without making a second choice.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.listener = listener;

        isFirstChooseColor = true;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_common_center8);
        tvTitle = (TextView) findViewById(R.id.title);
        rl_r = (RelativeLayout) findViewById(R.id.rl_r);
        tv_r = (TextView) findViewById(R.id.tv_r);
        rl_g = (RelativeLayout) findViewById(R.id.rl_g);
        tv_g = (TextView) findViewById(R.id.tv_g);
        rl_b = (RelativeLayout) findViewById(R.id.rl_b);
        tv_b = (TextView) findViewById(R.id.tv_b);
        rl_r.setOnClickListener(this);
        rl_g.setOnClickListener(this);
        rl_b.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_r:
                // Example: tapping red calls clickR(true) and hides the red row; tapping blue next
                // calls clickB(false) and cancels.
                if (isFirstChooseColor) {
                    listener.clickR(true);
                    showOtherColor(COLOR_R);
                } else {
                    listener.clickR(false);
                    this.cancel();
                }

                break;
            case R.id.rl_g:
                if (isFirstChooseColor) {
                    listener.clickG(true);
                    showOtherColor(COLOR_G);
                } else {
                    listener.clickG(false);
                    this.cancel();
                }

                break;
            case R.id.rl_b:

                if (isFirstChooseColor) {
                    listener.clickB(true);
                    showOtherColor(COLOR_B);
                } else {
                    listener.clickB(false);
                    this.cancel();
                }

                break;
        }

    }
    /**
     * Public, so it can be driven from outside. A tag other than the three constants still flips
     * the flag and title but hides no row.
     */
    public void showOtherColor(int colorTag){
        isFirstChooseColor = false;
        tvTitle.setText(mContext.getResources().getString(R.string.multicolor172));
        switch (colorTag) {
            case COLOR_R:
                rl_r.setVisibility(View.GONE);
                break;
            case COLOR_G:
                rl_g.setVisibility(View.GONE);

                break;
            case COLOR_B:
                rl_b.setVisibility(View.GONE);
                break;
        }
    }

    public interface OnClickListener {
        void clickR(boolean isFirstChooseColor);

        void clickG(boolean isFirstChooseColor);

        void clickB(boolean isFirstChooseColor);
    }
}
