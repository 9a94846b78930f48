/*
 * Edits four brightness levels for a plant light's power-on state in a centered dialog. onCreate
 * seeds the four sliders of ProgressBarBrightnessView from the given PlantLightPoweronDto. Save
 * reads the sliders back and passes them to LightDataChangeListener in the same slider order. If
 * every level is zero, save shows a toast and the dialog stays open.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.dto.plant.PlantLightPoweronDto;
import cn.welnovel.lhzm.widget.ProgressBarBrightnessView;

public class PlantLlightPowerDataDialog extends CenterDialogBase implements View.OnClickListener {

    public PlantLightPoweronDto poweronDto;
    public LightDataChangeListener listener;
    public ProgressBarBrightnessView barBrightnessView;

    public PlantLlightPowerDataDialog(Context context, PlantLightPoweronDto plantLightPoweronDto, LightDataChangeListener listener) {
        super(context);
        this.poweronDto = plantLightPoweronDto;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_plantlight_setting_power_state);
        TextView save = (TextView) findViewById(R.id.save);
        TextView cancel = (TextView) findViewById(R.id.cancel);

        this.barBrightnessView = (ProgressBarBrightnessView) findViewById(R.id.ProgressBarBrightness);
        // With a null dto, the sliders keep the values the view starts with.
        if (poweronDto != null) {
            barBrightnessView.setSeekBarWhite(poweronDto.l1Lum);
            barBrightnessView.setSeekBarOrange(poweronDto.l2Lum);
            barBrightnessView.setSeekBarRed1(poweronDto.l3Lum);
            barBrightnessView.setSeekBarRed2(poweronDto.l4Lum);
        }

        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                int allLum = barBrightnessView.getSeekBarWhite();
                int blueLum = barBrightnessView.getSeekBarOrange();
                int allGro = barBrightnessView.getSeekBarRed1();
                int blueGro = barBrightnessView.getSeekBarRed2();
                // Only the all-zero case is rejected; for example, 0, 0, 0, 5 is accepted.
                if (allLum == 0 && blueLum == 0 && allGro == 0 && blueGro == 0) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.brightness_reminder022), Toast.LENGTH_LONG).show();
                    return;
                }
                // Arguments go in slider order white, orange, red1, red2, which is the order the
                // dto values were loaded in onCreate.
                listener.save(allLum, blueLum, allGro, blueGro);
                cancel();
                break;
            case R.id.cancel:
                // Unlike save, this path calls the listener before the dialog closes.
                listener.cancel();
                cancel();
                break;
        }
    }

    public interface LightDataChangeListener {

        void save(int lum, int gro, int lum2, int gro1);

        void cancel();
    }
}
