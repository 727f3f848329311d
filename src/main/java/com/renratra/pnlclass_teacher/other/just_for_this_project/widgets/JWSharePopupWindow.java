/*
 * Bottom popup for sharing a page. It offers WeChat chat or Moments sharing, copying the link, and
 * two generated posters that can be saved to the gallery. Tapping a poster button swaps the main
 * panel for a preview panel and asks OrganShareImagePresenter for the image. The result is kept in
 * bean and isImg, and shareWeiXin then sends that bitmap instead of the link. UMeng share
 * callbacks post coded messages to a Handler, which shows the result toast and dismisses. The
 * activity window is dimmed from construction until dismissal.
 */
package com.renratra.pnlclass_teacher.other.just_for_this_project.widgets;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.just.agentweb.AgentWeb;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.LocalImgBean;
import com.renratra.pnlclass_teacher.bean.ShareWXBean;
import com.renratra.pnlclass_teacher.other.util.ImgUtils;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.DensityUtil;
import com.renratra.pnlclass_teacher.other.widgets.image_share.ImageShareCallback;
import com.renratra.pnlclass_teacher.presenter.ActivityConfigPresenter;
import com.renratra.pnlclass_teacher.presenter.OrganShareImagePresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class JWSharePopupWindow extends PopupWindow {
    private View mView;
    private BaseActivity appBaseActivity;
    private AgentWeb agentWeb;
    /**
     * Created with no Looper argument, so it binds to the thread that constructs the popup; the
     * share callbacks post here so toasts and dismiss run on that thread.
     */
    private MyHandler1 handler1 = new MyHandler1();
    private ShareWXBean shareBean;
    /**
     * URL of the loaded poster; when non-empty, shareWeiXin shares the poster bitmap instead of
     * the page. Cancel clears it.
     */
    private String isImg;
    /**
     * Last poster result; both saving and poster sharing read its bitmap.
     */
    private LocalImgBean bean;

    ActivityConfigPresenter presenter;
    OrganShareImagePresenter organPresenter;

    public JWSharePopupWindow(BaseActivity appBaseActivity, ShareWXBean shareBean, AgentWeb agentWeb, boolean isManage) {
        super(appBaseActivity);
        this.appBaseActivity=appBaseActivity;
        presenter=new ActivityConfigPresenter();
        organPresenter=new OrganShareImagePresenter();
        initView(appBaseActivity,shareBean,agentWeb,isManage);
    }

    /**
     * Starts from an empty ShareWXBean, so copy-link acts only if that bean's URL is non-null.
     */
    public JWSharePopupWindow(BaseActivity appBaseActivity, AgentWeb agentWeb, boolean isManage) {
        super(appBaseActivity);
        this.appBaseActivity=appBaseActivity;
        shareBean = new ShareWXBean();
        organPresenter=new OrganShareImagePresenter();
        initView(appBaseActivity,shareBean,agentWeb,isManage);
    }

    /**
     * Binds every button to this popup's state and then configures the window. The main panel and
     * the poster preview panel share one layout and are switched by visibility.
     */
    private void initView(BaseActivity context, ShareWXBean shareBean, AgentWeb agentWeb, boolean isManage){
        this.shareBean=shareBean;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.layout_popupwindow_jw_share, null);
        this.agentWeb=agentWeb;
        TextView tvShareWeixin=mView.findViewById(R.id.tvShareWeixin);
        TextView tvShareCircle=mView.findViewById(R.id.tvShareCircle);
        TextView tvCopyUrl=mView.findViewById(R.id.tvShareLJ);
        TextView tvCancel=mView.findViewById(R.id.tvCancel);
        TextView tvCPHB=mView.findViewById(R.id.tvCPHB);
        TextView tvShareHB=mView.findViewById(R.id.tvShareHB);
        TextView tvShareMP=mView.findViewById(R.id.tvShareMP);
        View line=mView.findViewById(R.id.line);
        RelativeLayout top=mView.findViewById(R.id.top);
        ImageView ivShare=mView.findViewById(R.id.share_image);

        tvShareWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeiXin(SHARE_MEDIA.WEIXIN);
            }
        });

        tvShareCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeiXin(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        tvCopyUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no URL the tap does nothing and the popup stays open.
                if (shareBean!=null&&shareBean.getUrl()!=null) {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(shareBean.getUrl());
                    context.toast("已复制", R.mipmap.ic_successed);
                    dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isImg="";
                bean=null;
                // Cancel works in two steps: from the poster panel it returns to the main panel,
                // and from the main panel it closes. Clearing isImg and bean first makes later
                // shares send the link again.
                if (top.getVisibility()==View.GONE){
                    dismiss();
                }else {
                    tvCPHB.setVisibility(View.GONE);
                    top.setVisibility(View.GONE);
                    tvShareHB.setVisibility(View.VISIBLE);
                    tvShareMP.setVisibility(View.VISIBLE);
                    tvCopyUrl.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
            }
        });

        tvShareHB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old poster so it is not shown while the new one loads. The panel
                // switch below happens at once, without waiting for the callback.
                ivShare.setImageBitmap(null);
                // Type 0 poster, shown at 192 x 310 dp.
                organPresenter.getShopShareImage(appBaseActivity, 0, new ImageShareCallback() {
                    @Override
                    public void onSuccess(LocalImgBean bean) {
                        // If several requests are pending, whichever onSuccess runs last sets bean
                        // and isImg.
                        JWSharePopupWindow.this.bean=bean;
                        isImg=bean.getUrl();
                        Glide.with(appBaseActivity).load(bean.getUrl())
                                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .override(DensityUtil.dp2px(appBaseActivity,192),DensityUtil.dp2px(appBaseActivity,310))
                                .into(ivShare);
                    }

                    @Override
                    public void onTimeout() {

                    }
                });
                tvCPHB.setVisibility(View.VISIBLE);
                top.setVisibility(View.VISIBLE);
                tvShareHB.setVisibility(View.GONE);
                tvShareMP.setVisibility(View.GONE);
                tvCopyUrl.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        });

        tvShareMP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivShare.setImageBitmap(null);
                // Type 1 poster, shown at 249 x 154 dp.
                organPresenter.getShopShareImage(appBaseActivity, 1, new ImageShareCallback() {
                    @Override
                    public void onSuccess(LocalImgBean bean) {
                        JWSharePopupWindow.this.bean=bean;
                        isImg=bean.getUrl();
                        Glide.with(appBaseActivity).load(bean.getUrl())
                                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .override(DensityUtil.dp2px(appBaseActivity,249),DensityUtil.dp2px(appBaseActivity,154))
                                .into(ivShare);
                    }

                    @Override
                    public void onTimeout() {

                    }
                });
                tvCPHB.setVisibility(View.VISIBLE);
                top.setVisibility(View.VISIBLE);
                tvShareHB.setVisibility(View.GONE);
                tvShareMP.setVisibility(View.GONE);
                tvCopyUrl.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        });

        tvCPHB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until a poster bitmap has loaded.
                if (bean!=null&&bean.getBitmap()!=null){
                    try {
                        boolean isSuccess=ImgUtils.saveImageToGallery(appBaseActivity,bean.getBitmap());
                        // A false result shows the failure toast and still closes the popup; an
                        // exception shows the toast but leaves the popup open.
                        if (!isSuccess){
                            context.toast("保存失败", R.mipmap.ic_successed);
                        }
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        context.toast("保存失败", R.mipmap.ic_successed);
                    }
                }
            }
        });

        //设置Popup的View
        this.setContentView(mView);
        //设置Popup的宽度
        this.setWidth(LayoutParams.MATCH_PARENT);
        //设置Popup的高度
        this.setHeight(LayoutParams.WRAP_CONTENT);
        //设置Popup可获得焦点
        this.setFocusable(true);
        this.setTouchable(true);
        //设置Popup的入场和退场动画
        this.setAnimationStyle(R.style.ios_bottom_dialog_anim);
        //实例化一个透明的背景
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Dimming starts here at construction, not in showPopWindow; the dismiss listener restores
        // full opacity.
        backgroundAlpha(context, 0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    /**
     * onStart already dismisses the popup, so the handler's later dismiss calls act on a closed
     * window.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.i("onStart---");

            dismiss();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtil.i("onResult----platform:"+share_media.toString());

            // Result codes posted to handler1: 7 success, 8 failure, 9 app not installed, 1
            // cancel.
            Message message = new Message();
            message.what = 7;
            message.obj = share_media;
            handler1.sendMessage(message);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtil.i("onError----");

            String message = throwable.getMessage();
            Message message1 = new Message();
            // A throwable with a null message posts nothing, so no toast is shown.
            if (message != null) {
                // error code 2008: WeChat is not installed
                if (message.contains("2008")) {
                    message1.what = 9;
                    message1.obj = share_media;
                    handler1.sendMessage(message1);
                } else {
                    message1.what = 8;
                    message1.obj = share_media;
                    handler1.sendMessage(message1);
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.i("onCancel----");

            Message message = new Message();
            message.what = 1;
            message.obj = share_media;
            handler1.sendMessage(message);
        }
    };


    private class MyHandler1 extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Cancel is silent; the popup was already closed by onStart.
                case 1:
                    break;
                case 7:
                    appBaseActivity.toast("分享成功");
                    dismiss();
                    break;
                case 8:
                    appBaseActivity.toast("分享失败");
                    dismiss();
                    break;
                case 9:
                    appBaseActivity.toast("系统检测到您\n当前还未安装微信");
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Only share type 3 is handled; for any other type the action is built but share() is never
     * called, so the tap does nothing.
     */
    public void shareWeiXin(SHARE_MEDIA platform){
        UMImage localImage,thumb=null;
        if (shareBean!=null){
            ShareAction action = new ShareAction(appBaseActivity)
                    .setPlatform(platform)
                    .withText(shareBean.getTitle())
                    .setCallback(umShareListener);
            switch (shareBean.getShareType()){
                case 3:
                    // Without a poster, the image is the shareImg URL or else the launcher icon.
                    // With no URL it is shared as a picture with itself as thumbnail; otherwise a
                    // web link card is shared with that image as its thumbnail.
                    if (TextUtils.isEmpty(isImg)){
                        if (!TextUtils.isEmpty(shareBean.getShareImg())){
                            localImage=new UMImage(appBaseActivity,shareBean.getShareImg());
                            thumb=new UMImage(appBaseActivity,shareBean.getShareImg());
                        }else {
                            Bitmap localBitmap = BitmapFactory.decodeResource(appBaseActivity.getResources(), R.mipmap.ic_launcher);
                            localImage=new UMImage(appBaseActivity,localBitmap);
                            thumb=new UMImage(appBaseActivity,localBitmap);
                        }
                        if (shareBean.getUrl()==null||shareBean.getUrl().equals("")){
                            localImage.setThumb(thumb);
                            action.withMedia(localImage);
                        }else {
                            UMWeb web = new UMWeb(shareBean.getUrl());
                            web.setTitle(shareBean.getTitle());
                            web.setThumb(localImage);
                            web.setDescription(shareBean.getContent());
                            action.withMedia(web);
                        }
                    }else {
                        // A loaded poster is shared as a bitmap image, with the title as text.
                        action.withMedia(new UMImage(appBaseActivity,bean.getBitmap()));
                    }
                    action.share();
                    break;
            }
        }
    }

    public void showPopWindow(View view) {
        //以某个控件的x和y的偏移量位置开始显示窗口
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the alpha of the whole activity window, so 0.5 makes it half transparent and 1
        // restores it; FLAG_DIM_BEHIND is added on each call and never cleared here.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
