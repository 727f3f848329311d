/*
 * The constructor builds the whole sheet: it inflates the layout, wires the four buttons, sets
 * size, focus and animation, and dims the activity window, which the dismiss listener undoes. The
 * two WeChat buttons go through shareWeiXin, which starts a share action with umShareListener as
 * its callback. That listener closes the sheet when sharing starts and turns each outcome into a
 * message for ShareHandler, which shows the matching toast. The copy button works on its own and
 * puts the link on the clipboard.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ShareBean;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Bottom share sheet for a web page: share the ShareBean's link to WeChat or WeChat Moments, copy
 * the link, or cancel. The screen behind is dimmed while it shows.
 */
public class UserSharePopupWindow extends PopupWindow {

    /**
     * Values for Message.what passed from umShareListener to ShareHandler; MSG_CANCEL has no case
     * there and so does nothing.
     */
    private static final int MSG_CANCEL = 1;
    private static final int MSG_RESULT = 7;
    private static final int MSG_ERROR = 8;
    private static final int MSG_NO_WEIXIN = 9;

    private final BaseActivity appBaseActivity;
    private final ShareBean shareBean;
    private final AgentWeb agentWeb;
    /**
     * Made with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates this window.
     */
    private final ShareHandler handler = new ShareHandler();

    /**
     * Dimming happens here, when the window is made, not when it is shown; only dismiss brings the
     * activity back to full opacity.
     */
    public UserSharePopupWindow(BaseActivity appBaseActivity, ShareBean shareBean, AgentWeb agentWeb, boolean isManage) {
        super(appBaseActivity);
        this.appBaseActivity = appBaseActivity;
        this.shareBean = shareBean;
        this.agentWeb = agentWeb;
        initView(appBaseActivity);
    }

    private void initView(final BaseActivity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's own layout size is not applied; setWidth and
        // setHeight below set it instead.
        View mView = inflater.inflate(R.layout.layout_popupwindow_user_share, null);
        TextView tvShareWeixin = mView.findViewById(R.id.tvShareWeixin);
        TextView tvShareCircle = mView.findViewById(R.id.tvShareCircle);
        TextView tvCopyUrl = mView.findViewById(R.id.tvShareLJ);
        TextView tvCancel = mView.findViewById(R.id.tvCancel);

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
                // Only a null bean or a null link is skipped here; an empty link is still copied,
                // while shareWeiXin refuses empty links.
                if (shareBean != null && shareBean.getShareUrl() != null) {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(shareBean.getShareUrl());
                    context.toast("已复制", R.mipmap.ic_successed);
                    dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(mView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Being focusable with a non-null background lets the back key or a touch outside the
        // sheet close it.
        setFocusable(true);
        setTouchable(true);
        setAnimationStyle(R.style.ios_bottom_dialog_anim);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        backgroundAlpha(context, 0.5f);
        // Runs on every dismissal, so opacity comes back whichever path closed the sheet.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    private final UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.i("onStart---");
            // The sheet closes as soon as sharing begins; the dismiss calls in ShareHandler come
            // later, on an already closed window.
            dismiss();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtil.i("onResult----platform:" + share_media.toString());
            // The platform is attached as msg.obj, but ShareHandler reads only msg.what.
            handler.sendMessage(handler.obtainMessage(MSG_RESULT, share_media));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // A null message skips the code check and goes to the plain failure case.
            String message = throwable.getMessage();
            LogUtil.i("onError----" + message);
            // Error code 2008 means WeChat is not installed.
            if (message != null && message.contains("2008")) {
                handler.sendMessage(handler.obtainMessage(MSG_NO_WEIXIN, share_media));
            } else {
                handler.sendMessage(handler.obtainMessage(MSG_ERROR, share_media));
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.i("onCancel----");
            handler.sendMessage(handler.obtainMessage(MSG_CANCEL, share_media));
        }
    };

    private class ShareHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each handled case shows one toast and calls dismiss; MSG_CANCEL and any other value
            // fall to default and show nothing.
            switch (msg.what) {
                case MSG_RESULT:
                    appBaseActivity.toast("分享成功");
                    dismiss();
                    break;
                case MSG_ERROR:
                    appBaseActivity.toast("分享失败");
                    dismiss();
                    break;
                case MSG_NO_WEIXIN:
                    appBaseActivity.toast("系统检测到您\n当前还未安装微信");
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shares the link as a web card with the bean's title, text and image; the app icon is the
     * thumbnail when there is no image. Without a link nothing is shared.
     */
    private void shareWeiXin(SHARE_MEDIA platform) {
        // With no bean or an empty link the method returns and the sheet stays open.
        if (shareBean == null || TextUtils.isEmpty(shareBean.getShareUrl())) {
            return;
        }
        UMImage thumb;
        // A non-empty path is handed to UMImage as given; otherwise the launcher icon is decoded
        // into a bitmap on each share.
        if (!TextUtils.isEmpty(shareBean.getShareImagePath())) {
            thumb = new UMImage(appBaseActivity, shareBean.getShareImagePath());
        } else {
            Bitmap localBitmap = BitmapFactory.decodeResource(appBaseActivity.getResources(), R.mipmap.ic_launcher);
            thumb = new UMImage(appBaseActivity, localBitmap);
        }
        UMWeb web = new UMWeb(shareBean.getShareUrl());
        web.setTitle(shareBean.getShareTile());
        web.setThumb(thumb);
        web.setDescription(shareBean.getShareContent());
        // The share SDK reports the outcome through umShareListener, which closes the sheet and
        // triggers the toasts.
        new ShareAction(appBaseActivity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    public void showPopWindow(View view) {
        // The anchor view only supplies the window to attach to; with bottom gravity and zero
        // offsets the sheet sits flush at the screen bottom.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Lowers or restores the opacity of the whole activity window: 0.5 on construction, 1 on
     * dismiss. FLAG_DIM_BEHIND is added on both calls and never cleared.
     */
    private void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
