/*
 * Holds the property and event names sent with Sensors Analytics events from this app. Most are
 * custom names with a t_ prefix; brand, element_content, screen_name and title carry no prefix.
 * SensorsDataUtil registers PLATFORM, USER_TYPE, BRAND, ANDROID_ID and IMEI as common properties,
 * which attach to every later event. The track helpers there write $element_content, $screen_name
 * and $title as literals rather than using these constants.
 */
package com.renratra.pnlclass_teacher.other.sdk.sensors;

public class SensorsConstants {

    /**
     * The values actually sent for PLATFORM, USER_TYPE and BRAND are fixed in
     * SensorsDataUtil.initCommonAttributes.
     */
    public static final String PLATFORM = "t_platform";//平台类型String,Android/IPad/Iphone
    public static final String USER_TYPE = "t_userType";//用户类型String，学生：student;老师：teacher
    /**
     * Registered in enableDataCollect whatever the result of the phone-state permission request.
     */
    public static final String ANDROID_ID = "t_android_id";//云手机设备唯一标识String
    /**
     * Registered only after the phone-state permission is granted.
     */
    public static final String IMEI = "t_imei";//云手机设备标识String
    public static final String BRAND = "brand";//设备品牌String，云手机;云电脑;云教育
    public static final String COURSE_INSTRUMENT_TYPE = "t_course_instrument_type";//所属乐器String，钢琴/吉他/非乐器
    public static final String COURSE_ID = "t_course_id";//课程ID String,直播/精品课
    public static final String COURSE_PAY_TYPE = "t_course_pay_type";//支付类型String，线上白金卡/线上黑金卡/预付费课时现金课/   记录学生在哪个平台消费了，并选择了哪个卡种;（注意：等级也在取值范围内）
    public static final String CLICK_COURSE_HINT = "t_click_course_hint";//课程提示
    public static final String ELEMENT_CONTENT = "element_content";//内容元素的文字内容String取控件里对应的文字

    public static final String CLICK_REMARK = "t_click_remark"; //t_click_remark
    public static final String SCORE_ID = "t_score_id"; //t_score_id
    public static final String TEACHER_GRADE = "t_teacher_grade"; //t_teacher_grade
    public static final String TEACHER_NAME = "t_teacher_name"; //String,机构老师名字
    public static final String TEACHER_ID = "t_teacher_id"; //String,机构老师ID
    public static final String USER_ISLOGIN = "t_user_isLogin"; //String,Y是N否
    public static final String USER_LIFE_CYCLE = "t_user_life_Cycle"; //用户所属学生生命周期

    public static final String REQUIREMENTS_AUDIO = "t_requirements_audio";//是否要求提交音频
    public static final String REQUIREMENTS_AUDIO_OVER = "t_requirements_audio_over";//是否提交音频

    /**
     * Classroom toolbar event names. Further down, controls with two states get separate enable
     * and disable names rather than one name plus a value.
     */
    public static final String CLICK_SCREENSHOT = "t_click_screenshot";//点击截图
    public static final String CLICK_RECORD = "t_click_record";//点击录屏
    public static final String CLICK_VIDEO = "t_click_video";//点击唱跳视频
    public static final String CLICK_QUIT = "t_click_quit";//点击退出课程

    public static final String CLICK_SEE_CURRENT_SCORE = "t_click_see_current_score";//查看当前曲谱
    public static final String CLICK_SHOW_TAG = "t_click_show_tag";//点击显示批注
    public static final String CLICK_HIDE_TAG = "t_click_hide_tag";//点击隐藏批注
    public static final String CLICK_CLEAN_TEACHER = "t_click_clean_teacher";//点击擦除老师笔迹
    public static final String CLICK_CLEAN_STUDENT = "t_click_clean_student";//点击擦除学生笔记
    public static final String CLICK_CLEAN_ALL = "t_click_clean_all";//点击擦除所有笔迹
    public static final String CLICK_LIKE_ENABLE = "t_click_like_enable";//点击启用点赞小助手
    public static final String CLICK_LIKE_DISABLE = "t_click_like_disable";//点击禁用点赞小助手
    public static final String CLICK_MUTE_ENABLE = "t_click_mute_enable";//点击启用闭麦查看笔记
    public static final String CLICK_MUTE_DISABLE = "t_click_mute_disable";//点击禁用闭麦查看笔记
    public static final String CLICK_NEW_PAINTER = "t_click_new_painter";//点击新建画笔
    public static final String CLICK_PEN_ENABLE = "t_click_pen_enable";//点击启用画笔
    public static final String CLICK_PEN_DISABLE = "t_click_pen_disable";//点击禁用画笔
    /**
     * These two lack the click_ part that the neighbouring pen names carry.
     */
    public static final String STUDENT_PEN_ENABLE = "t_student_pen_enable";//启用学生画笔
    public static final String STUDENT_PEN_DISABLE = "t_student_pen_disable";//禁用学生画笔
    public static final String CLICK_RUBBER_ENABLE = "t_click_rubber_enable";//点击启用橡皮
    public static final String CLICK_RUBBER_DISABLE = "t_click_rubber_disable";//点击禁用橡皮
    public static final String CLICK_RESET_CLASSROOM = "t_click_reset_classroom";//点击重置教室
    public static final String CLICK_SLOW = "t_click_slow";//点击降低上课音量
    public static final String CLICK_FINGER = "t_click_finger";//点击是否启用手势,2		1收起 2展开点点点
    public static final String MUSIC_ATTRIBUTE = "t_music_attribute";

    public static final String SONG_NAME = "t_song_name";//String //歌曲名称
    public static final String CLICK_PREVIOUS_AFTER_CLASS = "t_click_previous_after_class";//String上课前/上课中 点击
    public static final String CLICK_SYN_SCORE = "t_click_syn_score";//String同步板书
    /**
     * Here the Y/N state travels as the property value instead of being encoded in the name.
     */
    public static final String SWITCH = "t_switch";//Y打开/N打开


    /**
     * Three like-animation choices, told apart only by the numeric suffix 1 to 3.
     */
    public static final String CLICK_LIKE_PIC1 = "t_click_like_pic1";//String大众赞MIDI
    public static final String CLICK_LIKE_PIC2 = "t_click_like_pic2";//String送华丽的MIDI
    public static final String CLICK_LIKE_PIC3 = "t_click_like_pic3";//String送太阳花MIDI

    /**
     * Unprefixed names; the page helpers in SensorsDataUtil send the $-prefixed forms $screen_name
     * and $title instead.
     */
    public static final String SCREEN_NAME = "screen_name";//页面名称String

    public static final String TITLE = "title";//标题String

    /**
     * Kept as a String property even though it holds a lesson count.
     */
    public static final String COURSE_NUMBER = "t_course_number";//上课是第几次课String,消耗了为必填
}
