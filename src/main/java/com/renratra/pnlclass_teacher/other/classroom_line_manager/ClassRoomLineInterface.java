/*
 * Abstract base for one classroom audio/video line: it holds the context, class id, course, view
 * callbacks, model and current user that a concrete line needs, and declares the media operations
 * (session, mute, remote/local video, rotation, status saving, release) each line must supply. The
 * constructor rewrites both peer ids with a prefix chosen by AppConfigConstants.configType.
 * createSession and intoSession here only store the result callback, so overriding lines call
 * super first and then connect.
 */
package com.renratra.pnlclass_teacher.other.classroom_line_manager;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.model.ClassRoomModel;
import com.renratra.pnlclass_teacher.other.constans.AppConfigConstants;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IClassRoomView;

public abstract class ClassRoomLineInterface {


    /**
     * Fields are package-private so subclasses and their listeners in this package can read and
     * write them directly.
     */
    Context mContext;
    String classId;
    CourseBean courseBean;
    IClassRoomView iClassRoomView;
    /**
     * Set by createSession or intoSession; a line reports join success or failure through it, so
     * it is null until one of them runs.
     */
    public IBaseView<String> iBaseView;
    ClassRoomModel classRoomModel;
    int width;
    int height;
    UserBean userBean;
    String studentId;


    public ClassRoomLineInterface(Context context, String classId, String studentId, CourseBean courseBean,  final IClassRoomView iClassRoomView) {
        this.mContext = context;
        // The stored studentId is never the raw argument: configType 1 gets one prefix, any other
        // value gets the other.
        this.studentId = (AppConfigConstants.configType==1?"yun21":"yun11")+studentId;
        this.classId = classId;
        this.courseBean = courseBean;
        this.iClassRoomView = iClassRoomView;
        classRoomModel = new ClassRoomModel();
        // getUserData must not return null here, or the next line throws a NullPointerException.
        userBean = UserinfoUtil.getUserData(mContext)  ;
        // The uid is rewritten in place on the returned UserBean, so every later getUid() on this
        // object yields the prefixed id.
        userBean.setUid((AppConfigConstants.configType==1?"yun22":"yun12")+userBean.getUid());
    }

    /**
     * Lets callers attach a new view after the line cleared its reference, for example on room
     * exit.
     */
    public void setiClassRoomView(final IClassRoomView iClassRoomView){
        this.iClassRoomView = iClassRoomView;
        LogUtil.i("this.iClassRoomView=="+this.iClassRoomView);
    }

    /**
     * 设置宽高
     */
    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void release();

    /**
     * Base version only keeps the callback; subclasses call super before joining so the callback
     * exists when join results arrive.
     */
    public void createSession(IBaseView<String> iBaseView) {
        this.iBaseView = iBaseView;
    }

    /**
     * channelName is not used at this level.
     */
    public void intoSession(String channelName, IBaseView<String> iBaseView) {
        this.iBaseView = iBaseView;
    }

    /**
     * 退出房间
     */
    abstract  void leaveSession();

    abstract void setMute(boolean isMute);

    abstract void showVideo(FrameLayout frameLayout);

    abstract void stopVideo(FrameLayout frameLayout);

    abstract void showFishEyeVideo(RelativeLayout relativeLayout);

    abstract void showLocalFishEyeVideo(RelativeLayout localVideoLayout);

    abstract void stopFishEyeVideo(RelativeLayout relativeLayout);

    abstract void saveTeacherNetWork();

    abstract void  saveRoomUrl();

    abstract void setSpeaker(boolean isSpeaker);


    abstract void renderRotate(int rotate);

    abstract void renderRotateLocal(int rotate);


}
