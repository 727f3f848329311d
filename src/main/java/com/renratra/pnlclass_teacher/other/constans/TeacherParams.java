/*
 * Defines the fixed text values for classroom events, such as video demonstrations, fingering
 * guidance, score syncing, drawing tools, multi-person speaking requests and connection-line
 * errors. Every field is a public static final String set from literals, so each is a compile-time
 * constant that referencing classes copy into their own compiled code, and changing a value means
 * recompiling those users. The class has no methods or mutable state.
 */
package com.renratra.pnlclass_teacher.other.constans;

/**
 * Holds only static constants, so code uses them through the class name and never needs an
 * instance.
 */
public class TeacherParams {
    public static final String SWITCH_LINE = "切换线路";
    /**
     * This and the other values that end in a colon keep the colon inside the constant, so any
     * text joined after one follows the colon directly.
     */
    public static final String LINE_URL = "会议室url:";

    public static final String NOCLASSTIME = "课程时间不匹配";

    public static final String DOWNLOAD_VIDEO = "下载视频演示";
    public static final String OPEN_FISH_EYE = "老师开启指法指导";
    /**
     * Despite its name, this value holds the student-side close text; the teacher-side close text
     * is CLOSE_FINSH_EYE and the student-side open text is STUDENT_OPEN_FISH_EYE.
     */
    public static final String CLOSE_FISH_EYE = "学生关闭指法指导";
    
    public static final String OPEN_VIDEO = "开启视频演示";
    public static final String CLOSE_VIDEO = "关闭视频演示";
    public static final String CLOSE_FINSH_EYE = "老师关闭指法指导";
    /**
     * The two literals are joined at compile time into one interned constant, so it behaves
     * exactly like a single literal in switch labels and == tests.
     */
    public static final String LOAD_PRE_TRAIL = "载入上节课笔" +
            "记";
    public static final String STOP_VIDEO = "暂停视频演示";
    public static final String RESUME_VIDEO = "恢复视频演示";
    public static final String RECORD_MUSIC = "录一段";
    public static final String SETUP_WHITE_BOARD = "新建白板";
    public static final String END_COURSE = "结束课程";

    public static final String DOWNLOAD_VIDEO_ERROR = "下载演示视频失败";
    public static final String DOWNLOAD_VIDEO_OK = "下载演示视频成功";
    
    public static final String SWITCH_TEACHER = "切换老师:";
    public static final String CLEAR_ALL = "清除全部";
    public static final String CHOOSE_MUSIC_BOOK_NAME = "同步乐谱:乐谱名字:";
    public static final String CHOOSE_MUSIC_BOOK_ID = "同步乐谱:乐谱ID:";
    /**
     * CHOOSE_MUSIC_BOOK_NAME and CHOOSE_MUSIC_BOOK_ID both begin with this value, so a startsWith
     * check on it that runs before theirs would also catch those two messages.
     */
    public static final String SYNC_MUSIC_IMG = "同步乐谱";
    /**
     * ZFZD_TEACHER_TEA_MOVE and ZFZD_STUDENT_STU_MOVE end with this exact text, so a contains or
     * endsWith test on it matches them as well.
     */
    public static final String SYNC_FISH_EYE = "指法指导:";
    public static final String CLASS_TIME_INTERVAL = "课程时段:";
    public static final String START_TAPE = "课程总结开始";
    public static final String CHANGE_NET_ROOM_NAME = "会议室名字:";

    public static final String STOP_TAPE = "课程总结关闭";
    public static final String STUDENT_OPEN_FISH_EYE = "学生开启指法指导";
    
    public static final String STOP_RECORD_MUSIC = "停止录音";
    /**
     * These values, along with TEACHER_OPEN_MUSIC_IMG, share the same leading phrase, so one
     * startsWith test on that phrase selects the whole group.
     */
    public static final String STUDENT_END_SPEECH = "多人教室学生结束发言";
    public static final String TEACHER_AGREED_SPEAK = "多人教室老师同意发言";
    public static final String TEACHER_STOP_STUDENT_SPEAK = "多人教室老师结束学生发言";
    public static final String TEACHER_REFUSED_SPEAK = "多人教室老师拒绝发言";
    public static final String TEACHER_OPEN_STUDENT_SPEAK = "多人教室老师开启学生发言";
    public static final String STUDENT_RAISE_HAND = "多人教室学生举手";
    public static final String STUDENT_RAISE_CANCLE_HAND = "多人教室学生取消举手";
    public static final String STUDENT_HANGUP_VIDEO = "学生关闭视频";
    public static final String STUDENT_ACCEPT_VIDEO = "学生接受视频";
    public static final String STUDENT_REQUEST_VIDEO = "学生请求视频";
    public static final String STUDENT_UPLOAD_START = "学生进入上传电子乐谱页";
    public static final String STUDENT_UPLOAD_DONE = "学生退出上传电子乐谱页";
    public static final String STUDENT_JOIN_SESSION_FILE = "学生加入会议室失败";
    public static final String STUDENT_UPLOAD_YUEPU = "学生上传乐谱";
    /**
     * The line-error texts come in teacher and student pairs for the same four lines, differing
     * only in the leading role word.
     */
    public static final String TEACHER_AGORA_ERROR = "老师声网线路异常";
    public static final String TEACHER_JUSTAK_ERROR = "老师justalk线路异常";
    public static final String TEACHER_REQUEST_VIDEO = "老师请求视频";
    public static final String TEACHER_YUNXIN_ERROR = "老师云信线路异常";
    public static final String TEACHER_LITEAV_ERROR = "老师腾讯线路异常";
    public static final String TEACHER_ACCEPT_VIDEO = "老师接受视频";
    public static final String TEACHER_HANGUP_VIDEO = "老师关闭视频";
    public static final String STUDENT_AGORA_ERROR = "学生声网线路异常";
    public static final String STUDENT_JUSTALK_ERROR = "学生justalk线路异常";
    public static final String STUDENT_YUNXIN_ERROR = "学生云信线路异常";
    public static final String SYUDENT_LITEAV_ERROR = "学生腾讯线路异常";
    public static final String CHANGE_VIDEO_SPEED = "视频播放速度:";
    public static final String CHANGE_SPEED_NORMAL = "视频演示正常播放";
    public static final String CHANGE_SPEED_SLOW = "视频演示慢速播放";
    public static final String CLEAR_STUDENT_STEP = "清除学生上一步";
    public static final String CLEAR_TEACHER_STEP = "清除老师上一步";
    public static final String STU_SPEED_VIDEO = "学生开始播放视频演示";
    /**
     * Ends with the full DOWNLOAD_VIDEO value, so a contains test on DOWNLOAD_VIDEO matches this
     * value too.
     */
    public static final String STU_DOWNLOAD_VIDEO = "学生开始下载视频演示";
    /**
     * Uses lowercase classid where CURRENT_CLASSID uses classId, so case-sensitive comparisons
     * keep the two apart.
     */
    public static final String STU_LOAD_YUEPU_ERROE = "学生当前classid:";
    public static final String STU_CLOSE_DOWN = "取消视频下载";
    public static final String TEACHER_PRAISE = "老师为你点了个赞:";
    public static final String PENCILE_TYPE_PEN_STUDENT = "学生画笔类型";
    public static final String PENCILE_TYPE_PEN_TEACHER = "老师画笔类型";
    public static final String PENCILE_TYPE_RUBBER_STUDENT = "学生橡皮类型";
    public static final String PENCILE_TYPE_RUBBER_TEACHER = "老师橡皮类型";
    public static final String ZFZD_TEACHER_GAOPING = "老师高屏";
    public static final String ZFZD_STUDENT_GAOPING = "学生高屏";
    public static final String ZFZD_TEACHER_TEA_MOVE = "老师移动老师指法指导:";
    public static final String ZFZD_TEACHER_STU_SCALE = "指法指导老师放大学生:";
    public static final String ZFZD_TEACHER_TEA_SCALE = "指法指导老师放大老师:";
    public static final String ZFZD_STUDENT_STU_MOVE = "学生移动学生指法指导:";
    public static final String ZFZD_STUDENT_STU_SCALE = "指法指导学生放大学生:";
    public static final String ZFZD_RETURN_ZHAIPING = "回到窄屏";
    public static final String ZFZD_TEACHER_CLOSE_SXT = "老师禁用摄像头";
    public static final String ZFZD_TEACHER_OPEN_SXT = "老师启用摄像头";
    public static final String ZFZD_GAOPING_SWITCH_TEACHER = "高屏切换老师";
    public static final String ZFZD_GAOPING_SWITCH_STUDENT = "高屏切换学生";
    
    public static final String CURRENT_CLASSID = "当前classId:";
    /**
     * Ends with a semicolon rather than the colon used by the other prefix-style values.
     */
    public static final String TEACHER_OPEN_MUSIC_IMG = "多人教室老师切换乐谱;";
    /**
     * Unlike the other constants, this one and LINE_LITEAV hold their own names as plain ASCII
     * text.
     */
    public static final String LINE_AGORA = "LINE_AGORA";
    public static final String LINE_LITEAV = "LINE_LITEAV";
    public static final String CAN_USE_BOARD = "打开画板";
    public static final String NOT_USE_BOARD = "禁用画板";
}
