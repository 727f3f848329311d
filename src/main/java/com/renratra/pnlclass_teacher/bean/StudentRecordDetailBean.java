/*
 * Holds the detail of one student lesson record as a tree of plain data objects, with getters and
 * setters and no logic of its own. The outer bean and the score, class info, evaluation-tag and
 * like beans implement Parcelable, so a record can travel between Android components. Each
 * writeToParcel must write fields in exactly the order its matching Parcel constructor reads them,
 * and each CREATOR rebuilds an object through that constructor. Only some outer fields are
 * parceled; the rest come back at their defaults in a copy made by CREATOR. AudioBean crosses the
 * parcel through Java serialization, and its transient player reference is dropped on the way.
 */
package com.renratra.pnlclass_teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renratra.pnlclass_teacher.other.adapter.CourseRequireViewAdapter;
import com.renratra.pnlclass_teacher.other.music.AppMusicPlayer2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Outer record bean. Its parcel form carries only score, classInfo, accessList, image, audio,
 * laudList, introduceUrl, speakList, tagList, tagCount, timeInterval and countTime, in that order.
 */
public class StudentRecordDetailBean implements Parcelable {

    /**
     * Not written to the parcel, so a copy rebuilt through CREATOR has this as null.
     */
    private String classType;//课堂类型

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that changes it changes this
     * bean.
     */
    public List<StudentWorkBean> getImage() {
        return image;
    }

    public void setImage(List<StudentWorkBean> image) {
        this.image = image;
    }
    //大图全屏列表显示
    private List<StudentWorkBean> image;

    /**
     * Not parceled; a rebuilt copy holds 0 here whatever the original held.
     */
    private int isIntelligentClassroom;//是否为智能钢琴课堂

    public int getIsIntelligentClassroom() {
        return isIntelligentClassroom;
    }

    public void setIsIntelligentClassroom(int isIntelligentClassroom) {
        this.isIntelligentClassroom = isIntelligentClassroom;
    }

    /**
     * Not parceled, so after a round trip this reads 0, the "not opened" value in the field's own
     * comment.
     */
    private int openScheduleFunction;//是否开通课程安排计划功能,0未开通，1已开通

    public int getOpenScheduleFunction() {
        return openScheduleFunction;
    }

    public void setOpenScheduleFunction(int openScheduleFunction) {
        this.openScheduleFunction = openScheduleFunction;
    }

    /**
     * Its element type is not Parcelable and the list is not parceled, so a rebuilt copy holds
     * null here.
     */
    private List<AppSchedulePicListBean> appSchedulePicList;// APP课前计划

    public List<AppSchedulePicListBean> getAppSchedulePicList() {
        return appSchedulePicList;
    }

    public void setAppSchedulePicList(List<AppSchedulePicListBean> appSchedulePicList) {
        this.appSchedulePicList = appSchedulePicList;
    }

    /**
     * Plain holder with no Parcelable or Serializable support; its values exist only in the live
     * object that set them.
     */
    public static class AppSchedulePicListBean {

        private int id;
        private int isCorrect;
        private String path;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsCorrect() {
            return isCorrect;
        }

        public void setIsCorrect(int isCorrect) {
            this.isCorrect = isCorrect;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Not parceled; a rebuilt copy holds null here.
     */
    private CourseLinkAllBean scheduleList;// 课程安排计划

    public CourseLinkAllBean getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(CourseLinkAllBean scheduleList) {
        this.scheduleList = scheduleList;
    }

    /**
     * Written with writeTypedList and rebuilt through TimeIntervalBean.CREATOR, so a null list
     * stays null after a round trip, unlike image and audio.
     */
    private List<TimeIntervalBean> timeInterval;// 课程时间片段

    public List<TimeIntervalBean> getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(List<TimeIntervalBean> timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * Written and read last in the parcel; any new parceled field must go after it in both
     * writeToParcel and the Parcel constructor, or every later read shifts.
     */
    private int countTime;//课程总时长（分钟）

    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    /**
     * Written as a plain string between laudList and speakList.
     */
    private String introduceUrl;
    /**
     * Parceled as a typed list through HomeIntroBean.CREATOR, so a null list stays null.
     */
    private List<HomeIntroBean> speakList;//回课请求页底下讲话的列表

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public List<HomeIntroBean> getSpeakList() {
        return speakList;
    }

    public void setSpeakList(List<HomeIntroBean> speakList) {
        this.speakList = speakList;
    }

    /**
     * Written first with writeParcelable, which stores the class name before the contents; the
     * reader resolves that name with ScoreBean's class loader.
     */
    private ScoreBean score;
    private ClassInfoBean classInfo;//课堂基本信息
    private AccessListBean accessList;//评价和标签集合
    /**
     * Not parceled; a rebuilt copy holds 0.
     */
    private int isFingering;//是否有指法
    /**
     * Neither this field nor its type is parceled; a rebuilt copy holds null.
     */
    private TechnicalevaluationAnswerBean technicalevaluationAnswer;
    /**
     * Elements are Serializable, so writeList sends each one through Java serialization rather
     * than Parcelable.
     */
    private List<AudioBean> audio;
    /**
     * Parceled as a typed list, so each element is written without its class name and rebuilt
     * through LaudListBean.CREATOR.
     */
    private List<LaudListBean> laudList;//赞列表
    private List<MarkBean> tagList;//约课标签集合
    /**
     * Stored on its own and not recomputed from tagList by any code here, so the two can disagree
     * if only one is set.
     */
    private int tagCount;

    public List<AudioBean> getAudio() {
        return audio;
    }

    public void setAudio(List<AudioBean> audio) {
        this.audio = audio;
    }

    public List<LaudListBean> getLaudList() {
        return laudList;
    }

    public void setLaudList(List<LaudListBean> laudList) {
        this.laudList = laudList;
    }

    public List<MarkBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<MarkBean> tagList) {
        this.tagList = tagList;
    }

    public int getTagCount() {
        return tagCount;
    }

    public void setTagCount(int tagCount) {
        this.tagCount = tagCount;
    }

    public ScoreBean getScore() {
        return score;
    }

    public void setScore(ScoreBean score) {
        this.score = score;
    }

    public ClassInfoBean getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassInfoBean classInfo) {
        this.classInfo = classInfo;
    }

    public AccessListBean getAccessList() {
        return accessList;
    }

    public void setAccessList(AccessListBean accessList) {
        this.accessList = accessList;
    }

    public int getIsFingering() {
        return isFingering;
    }

    public void setIsFingering(int isFingering) {
        this.isFingering = isFingering;
    }

    public TechnicalevaluationAnswerBean getTechnicalevaluationAnswer() {
        return technicalevaluationAnswer;
    }

    public void setTechnicalevaluationAnswer(TechnicalevaluationAnswerBean technicalevaluationAnswer) {
        this.technicalevaluationAnswer = technicalevaluationAnswer;
    }

    /**
     * Joins per-item playback state with the recording's id and path. Serializable lets
     * Parcel.writeList carry it inside the outer bean.
     */
    public static class AudioBean implements Serializable {
        /**
         * 音频播放器中需要用到的参数
         */
        private int progress;
        /**
         * isPause and isPlay are separate flags; nothing in this class keeps them from both being
         * true or both false.
         */
        private boolean isPause; //外部条件判断 不可更改
        /**
         * transient keeps the live player out of serialization, so any AudioBean that passed
         * through a parcel holds null here and needs a new player before playback.
         */
        private transient AppMusicPlayer2 AppMusicPlayer;
        /**
         * currentLength, totalLength and progress are set independently; this class never derives
         * progress from the two lengths.
         */
        private int currentLength;
        private int totalLength;
        private boolean isPlay;

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public boolean isPause() {
            return isPause;
        }

        public void setPause(boolean pause) {
            isPause = pause;
        }

        public AppMusicPlayer2 getAppMusicPlayer() {
            return AppMusicPlayer;
        }

        public void setAppMusicPlayer(AppMusicPlayer2 appMusicPlayer) {
            AppMusicPlayer = appMusicPlayer;
        }

        public int getCurrentLength() {
            return currentLength;
        }

        public void setCurrentLength(int currentLength) {
            this.currentLength = currentLength;
        }

        public int getTotalLength() {
            return totalLength;
        }

        public void setTotalLength(int totalLength) {
            this.totalLength = totalLength;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }

        /**
         * 课堂录音数据
         */
        private String audioId;
        /**
         * Travels with the serialized AudioBean, unlike the player reference above.
         */
        private String filePath;

        public String getAudioId() {
            return audioId;
        }

        public void setAudioId(String audioId) {
            this.audioId = audioId;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }

    /**
     * 图片相关
     */
    public static class ImageBean {
        /**
         * 显示大图时需要用到的
         */
        private CourseRequireViewAdapter courseRequireViewAdapter;

        /**
         * The only type here that holds a view adapter. It is neither Parcelable nor Serializable,
         * and the outer bean has no field of this type, so it never crosses a parcel.
         */
        public CourseRequireViewAdapter getCourseRequireViewAdapter() {
            return courseRequireViewAdapter;
        }

        public void setCourseRequireViewAdapter(CourseRequireViewAdapter courseRequireViewAdapter) {
            this.courseRequireViewAdapter = courseRequireViewAdapter;
        }

        private String name;
        /**
         * Several paths share one name. The setter keeps the given list reference as is.
         */
        private List<String> path;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getPath() {
            return path;
        }

        public void setPath(List<String> path) {
            this.path = path;
        }
    }

    /**
     * Pairs a list of numeric scores with a list of text descriptions. Each entry carries its own
     * subjectName, and no code here links or checks the two lists against each other.
     */
    public static class TechnicalevaluationAnswerBean {
        private List<AnswerBean> answer;
        private List<AnswerDescBean> answerDesc;

        public List<AnswerBean> getAnswer() {
            return answer;
        }

        public void setAnswer(List<AnswerBean> answer) {
            this.answer = answer;
        }

        public List<AnswerDescBean> getAnswerDesc() {
            return answerDesc;
        }

        public void setAnswerDesc(List<AnswerDescBean> answerDesc) {
            this.answerDesc = answerDesc;
        }

        /**
         * One scored subject. The sample above gives 2 out of a maximum of 5; this class stores
         * both numbers and does not check that answerScore stays within maxScore.
         */
        public static class AnswerBean {
            /**
             * subjectName : 技巧水平
             * maxScore : 5
             * answerScore : 2
             */

            private String subjectName;
            private int maxScore;
            private int answerScore;

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public int getMaxScore() {
                return maxScore;
            }

            public void setMaxScore(int maxScore) {
                this.maxScore = maxScore;
            }

            public int getAnswerScore() {
                return answerScore;
            }

            public void setAnswerScore(int answerScore) {
                this.answerScore = answerScore;
            }
        }

        /**
         * Free text for one subject, separate from the numeric AnswerBean entries.
         */
        public static class AnswerDescBean {
            private String subjectName;
            private String answerDesc;

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public String getAnswerDesc() {
                return answerDesc;
            }

            public void setAnswerDesc(String answerDesc) {
                this.answerDesc = answerDesc;
            }
        }
    }

    /**
     * Evaluation text plus good and bad tags. It is Parcelable so it can be nested in the outer
     * bean's parcel.
     */
    public static class AccessListBean implements Parcelable {
        private String teacherGrade;
        private String studentComment;
        private TagListBean tagList;

        public String getTeacherGrade() {
            return teacherGrade;
        }

        public void setTeacherGrade(String teacherGrade) {
            this.teacherGrade = teacherGrade;
        }

        public String getStudentComment() {
            return studentComment;
        }

        public void setStudentComment(String studentComment) {
            this.studentComment = studentComment;
        }

        public TagListBean getTagList() {
            return tagList;
        }

        public void setTagList(TagListBean tagList) {
            this.tagList = tagList;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel contains no file descriptors; the same holds for every
            // describeContents in this file.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order teacherGrade, studentComment, tagList must match the read order in the
            // Parcel constructor.
            dest.writeString(this.teacherGrade);
            dest.writeString(this.studentComment);
            // writeParcelable handles a null tagList, and readParcelable then returns null, so a
            // missing tag list survives a round trip as null.
            dest.writeParcelable(this.tagList, flags);
        }

        public AccessListBean() {
        }

        /**
         * Used only by CREATOR; it reads the three values back in write order.
         */
        protected AccessListBean(Parcel in) {
            this.teacherGrade = in.readString();
            this.studentComment = in.readString();
            // The loader lets readParcelable resolve the TagListBean class name written by
            // writeParcelable.
            this.tagList = in.readParcelable(TagListBean.class.getClassLoader());
        }

        /**
         * Parcelable requires a static CREATOR; readParcelable finds it on the class whose name
         * was written into the parcel.
         */
        public static final Creator<AccessListBean> CREATOR = new Creator<AccessListBean>() {
            @Override
            public AccessListBean createFromParcel(Parcel source) {
                return new AccessListBean(source);
            }

            @Override
            public AccessListBean[] newArray(int size) {
                return new AccessListBean[size];
            }
        };

        /**
         * Splits evaluation tags into good and bad lists, parceled one after the other.
         */
        public static class TagListBean implements Parcelable {
            private List<GoodBean> good;
            private List<BadBean> bad;

            public List<GoodBean> getGood() {
                return good;
            }

            public void setGood(List<GoodBean> good) {
                this.good = good;
            }

            public List<BadBean> getBad() {
                return bad;
            }

            public void setBad(List<BadBean> bad) {
                this.bad = bad;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeList sends each GoodBean through writeValue, which writes its class name
                // followed by its own writeToParcel output.
                dest.writeList(this.good);
                dest.writeList(this.bad);
            }

            public TagListBean() {
            }

            protected TagListBean(Parcel in) {
                // readList appends into the list it is given, so a fresh ArrayList is made first.
                // A list that was null when written comes back empty.
                this.good = new ArrayList<GoodBean>();
                in.readList(this.good, GoodBean.class.getClassLoader());
                this.bad = new ArrayList<BadBean>();
                in.readList(this.bad, BadBean.class.getClassLoader());
            }

            public static final Creator<TagListBean> CREATOR = new Creator<TagListBean>() {
                @Override
                public TagListBean createFromParcel(Parcel source) {
                    return new TagListBean(source);
                }

                @Override
                public TagListBean[] newArray(int size) {
                    return new TagListBean[size];
                }
            };

            /**
             * Same two-string layout as BadBean; the separate class only gives the good and bad
             * lists distinct element types.
             */
            public static class GoodBean implements Parcelable {
                /**
                 * tagId : 1
                 * tagName : 表情自然
                 */

                private String tagId;
                private String tagName;

                public String getTagId() {
                    return tagId;
                }

                public void setTagId(String tagId) {
                    this.tagId = tagId;
                }

                public String getTagName() {
                    return tagName;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // tagId is written before tagName; the Parcel constructor reads them in that
                    // order.
                    dest.writeString(this.tagId);
                    dest.writeString(this.tagName);
                }

                public GoodBean() {
                }

                /**
                 * Used by CREATOR to rebuild a tag from the two strings.
                 */
                protected GoodBean(Parcel in) {
                    this.tagId = in.readString();
                    this.tagName = in.readString();
                }

                public static final Creator<GoodBean> CREATOR = new Creator<GoodBean>() {
                    @Override
                    public GoodBean createFromParcel(Parcel source) {
                        return new GoodBean(source);
                    }

                    @Override
                    public GoodBean[] newArray(int size) {
                        return new GoodBean[size];
                    }
                };
            }

            /**
             * Mirrors GoodBean field for field, including the parcel order tagId then tagName.
             */
            public static class BadBean implements Parcelable {
                /**
                 * tagId : 1
                 * tagName : 表情自然
                 */

                private String tagId;
                private String tagName;

                public String getTagId() {
                    return tagId;
                }

                public void setTagId(String tagId) {
                    this.tagId = tagId;
                }

                public String getTagName() {
                    return tagName;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.tagId);
                    dest.writeString(this.tagName);
                }

                public BadBean() {
                }

                protected BadBean(Parcel in) {
                    this.tagId = in.readString();
                    this.tagName = in.readString();
                }

                public static final Creator<BadBean> CREATOR = new Creator<BadBean>() {
                    @Override
                    public BadBean createFromParcel(Parcel source) {
                        return new BadBean(source);
                    }

                    @Override
                    public BadBean[] newArray(int size) {
                        return new BadBean[size];
                    }
                };
            }
        }

    }
    //课堂基本信息
    public static class ClassInfoBean implements Parcelable {


        /**
         * timeClass : 2016-01-20 09:00:00
         * timeEnd : 2016-01-20 10:00:00
         * instrumentName : 小提琴
         * headImage : sra_066.jpg
         */

        private String timeClass;
        /**
         * The times are kept as text; nothing here parses them or checks that timeEnd comes after
         * timeClass.
         */
        private String timeEnd;
        /**
         * Not in the sample above but parceled like the other strings, third in order.
         */
        private String showName;
        private String instrumentName;
        private String headImage;


        public String getTimeClass() {
            return timeClass;
        }

        public void setTimeClass(String timeClass) {
            this.timeClass = timeClass;
        }

        public String getTimeEnd() {
            return timeEnd;
        }

        public void setTimeEnd(String timeEnd) {
            this.timeEnd = timeEnd;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public String getInstrumentName() {
            return instrumentName;
        }

        public void setInstrumentName(String instrumentName) {
            this.instrumentName = instrumentName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Five strings are written in declaration order; adding a field means adding it at the
            // same position in the Parcel constructor.
            dest.writeString(this.timeClass);
            dest.writeString(this.timeEnd);
            dest.writeString(this.showName);
            dest.writeString(this.instrumentName);
            dest.writeString(this.headImage);
        }

        public ClassInfoBean() {
        }

        /**
         * Reads the five strings in the order writeToParcel wrote them.
         */
        protected ClassInfoBean(Parcel in) {
            this.timeClass = in.readString();
            this.timeEnd = in.readString();
            this.showName = in.readString();
            this.instrumentName = in.readString();
            this.headImage = in.readString();
        }

        /**
         * Rebuilds ClassInfoBean for readParcelable in the outer bean's constructor.
         */
        public static final Creator<ClassInfoBean> CREATOR = new Creator<ClassInfoBean>() {
            @Override
            public ClassInfoBean createFromParcel(Parcel source) {
                return new ClassInfoBean(source);
            }

            @Override
            public ClassInfoBean[] newArray(int size) {
                return new ClassInfoBean[size];
            }
        };
    }

    //回课通知列表底下的风格分析里面的参数
    public static class ScoreBean implements Parcelable {
        /**
         * recordId : 10382
         * classId : 1535
         * totalScore : 35%
         * performance : 20%
         * noteAccuracy : 35%
         * rhythmAccuracy : 20%
         * coherence : 20%
         * process : 20%
         * beat : 100
         * audioTime : 13
         * isAccess : 1
         * grade : A+
         * gradeName : 优秀钢琴消息
         * isAddAccess : 1
         */

        private String recordId;
        /**
         * Score values are kept as raw strings; the sample above shows totalScore as "35%" with
         * its percent sign, so a caller that needs a number must parse it itself.
         */
        private String classId;
        private String totalScore;
        private String performance;
        private String noteAccuracy;
        private String rhythmAccuracy;
        private String coherence;
        private String process;
        /**
         * Not in the sample above, but parceled ninth, between process and beat.
         */
        private String selfAudio;
        private String beat;
        /**
         * The only int among the score fields, so it is written with writeInt and read with
         * readInt; the other fields are strings.
         */
        private int audioTime;
        private String isAccess;
        private String grade;
        private String gradeName;
        /**
         * Written last in this bean's parcel, so it must also be read last.
         */
        private String isAddAccess;

        public String getIsAddAccess() {
            return isAddAccess;
        }

        public void setIsAddAccess(String isAddAccess) {
            this.isAddAccess = isAddAccess;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getPerformance() {
            return performance;
        }

        public void setPerformance(String performance) {
            this.performance = performance;
        }

        public String getNoteAccuracy() {
            return noteAccuracy;
        }

        public void setNoteAccuracy(String noteAccuracy) {
            this.noteAccuracy = noteAccuracy;
        }

        public String getRhythmAccuracy() {
            return rhythmAccuracy;
        }

        public void setRhythmAccuracy(String rhythmAccuracy) {
            this.rhythmAccuracy = rhythmAccuracy;
        }

        public String getCoherence() {
            return coherence;
        }

        public void setCoherence(String coherence) {
            this.coherence = coherence;
        }

        public String getProcess() {
            return process;
        }

        public void setProcess(String process) {
            this.process = process;
        }

        public String getSelfAudio() {
            return selfAudio;
        }

        public void setSelfAudio(String selfAudio) {
            this.selfAudio = selfAudio;
        }

        public String getBeat() {
            return beat;
        }

        public void setBeat(String beat) {
            this.beat = beat;
        }

        public int getAudioTime() {
            return audioTime;
        }

        public void setAudioTime(int audioTime) {
            this.audioTime = audioTime;
        }

        public String getIsAccess() {
            return isAccess;
        }

        public void setIsAccess(String isAccess) {
            this.isAccess = isAccess;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        /**
         * 等级评定名称 1优秀钢琴消息；2优秀的钢琴手；3美妙的钢琴家；4辉煌的钢琴大师
         */
        public String getGradeName() {
            // Returns the stored text as is; this class does no lookup from grade to the four
            // names listed above.
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fifteen values follow in declaration order, with audioTime the eleventh and only
            // writeInt; the Parcel constructor must read them in the same order and with the same
            // types.
            dest.writeString(this.recordId);
            dest.writeString(this.classId);
            dest.writeString(this.totalScore);
            dest.writeString(this.performance);
            dest.writeString(this.noteAccuracy);
            dest.writeString(this.rhythmAccuracy);
            dest.writeString(this.coherence);
            dest.writeString(this.process);
            dest.writeString(this.selfAudio);
            dest.writeString(this.beat);
            dest.writeInt(this.audioTime);
            dest.writeString(this.isAccess);
            dest.writeString(this.grade);
            dest.writeString(this.gradeName);
            dest.writeString(this.isAddAccess);
        }

        public ScoreBean() {
        }

        /**
         * Mirrors writeToParcel value for value; reading audioTime with readString here would
         * shift every later field.
         */
        protected ScoreBean(Parcel in) {
            this.recordId = in.readString();
            this.classId = in.readString();
            this.totalScore = in.readString();
            this.performance = in.readString();
            this.noteAccuracy = in.readString();
            this.rhythmAccuracy = in.readString();
            this.coherence = in.readString();
            this.process = in.readString();
            this.selfAudio = in.readString();
            this.beat = in.readString();
            this.audioTime = in.readInt();
            this.isAccess = in.readString();
            this.grade = in.readString();
            this.gradeName = in.readString();
            this.isAddAccess = in.readString();
        }

        /**
         * Used by readParcelable when the outer bean rebuilds its score.
         */
        public static final Creator<ScoreBean> CREATOR = new Creator<ScoreBean>() {
            @Override
            public ScoreBean createFromParcel(Parcel source) {
                return new ScoreBean(source);
            }

            @Override
            public ScoreBean[] newArray(int size) {
                return new ScoreBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are present in this bean's parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three nested beans go first with writeParcelable, each prefixed by its class name
        // and possibly null.
        dest.writeParcelable(this.score, flags);
        dest.writeParcelable(this.classInfo, flags);
        dest.writeParcelable(this.accessList, flags);
        // image and audio use untyped writeList, whose elements each carry their own type marker.
        // The typed lists below use writeTypedList and their CREATOR.
        dest.writeList(this.image);
        dest.writeList(this.audio);
        // writeTypedList writes a count and then each element's own fields; a null list is written
        // as a count of -1.
        dest.writeTypedList(this.laudList);
        dest.writeString(this.introduceUrl);
        dest.writeTypedList(this.speakList);
        dest.writeTypedList(this.tagList);
        dest.writeInt(this.tagCount);
        dest.writeTypedList(this.timeInterval);
        // Last value written; fields outside this method are not carried by the parcel.
        dest.writeInt(this.countTime);
    }

    public StudentRecordDetailBean() {
    }

    /**
     * Reads in exactly the write order. The nested beans come back through their class loaders,
     * and the lists through readList or a CREATOR.
     */
    protected StudentRecordDetailBean(Parcel in) {
        this.score = in.readParcelable(ScoreBean.class.getClassLoader());
        this.classInfo = in.readParcelable(ClassInfoBean.class.getClassLoader());
        this.accessList = in.readParcelable(AccessListBean.class.getClassLoader());
        // readList appends into a list it is given, so each untyped list gets a new ArrayList
        // first, and a null written list ends up empty.
        this.image = new ArrayList<StudentWorkBean>();
        in.readList(this.image, StudentWorkBean.class.getClassLoader());
        this.audio = new ArrayList<AudioBean>();
        in.readList(this.audio, AudioBean.class.getClassLoader());
        // createTypedArrayList returns null when the written count was -1, so null typed lists
        // stay null.
        this.laudList = in.createTypedArrayList(LaudListBean.CREATOR);
        this.introduceUrl = in.readString();
        this.speakList = in.createTypedArrayList(HomeIntroBean.CREATOR);
        this.tagList = in.createTypedArrayList(MarkBean.CREATOR);
        this.tagCount = in.readInt();
        this.timeInterval = in.createTypedArrayList(TimeIntervalBean.CREATOR);
        this.countTime = in.readInt();
    }

    /**
     * Entry point Android uses to rebuild this bean from a parcel; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<StudentRecordDetailBean> CREATOR = new Creator<StudentRecordDetailBean>() {
        @Override
        public StudentRecordDetailBean createFromParcel(Parcel source) {
            return new StudentRecordDetailBean(source);
        }

        @Override
        public StudentRecordDetailBean[] newArray(int size) {
            return new StudentRecordDetailBean[size];
        }
    };

    /**
     * One like category with its name, two image addresses and a count, parceled as a typed list
     * element.
     */
    public static class LaudListBean implements Parcelable {
        /**
         * laudId : 1
         * laudName : 乐趣
         * imageSmall : http://ssssssss
         * imageBig : http://ssssssss
         * laudCount : 23
         */

        private int laudId;
        private String laudName;
        private String imageSmall;
        private String imageBig;
        /**
         * The count is stored as text, such as "23" in the sample above, while laudId is an int.
         */
        private String laudCount;

        public int getLaudId() {
            return laudId;
        }

        public void setLaudId(int laudId) {
            this.laudId = laudId;
        }

        public String getLaudName() {
            return laudName;
        }

        public void setLaudName(String laudName) {
            this.laudName = laudName;
        }

        public String getImageSmall() {
            return imageSmall;
        }

        public void setImageSmall(String imageSmall) {
            this.imageSmall = imageSmall;
        }

        public String getImageBig() {
            return imageBig;
        }

        public void setImageBig(String imageBig) {
            this.imageBig = imageBig;
        }

        public String getLaudCount() {
            return laudCount;
        }

        public void setLaudCount(String laudCount) {
            this.laudCount = laudCount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // One int and then four strings; the Parcel constructor reads them in the same
            // sequence.
            dest.writeInt(this.laudId);
            dest.writeString(this.laudName);
            dest.writeString(this.imageSmall);
            dest.writeString(this.imageBig);
            dest.writeString(this.laudCount);
        }

        public LaudListBean() {
        }

        /**
         * Used by LaudListBean.CREATOR when createTypedArrayList rebuilds the like list.
         */
        protected LaudListBean(Parcel in) {
            this.laudId = in.readInt();
            this.laudName = in.readString();
            this.imageSmall = in.readString();
            this.imageBig = in.readString();
            this.laudCount = in.readString();
        }

        public static final Creator<LaudListBean> CREATOR = new Creator<LaudListBean>() {
            @Override
            public LaudListBean createFromParcel(Parcel source) {
                return new LaudListBean(source);
            }

            @Override
            public LaudListBean[] newArray(int size) {
                return new LaudListBean[size];
            }
        };
    }
}
