/*
 * Builds the app's dialogs and wheel pickers from static helpers that callers invoke with a
 * Context or Activity and a listener. The custom dialogs inflate a layout into a Dialog styled by
 * a theme resource and wire its views to OnBtnClickListener, OnBtnClickListenerMore or the
 * selection listeners. Each one either shows the dialog at once or returns it for the caller to
 * show. The TimePicker and NumberPicker dialogs keep the pending selection in static fields: the
 * picker's change listener overwrites them and the confirm button reads them, so a selection
 * reaches the caller only on confirm. The date and time helpers configure Android-PickerView and
 * qqtheme pickers, several of them with labels taken from the stored language code, and reflection
 * helpers restyle the dividers inside platform NumberPickers.
 */
package cn.welnovel.lhzm.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import cn.welnovel.lhzm.R;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 对话框工具类
 */

public class DialogUtil {
    /**
     * Pending hour and minute of the dialog opened by showSelectTimeDialog. They are seeded from
     * the TimePicker when it opens, overwritten on each wheel change and read when confirm is
     * tapped. Because they are static, every open instance of that dialog shares them.
     */
    public static int mHour;
    public static int mMinute;
    /**
     * Holds a 1-based NumberPicker position, and is written by showSelectHourDialog when it opens
     * and by its value-change listener.
     */
    public static int valuePosition;
    /**
     * Separate pending hour and minute for showSelectTimeDialogForTableLamp, so that dialog and
     * showSelectTimeDialog keep their values in different static fields. They are seeded from the
     * hour and minute passed in, updated by the picker's change listener and read on confirm.
     */
    public static int mHour2;
    public static int mMinute2;

    /**
     * Two-outcome callback shared by the confirm-style dialogs; several of them call only
     * onPositive, and onNegative is reached only from showConfirmDialog and showOfflineHelpDialog.
     */
    public interface OnBtnClickListener {
        void onPositive();

        void onNegative();
    }

    /**
     * Multi-choice callback whose int depends on the caller: showBottomOptionDialog reports 1 to 8
     * and showDeviceDebug reports 0 to 3.
     */
    public interface OnBtnClickListenerMore {
        void onClick(int type);
    }

    /**
     * 两按钮对话框
     */
    public static void showConfirmDialog(Context context, String message, String negativeText, String positiveText,
                                         final OnBtnClickListener onBtnClickListener) {
        // Delegates with cancelable set to true, so the back key can cancel the dialog; the
        // created dialog is dropped instead of returned.
        showConfirmDialog(context, message, negativeText, positiveText, onBtnClickListener, true);
    }

    /**
     * 两按钮对话框
     */
    public static Dialog showConfirmDialog(Context context, String message, String negativeText, String positiveText,
                                           final OnBtnClickListener onBtnClickListener, boolean cancelable) {
        // Builds a platform AlertDialog with the message and two buttons. AlertDialog buttons
        // close the dialog by themselves after their listener runs, so neither handler calls
        // dismiss. A null listener is allowed, and the buttons then just close the dialog.
        Builder builder = new Builder(context);
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != onBtnClickListener) {
                    onBtnClickListener.onNegative();
                }
            }
        }).setPositiveButton(positiveText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != onBtnClickListener) {
                    onBtnClickListener.onPositive();
                }
            }
        }).setMessage(message).setCancelable(cancelable);

        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton yields the buttons only once the dialog has been created, which show()
        // triggers, so the black text color has to be applied after show(); above it these calls
        // would dereference null.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        return dialog;
    }

    /**
     * Returns the dialog without showing it, so the caller calls show(). The back view runs
     * onPositive and then dismisses, and clickListener is called without a null check, so callers
     * must pass one. Outside touches dismiss with no callback.
     */
    public static Dialog showEmptyDeviceListDialog(Context context, OnBtnClickListener clickListener) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_empty_devie_list, null);
        TextView btnBack = contentView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onPositive();
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        return dialog;
    }


    /**
     * One-button notice: a null or empty content shows as empty text, and confirm runs the
     * optional listener's onPositive before dismissing. Outside touches close it with no callback.
     */
    public static Dialog showNormalConfirmDialog(Context context, String content, OnBtnClickListener clickListener) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_confirm, null);
        TextView mTvContent = contentView.findViewById(R.id.tv_content);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);

        mTvContent.setText(StringUtil.isEmpty(content) ? "" : content);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPositive();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    /**
     * Two-button variant with a caller-chosen confirm label. Cancel only dismisses; confirm calls
     * onPositive when a listener is given and then dismisses. An outside touch behaves like
     * cancel.
     */
    public static Dialog showNormalConfirmDialog(Context context, String content, String confirm, OnBtnClickListener clickListener) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_confirm_more, null);
        TextView tv_remind = contentView.findViewById(R.id.tv_remind);
        TextView mTvContent = contentView.findViewById(R.id.tv_content);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        // String concatenation renders a null content as the text "null"; the confirm label below
        // goes through StringUtil.isEmpty instead and becomes empty text.
        mTvContent.setText(content + "");
        tvConfirm.setText(StringUtil.isEmpty(confirm) ? "" : confirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPositive();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    /**
     * Same flow as the two-button showNormalConfirmDialog, using the black layout; here both
     * content and confirm text go through string concatenation, so null arguments display as
     * "null".
     */
    public static Dialog showNormalConfirmBlackDialog(Context context, String content, String confirm, OnBtnClickListener clickListener) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_confirm_more_black, null);
        TextView mTvContent = contentView.findViewById(R.id.tv_content);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        mTvContent.setText(content + "");
        tvConfirm.setText(confirm + "");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPositive();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    /**
     * Single-button notice in the white layout, built like the one-button showNormalConfirmDialog;
     * the confirm button keeps the label the layout defines.
     */
    public static Dialog showNormalConfirmWhiteDialog(Context context, String content, OnBtnClickListener clickListener) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_confirm_white, null);
        TextView mTvContent = contentView.findViewById(R.id.tv_content);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);

        mTvContent.setText(StringUtil.isEmpty(content) ? "" : content);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPositive();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    public static Dialog showBluetoothStatusDialog(Context context, String content, String confirm, OnBtnClickListener clickListener) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo rti = runningTaskInfoList.get(0);
        // 完整类名路径
        ComponentName componentName = rti.topActivity;


        // Uses the white single-button layout with both content and confirm label supplied by the
        // caller; null or empty strings become empty text, and confirm reports onPositive before
        // dismissing.
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_confirm_white, null);
        TextView mTvContent = contentView.findViewById(R.id.tv_content);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);

        mTvContent.setText(StringUtil.isEmpty(content) ? "" : content);
        tvConfirm.setText(StringUtil.isEmpty(confirm) ? "" : confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPositive();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    /**
     * Notice without a listener, so confirm only dismisses. Title, content and confirm label are
     * each set only when non-empty, so a null or empty argument leaves the text that the bottom
     * layout defines.
     */
    public static Dialog showNormalConfirmDialog(Context context, String title, String content, String confirm) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_confirm_bottom, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView mTvContent = contentView.findViewById(R.id.tv_content);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);

        if (!StringUtil.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!StringUtil.isEmpty(content)) {
            mTvContent.setText(content);
        }
        if (!StringUtil.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    /**
     * 连接引导dialog
     */
    public static Dialog showConnectionGuideDialog(Context context) {
        // The guide text comes from a string resource passed through String.format with no
        // arguments and then StringUtil.getFromHtmlString. The cancel view and outside touches
        // only dismiss.
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_connection_guide, null);
        ((TextView) contentView.findViewById(R.id.followings)).setText(StringUtil.getFromHtmlString(String.format(
                context.getResources().getString(R.string.remote019))));
        contentView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    public static Dialog show30AConnectionGuideDialog(Context context) {
        // Same flow as showConnectionGuideDialog, but with the FullWidthDialog style, the camera
        // guide layout and a different string resource.
        final Dialog dialog = new Dialog(context, R.style.FullWidthDialog);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_camera_connection_guide, null);
        ((TextView) contentView.findViewById(R.id.followings)).setText(StringUtil.getFromHtmlString(String.format(
                context.getResources().getString(R.string.safe550))));
        contentView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
        return dialog;
    }

    /**
     * 场景操作dialog
     */
    public static Dialog showBottomOptionDialog(final Context context, OnBtnClickListenerMore listener) {
        // Bottom sheet of eight choices, each reported as a fixed code: countdown 1, pick-up color
        // 2, group management 3 and ceiling setting 4, then the scene, RGB, timing and music tabs
        // 5 to 8. Each choice is reported before the sheet is dismissed.
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_option, null);
        dialog.setContentView(contentView);

        RelativeLayout rlCountDown = (RelativeLayout) contentView.findViewById((R.id.rl_countdown));
        RelativeLayout rlColor = (RelativeLayout) contentView.findViewById((R.id.rl_pick_up_color));
        RelativeLayout rlGroupManager = (RelativeLayout) contentView.findViewById((R.id.rl_group_management));
        RelativeLayout rlCeilingSetting = (RelativeLayout) contentView.findViewById((R.id.rl_ceiling_setting));


        RelativeLayout tabScene = (RelativeLayout) contentView.findViewById((R.id.tab_scene));
        RelativeLayout tabRGB = (RelativeLayout) contentView.findViewById((R.id.tab_rgb));
        RelativeLayout tabTiming = (RelativeLayout) contentView.findViewById((R.id.tab_timing));
        RelativeLayout tabMusic = (RelativeLayout) contentView.findViewById((R.id.tab_music));

        rlCountDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, these four rows do nothing and leave the sheet open.
                if (null != listener) {
                    listener.onClick(1);
                    dialog.dismiss();
                }
            }

        });

        rlColor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onClick(2);
                    dialog.dismiss();
                }
            }

        });

        rlGroupManager.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onClick(3);
                    dialog.dismiss();
                }
            }

        });
        rlCeilingSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onClick(4);
                    dialog.dismiss();
                }
            }

        });

        tabScene.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four tab rows call the listener without a null check, so a listener must be
                // supplied whenever the tabs can be tapped.
                listener.onClick(5);
                dialog.dismiss();
            }
        });

        tabRGB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(6);
                dialog.dismiss();
            }
        });

        tabTiming.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(7);
                dialog.dismiss();
            }
        });
        tabMusic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(8);
                dialog.dismiss();
            }
        });
        // Zero decor padding, MATCH_PARENT width and bottom gravity make the window span the
        // screen edge to edge at the bottom, and dialogWindowAnim supplies its enter and exit
        // animation.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }

    /**
     * 弹出底部确定dialog
     */
    public static Dialog showBottomConfirmDialog(final Context context, OnBtnClickListener listener) {
        // Bottom sheet with a confirm view (iv_delete) and a cancel view. Confirm reports
        // onPositive and then dismisses; cancel dismisses without calling onNegative. Both taps
        // are ignored when the listener is null, so only an outside touch closes it then.
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_confirm, null);
        dialog.setContentView(contentView);

        TextView ivDelete = (TextView) contentView.findViewById((R.id.iv_delete));
        TextView ivCancel = (TextView) contentView.findViewById((R.id.iv_cancel));

        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onPositive();
                    dialog.dismiss();
                }
            }
        });
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    dialog.dismiss();
                }
            }
        });

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }

    /**
     * Receives the hour of day (0 to 23, as TimePicker reports it) and the minute chosen in the
     * TimePicker dialogs.
     */
    public interface OnBtnSelecetTimeListener {
        void onSelectTime(int hour, int minute);
    }

    /**
     * Receives the 1-based wheel position chosen in showSelectHourDialog, not the label shown at
     * that position.
     */
    public interface OnBtnSelecetTimeListener2 {
        void onSelectValue(int val);
    }

    /**
     * Bottom-anchored TimePicker dialog that opens on the picker's default, the current time.
     * Seeding mHour and mMinute before any change means confirming without touching the wheels
     * still reports the time shown; the change listener keeps them current and confirm hands them
     * to the listener.
     */
    public static Dialog showSelectTimeDialog(final Context context, final OnBtnSelecetTimeListener listener) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_time, null);

        dialog.setContentView(contentView);

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        TimePicker timePicker = contentView.findViewById(R.id.time_picker);

        mHour = timePicker.getCurrentHour();
        mMinute = timePicker.getCurrentMinute();
        // Restyles the hour, minute and AM/PM wheel dividers through reflection; see
        // setTimePickerColor.
        setTimePickerColor(context, timePicker);

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSelectTime(mHour, mMinute);
                }
                dialog.dismiss();
            }
        });

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                mHour = hourOfDay;
                mMinute = minute;
            }
        });

        // Same full-width bottom placement as the option sheets, but no window animation is set
        // for this dialog.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();

        return dialog;
    }

    /**
     * Same flow as showSelectTimeDialog, but forced into 24-hour view and started at the given
     * hour and minute, with its state kept in mHour2 and mMinute2. Example: hour 7 and minute 30
     * open on 7:30, and confirming without a change reports (7, 30).
     */
    public static Dialog showSelectTimeDialogForTableLamp(final Context context, int hour, int minute,
                                                          final OnBtnSelecetTimeListener listener) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_time, null);

        dialog.setContentView(contentView);

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        TimePicker timePicker = contentView.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
        mHour2 = timePicker.getCurrentHour();
        mMinute2 = timePicker.getCurrentMinute();
        setTimePickerColor(context, timePicker);

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSelectTime(mHour2, mMinute2);
                }
                dialog.dismiss();
            }
        });

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                mHour2 = hourOfDay;
                mMinute2 = minute;
            }
        });

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();

        return dialog;
    }

    /**
     * Bottom dialog with a single NumberPicker over the caller's labels. Positions run from 1 to
     * values.length, and position p shows values[p - 1], so val must lie in that range. Example:
     * with values {"1h", "2h", "3h"} and val 2 the wheel opens on "2h", and confirming reports 2,
     * not the label.
     */
    public static Dialog showSelectHourDialog(final Context context, final OnBtnSelecetTimeListener2 listener, int val, String[] values) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_hour, null);

        dialog.setContentView(contentView);

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        NumberPicker timePicker = contentView.findViewById(R.id.time_picker);
        // The labels are installed first, and the range set next is sized to them so that each
        // position has exactly one label.
        timePicker.setDisplayedValues(values);
        timePicker.setMinValue(1);
        timePicker.setMaxValue(values.length);
        timePicker.setValue(val);
        valuePosition = timePicker.getValue();
        // Wrapping is switched off after the range is set, because NumberPicker recomputes
        // wrapping when its range changes; the wheel then stops at the first and last labels
        // instead of cycling.
        timePicker.setWrapSelectorWheel(false);

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Reports valuePosition, seeded from the initial position and updated by the
                    // change listener.
                    listener.onSelectValue(valuePosition);
                }
                dialog.dismiss();
            }
        });

        // Each change stores the new 1-based position. Cancel discards it, since only confirm
        // reads valuePosition.
        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                valuePosition = newVal;
            }
        });

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();

        return dialog;
    }

    /**
     * Scans NumberPicker's declared fields for the one named mSelectionDivider, replaces it by
     * reflection with a solid ColorDrawable of color_D10000 and stops at that match. If no field
     * has that name, the picker is left unchanged.
     */
    private static void setNumberPickerDividerColor(Context context, NumberPicker timePicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(timePicker, new ColorDrawable(context.getResources().getColor(
                            R.color.color_D10000)));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Builds, without showing, a dialog in one of two states chosen by loadStatues: 1 is loading
     * and 2 is finished with a reload control. Any other value skips both branches, leaving the
     * layout's default visibility and no listeners.
     */
    public static Dialog showLoadingDialog(final Context context, int loadStatues, OnBtnClickListener clickListener) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        LinearLayout llFull = contentView.findViewById(R.id.ll_full);
        ImageView ivLoading = contentView.findViewById(R.id.iv_loading);
        RelativeLayout loadingView = contentView.findViewById(R.id.botton_loading_view);
        TextView completeView = contentView.findViewById(R.id.botton_complete_view);
        ImageView animLoadingVideo = contentView.findViewById(R.id.anim_loading_video);
        ImageView ivReload = contentView.findViewById(R.id.iv_reload);
        switch (loadStatues) {
            case 1:
                ivLoading.setVisibility(View.VISIBLE);
                ivReload.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                completeView.setVisibility(View.GONE);
                // The anim_loading_video image must hold an AnimationDrawable for this cast. It is
                // started here, and the iv_loading image gets a separate rotate animation.
                AnimationDrawable animationDrawable = (AnimationDrawable) animLoadingVideo.getDrawable();
                animationDrawable.start();
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation_add_rotate);
                ivLoading.startAnimation(animation);
                break;
            case 2:
                // clearAnimation stops any rotation on iv_loading before it is hidden; the loading
                // views are then swapped for the complete view and the reload icon.
                ivLoading.clearAnimation();
                ivLoading.setVisibility(View.GONE);
                ivReload.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                completeView.setVisibility(View.VISIBLE);
                // Reload reports onPositive but leaves the dialog open, so the caller decides
                // whether to dismiss it or rebuild it.
                ivReload.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != clickListener) {
                            clickListener.onPositive();
                        }
                    }
                });
                break;
        }
        dialog.setContentView(contentView);
        return dialog;
    }


    /**
     * Unshown dialog with four buttons reporting codes 0 (bu_release), 1 (bu_debug), 2 (bu_test)
     * and 3 (bu_usa). Each button dismisses first and then calls the listener, which must be
     * non-null.
     */
    public static Dialog showDeviceDebug(final Context context, OnBtnClickListenerMore clickListener) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_not_fullscreen);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_device_debug, null);
        Button bu_release = contentView.findViewById(R.id.bu_release);
        Button bu_debug = contentView.findViewById(R.id.bu_debug);
        Button bu_test = contentView.findViewById(R.id.bu_test);
        Button bu_usa = contentView.findViewById(R.id.bu_usa);
        bu_release.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickListener.onClick(0);
            }
        });
        bu_debug.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickListener.onClick(1);
            }
        });
        bu_test.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickListener.onClick(2);
            }
        });
        bu_usa.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickListener.onClick(3);
            }
        });
        dialog.setContentView(contentView);
        return dialog;
    }

    /**
     * Unshown informational dialog with no buttons. Outside touches do not close it, so it closes
     * through the caller or the back key. Empty content keeps the layout's default text.
     */
    @SuppressLint("SetTextI18n")
    public static Dialog showNormalDialog(final Context context, String content) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_not_fullscreen);
        dialog.setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_view, null);
        TextView tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
        if (!StringUtil.isEmpty(content)) {
            tvDesc.setText(content);
        }
        dialog.setContentView(contentView);
        return dialog;
    }


    /**
     * 日期选择器
     */
    public static TimePickerView showDatePickerDialog(Context context, OnTimeSelectListener listener) {
        // Android-PickerView picker whose type flags enable only year, month and day, with a dash
        // label after year and month, opening on today. The chosen Date goes to the caller's
        // OnTimeSelectListener, and the view is returned already shown.
        TimePickerView timePickerView = new TimePickerBuilder(context, listener)
                .setCancelText(context.getString(R.string.common_group_021))
                .setSubmitText(context.getString(R.string.common_group_024))
                .isCenterLabel(true).setLabel("-", "-", "", "", "", "")
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
        return timePickerView;
    }

    /**
     * 时间选择器
     */
    public static TimePickerView showTimePickerDialog(Context context, OnTimeSelectListener listener) {
        // Same builder with only the hour and minute columns enabled and a colon label after the
        // hour; the submit button uses the imgsel_confirm string instead of common_group_024.
        TimePickerView timePickerView = new TimePickerBuilder(context, listener)
                .setCancelText(context.getString(R.string.common_group_021))
                .setSubmitText(context.getString(R.string.imgsel_confirm))
                .isCenterLabel(true).setLabel("", "", "", ":", "", "")
                .setType(new boolean[]{false, false, false, true, true, false})
                .build();
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
        return timePickerView;
    }

    /**
     * 日期时间选择器
     */
    public static TimePickerView showDateTimePickerDialog(Context context, OnTimeSelectListener listener) {
        // Five columns, year through minute, labelled like the two pickers above, with seconds
        // left disabled.
        TimePickerView timePickerView = new TimePickerBuilder(context, listener)
                .setCancelText(context.getString(R.string.common_group_021))
                .setSubmitText(context.getString(R.string.common_group_024))
                .isCenterLabel(true).setLabel("-", "-", "", ":", "", "")
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
        return timePickerView;
    }

    /**
     * Wheel time picker from the qqtheme library with an AM/PM footer. The footer's choice lives
     * in is24Hour[0] and is applied only at submit: while PM is highlighted, the reported hour is
     * shifted into the afternoon, and otherwise it is passed through. The initial highlight
     * follows the current half of the day, and the wheels start at the current hour and minute.
     */
    public static cn.qqtheme.framework.picker.TimePicker showTimePickerDialog(Activity activity,
            cn.qqtheme.framework.picker.TimePicker.OnTimePickListener listener) {
        // A one-element array lets the anonymous click and pick listeners below share and change
        // this flag, since captured locals must be effectively final. Here true means the PM label
        // is selected.
        final boolean is24Hour[] = new boolean[1];
        cn.qqtheme.framework.picker.TimePicker picker = new cn.qqtheme.framework.picker.TimePicker(activity, 4);
        // Labels follow the language code stored under system_language in the language preferences
        // file; codes other than zh, en and ja leave the picker's own labels.
        String language = SPUtils.getInstance("language").getString("system_language");
        if (language.equals("zh")) {
            picker.setLabel("时", "分");
        } else if (language.equals("en")) {
            picker.setLabel("hour", "minute");
        } else if (language.equals("ja")) {
            picker.setLabel("時間", "分");
        }
        picker.setCancelTextSize(16);
        picker.setTextSize(16);
        picker.setSubmitTextSize(16);
        picker.setUseWeight(false);
        picker.setCycleDisable(false);
        picker.setCancelTextColor(activity.getResources().getColor(R.color.color_519DFC));
        picker.setDividerColor(activity.getResources().getColor(R.color.color_519DFC));
        picker.setLabelTextColor(activity.getResources().getColor(R.color.color_519DFC));
        picker.setPressedTextColor(activity.getResources().getColor(R.color.color_519DFC));
        picker.setTextColor(activity.getResources().getColor(R.color.color_519DFC));
        picker.setSubmitTextColor(activity.getResources().getColor(R.color.color_519DFC));
        View footerView = View.inflate(activity, R.layout.item_timepicker_foot, null);
        final TextView am = footerView.findViewById(R.id.tv_am);
        final TextView pm = footerView.findViewById(R.id.tv_pm);
        // After noon the footer starts with PM highlighted and the flag true; before noon it
        // starts with AM highlighted and the flag false.
        if (new GregorianCalendar().get(Calendar.AM_PM) == Calendar.PM) {
            is24Hour[0] = true;
            pm.setTextColor(activity.getResources().getColor(R.color.color_519DFC));
            am.setTextColor(Color.parseColor("#FFBBBBBB"));
        } else {
            is24Hour[0] = false;
            am.setTextColor(activity.getResources().getColor(R.color.color_519DFC));
            pm.setTextColor(Color.parseColor("#FFBBBBBB"));
        }
        // The AM and PM clicks only recolor the two labels and flip the flag; the shift is applied
        // later, in the pick listener.
        am.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                am.setTextColor(activity.getResources().getColor(R.color.color_519DFC));
                pm.setTextColor(Color.parseColor("#FFBBBBBB"));
                is24Hour[0] = false;
            }
        });
        pm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pm.setTextColor(activity.getResources().getColor(R.color.color_519DFC));
                am.setTextColor(Color.parseColor("#FFBBBBBB"));
                is24Hour[0] = true;
            }
        });
        picker.setFooterView(footerView);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Built without padding, so 9:05 becomes "9:5". It is round-tripped through
        // DateUtils.hourMinuteToDate and formatHourMinute, then split on ':'. The minute part is
        // cut to its first two characters, which must exist, and both parts are parsed as the
        // initial selection.
        String time = hour + ":" + minute;

        String sysTime = DateUtils.formatHourMinute(DateUtils.hourMinuteToDate(time));
        String[] currTimes = sysTime.split(":");
        LogUtil.e("=当前时间=" + currTimes[0] + ":" + currTimes[1]);
        picker.setSelectedItem(Integer.parseInt(currTimes[0]), Integer.parseInt(currTimes[1].substring(0, 2)));
        picker.setTopLineVisible(true);
        picker.setTopLineColor(activity.getResources().getColor(R.color.color_519DFC));
        picker.setTextPadding(Dp2PxUtil.dip2px(activity, 5));
        picker.setOnTimePickListener(new cn.qqtheme.framework.picker.TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                if (is24Hour[0]) {
                    // 选中下午时将小时转换为24小时制
                    int hour1 = Integer.parseInt(hour) % 12 + 12;
                    listener.onTimePicked(String.valueOf(hour1), minute);
                } else {
                    listener.onTimePicked(hour, minute);
                }
            }
        });
        picker.show();
        return picker;
    }


    /**
     * Date and time picker with the same AM/PM footer and PM hour shift as the qqtheme
     * showTimePickerDialog. It is limited to dates from today up to 2050-12-30 and starts at the
     * current date and time.
     */
    public static DateTimePicker showOptionPickerDialog(Activity activity, DateTimePicker.OnYearMonthDayTimePickListener listener) {
        final boolean is24Hour[] = new boolean[1];
        Calendar date = Calendar.getInstance();
        DateTimePicker picker = new DateTimePicker(activity, 4);

        String language = SPUtils.getInstance("language").getString("system_language");
        if (language.equals("zh")) {
            picker.setLabel("年", "月", "日", "时", "分");
        } else if (language.equals("en")) {
            picker.setLabel("year", "month", "day", "hour", "minute");
        } else if (language.equals("ja")) {
            picker.setLabel("年", "月", "日", "時間", "分");
        }


        picker.setCancelTextSize(16);
        picker.setTextSize(16);
        picker.setSubmitTextSize(16);
        picker.setUseWeight(false);
        picker.setCycleDisable(false);
        picker.setCancelTextColor(activity.getResources().getColor(R.color.color_519DFC));
        picker.setDividerColor(activity.getResources().getColor(R.color.color_519DFC));
        picker.setLabelTextColor(activity.getResources().getColor(R.color.color_519DFC));
        picker.setPressedTextColor(activity.getResources().getColor(R.color.color_519DFC));
        picker.setTextColor(activity.getResources().getColor(R.color.color_519DFC));
        picker.setSubmitTextColor(activity.getResources().getColor(R.color.color_519DFC));

        View footerView = View.inflate(activity, R.layout.item_timepicker_foot, null);
        final TextView am = footerView.findViewById(R.id.tv_am);
        final TextView pm = footerView.findViewById(R.id.tv_pm);

        if (new GregorianCalendar().get(Calendar.AM_PM) == Calendar.PM) {
            is24Hour[0] = true;
            pm.setTextColor(activity.getResources().getColor(R.color.color_519DFC));
            am.setTextColor(Color.parseColor("#FFBBBBBB"));
        } else {
            is24Hour[0] = false;
            am.setTextColor(activity.getResources().getColor(R.color.color_519DFC));
            pm.setTextColor(Color.parseColor("#FFBBBBBB"));
        }
        am.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                am.setTextColor(activity.getResources().getColor(R.color.color_519DFC));
                pm.setTextColor(Color.parseColor("#FFBBBBBB"));
                is24Hour[0] = false;
            }
        });
        pm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pm.setTextColor(activity.getResources().getColor(R.color.color_519DFC));
                am.setTextColor(Color.parseColor("#FFBBBBBB"));
                is24Hour[0] = true;
            }
        });
        picker.setFooterView(footerView);
        // Calendar.MONTH is zero-based, hence the +1: in March it returns 2 and the picker gets 3.
        picker.setDateRangeStart(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        picker.setDateRangeEnd(2050, 12, 30);
        int hour = date.get(Calendar.HOUR_OF_DAY);
        int minute = date.get(Calendar.MINUTE);

        // The current time goes through the same DateUtils round trip and two-character minute cut
        // as in the qqtheme showTimePickerDialog.
        String sysTime = DateUtils.formatHourMinute(DateUtils.hourMinuteToDate(hour + ":" + minute));
        String[] currTimes = sysTime.split(":");
        LogUtil.e("=当前时间=" + currTimes[0] + ":" + currTimes[1]);
        picker.setSelectedItem(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH), Integer.parseInt(currTimes[0]),
                Integer.parseInt(currTimes[1].substring(0, 2)));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // With PM highlighted, hour 8 becomes 8 % 12 + 12 = 20 before the listener sees
                // it; year, month, day and minute pass through unchanged.
                if (is24Hour[0]) {
                    int hour1 = Integer.parseInt(hour) % 12 + 12;
                    listener.onDateTimePicked(year, month, day, String.valueOf(hour1), minute);
                } else {
                    listener.onDateTimePicked(year, month, day, hour, minute);
                }
            }
        });
        picker.show();
        return picker;
    }

    /**
     * Year-month-day picker pinned to the bottom at full width, spanning 2017-01-01 to 2050-11-11
     * and opening on today. The DatePicker is returned through its DateTimePicker supertype, and
     * the pick listener forwards the year, month and day strings unchanged.
     */
    public static DateTimePicker showOptionPickerDialogYDM(Activity activity, DatePicker.OnYearMonthDayPickListener listener) {
        DatePicker picker = new DatePicker(activity, 0);
        picker.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        Calendar date = Calendar.getInstance();

        String language = SPUtils.getInstance("language").getString("system_language");
        if (language.equals("zh")) {
            picker.setLabel("年", "月", "日");
        } else if (language.equals("en")) {
            picker.setLabel("year", "month", "day");
        } else if (language.equals("ja")) {
            picker.setLabel("年", "月", "日");
        }

        picker.setCancelTextSize(16);
        picker.setTextSize(16);
        picker.setSubmitTextSize(16);
        picker.setUseWeight(false);
        picker.setCycleDisable(false);
        picker.setCancelTextColor(activity.getResources().getColor(R.color.color_519DFC));
        picker.setDividerColor(activity.getResources().getColor(R.color.color_519DFC));
        picker.setLabelTextColor(activity.getResources().getColor(R.color.color_519DFC));
        picker.setPressedTextColor(activity.getResources().getColor(R.color.color_519DFC));
        picker.setTextColor(activity.getResources().getColor(R.color.color_519DFC));
        picker.setSubmitTextColor(activity.getResources().getColor(R.color.color_519DFC));

        picker.setRangeStart(2017, 1, 1);
        picker.setRangeEnd(2050, 11, 11);
        picker.setSelectedItem(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                listener.onDatePicked(year, month, day);
            }
        });
        picker.show();
        return picker;
    }

    /**
     * Offers the whole numbers 5 through 300 as strings, 296 options in all. Index i holds i + 5,
     * so selected index 30 opens the wheel on "35".
     */
    public static OptionPicker showOptionPickerDialog(Activity activity, OptionPicker.OnOptionPickListener listener) {
        List<String> option = new ArrayList<>();
        for (int i = 5; i < 301; i++) {
            option.add(i + "");
        }
        OptionPicker picker = new OptionPicker(activity, option);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(false);
        picker.setCycleDisable(false);
        picker.setSelectedIndex(30);
        picker.setTopLineVisible(false);
        picker.setTextPadding(Dp2PxUtil.dip2px(activity, 15));
        picker.setOnOptionPickListener(listener);
        picker.show();
        return picker;
    }

    /**
     * Date-time picker limited to 2000-01-01 through today, with times from 00:00 to 23:59,
     * opening on the current moment. Picks go straight to the caller's listener without any hour
     * conversion.
     */
    public static DateTimePicker showDatePickerDialog(Activity activity, DateTimePicker.OnYearMonthDayTimePickListener listener) {
        Calendar date = Calendar.getInstance();
        DateTimePicker picker = new DateTimePicker(activity, 3);
        picker.setDateRangeStart(2000, 1, 1);
        picker.setDateRangeEnd(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setSelectedItem(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(listener);
        picker.show();
        return picker;
    }

    /**
     * Year-month-day picker whose latest date is tomorrow, which is also the initial selection;
     * labels follow the stored language code as in the pickers above.
     */
    public static DatePicker onYearMonthDayPicker(Activity activity, DatePicker.OnYearMonthDayPickListener listener) {
        DatePicker picker = new DatePicker(activity);


        String language = SPUtils.getInstance("language").getString("system_language");
        if (language.equals("zh")) {
            picker.setLabel("年", "月", "日");
        } else if (language.equals("en")) {
            picker.setLabel("year", "month", "day");
        } else if (language.equals("ja")) {
            picker.setLabel("年", "月", "日");
        }


        Calendar date = Calendar.getInstance();
        // Adding one day rolls month and year as needed: on 31 December, the range end becomes 1
        // January of the next year.
        date.add(Calendar.DAY_OF_MONTH, 1);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setRangeEnd(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        picker.setRangeStart(2000, 1, 1);
        picker.setSelectedItem(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(listener);
        picker.show();
        return picker;
    }

    /**
     * 设置时分选择器分割线颜色
     */
    public static void setTimePickerColor(Context context, TimePicker timePicker) {
        // Finds the framework's hour, minute and amPm NumberPickers inside the TimePicker by
        // looking up their internal android ids by name, then restyles each divider with
        // setNumberPickerDivider.
        Resources systemResources = Resources.getSystem();
        int hourNumberPickerId = systemResources.getIdentifier("hour", "id",
                "android");
        int minuteNumberPickerId = systemResources.getIdentifier("minute", "id",
                "android");
        int amPmNumberPickerId = systemResources.getIdentifier("amPm", "id",
                "android");
        NumberPicker mHourPicker = timePicker.findViewById(hourNumberPickerId);
        NumberPicker mMinutePicker = timePicker.findViewById(minuteNumberPickerId);
        NumberPicker mAmPmPicker = timePicker.findViewById(amPmNumberPickerId);
        setNumberPickerDivider(context, mHourPicker);
        setNumberPickerDivider(context, mMinutePicker);
        setNumberPickerDivider(context, mAmPmPicker);
    }

    /**
     * 设置选择器分割线颜色及高度
     */
    private static void setNumberPickerDivider(Context context, NumberPicker picker) {
        // Walks NumberPicker's declared fields by reflection: mSelectionDivider gets a black
        // ColorDrawable and mSelectionDividerHeight gets 3. The loop stops at the height field, so
        // fields declared after it are not examined.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                Drawable colorDrawable =
                        new ColorDrawable(ContextCompat.getColor(context, R.color.black));
                try {
                    pf.set(picker, colorDrawable);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            picker.invalidate();
        }
    }

    /**
     * 选择日期对话框
     */
    public static DatePicker initToDoDatePickerDialog(Activity activity, DatePicker.OnYearMonthDayPickListener listener) {
        // Builds, without showing, a year-month-day picker with labels from string resources, a
        // red cancel label and line_gray dividers. It opens on today with its range starting at
        // 2000-01-01, and the caller calls show().
        DatePicker picker = new DatePicker(activity);
        picker.setLabel(activity.getString(R.string.common_mix_125), activity.getString(R.string.common_mix_126), activity.getString(R.string.common_mix_127));
        Calendar date = Calendar.getInstance();
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setCancelTextColor(activity.getResources().getColor(R.color.red));
        picker.setDividerColor(activity.getResources().getColor(R.color.line_gray));
        picker.setRangeEnd(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        picker.setRangeStart(2000, 1, 1);
        picker.setRangeEnd(2050, 12, 30);
        picker.setSelectedItem(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(listener);
        return picker;
    }

    /**
     * Bottom sheet offering offline help. The context is cast to BaseActivity, so it must be one.
     * Tapping the help row reports onPositive and keeps the sheet open; cancel calls cancel() and
     * then onNegative. Outside touches are ignored.
     */
    public static Dialog showOfflineHelpDialog(Context context, OnBtnClickListener onBtnClickListener) {
        WeakReference<Context> weakContext = new WeakReference<>(context);
        BaseActivity activity = (BaseActivity) weakContext.get();
        Dialog dialog;
        View contentView;
        if (activity != null) {
            dialog = new Dialog(activity, R.style.custom_dialog_style);
            contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_offline_help, null);
        } else {
            dialog = new Dialog(context, R.style.custom_dialog_style);
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_offline_help, null);
        }
        dialog.setCanceledOnTouchOutside(false);
        TextView details = contentView.findViewById(R.id.details);
        contentView.findViewById(R.id.rl_offline_help).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.onPositive();
                }
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                if (onBtnClickListener != null) {
                    onBtnClickListener.onNegative();
                }
            }
        });
        // Underlines the details text by setting the underline flag on its Paint.
        details.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }


    /**
     * Unshown dialog closed by its close button or an outside touch; neither way reports a
     * callback.
     */
    public static Dialog showDeviceConnectWifiFailDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_device_connect_wifi_fail, null);
        contentView.findViewById(R.id.close_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        return dialog;
    }

    /**
     * 返回首界面dialog
     */
    public static Dialog showBackHomeDialog(Context context, OnBtnClickListener clickListener) {
        // Unshown dialog in which each way of closing it (the back view, an outside touch, the
        // back key or a dismiss() from the caller) fires the dismiss listener. That listener
        // reports onPositive, so clickListener must be non-null.
        final Dialog dialog = new Dialog(context, R.style.custom_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_empty_devie_list, null);
        TextView btnBack = contentView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The dialog is already closed when this listener runs, so the extra dismiss() has
                // no further effect before onPositive is reported.
                dialogInterface.dismiss();
                clickListener.onPositive();
            }
        });
        dialog.setContentView(contentView);
        return dialog;
    }
}
