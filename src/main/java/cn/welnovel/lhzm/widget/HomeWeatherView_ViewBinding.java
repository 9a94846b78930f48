/*
 * Connects HomeWeatherView's annotated fields and click handler to views found in a source view.
 * Each required view is looked up by id and cast, and the set_permissions view gets a debouncing
 * listener that forwards to onViewClicked. unbind reverses this once, nulling every field and the
 * listener.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class HomeWeatherView_ViewBinding implements Unbinder {
  private HomeWeatherView target;

  private View view7f090ace;

  public HomeWeatherView_ViewBinding(HomeWeatherView target) {
    // Uses the target itself as the source, so the ids must exist inside HomeWeatherView's own
    // inflated layout.
    this(target, target);
  }

  public HomeWeatherView_ViewBinding(final HomeWeatherView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is absent or has another view
    // type, so the layout and the fields must stay in step.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    target.tvWindDirection = Utils.findRequiredViewAsType(source, R.id.tv_wind_direction, "field 'tvWindDirection'", TextView.class);
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed, "field 'tvWindSpeed'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tvHumidity'", TextView.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvPushType = Utils.findRequiredViewAsType(source, R.id.tv_push_type, "field 'tvPushType'", TextView.class);
    target.rlWartherCotent = Utils.findRequiredViewAsType(source, R.id.rl_warther_cotent, "field 'rlWartherCotent'", RelativeLayout.class);
    target.llWartherEmpty = Utils.findRequiredViewAsType(source, R.id.ll_warther_empty, "field 'llWartherEmpty'", LinearLayout.class);
    view7f090ace = Utils.findRequiredView(source, R.id.set_permissions, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view7f090ace.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeWeatherView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.tvUpdateTime = null;
    target.tvTemp = null;
    target.tvWindDirection = null;
    target.tvWindSpeed = null;
    target.tvWeather = null;
    target.tvHumidity = null;
    target.ivWeather = null;
    target.tvPushType = null;
    target.rlWartherCotent = null;
    target.llWartherEmpty = null;

    // The listener is detached so the view no longer holds a reference back to the target.
    view7f090ace.setOnClickListener(null);
    view7f090ace = null;
  }
}
