/*
 * Holds one student practice record as a tree of plain beans. The top-level object carries flags,
 * schedule data, timing, intro media, a score, class info, a teacher assessment, image groups,
 * audio clips, likes and tags, and each nested type holds its own slice. Most nested types are
 * Parcelable, so a record can cross Android Parcel boundaries. The parent writes its Parcelable
 * children with writeParcelable or typed lists, then reads them back in the same order through
 * each child's CREATOR. ImageBean and AudioBean are Serializable instead and ride inside the
 * parcel through writeList, which leaves out their transient adapter and player fields.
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
 * The setters store the references they are given without copying, so a list returned by a getter
 * is the same object a caller passed in, and changes made through either reference show in both.
 */
public class StudentRecordDetailOldBean implements Parcelable {
    private String classType;//班课类型
    private int isIntelligentClassroom;
    private int openScheduleFunction;
    /**
     * Typed as a single CourseLinkAllBean, not a list, so callers get one object back from
     * getScheduleList.
     */
    private CourseLinkAllBean scheduleList;
    private List<AppSchedulePicListBean> appSchedulePicList;
    private int isFingering;
    private TechnicalevaluationAnswerBean technicalevaluationAnswer;
    private List<TimeIntervalBean> timeInterval;
    /**
     * countTime is an int and is the last value in the parcel layout, so any new parcelled field
     * has to be added with matching positions in both writeToParcel and the Parcel constructor.
     */
    private int countTime;
    private String introduceUrl;
    private List<HomeIntroBean> speakList;
    private ScoreBean score;
    private ClassInfoBean classInfo;
    private AccessListBean accessList;
    private List<ImageBean> image;
    private List<AudioBean> audio;
    private List<LaudListBean> laudList;
    private List<MarkBean> tagList;
    /**
     * tagCount is stored on its own and setTagList does not touch it, so the count and the size of
     * tagList can differ unless a caller sets both.
     */
    private int tagCount;

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public int getIsIntelligentClassroom() {
        return isIntelligentClassroom;
    }

    public void setIsIntelligentClassroom(int isIntelligentClassroom) {
        this.isIntelligentClassroom = isIntelligentClassroom;
    }

    public int getOpenScheduleFunction() {
        return openScheduleFunction;
    }

    public void setOpenScheduleFunction(int openScheduleFunction) {
        this.openScheduleFunction = openScheduleFunction;
    }

    public CourseLinkAllBean getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(CourseLinkAllBean scheduleList) {
        this.scheduleList = scheduleList;
    }

    public List<AppSchedulePicListBean> getAppSchedulePicList() {
        return appSchedulePicList;
    }

    public void setAppSchedulePicList(List<AppSchedulePicListBean> appSchedulePicList) {
        this.appSchedulePicList = appSchedulePicList;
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

    public List<TimeIntervalBean> getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(List<TimeIntervalBean> timeInterval) {
        this.timeInterval = timeInterval;
    }

    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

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

    public List<ImageBean> getImage() {
        return image;
    }

    public void setImage(List<ImageBean> image) {
        this.image = image;
    }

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

    /**
     * The no-arg constructor leaves every reference field null and every int zero, so the bean is
     * meant to be filled through its setters.
     */
    public StudentRecordDetailOldBean() {
    }

    /**
     * Score data for one record: fifteen fields, all Strings except audioTime, so any numeric use
     * of the score strings needs parsing by the caller.
     */
    public static class ScoreBean implements Parcelable {

        private String recordId;
        private String classId;
        private String totalScore;
        private String performance;
        private String noteAccuracy;
        private String rhythmAccuracy;
        private String coherence;
        private String process;
        private String selfAudio;
        private String beat;
        /**
         * audioTime is the only int in ScoreBean, so its parcel slot uses writeInt and readInt
         * while every other slot uses writeString and readString.
         */
        private int audioTime;
        private String isAccess;
        private String grade;
        private String gradeName;
        /**
         * Declared last and also written and read last in the parcel, which keeps the field order
         * and the parcel order aligned.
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

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        @Override
        public int describeContents() {
            // Zero tells the Parcelable framework that this object holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the fields in a fixed order that the Parcel constructor must mirror exactly.
            // A null String goes through writeString and comes back as null from readString.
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
         * Reads values back in the order writeToParcel wrote them. If a new string were written
         * after classId but not read here, totalScore would receive the new value, and every later
         * field would shift by one slot.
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
         * Android's Parcel code finds a Parcelable's CREATOR by this exact field name when
         * reading. createFromParcel delegates to the protected constructor, and newArray only
         * allocates an array of the given size filled with nulls.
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

    /**
     * Class details shown with a record: five Strings, including the start and end times, with no
     * date parsing or checks done here.
     */
    public static class ClassInfoBean implements Parcelable {

        private String timeClass;
        private String timeEnd;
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
            // Same write order as the constructor below: timeClass, timeEnd, showName,
            // instrumentName, headImage.
            dest.writeString(this.timeClass);
            dest.writeString(this.timeEnd);
            dest.writeString(this.showName);
            dest.writeString(this.instrumentName);
            dest.writeString(this.headImage);
        }

        public ClassInfoBean() {
        }

        protected ClassInfoBean(Parcel in) {
            this.timeClass = in.readString();
            this.timeEnd = in.readString();
            this.showName = in.readString();
            this.instrumentName = in.readString();
            this.headImage = in.readString();
        }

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

    /**
     * A teacher's assessment: a grade string, a comment string and a nested TagListBean that
     * splits tags into good and bad lists.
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
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.teacherGrade);
            dest.writeString(this.studentComment);
            // writeParcelable records the class name before the object's own fields, so a null
            // tagList round-trips as null and a non-null one can be rebuilt through its CREATOR.
            dest.writeParcelable(this.tagList, flags);
        }

        public AccessListBean() {
        }

        protected AccessListBean(Parcel in) {
            this.teacherGrade = in.readString();
            this.studentComment = in.readString();
            // The TagListBean class loader lets the reader resolve the nested class named in the
            // parcel. Reading must happen after the two strings to match the write order.
            this.tagList = in.readParcelable(TagListBean.class.getClassLoader());
        }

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
         * Two lists of tags, good and bad. Their element classes have the same two-string shape
         * but are separate types.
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
                // writeList writes the element count and then each element through writeValue,
                // which for Parcelable elements includes the class name. A null list is written as
                // a count of -1.
                dest.writeList(this.good);
                dest.writeList(this.bad);
            }

            public TagListBean() {
            }

            /**
             * Reads into fresh ArrayLists. readList loops only while the count is positive, so a
             * list written as null comes back empty rather than null after a round trip.
             */
            protected TagListBean(Parcel in) {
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
             * One tag in the good list: an id and a display name, both Strings, parcelled in the
             * order tagId then tagName.
             */
            public static class GoodBean implements Parcelable {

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

                public GoodBean() {
                }

                /**
                 * Reads tagId then tagName, matching writeToParcel. Swapping the two reads would
                 * exchange id and name without any error.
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
             * One tag in the bad list, with the same layout and parcel order as GoodBean.
             */
            public static class BadBean implements Parcelable {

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

                /**
                 * Mirrors the write order of tagId then tagName, as in GoodBean.
                 */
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

    /**
     * Besides audioId and filePath, the fields hold playback state for one recording: play and
     * pause flags, current and total length, progress and its own player. The player is transient
     * and does not travel through a Parcel, because this class is not Parcelable.
     */
    public static class AudioBean implements Serializable {
        private String audioId;
        private String filePath;

        // 播放录音
        private boolean isPlay;
        private boolean isPause;
        /**
         * currentLength, totalLength and progress are plain ints with no relation enforced here.
         * The setters accept any value, and progress is not derived from the two lengths.
         */
        private int currentLength;
        private int totalLength;
        private int progress;
        /**
         * Being transient, the player is left out of Java serialization, so after an AudioBean is
         * read back, including through the parent's writeList, this field is null.
         */
        private transient AppMusicPlayer2 AppMusicPlayer;

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        /**
         * The boolean accessors follow the isX and setX pattern, so the fields isPlay and isPause
         * are reached through isPlay(), isPause(), setPlay and setPause.
         */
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
     * A named group of image paths. It is Serializable, so the parent parcel carries it through
     * writeList with Java serialization and not with Parcelable.
     */
    public static class ImageBean implements Serializable {

        private String name; // 组名
        /**
         * Held as a plain List of Strings, and Java serialization of the bean includes the list's
         * contents.
         */
        private List<String> path;//每组里的图片路径
        /**
         * Transient, so a deserialized ImageBean has a null adapter even if one was attached
         * before the bean was written.
         */
        private transient CourseRequireViewAdapter courseRequireViewAdapter;

        public CourseRequireViewAdapter getCourseRequireViewAdapter() {
            return courseRequireViewAdapter;
        }

        public void setCourseRequireViewAdapter(CourseRequireViewAdapter courseRequireViewAdapter) {
            this.courseRequireViewAdapter = courseRequireViewAdapter;
        }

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
     * One like entry, with an int id, a name, two image strings and a count held as a String.
     */
    public static class LaudListBean implements Parcelable {

        private int laudId;
        private String laudName;
        private String imageSmall;
        private String imageBig;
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
            // laudId goes first as an int, and the four strings follow in the same order the
            // constructor reads them.
            dest.writeInt(this.laudId);
            dest.writeString(this.laudName);
            dest.writeString(this.imageSmall);
            dest.writeString(this.imageBig);
            dest.writeString(this.laudCount);
        }

        public LaudListBean() {
        }

        /**
         * Reads the int first and then the four strings. Any change to writeToParcel's order must
         * be repeated here.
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

    /**
     * Implements neither Parcelable nor Serializable. Its list element types come from
     * StudentRecordDetailBean's nested classes, so the AnswerBean and AnswerDescBean declared
     * inside this class are separate types that share those names.
     */
    public static class TechnicalevaluationAnswerBean  {

        private List<StudentRecordDetailBean.TechnicalevaluationAnswerBean.AnswerBean> answer;
        private List<StudentRecordDetailBean.TechnicalevaluationAnswerBean.AnswerDescBean> answerDesc;

        public List<StudentRecordDetailBean.TechnicalevaluationAnswerBean.AnswerBean> getAnswer() {
            return answer;
        }

        public void setAnswer(List<StudentRecordDetailBean.TechnicalevaluationAnswerBean.AnswerBean> answer) {
            this.answer = answer;
        }

        public List<StudentRecordDetailBean.TechnicalevaluationAnswerBean.AnswerDescBean> getAnswerDesc() {
            return answerDesc;
        }

        public void setAnswerDesc(List<StudentRecordDetailBean.TechnicalevaluationAnswerBean.AnswerDescBean> answerDesc) {
            this.answerDesc = answerDesc;
        }


        /**
         * A subject name with two int scores, maxScore and answerScore. Nothing here checks that
         * answerScore stays within zero and maxScore.
         */
        public static class AnswerBean {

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

            public AnswerBean() {
            }
        }

        /**
         * Pairs a subject name with a free-text description. Both are Strings with no checks.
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
     * A schedule picture entry with an int id, a path and an int isCorrect flag. It has no
     * Parcelable or Serializable support.
     */
    public static class AppSchedulePicListBean {

        private int isCorrect;
        private String path;
        private int id;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    @Override
    public int describeContents() {
        // Zero means the record holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each child's class name ahead of its data, and a null child is
        // written as a null marker that reads back as null.
        dest.writeParcelable(this.score, flags);
        dest.writeParcelable(this.classInfo, flags);
        dest.writeParcelable(this.accessList, flags);
        // writeList sends each ImageBean and AudioBean through writeValue. Because they are
        // Serializable, each one is written with Java serialization, and their transient adapter
        // and player are left out.
        dest.writeList(this.image);
        dest.writeList(this.audio);
        // writeTypedList writes the count and then each element's own fields without a class name,
        // so the reader must name the matching CREATOR. A null list is written as -1.
        dest.writeTypedList(this.laudList);
        dest.writeString(this.introduceUrl);
        dest.writeTypedList(this.speakList);
        dest.writeTypedList(this.tagList);
        dest.writeInt(this.tagCount);
        dest.writeTypedList(this.timeInterval);
        dest.writeInt(this.countTime);
    }

    /**
     * Reads the twelve values in the order writeToParcel wrote them. For example, if speakList
     * were read before introduceUrl, the string slot would be taken as a list count and every
     * later read would be misaligned.
     */
    protected StudentRecordDetailOldBean(Parcel in) {
        this.score = in.readParcelable(ScoreBean.class.getClassLoader());
        this.classInfo = in.readParcelable(ClassInfoBean.class.getClassLoader());
        this.accessList = in.readParcelable(AccessListBean.class.getClassLoader());
        // image and audio are read into fresh ArrayLists, so a null list written with writeList
        // comes back empty, not null.
        this.image = new ArrayList<ImageBean>();
        in.readList(this.image, ImageBean.class.getClassLoader());
        this.audio = new ArrayList<AudioBean>();
        in.readList(this.audio, AudioBean.class.getClassLoader());
        // createTypedArrayList returns null when it reads a count of -1, so laudList, speakList,
        // tagList and timeInterval can be null after a round trip, while image and audio cannot.
        this.laudList = in.createTypedArrayList(LaudListBean.CREATOR);
        this.introduceUrl = in.readString();
        this.speakList = in.createTypedArrayList(HomeIntroBean.CREATOR);
        this.tagList = in.createTypedArrayList(MarkBean.CREATOR);
        // tagCount comes back as its own parcelled int and is not recomputed from tagList.
        this.tagCount = in.readInt();
        this.timeInterval = in.createTypedArrayList(TimeIntervalBean.CREATOR);
        this.countTime = in.readInt();
    }

    /**
     * The entry point Android uses to rebuild a whole record. createFromParcel delegates to the
     * protected constructor, and newArray allocates an array of nulls of the given size.
     */
    public static final Creator<StudentRecordDetailOldBean> CREATOR = new Creator<StudentRecordDetailOldBean>() {
        @Override
        public StudentRecordDetailOldBean createFromParcel(Parcel source) {
            return new StudentRecordDetailOldBean(source);
        }

        @Override
        public StudentRecordDetailOldBean[] newArray(int size) {
            return new StudentRecordDetailOldBean[size];
        }
    };
}
