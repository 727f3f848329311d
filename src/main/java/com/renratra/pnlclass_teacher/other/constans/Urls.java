/*
 * Collects, as static string constants with no methods, the server addresses and page addresses
 * the teacher app calls. A small block at the top picks a server base: BASE_URL is taken once, at
 * class initialization, from BASE_URLS at position SELECT_INDEX. Most other fields are bare paths
 * that start with a slash and carry no host. A few are page addresses built by joining
 * AppConfigConstants prefixes with a suffix, and a few are complete absolute addresses. Only the
 * three base fields are non-final, so they are the only ones code can reassign at run time; every
 * other value is fixed when the class loads.
 */
package com.renratra.pnlclass_teacher.other.constans;

/**
 * Holds only static members, so it is used through the class name and never needs an instance.
 */
public class Urls {
    /**
     * Indices 1 and 2 hold identical strings, so selecting either gives the same base; index 0
     * comes from AppConfigConstants.API_JAVA_URL. The array and this field are both mutable, but
     * an element replaced after Urls has initialized does not reach BASE_URL.
     */
    public static String[] BASE_URLS = {AppConfigConstants.API_JAVA_URL,"http://online-api-dev.service.example/online-api/v1","http://online-api-dev.service.example/online-api/v1"};
    /**
     * Must stay within 0 to 2: a value such as 3 makes the initializer of BASE_URL throw
     * ArrayIndexOutOfBoundsException, which surfaces as ExceptionInInitializerError and leaves
     * Urls unusable. Its value matters to BASE_URL only at class initialization, so assigning it
     * later does not re-select a base.
     */
    public static int SELECT_INDEX = 0;//BASE_URLS 的下标，选择接口地址
    /**
     * Evaluated once, in declaration order, which is why it sits after BASE_URLS and SELECT_INDEX;
     * moving it above them is an illegal forward reference and will not compile. For example, with
     * SELECT_INDEX at 1 it holds the same string as BASE_URLS[1]. To switch servers afterwards,
     * BASE_URL itself must be reassigned.
     */
    public static String BASE_URL = BASE_URLS[SELECT_INDEX];


    /**
     * Page addresses like this one are joined by string concatenation at class initialization, so
     * they carry whatever AppConfigConstants.HTML5_URL holds at that moment. The suffix begins
     * with a slash, so a prefix that also ended in a slash would produce a doubled separator.
     */
    public static final String FINISH_KE_DAN = AppConfigConstants.HTML5_URL+"/class/record-detail";
    /**
     * Ends with a slash so a caller can append one more path segment directly; TEACHER_RESUME and
     * TEACHER_SUGGEST follow the same pattern.
     */
    public static final String TEACHER_MONY = AppConfigConstants.HTML5_TEACHER_URL+"/myCompensation/app/";
    public static final String TEACHER_RESUME = AppConfigConstants.HTML5_TEACHER_URL+"/teacherResume/app/";
    public static final String TEACHER_SUGGEST = AppConfigConstants.HTML5_TEACHER_URL+"/teacherSuggest/";
    public static final String ABOUT_US = AppConfigConstants.HTML5_URL + "/site/about-us";
    /**
     * Ends in an empty userid query parameter, so the user identifier has to be appended to the
     * string; used as is, the page receives userid with no value.
     */
    public static final String SOFTWARE_TRAIN = AppConfigConstants.HTML5_URL + "/step/step1?userid=";
    /**
     * Copies AppConfigConstants.PUSH_TEACHER unchanged, with no suffix added, unlike the
     * neighbouring page entries.
     */
    public static final String PUSH_TEACHER = AppConfigConstants.PUSH_TEACHER;
    public static final String TEACHER_ZC = AppConfigConstants.HTML5_TEACHER_URL + "/select-role";
    /**
     * This and TEACHERSAT are absolute addresses that ignore AppConfigConstants, so switching
     * environments through that configuration leaves them pointing at the same host.
     */
    public static final String PRIVACY = "https://teacher-portal.example/cloudClass/privacy";
    public static final String TEACHERSAT = "https://teacher-portal.example/cloudClass/serviceAgreement";
    //教师-课程列表
    public static final String COURSE_LIST = "/home/teacher-home";
    //首页七日课表
    public static final String SEVEN_COURSE = "/course/teacher-day";
    //补课申请
    public static final String SUPPLY_COURES = "/course/supplyCourse";
    //获取服务
    public static final String GETSERVICE = "/teacher/other/getService";
    //获取消息list
    public static final String MESSAGE_LIST = "/teacher/get-message";
    //首页接口
    public static final String HOME_INFO = "/teacherHome/homeInfo";
    //首页消息数
    public static final String HOME_MSG = "/message/getTeacherMsgCount";
    //消息弹窗展示
    public static final String HOME_MSG_DIALOGSHOW = "/message/dialogShow";
    //更新推送设备信息
    public static final String PUSH_DEVICE_INFO = "/user/update-user-device";

    //意见反馈
    public static final String FEED_BACK = "/user/feedback";
    //课程记录列表
    public static final String RECORD_COURSE_LIST = "/recordImage/getCourseList";
    //课程记录的具体课程信息
    public static final String COURSE_INFO = "/recordImage/courseInfo";
    //记录界面的信息
    public static final String RECORD_IMAGE_INFO = "/recordImage/imageInfo";
    //删除截图
    public static final String DELETE_JIETU = "/recordImage/delImage";
    //添加截图
    public static final String ADDRECORDIMG = "/recordImage/addRecordImage";
    //获取截图列表
    public static final String GET_JIETULIST = "/recordImage/getList";
    //课堂笔记已读
    public static final String NOTEREAD = "/timetable/classNoteRead";
    //记录详情
    public static final String RECORD_DETAIL = "/record/record-detail";
    //填写记录
    public static final String EDIT_RECORD = "/record/add-record";
    //最近的记录
    public static final String RECENT_RECORD = "/record/near-record";

    //选择图片
    public static final String CHOICE_IMAGE = "/recordImage/choiceImage";

    //获取最新h5地址
    public static final String NEW_H5_URL = "/homePage/getNewH5Url";

    //添加截图（新）
    public static final String ADDRECORDIMGNEW = "/recordImage/addRecordImageNew";

    //上传截图和音频
    public static final String ADD_RECORD_IMGE_AUDIO= "/recordImage/addRecordImageAudio";

    //删除截图和音频
    public static final String DeL_ALL_IMGES = "/recordImage/delAllIamges";

    //删除音频
    public static final String DEL_AUDIO = "/recordImage/delAudio";


    //拿截屏列表
    public static final String GET_CAPTURE_LIST = "/recordImage/getCaptureList";

    //机构海报
    public static final String GET_ORGAN_POSTER = "/share/poster";

    //教师名片获取
    public static final String GET_BUSINESS_CARD_INFO = "/share/businessCard";

    //老师进入课堂
    public static final String HOME_CLASS_TEACHER_IN = "/home/classTeacherIn";
    //课堂互动
    public static final String CLASS_INTERACT = "/home/classInteract";
    //课程详情
    public static final String CLASS_DETAIL  = "/home/teacher-detail";
    //退出登陆
    public static final String LOGIN_OUT = "/user/logout";
    //是否已登录
    public static final String HAS_LOGIN = "/user/is-login";
    //登陆接口
    public static final String LOGIN = "/teacherLogin/login";
    //验证码
    public static final String GET_CODE ="/teacherLogin/phoneCode" ;
    //忘记密码校验
    public static final String TEACHER_FORGOT = "/teacherLogin/validate";
    //重置密码
    public static final String RESET_PWD = "/teacherLogin/resetPwd";
    //新APP版本
    public static final String NEW_APP_VERSION = "/teacherLogin/version";
    //日历
    public static final String TEACHERCALENDAR = "/timetable/teacherCalendar";
    //根据日期查询课程表
    public static final String CLASSLIST = "/timetable/classList";
    //获取未点评状态的课程
    public static final String UNWRITE = "/record/list";
    //查看课程记录
    public static final String STUDENT_RECORD_LIST = "/record/historyRecordList";
    /**
     * Sits under /activity/, unlike the activity-related constants just below, which use
     * /homePage/.
     */
    public static final String ACTIVITY_DIALOG_COUNT = "/activity/dialog-count";
    //获取首页起始页广告
    public static final String HOME_START_AD = "/homePage/getStartAd";

    //pad活动
    public static final String GET_ACTIVTY = "/homePage/getActivity";
    /**
     * Shares the /homePage/ prefix with GET_ACTIVTY; the two differ only in their final segment.
     */
    public static final String GET_ACTIVTYINFO = "/homePage/getPadActivityInfo";
    //老师评价
    public static final String TEACHER_RECORD_LIST = "/record/teacherRecordList";
    //查询评分选项
    public static final String QUERYSUBJECT = "/record/querySubjectOption";
    //提交评价
    public static final String EVALUATIONSUMBIT = "/record/evaluationSumbit";
    //网络情况
    public static final String NETEASE_LOG_ERROR = "/netease/logSdkError";
    /**
     * Filed under /course/ even though it follows a /netease/ constant, so the two belong to
     * different route groups.
     */
    public static final String TEACHER_NET_WORK = "/course/class-net";
    //获取七牛token
    public static final String GET_QINIU_TOKEN = "/tripartite/get-qiniu-token";
    //老师端课堂日志
    public static final String TEACHER_CLASS_LOG = "/log/class-log";
    //课堂超时日志
    public static final String TIME_OUT_CLASS = "/log/timeOutClass";
    //教师被点赞
    public static final String ZAN_LIST = "/open-api/laud-list";
    //添加点赞
    public static final String ADD_LAUD = "/log/add-laud";
    //获取另一端版本
    public static final String OTHERSIDEVERSION = "/class/otherSideVersion";
    //课堂语音转文字
    public static final String CLASSVOICETEXT = "/class/voice-text";

    //老师获取点名状态
    public static final String HELP_LIST_SWITCH ="/class/help-list-switch" ;
    //保存签到状态
    public static final String HELP_SUBMIT ="/class/help-submit" ;
    //写入记录
    public static final String WRITE_RECORD = "/trail/writeRecord";
    //获取记录
    public static final String TRAIL_GET = "/trail/get";
    //删除记录
    public static final String DELETE_TRAIL = "/trail/deleteRecord";

    //人脸识别
    public static final String FACE_DISTINGUISH= "/user/face-distinguish";
    //腾讯云认证
    public static final String TC_AUTH = "/user/tc-auth";
    //用户中心
    public static final String USER_CENTER = "/userTeacher/userCenter";

    //声网问题反馈上报（完整地址），可由系统属性app.agora.feedback.url指定
    public static final String FEEDBACK_REPORT = System.getProperty("app.agora.feedback.url", "https://api.agora.io/beta/analytics/feedback/report?appid=YOUR_AGORA_APP_ID");
    //腾讯云接口
    public static final String LIVE_TESTING = "https://iai.tencentcloudapi.com";
    //事件统计
    public static final String ANALYSIS = "http://wx.classroom.example/event/analysis";
    //获取最近一次上课诶信息
    public static final String STUDENT_ADD_RECENT_URL = "/class-image/nearest";
    //补充图片
    public static final String ADD_SELF_COURSE = "/class-image/add-auto";
    //更新云谱
    public static final String AUTO_OPERATE = "/class-image/auto-operate";

    //同步数据
    public static final String SYNCHRO_YUN = "/user/synchro-yun";
    //更新云谱图片顺序
    public static final String IMG_SORT = "/class-image/update-auto";

    //更多菜单
    public static final String MORE = "/teacher/other/getMoreMenus";
    //首页课程列表
    public static final String HOME_CLASS_LIST = "/teacherHome/getHomeClassList";
    //教师取消上课
    public static final String CANCEL_CLASS="/teacherHome/cancelClass ";

    //获取云谱信息
    public static final String YUEPU_IMG = "/class-image/auto-info";
    //学生评价列表
    public static final String STUDENT_COMMENT_LIST = "/teacher/studentCommentList";
    //获取排队列表
    public static final String CLASS_LINE = "/course/class-line";
    //添加网络记录
    public static final String ADD_NETWORK = "/netease/add-network";
    //错误日志上传
    public static final String ERROR_HTML5 = "/log/err-html";
    //消息中心消息标签获取
    public static final String MSG_CENTER_GET_LABEL = "/teacherMsg/getMessageTab";
    //消息中心消息标签列表
    public static final String MSG_CENTER_LABEL_DATA = "/teacherMsg/getMessageList";
    //获取曲目列表
    public static final String GET_COURSE_LINK = "/schedule/get-music-list";
    //获取曲目详情
    public static final String GET_MUSIC_DETAIL = "/schedule/get-music-detail";

    //提交上课记录
    public static final String ADD_RECORD = "/schedule/add-record";
    //推送执行已读
    public static final String EXECUTE_READ = "/push/execute-read";
    //日志
    public static final String LOG_ERROR = "/log/error";
    /**
     * Shares the /log/ prefix with LOG_ERROR. The next two log-related paths are not under /log/:
     * one is under /service/ and one under /course/, so a change to the /log/ routes does not
     * touch them.
     */
    public static final String LOG_MONITOR = "/log/monitor";
    public static final String LOADE_API_LOG = "/service/set-log";
    public static final String VIDEO_GRAY_LOG = "/course/video-gray-log";
    //更新上课记录
    public static final String UPDATE_RECORD_PROGRESS = "/schedule/update-record";
    //重新编辑上课记录
    public static final String RE_EDIT_RECORD_DETAIL = "/record/record-info";
    //保存频道
    public static final String ADD_CHANNEL = "/course/save-channel";
    //更新记录
    public static final String UPDATE_RECORD = "/record/update-record";
    //删除记录
    public static final String DELETE_RECORD = "/schedule/delete-record";
    //修改密码
    public static final String CHANGE_PASSWORD = "/user/update-password";
    //获取课程枚举
    public static final String GET_SCHEDULE_ENUMS = "/schedule/get-schedule-enums";
    //记录上课课程名称
    public static final String UPDATE_COURSE_OWNNAME = "/schedule/update-course-ownname";

    //百科获取一级分类
    public static final String MUSIC_BOOK_LIST = "/book/book-list";

    //百科获取指定一级分类的二级内容
    public static final String MUSIC_BOOK_DETAIL = "/book/catalog";

    //百科获取指定乐谱id
    public static final String MUSIC_BOOK_ID_GET = "/book/song-info";

    //百科位置认证
    public static final String GPS_AUTHENTICATION = "/book/gps-authentication";

    //百科更新地址配置
    public static final String UPDATE_URL_CONFIG = "/book/update-url-config";

    //获取课程图片
    public static final String GET_MUSIC_BOOK = "/course/get-image";

    //消息全部已读
    public static final String MSG_CENTER_ALL_REDER = "/teacherMsg/msgRead";

    //消息开关操作与状态
    public static final String MSG_SWITCH_OPERATION ="/message/msgSwitchOperation" ;
    /**
     * Read-side partner of MSG_SWITCH_OPERATION, both under /message/. MSG_JUMP_CHECK on the next
     * line belongs instead to the /teacherMsg/ message-center group.
     */
    public static final String MSG_SWITCH_STATUS ="/message/msgSwitchStatus" ;
    public static final String MSG_JUMP_CHECK = "/teacherMsg/jumpCheck";

    //作业-查询单节课
    public static final String HOMEWORK_SINGLE_COURSE = "/homework/singleCourse";
    /**
     * Both this path and HOME_WORK_SAVE_CKPAGE are /homework/ routes. HOME_WORK_SAVE_CKPAGE
     * differs from HOME_WORK_GETCKPAGE below only in the verb at the start of its last segment.
     */
    public static final String HOME_WORK_CHECK = "/homework/check";
    public static final String HOME_WORK_SAVE_CKPAGE = "/homework/saveCkPage";
    //获取作业批改页
    public static final String HOME_WORK_GETCKPAGE = "/homework/getCkPage";
    //删除作业音频
    public static final String HOME_WORK_DELCKAUDIO = "/homework/delCkAudio";
    //作业点评
    public static final String HOME_WORK_REVIEW = "/homework/review";

    //教师考勤
    //开始上课教师打卡
    public static final String TEACHER_EXECUTE = "/push/teacher-execute";


    //教案的删除和增加
    //添加老师教案
    public static final String TEACHER_ADD_RECORD = "/record/edit-teacher-lesson-summary";
    //删除老师教案
    public static final String TEACHER_DELETE_RECORD = "/record/delete-teacher-lesson-summary";


    /**
     * First of the /userTeacher/ student entries that follow; USER_CENTER also uses the
     * /userTeacher/ prefix.
     */
    public static final String GET_TEACHER_STUDENT_LIST = "/userTeacher/getTeacherStudentList";
    //添加老师订阅的学生
    public static final String TEACHER_ADD_STUDENT = "/userTeacher/teacherAddStudent";
    //获取学生的具体信息
    public static final String GET_USER_INFO = "/userTeacher/getUserInfo";
    //更新订阅课程的学生
    public static final String TEACHER_UPDATE_STUDENT = "/userTeacher/updateStudent";
    //删除老师订阅的学生
    public static final String TEACHER_DEL_STUDENT = "/userTeacher/teacherDelStudent";

    //获取用户描述内容
    public static final String GET_USER_INFO_DES = "/user/get-user-contents";

    //退出课堂
    public static final String CLASS_QUIT_DIC = "/course/out-class";
    //添加用户活动记录
    public static final String HOME_ADD_USER_ACTIVITY_RECORD = "/homePage/addUserActivityRecord";

    //首页服务
    public static final String HOME_SERVICE = "/teacherHome/getService";

    //获取单个私课
    public static final String GET_SINGLE_PRIVATE_COURSE = "/course/getSinglePrivateCourse";

    //添加教师私课分数
    public static final String ADD_TEACHER_PRIVATE_SCORE = "/course/addTeacherPrivateScore";
    //上课进度
    public static final String GET_CLASS_PROCESS = "/course/get-class-schedule";
    /**
     * Partner of GET_CLASS_PROCESS, whose path only adds a get- prefix to the same segment, so the
     * two are easy to swap by mistake.
     */
    public static final String SAVE_CLASS_PROCESS = "/course/class-schedule";
    //保存房间
    public static final String TEACHER_SAVE_ROOM = "/course/save-room";
    //课堂过程智能化
    public static final String INTELLIGENT_CLASSROOM = "/course/intelligent-classroom";
    //获取黑板信息
    public static final String GET_BLACK_INFO = "/recordImage/getBlackInfo";

    //更新推送状态
    public static final String UPDATEPUSHSTATUS = "/msg-push-db/updatePushStatus";

    //获取课表信息
    public static final String GET_STUDENT_DETAIL ="/course/getCourseDetail";
    //课时课程列表
    public static final String CLASS_COURSE_LIST = "/course/classCourseList";

    /**
     * From here on, /courseware/ and /course/ constants are interleaved. The prefix of each
     * string, not its position in the list, decides which route group it belongs to.
     */
    public static final String COURSEWARE_SEARCH = "/courseware/coursewareSearch";
    public static final String COURSEWARE_MOVE_COURSES_TO_COURSEWARE = "/courseware/moveCoursesToCourseware";
    public static final String COURSEWARE_GETSTSTOKEN = "/courseware/getStsToken";
    /**
     * Sits under /course/ despite its courseware neighbours.
     */
    public static final String COURSE_GET_CLASS_DATA = "/course/getClassData";//获取课件课时数据
    public static final String COURSEWARE_ADD_TO_CLASS = "/courseware/addCoursewareToClass";//添加课件到课时
    public static final String COURSEWARE_DIRECTORY = "/courseware/coursewareDirectory";
    public static final String COURSEWARE_RENAME = "/courseware/renameCourseware";
    public static final String COURSEWARE_MOVE = "/courseware/moveCourseware";
    public static final String COURSEWARE_GET_TOPKEY_WORDHIS = "/courseware/getTopKeyWordHis";
    public static final String COURSEWARE_GET_TEACHER_HISTORY = "/courseware/getTeacherHistory";
    public static final String COURSEWARE_GET_CLASS_COURSEWARE = "/courseware/getClassCourseware";
    public static final String COURSEWARE_GET_CLASS_IMAGE = "/courseware/getClassCoursewareImage";
    public static final String DEL_CLASS_COURSE_WARE = "/courseware/delClassCourseware";
    public static final String COURSEWARE_IMAGE = "/courseware/getCoursewareImage";
    public static final String GET_TEACHER_COURSE_RECORD ="/course/getTeacherCourseRecord";   //老师上课记录
    /**
     * Uses a camelCase segment, while SAVE_PRIVATE_COURSE_TO_CLASS below uses hyphens, so neither
     * batch path can be derived from the other by pattern.
     */
    public static final String COURSE_BATCH_IMPORT ="/course/batchSaveCoursesToClassImport";
    public static final String SAVE_PRIVATE_COURSE_TO_CLASS = "/course/teacher-batch-save-private-courses-to-class";//批量保存私课到课时
    public static final String COURSEWARE_GET_TEACHER_PRIVATE_COURSE ="/course/getTeacherPrivateCourse";  //获取老师课程列表

    public static final String COURSEWARE_DELETE = "/courseware/deleteCourseware";//删除课件文件夹
    public static final String COURSEWARE_ADDCOURSEWARE = "/courseware/addCourseware";
    /**
     * Under /class-image/, as BookAddCourse further down is, not under /courseware/.
     */
    public static final String TEACHER_SYNC_COURSE = "/class-image/teacherSyncCourse";//课程同步

    /**
     * These three reporting paths share the /msg-push-db/ prefix with UPDATEPUSHSTATUS above.
     */
    public static final String USERLOGINREPORT = "/msg-push-db/userLoginReport";
    public static final String USERLOGINOUTREPORT = "/msg-push-db/userLogoutReport";
    public static final String USERINCLASSREPORT = "/msg-push-db/userInClassReport";

    public static final String COURSEWARE_ADD_LAST_COURSEWARE = "/courseware/addLastCourseware";//记录最后打开的课件

    public static final String COURSE_DELETEPRIVATECOURSESBY_COURSEID = "/course/deletePrivateCoursesByCourseId";//删除课程

    /**
     * The only constant named in mixed case, so references to it must use BookAddCourse exactly.
     */
    public static final String BookAddCourse = "/class-image/class-song";//添加曲目到课程

    /**
     * The five /classTeam/ paths in this block are the only constants that address that route.
     */
    public static final String ADD_CLASSTEAM = "/classTeam/addClassTeam";//创建班级
    public static final String UPDATE_CLASSTEAM = "/classTeam/updateClassTeam";//更新班级
    public static final String DEL_CLASSTEAM = "/classTeam/deleteClassTeam";//删除班级
    public static final String CLASS_TEAM_AUTH = "/classTeam/getClassTeamAuth";//有打开班级权限的老师
    public static final String SELECT_TEACHER_CLASSTEAM = "/classTeam/selectTeacherClassTeam";//根据类型查询老师的班级

    /**
     * Uses a camelCase segment, while the two /course/ paths after it are hyphenated.
     */
    public static final String UPDATA_COURSENAME ="/course/updateCourseName";//修改课程名字
    public static final String CLASS_MARK_MERGE = "/course/class-mark-merge";//保存点名册
    public static final String CLASS_NOTICE = "/course/class-notice";//课堂公告
}
