/*
 * Adapter over MeshLightSceneDto entries whose row layout is chosen by the caller. getCheckIcon
 * maps a scene id and its checked flag to the matching icon resource. The caller can use that
 * mapping to draw selected and unselected scene icons.
 */
package cn.welnovel.lhzm.adapter;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.dto.MeshLightSceneDto;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DownLightAdapter  extends BaseQuickAdapter<MeshLightSceneDto, BaseViewHolder> {


    /**
     * Unlike the other adapters here, the layout id comes from the constructor argument rather
     * than being fixed.
     */
    public DownLightAdapter(int layoutResId, List<MeshLightSceneDto> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeshLightSceneDto item) {

    }

    /**
     * Each of ids 1 to 15 and 253 has an icon pair, and the click variant is returned when isCheck
     * is true. For example, id 3 checked gives icon_sleep_click and id 3 unchecked gives
     * icon_sleep. A null entry or any other id returns 0, which Android treats as no resource, so
     * callers should check for 0 before setting an image.
     */
    public int getCheckIcon(MeshLightSceneDto meshLightSceneDto) {
        if (meshLightSceneDto != null) {
            // Each case returns, so no case falls through to the next.
            switch (meshLightSceneDto.getId()) {
                case 253:
                    return meshLightSceneDto.isCheck() ?
                            R.mipmap.icon_timing_click : R.mipmap.icon_timing;
                case 1:
                    return meshLightSceneDto.isCheck() ?
                            R.mipmap.icon_work_click : R.mipmap.icon_working;

                case 2:
                    return meshLightSceneDto.isCheck() ?
                            R.mipmap.icon_play_click : R.mipmap.icon_play;
                case 3:
                    return meshLightSceneDto.isCheck() ?
                            R.mipmap.icon_sleep_click : R.mipmap.icon_sleep;

                case 4:
                    return meshLightSceneDto.isCheck() ?
                            R.mipmap.icon_ten_click : R.mipmap.icon_ten;
                case 5:
                    return meshLightSceneDto.isCheck() ?
                            R.mipmap.icon_night_click : R.mipmap.icon_night;
                case 6:
                    return meshLightSceneDto.isCheck() ?
                            R.mipmap.icon_eye_click : R.mipmap.icon_eye;
                case 7:
                    return meshLightSceneDto.isCheck() ?
                            R.mipmap.icon_cozy_click : R.mipmap.icon_cozy;
                case 8:
                    return meshLightSceneDto.isCheck() ?
                            R.mipmap.icon_read_click : R.mipmap.icon_read;
                case 9:
                    return meshLightSceneDto.isCheck() ?
                            R.mipmap.icon_romantic_click : R.mipmap.icon_romantic;
                case 10:
                    return meshLightSceneDto.isCheck() ?
                            R.mipmap.icon_eat_click : R.mipmap.icon_eat;

                case 11:
                    return meshLightSceneDto.isCheck() ?
                            R.mipmap.icon_cinema_click : R.mipmap.icon_cinema;
                case 12:
                    return meshLightSceneDto.isCheck() ?
                            R.mipmap.icon_milk_click : R.mipmap.icon_milk;

                case 13:
                    return meshLightSceneDto.isCheck() ?
                            R.mipmap.icon_guest_click : R.mipmap.icon_guest;

                case 14:
                    return meshLightSceneDto.isCheck() ?
                            R.mipmap.icon_beautiful_click : R.mipmap.icon_beautiful;
                case 15:
                    return meshLightSceneDto.isCheck() ?
                            R.mipmap.icon_custom_light_click : R.mipmap.icon_custom_light;


            }
        }

        // Reached only for a null entry or an id outside the listed cases.
        return 0;
    }
}
