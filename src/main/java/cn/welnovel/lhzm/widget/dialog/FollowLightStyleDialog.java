/*
 * Bottom dialog for picking one of five styles, each row a TextView tied to an int code. The
 * chosen row turns blue and the previous one goes back to gray, with mModeCode holding the current
 * code. Save closes the dialog and passes that code to the listener; cancel closes without
 * reporting.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

public class FollowLightStyleDialog extends BottomDialogBase implements View.OnClickListener {

    private ModeChooseListener listener;
    private TextView meteor, raindrop, middleArquee, sidesArquee, beeline,cancel,save;

    /**
     * Starting code from the caller, where 0 means no choice and is replaced in onCreate.
     */
    private int mStyle;

    /**
     * Code of the highlighted row; it starts at 0, which matches no row.
     */
    private int mModeCode;

    public FollowLightStyleDialog(Context context, int style, ModeChooseListener listener) {
        super(context);
        this.mStyle = style;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_follow_light_style);
        beeline = (TextView) findViewById(R.id.beeline);
        sidesArquee = (TextView) findViewById(R.id.sides_arquee);
        middleArquee = (TextView) findViewById(R.id.middle_arquee);
        raindrop = (TextView) findViewById(R.id.raindrop);
        meteor = (TextView) findViewById(R.id.meteor);
        cancel = (TextView) findViewById(R.id.cancel);
        save = (TextView) findViewById(R.id.save);

        // A starting value of 0 selects 236, which getChooseView matches as 0xec, the beeline row.
        if(mStyle == 0){
            mStyle = 236;
        }
        setStyleChooseStatus(mStyle);
        beeline.setOnClickListener(this);
        sidesArquee.setOnClickListener(this);
        middleArquee.setOnClickListener(this);
        raindrop.setOnClickListener(this);
        meteor.setOnClickListener(this);
        cancel.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beeline:
                setStyleChooseStatus(236);
                break;
            case R.id.sides_arquee:
                setStyleChooseStatus(235);
                break;
            case R.id.middle_arquee:
                setStyleChooseStatus(234);
                break;
            case R.id.raindrop:
                setStyleChooseStatus(233);
                break;
            case R.id.meteor:
                setStyleChooseStatus(232);
                break;
            case R.id.cancel:
                cancel();
                break;
            case R.id.save:
                cancel();
                // Reports mModeCode after closing; if no row was tapped, it is still the starting
                // style.
                listener.save(mModeCode);
                break;
        }
    }

    /**
     * Grays the row for the old mModeCode, then colors the row for the new code and stores it. On
     * the first call mModeCode is 0, getChooseView returns null and the gray step is skipped.
     * Picking the same row again grays it and then re-blues it, so it stays selected.
     */
    private void setStyleChooseStatus(int style){
        TextView orgChooseView = getChooseView(this.mModeCode);
        if(orgChooseView != null ){
            orgChooseView.setTextColor(mContext.getResources().getColor(R.color.gray_555555));
        }
        getChooseView(style).setTextColor(mContext.getResources().getColor(R.color.blue_519DFC));
        this.mModeCode = style;
    }

    /**
     * Maps a code to its row. The hex cases equal the decimal codes used in onClick: for example,
     * 0xe8 is 232 (meteor) and 0xec is 236 (beeline). Any other value returns null.
     */
    private TextView getChooseView(int style){
        TextView chooseView = null;
        switch (style) {
            case 0xe8:
                chooseView = meteor;
                break;
            case 0xe9:
                chooseView = raindrop;
                break;
            case 0xea:
                chooseView = middleArquee;
                break;
            case 0xeb:
                chooseView = sidesArquee;
                break;
            case 0xec:
                chooseView = beeline;
                break;
        }
        return chooseView;
    }

    public interface ModeChooseListener {
        void save(int style);
    }
}
