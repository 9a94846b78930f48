/*
 * Binds the top light screen's device name text, several image and layout views, a switch button
 * and an apply button to the activity's fields, and sends clicks on ten of those views to the one
 * onViewClicked handler, which has to tell them apart by the view passed in. The one-argument
 * constructor uses the window's decor view as the lookup root and delegates to the two-argument
 * one, which finds every view once. unbind must follow the constructor and can run just once; it
 * clears fields and listeners.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchButtonView;

public class BaseTopLightTelinkActivity_ViewBinding implements Unbinder {
	private BaseTopLightTelinkActivity target;

	/**
	 * One field per clickable view, ten in all; the back_page view is held only here, since the
	 * activity has no field for it.
	 */
	private View view2131297315;
	private View view2131297251;
	private View view2131297393;
	private View view2131297248;
	private View view2131297392;
	private View view2131297253;
	private View view2131296347;
	private View view2131296437;
	private View view2131297656;
	private View view2131296305;

	/**
	 * If the activity's content view is not set yet, the decor view lacks the layout's ids and
	 * each required lookup throws.
	 */
	public BaseTopLightTelinkActivity_ViewBinding(BaseTopLightTelinkActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Each clickable view is fetched once with findRequiredView, then cast to its field type, so a
	 * layout declaring the wrong class fails naming that field; the listener is attached right
	 * after.
	 */
	public BaseTopLightTelinkActivity_ViewBinding(final BaseTopLightTelinkActivity target, View source) {
		this.target = target;

		View view;
		target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
		// The description names both the field and the method, and it appears in the exception
		// message if iv_set is missing.
		view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
		target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
		view2131297315 = view;
		// Every clickable view gets its own debounced wrapper that forwards the tapped view to the
		// same onViewClicked, so a tap following too closely on another is dropped.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Views bound as fields only get no listener and so have no entry among the view fields.
		target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
		target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
		target.ivManual = Utils.findRequiredViewAsType(source, R.id.iv_manual, "field 'ivManual'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.rl_colorful, "field 'rlColorful' and method 'onViewClicked'");
		target.rlColorful = Utils.castView(view, R.id.rl_colorful, "field 'rlColorful'", RelativeLayout.class);
		view2131297251 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.ivScene = Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'ivScene'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.rl_scene, "field 'rlScene' and method 'onViewClicked'");
		target.rlScene = Utils.castView(view, R.id.rl_scene, "field 'rlScene'", RelativeLayout.class);
		view2131297393 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.ivRhythm = Utils.findRequiredViewAsType(source, R.id.iv_rhythm, "field 'ivRhythm'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.rl_rhythm, "field 'rlRhythm' and method 'onViewClicked'");
		target.rlRhythm = Utils.castView(view, R.id.rl_rhythm, "field 'rlRhythm'", RelativeLayout.class);
		view2131297248 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.ivTiming = Utils.findRequiredViewAsType(source, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.rl_task, "field 'rlTask' and method 'onViewClicked'");
		target.rlTask = Utils.castView(view, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
		view2131297392 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.ivCountdown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'ivCountdown'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.rl_countdown, "field 'rlCountdown' and method 'onViewClicked'");
		target.rlCountdown = Utils.castView(view, R.id.rl_countdown, "field 'rlCountdown'", RelativeLayout.class);
		view2131297253 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The cast fails here if the layout declares a class other than SwitchButtonView under
		// but_switch_loading.
		view = Utils.findRequiredView(source, R.id.but_switch_loading, "field 'butSwitchLoading' and method 'onViewClicked'");
		target.butSwitchLoading = Utils.castView(view, R.id.but_switch_loading, "field 'butSwitchLoading'", SwitchButtonView.class);
		view2131296347 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.but_apply, "field 'butApply' and method 'onViewClicked'");
		target.butApply = Utils.castView(view, R.id.but_apply, "field 'butApply'", TextView.class);
		view2131296437 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.add_timing, "field 'addTiming' and method 'onViewClicked'");
		target.addTiming = Utils.castView(view, R.id.add_timing, "field 'addTiming'", ImageView.class);
		view2131297656 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// No activity field receives this view; it is bound only for its click, and the stored
		// reference is the only way unbind can reach it.
		view = Utils.findRequiredView(source, R.id.back_page, "method 'onViewClicked'");
		view2131296305 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		BaseTopLightTelinkActivity target = this.target;
		// A second call finds target already null and throws before touching any field, so one
		// binding is released only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Dropping these references means any later use of the fields in the activity meets null
		// rather than the old views.
		target.tvDeviceName = null;
		target.ivSet = null;
		target.hintUpdateImg = null;
		target.flContainer = null;
		target.ivManual = null;
		target.rlColorful = null;
		target.ivScene = null;
		target.rlScene = null;
		target.ivRhythm = null;
		target.rlRhythm = null;
		target.ivTiming = null;
		target.rlTask = null;
		target.ivCountdown = null;
		target.rlCountdown = null;
		target.butSwitchLoading = null;
		target.butApply = null;
		target.addTiming = null;

		// Each listener still holds the activity through its forwarding call, so it is removed
		// before the reference is dropped; otherwise a tap after unbind would still reach
		// onViewClicked.
		view2131297315.setOnClickListener(null);
		view2131297315 = null;
		view2131297251.setOnClickListener(null);
		view2131297251 = null;
		view2131297393.setOnClickListener(null);
		view2131297393 = null;
		view2131297248.setOnClickListener(null);
		view2131297248 = null;
		view2131297392.setOnClickListener(null);
		view2131297392 = null;
		view2131297253.setOnClickListener(null);
		view2131297253 = null;
		view2131296347.setOnClickListener(null);
		view2131296347 = null;
		view2131296437.setOnClickListener(null);
		view2131296437 = null;
		view2131297656.setOnClickListener(null);
		view2131297656 = null;
		view2131296305.setOnClickListener(null);
		view2131296305 = null;
	}
}
