/*
 * Fills the view fields of a LightBeltAddSceneActivity from its layout and sends clicks on eleven
 * views to its onViewClicked method; unbind reverses both. Every lookup is required, so a layout
 * missing any of these IDs, or holding the wrong widget class, fails during construction.
 * Clickable views are kept in this object as well as on the activity, because unbind clears the
 * activity's fields first and still has to detach each listener. Construction happens once and
 * unbind may follow once; calling unbind again throws.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class LightBeltAddSceneActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set; unbind nulls this, which is also the guard against a repeated
   * unbind.
   */
  private LightBeltAddSceneActivity target;

  /**
   * References to the eleven click sources, held so unbind can remove their listeners; ivBackPage
   * has no activity field, so this is its only reference.
   */
  private View tvRightClick;
  private View editClick;
  private View chooseIcon1Click;
  private View chooseIcon2Click;
  private View chooseIcon3Click;
  private View chooseIcon4Click;
  private View modeDynamicClick;
  private View modeRgbClick;
  private View modeCctClick;
  private View saveClick;
  private View ivBackPageClick;

  /**
   * Uses the window decor view as the search root, so the activity's content must be in place
   * before this runs.
   */
  public LightBeltAddSceneActivity_ViewBinding(LightBeltAddSceneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every ID below is searched under source, and the final target is captured by each anonymous
   * listener.
   */
  public LightBeltAddSceneActivity_ViewBinding(final LightBeltAddSceneActivity target, View source
  ) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent or the view is of another class; the
    // quoted field text is only for that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The right-hand title text is bound both as a TextView field and as a click source, so it is
    // found once, then cast, and the raw View is stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClick = view;
    // The debouncing listener stops a rapid double tap from reaching onViewClicked twice, and
    // passes the tapped view so onViewClicked can branch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name input and the scene icon preview are plain fields with no listener.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.sceneIcon = Utils.findRequiredViewAsType(source, R.id.scene_icon, "field 'sceneIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", ImageView.class);
    editClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four icon choices are bound the same way, with one field and one stored click reference
    // for each, and all of them report to onViewClicked.
    view = Utils.findRequiredView(source, R.id.choose_icon1, "field 'chooseIcon1' and method 'onViewClicked'");
    target.chooseIcon1 = Utils.castView(view, R.id.choose_icon1, "field 'chooseIcon1'", ImageView.class);
    chooseIcon1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_icon2, "field 'chooseIcon2' and method 'onViewClicked'");
    target.chooseIcon2 = Utils.castView(view, R.id.choose_icon2, "field 'chooseIcon2'", ImageView.class);
    chooseIcon2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_icon3, "field 'chooseIcon3' and method 'onViewClicked'");
    target.chooseIcon3 = Utils.castView(view, R.id.choose_icon3, "field 'chooseIcon3'", ImageView.class);
    chooseIcon3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_icon4, "field 'chooseIcon4' and method 'onViewClicked'");
    target.chooseIcon4 = Utils.castView(view, R.id.choose_icon4, "field 'chooseIcon4'", ImageView.class);
    chooseIcon4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // chooseIcon is the LinearLayout around the four icon choices and takes no clicks of its own.
    target.chooseIcon = Utils.findRequiredViewAsType(source, R.id.choose_icon, "field 'chooseIcon'", LinearLayout.class);
    target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    // The underline is bound with findRequiredView and no cast, so the field is typed as a plain
    // View.
    target.lineDynamic = Utils.findRequiredView(source, R.id.line_dynamic, "field 'lineDynamic'");
    // The dynamic, RGB and CCT tabs each bind a label, an underline and a clickable RelativeLayout
    // in that pattern, so onViewClicked receives the RelativeLayout, not the label.
    view = Utils.findRequiredView(source, R.id.mode_dynamic, "field 'modeDynamic' and method 'onViewClicked'");
    target.modeDynamic = Utils.castView(view, R.id.mode_dynamic, "field 'modeDynamic'", RelativeLayout.class);
    modeDynamicClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRgb = Utils.findRequiredViewAsType(source, R.id.tv_rgb, "field 'tvRgb'", TextView.class);
    target.lineRgb = Utils.findRequiredView(source, R.id.line_rgb, "field 'lineRgb'");
    view = Utils.findRequiredView(source, R.id.mode_rgb, "field 'modeRgb' and method 'onViewClicked'");
    target.modeRgb = Utils.castView(view, R.id.mode_rgb, "field 'modeRgb'", RelativeLayout.class);
    modeRgbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'tvCct'", TextView.class);
    target.lineCct = Utils.findRequiredView(source, R.id.line_cct, "field 'lineCct'");
    view = Utils.findRequiredView(source, R.id.mode_cct, "field 'modeCct' and method 'onViewClicked'");
    target.modeCct = Utils.castView(view, R.id.mode_cct, "field 'modeCct'", RelativeLayout.class);
    modeCctClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save text is the last view that has both a field and a click listener.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout ID is viewpage while the field is viewPager, so renaming either one breaks this
    // lookup.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewPager'", ViewPager.class);
    // The four oval images are bound without listeners and are only updated by the activity.
    target.oval1 = Utils.findRequiredViewAsType(source, R.id.oval1, "field 'oval1'", ImageView.class);
    target.oval2 = Utils.findRequiredViewAsType(source, R.id.oval2, "field 'oval2'", ImageView.class);
    target.oval3 = Utils.findRequiredViewAsType(source, R.id.oval3, "field 'oval3'", ImageView.class);
    target.oval4 = Utils.findRequiredViewAsType(source, R.id.oval4, "field 'oval4'", ImageView.class);
    target.svSceneinfo = Utils.findRequiredViewAsType(source, R.id.sv_sceneinfo, "field 'svSceneinfo'", ScrollView.class);
    // The back arrow is a click source only, bound with "method" text and no field.
    view = Utils.findRequiredView(source, R.id.iv_back_page, "method 'onViewClicked'");
    ivBackPageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the target into a local and clearing the field first makes a second call find null
    // and throw.
    LightBeltAddSceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every activity field set in the constructor; after this, activity code that reads them
    // sees null.
    target.tvTitle = null;
    target.tvRight = null;
    target.editName = null;
    target.sceneIcon = null;
    target.edit = null;
    target.chooseIcon1 = null;
    target.chooseIcon2 = null;
    target.chooseIcon3 = null;
    target.chooseIcon4 = null;
    target.chooseIcon = null;
    target.tvDynamic = null;
    target.lineDynamic = null;
    target.modeDynamic = null;
    target.tvRgb = null;
    target.lineRgb = null;
    target.modeRgb = null;
    target.tvCct = null;
    target.lineCct = null;
    target.modeCct = null;
    target.save = null;
    target.viewPager = null;
    target.oval1 = null;
    target.oval2 = null;
    target.oval3 = null;
    target.oval4 = null;
    target.svSceneinfo = null;

    // Each listener captures the activity, so it is removed before the reference is dropped; a
    // view that outlives the activity would otherwise keep it reachable.
    tvRightClick.setOnClickListener(null);
    tvRightClick = null;
    editClick.setOnClickListener(null);
    editClick = null;
    chooseIcon1Click.setOnClickListener(null);
    chooseIcon1Click = null;
    chooseIcon2Click.setOnClickListener(null);
    chooseIcon2Click = null;
    chooseIcon3Click.setOnClickListener(null);
    chooseIcon3Click = null;
    chooseIcon4Click.setOnClickListener(null);
    chooseIcon4Click = null;
    modeDynamicClick.setOnClickListener(null);
    modeDynamicClick = null;
    modeRgbClick.setOnClickListener(null);
    modeRgbClick = null;
    modeCctClick.setOnClickListener(null);
    modeCctClick = null;
    saveClick.setOnClickListener(null);
    saveClick = null;
    ivBackPageClick.setOnClickListener(null);
    ivBackPageClick = null;
  }
}
