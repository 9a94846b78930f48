/*
 * Shows three language rows (en, ja, zh), marks the one saved under "system_language" in the
 * "language" preferences, and reacts when the user taps a different row. onGetBundle stores the
 * caller's "from" value, init builds the list and its click handler, and the handler moves the
 * single selection mark and then calls setLanguage. setLanguage saves the new code and restarts on
 * a fresh task. A "from" of 1 goes to the main screen; any other value first stops the video
 * download service and empties the local database, then goes to the login screen.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.user.LanguageChoiceAdapter;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.dto.LanguageChoiceDto;
import cn.welnovel.lhzm.service.MoveDetectionVideoDownloadService;
import cn.welnovel.lhzm.ui.activity.main.LoginActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

//语言选择
public class LanguageChoiceActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recy)
    RecyclerView recy;


    private LanguageChoiceAdapter choiceAdapter;
    private String choice;
    /**
     * Chooses the restart path in setLanguage; 1 keeps the user's data and reopens the main
     * screen, and any other value clears data and reopens login.
     */
    private int from;

    @Override
    protected int getViewId() {
        return R.layout.activity_language_choice;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is absent, so a caller that passes no "from" gets
        // the login path.
        from = bundle.getInt("from");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        tvTitle.setText(getString(R.string.common_mix_035));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right-hand title button gets its text but is hidden again at once, so it is not
        // shown on this screen.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.common_group_023));
        tvRight.setVisibility(View.GONE);

        choice = SPUtils.getInstance("language").getString("system_language");

        List<LanguageChoiceDto> dtoList = new ArrayList<>();
        // Each row holds its label, whether its code matches the saved code, and the code that
        // gets saved if the row is chosen.
        dtoList.add(new LanguageChoiceDto(getString(R.string.common_mix_341), choice.equals("en"),"en"));
        dtoList.add(new LanguageChoiceDto(getString(R.string.common_mix_342), choice.equals("ja"),"ja"));
        dtoList.add(new LanguageChoiceDto(getString(R.string.common_mix_340), choice.equals("zh"),"zh"));

        choiceAdapter = new LanguageChoiceAdapter(dtoList);
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(choiceAdapter);

        choiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<LanguageChoiceDto> data = choiceAdapter.getData();
                LanguageChoiceDto languageChoiceDto = data.get(position);
                // Tapping the row that is already marked does nothing, so the app is only
                // restarted when the language really changes.
                if (languageChoiceDto.isChoice()){
                    return;
                }else {
                    choice = languageChoiceDto.getL();
                    // Leaves exactly one row marked; for example, tapping position 2 sets rows 0
                    // and 1 to false and row 2 to true.
                    for (int i = 0; i < data.size(); i++) {
                        if (position == i){
                            data.get(i).setChoice(true);
                        }else {
                            data.get(i).setChoice(false);
                        }
                    }
                    choiceAdapter.notifyDataSetChanged();
                    // The adapter is refreshed first, but the activity is finished and the task is
                    // replaced right after, so the new mark shows only briefly.
                    setLanguage();
                    return;
                }


            }
        });
    }

    //设置语言
    private void setLanguage() {
        // The code is saved before the restart so the screens started next can read the new
        // language.
        SPUtils.getInstance("language").put("system_language", choice);
        if (from == 1){
            // NEW_TASK together with CLEAR_TASK drops every activity on the back stack, so no
            // screen survives in the old language.
            startActivity(new Intent(LanguageChoiceActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }else {

            //关闭后台服务
            Intent intent = new Intent(LanguageChoiceActivity.this, MoveDetectionVideoDownloadService.class);
            // On the login path the service is stopped before the database is cleared, so the
            // service is no longer running when the data is deleted.
            stopService(intent);

            //清空本地数据库数据
            DBHelper.getInstance().deleteFamilyRoomInfo();
            DBHelper.getInstance().clearDb();


            startActivity(new Intent(LanguageChoiceActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }

        // Finishes this screen as well as restarting, so it does not stay behind the new task.
        finish();
    }
}
