/*
 * Software-training screen: it shows a training prompt and a start button that opens
 * SoftwareTrainingDesActivity, passing on the "url" extra this screen received. When the stored
 * user's pass flag is 1, the prompt changes to a congratulation, the button is hidden and a passed
 * image is shown.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SoftwareTrainingActivity extends BaseActivity implements View.OnClickListener{

	private UserBean userBean;
	private TextView hintTv;
	private Button startTrainingBtn;
	private ImageView hintImgIv;
	/**
	 * Replaced in getIntentData by the "url" extra, which is null when the intent lacks it.
	 */
	private String url="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_software_training);
	}

	@Override
	public void getIntentData() {
		userBean=UserinfoUtil.getUserData(this);
		url = getIntent().getStringExtra("url");
	}

	@Override
	public void initView() {
		hintImgIv=findViewById(R.id.hintImgIv);
		hintTv=findViewById(R.id.hintTv);
		startTrainingBtn=findViewById(R.id.startTrainingBtn);
		startTrainingBtn.setOnClickListener(this);
		setTitle("软件培训");
		isAdoptTrain();
	}

	private void isAdoptTrain() {
		// With no stored user, or any pass flag other than 1, the default layout and the start
		// button stay as they are.
		if (userBean!=null&&userBean.getIsPass()==1) {
			hintTv.setText("恭喜您已通过软件培训，您的培训师将联系您参加后续的其他培训项目");
			startTrainingBtn.setVisibility(View.GONE);
			hintImgIv.setImageResource(R.mipmap.ic_adopt_train);
		}
	}

	@Override
	public void bindEvent() {
		
	}

	@Override
	public void loadData() {
		
	}

		@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startTrainingBtn:
			Intent intent=new Intent(this, SoftwareTrainingDesActivity.class);
			// The url is passed on unchanged, including null.
			intent.putExtra("url",url);
			startActivity(intent);
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
