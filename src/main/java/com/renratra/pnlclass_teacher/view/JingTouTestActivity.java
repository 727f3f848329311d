package com.renratra.pnlclass_teacher.view;

import android.Manifest;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.CameraPreview;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

/**
 * Camera check screen: once camera permission is granted it opens the front camera and shows its
 * preview across the whole screen.
 */
public class JingTouTestActivity extends BaseActivity {
    private View ivBack;

    private Camera mCamera;
    private FrameLayout cameraPreview;
    private CameraPreview mPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jtjc);
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
        // Camera setup runs only from the granted callback, so with permission denied no camera is
        // opened and only a toast is shown.
        getPermission();
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        cameraPreview = findViewById(R.id.cameraPreview);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finishActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {
    }

    private void getPermission() {
        AppPermissionUtil.requestPermissions(mContext, 2020, new String[]{Manifest.permission.CAMERA},
                new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                LogUtil.i("mOnPermissionListener权限通过");
                // The preview is added to the container first, then the container is resized to
                // the screen.
                initCamera();
                cameraLayout();
            }

            @Override
            public void onPermissionDenied() {
                toast("必须开启相机权限才可以进行检测");
            }
        });
    }

    private void cameraLayout() {
        DisplayMetrics dm = AppUtil.getScreenSize(this);
        // These params assume the container's parent in activity_jtjc is a RelativeLayout; the
        // size is the full screen in pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
        cameraPreview.setLayoutParams(params);
    }


    private void initCamera() {
        // Create an instance of Camera
        mCamera = getCameraInstance();
        // getCameraInstance returns null when opening fails, so in that case no preview is added
        // and the screen stays empty.
        if (mCamera != null) {
            // Create our Preview view and set it as the content of our activity.
            mPreview = new CameraPreview(MApplication.getInstance().getApplicationContext(), mCamera);
            cameraPreview.addView(mPreview);
        }
    }

    /**
     * A safe way to get an instance of the Camera object.
     */
    public Camera getCameraInstance() {
        Camera c = null;
        try {
            // Camera.open throws when the camera is busy or unavailable; the outer catch swallows
            // that and the method returns null.
            c = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT); // attempt to get a Camera instance
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fisheyeTest_is_passed", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fisheyeTest_is_passed", false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return c; // returns null if camera is unavailable
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is released whenever the activity is destroyed, also when it is recreated, as
        // the new instance opens it again. The callback is cleared and the preview stopped before
        // release, so no frames arrive afterwards, and the field is nulled so a second pass skips it.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
        if (mPreview != null) {
            mPreview = null;
        }
    }
}
