/*
 * Bottom-anchored dialog that shows a phone number. Tapping the number closes the dialog and
 * passes the number to CallPhoneUtil.callClientServer; tapping cancel only closes it. Builder
 * constructs the dialog and its show(num) only stores the number, so the caller then calls
 * create() and show(). The context must be an Activity, because the call path casts it to one.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.CallPhoneUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CallPhoneDialog extends Dialog {
	private TextView settingCancelTv;
	private TextView phoneNumTv;
	private Context context;
	private String phone;

	/**
	 * 初始化
	 * @param context
     */
	private CallPhoneDialog(Context context) {
		super(context, R.style.ios_bottom_dialog);
        this.context = context;

		// The content is laid out at full display width, and the window itself is set to match its
		// parent's width, wrap its content's height and sit at the bottom.
		int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();//宽度占满屏幕
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_call_phone, null);
		setContentView(view, params);

		WindowManager.LayoutParams wlp=getWindow().getAttributes();
		wlp.width=WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.gravity= Gravity.BOTTOM;
		getWindow().setAttributes(wlp);

		settingCancelTv = view.findViewById(R.id.settingCancelTv);
		phoneNumTv = view.findViewById(R.id.phoneNumTv);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public void show() {
		super.show();
		// Text and click listeners are bound after every show, so the number stored before showing
		// is the one displayed and dialed.
		show(this);
	}

	private void show(final CallPhoneDialog windowDialog){
		phoneNumTv.setText(phone);

		windowDialog.settingCancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				if(windowDialog != null && windowDialog.isShowing()){
					windowDialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		windowDialog.phoneNumTv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				// The dialog is closed before the call is started.
				if(windowDialog != null && windowDialog.isShowing()){
					windowDialog.dismiss();
				}

				CallPhoneUtil.callClientServer((Activity) context,phone);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

	}


	public static class Builder {

		private CallPhoneDialog windowDialog;

		public Builder(Context context) {
			windowDialog = new CallPhoneDialog(context);
		}

		public CallPhoneDialog create() {
			return windowDialog;
		}

		/**
		 * Only records the number; nothing is displayed until show() is called on the created
		 * dialog.
		 */
		public Builder show(String num){
            windowDialog.phone = num;
			return this;
		}
	}
}
