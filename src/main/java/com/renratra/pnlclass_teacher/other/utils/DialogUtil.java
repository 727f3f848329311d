/*
 * Builds and shows Android alert dialogs from a few custom layouts, each with a message, an
 * optional title and one or two buttons whose clicks are reported to the Sensors Data analytics
 * SDK. Most methods inflate a layout, wrap it in an AlertDialog, call show() right away and then
 * fill in texts and listeners; dialogNoCancelBlackStyleOne instead returns its dialog unshown.
 * Most button handlers disable the clicked button, dismiss the dialog and then call the
 * IDialogTwoView or IDialogView callback, so a quick second tap cannot fire the callback again.
 * Methods that call setCancelable(false) ignore back presses and outside touches, leaving the
 * buttons or a timer as the way out.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.view.AboutUsActivity;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.iview.IDialogView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogUtil {


    /**
     * Shows a non-cancelable titled dialog with both buttons labelled by the caller; cancelBtn
     * leads to iDialogView.cancel() and sureBtn to onSure(), each after the dismiss.
     */
    public static void dialogNoCancelStyleOne(Context context, String title, String msg, String cancelStr, String sureStr, final IDialogTwoView iDialogView) {
        final View view = View.inflate(context, R.layout.dialog_with_title, null);
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCancelable(false);
        // Any exception thrown by show() is swallowed, so the method still fills in the views and
        // returns normally, with the dialog not on screen.
        try {
            dialog.show();
        } catch (Exception e) {
        }
        // The views belong to the layout inflated above, so these lookups work whether or not
        // show() succeeded.
        Button cancelBtn = view.findViewById(R.id.cancelCallBtn);
        Button sureBtn = view.findViewById(R.id.sureBtn);
        TextView titleTv = view.findViewById(R.id.tvTitle);
        TextView msgTv = view.findViewById(R.id.msgTv);
        titleTv.setText(title);
        msgTv.setText(msg);
        sureBtn.setText(sureStr);
        cancelBtn.setText(cancelStr);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.cancel();
                // Runs after the callback, so a click whose callback throws is not reported.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds the same dialog as the five-argument dialogNoCancelStyleOne, with both buttons
     * recoloured from the tv_33 and tv_9b resources, but does not show it. The caller must call
     * show() on the returned dialog, or can queue it with DialogManageTwo.addDialog.
     */
    public static Dialog dialogNoCancelBlackStyleOne(Context context, String title, String msg, String cancelStr, String sureStr, final IDialogTwoView iDialogView) {
        final View view = View.inflate(context, R.layout.dialog_with_title, null);
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCancelable(false);
        Button cancelBtn = view.findViewById(R.id.cancelCallBtn);
        Button sureBtn = view.findViewById(R.id.sureBtn);
        TextView titleTv = view.findViewById(R.id.tvTitle);
        TextView msgTv = view.findViewById(R.id.msgTv);
        titleTv.setText(title);
        msgTv.setText(msg);
        sureBtn.setText(sureStr);
        cancelBtn.setText(cancelStr);
        sureBtn.setTextColor(ActivityCompat.getColor(context, R.color.tv_33));
        cancelBtn.setTextColor(ActivityCompat.getColor(context, R.color.tv_9b));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return dialog;
    }

    /**
     * Single-button variant: the cancel button is hidden, so sureBtn and onSure() are what the
     * user can reach. The title, message and sure button also get fixed sizes, bold text and
     * colours.
     */
    public static void dialogNoCancelStyleOne(Context context, String title, String msg, String sureStr, final IDialogTwoView iDialogView) {
        final View view = View.inflate(context, R.layout.dialog_with_title, null);
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
        }
        Button cancelBtn = view.findViewById(R.id.cancelCallBtn);
        Button sureBtn = view.findViewById(R.id.sureBtn);
        TextView titleTv = view.findViewById(R.id.tvTitle);
        TextView msgTv = view.findViewById(R.id.msgTv);
        titleTv.setText(title);
        msgTv.setText(msg);
        sureBtn.setText(sureStr);
        cancelBtn.setVisibility(View.GONE);
        // setTextSize(float) takes scaled pixels, so 17 and 13 follow the user's font size
        // setting.
        titleTv.setTextSize(17);
        // setFakeBoldText draws the glyphs thicker without needing a bold typeface.
        titleTv.getPaint().setFakeBoldText(true);
        msgTv.setTextSize(13);
        msgTv.setTextColor(ActivityCompat.getColor(context, R.color.tv_9b));
        sureBtn.setTextSize(17);
        sureBtn.getPaint().setFakeBoldText(true);
        sureBtn.setTextColor(ActivityCompat.getColor(context, R.color.tv_33));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Two-button message dialog without a title. It stays cancelable, so back or an outside touch
     * closes it without calling either callback.
     */
    public static void dialogStyleTwo(Context context, String msg, String cancelStr, String sureStr, final IDialogTwoView iDialogView) {
        final View view = View.inflate(context, R.layout.dialog_currency, null);
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).create();

        try {
            dialog.show();
        } catch (Exception e) {
        }
        Button cancelBtn = view.findViewById(R.id.cancelCallBtn);
        Button sureBtn = view.findViewById(R.id.sureBtn);
        TextView msgTv = view.findViewById(R.id.msgTv);
        msgTv.setText(msg);
        sureBtn.setText(sureStr);
        cancelBtn.setText(cancelStr);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Like the overload above, but the cancel button keeps the label set in the layout. Which
     * dialogStyleTwo overload runs depends on the static type of the listener argument.
     */
    public static void dialogStyleTwo(Context context, String msg, String sureStr, final IDialogTwoView iDialogView) {
        final View view = View.inflate(context, R.layout.dialog_currency, null);
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).create();

        try {
            dialog.show();
        } catch (Exception e) {
        }
        Button cancelBtn = view.findViewById(R.id.cancelCallBtn);
        Button sureBtn = view.findViewById(R.id.sureBtn);
        TextView msgTv = view.findViewById(R.id.msgTv);
        msgTv.setText(msg);
        sureBtn.setText(sureStr);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Same untitled layout with an IDialogView: the cancel button only dismisses, and the listener
     * hears only onSure(). Back or an outside touch also closes it silently.
     */
    public static void dialogStyleTwo(Context context, String msg, String sureStr, final IDialogView iDialogView) {
        final View view = View.inflate(context, R.layout.dialog_currency, null);
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).create();
        try {
            dialog.show();
        } catch (Exception e) {
        }
        Button cancelBtn = view.findViewById(R.id.cancelCallBtn);
        Button sureBtn = view.findViewById(R.id.sureBtn);
        TextView msgTv = view.findViewById(R.id.msgTv);
        msgTv.setText(msg);
        sureBtn.setText(sureStr);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Styled form of the IDialogView dialogStyleTwo: bold message and sure text, with buttons
     * recoloured from tv_9b and tv_33. It is still cancelable, so back closes it with no callback.
     */
    public static void dialogBlackStyleTwo(Context context, String msg, String sureStr, final IDialogView iDialogView) {
        final View view = View.inflate(context, R.layout.dialog_currency, null);
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).create();
        try {
            dialog.show();
        } catch (Exception e) {
        }
        Button cancelBtn = view.findViewById(R.id.cancelCallBtn);
        Button sureBtn = view.findViewById(R.id.sureBtn);
        TextView msgTv = view.findViewById(R.id.msgTv);
        msgTv.setText(msg);
        sureBtn.setText(sureStr);
        msgTv.getPaint().setFakeBoldText(true);
        cancelBtn.setTextColor(ActivityCompat.getColor(context, R.color.tv_9b));
        sureBtn.setTextColor(ActivityCompat.getColor(context, R.color.tv_33));
        sureBtn.getPaint().setFakeBoldText(true);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Like the four-string dialogStyleTwo but non-cancelable, so back and outside touches are
     * ignored and the two buttons, each calling back, close it.
     */
    public static void dialogNoCancelStyleTwo(Context context, String msg, String cancelStr, String sureStr, final IDialogTwoView iDialogView) {
        final View view = View.inflate(context, R.layout.dialog_currency, null);
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
        }
        Button cancelBtn = view.findViewById(R.id.cancelCallBtn);
        Button sureBtn = view.findViewById(R.id.sureBtn);
        TextView msgTv = view.findViewById(R.id.msgTv);
        msgTv.setText(msg);
        sureBtn.setText(sureStr);
        cancelBtn.setText(cancelStr);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Information-only dialog: it hides the cancel button and view2 and gives the remaining button
     * a fixed label. That button only dismisses, so nothing reaches the caller.
     */
    public static void dialogNoCancelStyleThree(Context context, String msg) {
        final View view = View.inflate(context, R.layout.dialog_currency, null);
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
        }
        Button cancelBtn = view.findViewById(R.id.cancelCallBtn);
        Button sureBtn = view.findViewById(R.id.sureBtn);
        TextView msgTv = view.findViewById(R.id.msgTv);
        View view2 = view.findViewById(R.id.view2);
        msgTv.setText(msg);
        cancelBtn.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        sureBtn.setText("确定");
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * Same as the two-argument version, but it calls iDialogView.onSure() after the dismiss and
     * leaves view2 visible.
     */
    public static void dialogNoCancelStyleThree(Context context, String msg,
                                                final IDialogView iDialogView) {
        final View view = View.inflate(context, R.layout.dialog_currency, null);
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
        }
        Button cancelBtn = view.findViewById(R.id.cancelCallBtn);
        Button sureBtn = view.findViewById(R.id.sureBtn);
        TextView msgTv = view.findViewById(R.id.msgTv);
        msgTv.setText(msg);
        cancelBtn.setVisibility(View.GONE);
        sureBtn.setText("确定");
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Titled single-button dialog that hides the cancel button and view2 and colours the sure text
     * from a fixed hex value; onSure() is the callback the user can reach.
     */
    public static void dialogNoCancelBtnNoCancelStyleOne(Context context, String title, String msg, String sureStr, final IDialogTwoView iDialogView) {
        final View view = View.inflate(context, R.layout.dialog_with_title, null);
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
        }
        Button cancelBtn = view.findViewById(R.id.cancelCallBtn);
        Button sureBtn = view.findViewById(R.id.sureBtn);
        TextView titleTv = view.findViewById(R.id.tvTitle);
        TextView msgTv = view.findViewById(R.id.msgTv);
        View viewF2 = view.findViewById(R.id.view2);
        titleTv.setText(title);
        msgTv.setText(msg);
        sureBtn.setText(sureStr);
        cancelBtn.setVisibility(View.GONE);
        viewF2.setVisibility(View.GONE);
        sureBtn.setTextColor(Color.parseColor("#635f5f"));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Non-cancelable agreement dialog built from dialog_with_title_ys. Two underlined text views
     * open AboutUsActivity, and sureBtn dismisses and calls onSure(). cancelBtn calls cancel() but
     * leaves the dialog open.
     */
    public static void dialogNoCancelStyleYS(final Context context, final IDialogTwoView iDialogView) {
        final View view = View.inflate(context, R.layout.dialog_with_title_ys, null);
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
        }
        TextView msgTv2 = view.findViewById(R.id.msgTv2);
        TextView msgTv3 = view.findViewById(R.id.msgTv3);
        SpannableString spannableString2 = new SpannableString("1音乐云课堂用户协议（老师版本）");
        // The underline runs from index 1 to the string's end, so the first character stays plain.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        spannableString2.setSpan(new UnderlineSpan(), 1, "1音乐云课堂用户协议（老师版本）".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgTv2.setText(spannableString2);
        SpannableString spannableString3 = new SpannableString("2隐私政策");
        spannableString3.setSpan(new UnderlineSpan(), 1, "2隐私政策".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgTv3.setText(spannableString3);
        Button cancelBtn = view.findViewById(R.id.cancelCallBtn);
        Button sureBtn = view.findViewById(R.id.sureBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // No disable and no dismiss here: the dialog stays up and each tap calls cancel()
                // again, so only sureBtn closes it.
                iDialogView.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                v.setEnabled(false);
                if (null != dialog) {
                    dialog.dismiss();
                }
                iDialogView.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        msgTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens AboutUsActivity on top of the dialog, passing "url" and "title" extras;
                // the dialog is still showing when that screen closes.
                Intent intent = new Intent(context, AboutUsActivity.class);
                intent.putExtra("url", "https://app-host.example/cloudClass/serviceAgreement");
                intent.putExtra("title", "用户协议");
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        msgTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same as the other link, with the second page's url and title.
                Intent intent = new Intent(context, AboutUsActivity.class);
                intent.putExtra("url", "https://app-host.example/cloudClass/privacy");
                intent.putExtra("title", "隐私政策");
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Non-cancelable dialog with one ok text view and a five-second countdown. Tapping ok
     * dismisses and calls onSure(). If the countdown reaches zero, the dialog is dismissed and
     * cancel() is called.
     */
    public static void dialogSwitchClass(Context context, final IDialogTwoView iDialogView) {
        final View view = View.inflate(context, R.layout.dialog_with_title_sw, null);
        final Dialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
        }


        TextView ok = view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A disabled ok is also the signal the animator listener checks to stop the
                // countdown.
                v.setEnabled(false);
                dialog.dismiss();
                iDialogView.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        try {
            // Animates an int from 5 down to 0 over 5000 ms at a constant rate, so the label drops
            // by about one each second.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(5, 0);
            valueAnimator.setDuration(5000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int number = (int) animation.getAnimatedValue();
                    // Only ok's own click handler disables it, so after a tap the countdown stops
                    // here without calling cancel().
                    if (!ok.isEnabled()) {
                        animation.cancel();
                        return;
                    }
                    // The label shows the current animated value, counting down from 5 to 0.
                    ok.setText("直接退出(" + number + "s)");
                    // isShowing() guards the dismiss in case the dialog is no longer showing. The
                    // animator is stopped first, so cancel() runs only once.
                    if (number == 0) {
                        animation.cancel();
                        if (null != dialog && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        iDialogView.cancel();
                    }

                }
            });
            valueAnimator.start();

        } catch (Exception e) {
            // If the animator cannot be set up or started, the error is only logged, and the
            // dialog stays open with ok as its way out.
            e.printStackTrace();
        }
    }


}
