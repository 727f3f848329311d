/*
 * Holds the logged-in user's profile as returned to the app. It combines identity strings, several
 * tokens, int feature switches, a face-service URL object and an organisation record. Every
 * accessor stores or returns its value as given, with no defaults, checks or conversions, so any
 * string or object may be null. OrganInfoBean is an inner class, so each instance of it is tied to
 * an enclosing UserBean.
 */
package com.renratra.pnlclass_teacher.bean;

public class UserBean {

    /**
     * Ten strings declared together, including isOverseas, which is text rather than a boolean.
     * Tokens such as accessToken and jwt_Token are kept exactly as set.
     */
    private String uid, userName, nickName, accessToken, headIcon, chatToken, helpPhone, isOverseas, jwt_Token, userSig;

    public OrganInfoBean getOrganInfo() {
        return organInfo;
    }

    public void setOrganInfo(OrganInfoBean organInfo) {
        this.organInfo = organInfo;
    }

    /**
     * Declared after its accessors, but that placement changes nothing: Java fields are in scope
     * throughout the class.
     */
    private OrganInfoBean organInfo;
    /**
     * Each of these switch values is a plain int that defaults to 0 until set. No range is
     * enforced, so callers decide what each value means.
     */
    private int justalkOpen;
    private int justalkOpenUrlPrivate;
    private int isPass;
    private int courseNum;
    private String grade;
    private int useVideoFunction;
    private int yunxinOpen;
    private int agoraOpen;
    private String agoraToken;
    /**
     * A nested object reference that stays null unless set. Callers must check it before reading
     * its contents.
     */
    private FaceTencentyunUrlBean faceTencentyunUrl;
    private int is_device_number;
    private int isFacePopupOpen;
    private int isGpsJurisdictionOpen;
    private int faceRecognitionSimilarity;         //人脸识别准确比
    private int liteavOpen;

    public int getJustalkOpenUrlPrivate() {
        return justalkOpenUrlPrivate;
    }

    public void setJustalkOpenUrlPrivate(int justalkOpenUrlPrivate) {
        this.justalkOpenUrlPrivate = justalkOpenUrlPrivate;
    }

    public String getIsOverseas() {
        return isOverseas;
    }

    public void setIsOverseas(String isOverseas) {
        this.isOverseas = isOverseas;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getUseVideoFunction() {
        return useVideoFunction;
    }

    public void setUseVideoFunction(int useVideoFunction) {
        this.useVideoFunction = useVideoFunction;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getChatToken() {
        return chatToken;
    }

    public void setChatToken(String chatToken) {
        this.chatToken = chatToken;
    }

    public String getHelpPhone() {
        return helpPhone;
    }

    public void setHelpPhone(String helpPhone) {
        this.helpPhone = helpPhone;
    }

    public int getJustalkOpen() {
        return justalkOpen;
    }

    public void setJustalkOpen(int justalkOpen) {
        this.justalkOpen = justalkOpen;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public int getYunxinOpen() {
        return yunxinOpen;
    }

    public void setYunxinOpen(int yunxinOpen) {
        this.yunxinOpen = yunxinOpen;
    }

    public int getAgoraOpen() {
        return agoraOpen;
    }

    public void setAgoraOpen(int agoraOpen) {
        this.agoraOpen = agoraOpen;
    }

    public String getAgoraToken() {
        return agoraToken;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }

    public FaceTencentyunUrlBean getFaceTencentyunUrl() {
        return faceTencentyunUrl;
    }

    public void setFaceTencentyunUrl(FaceTencentyunUrlBean faceTencentyunUrl) {
        this.faceTencentyunUrl = faceTencentyunUrl;
    }

    public int getIs_device_number() {
        return is_device_number;
    }

    public void setIs_device_number(int is_device_number) {
        this.is_device_number = is_device_number;
    }

    public int getIsFacePopupOpen() {
        return isFacePopupOpen;
    }

    public void setIsFacePopupOpen(int isFacePopupOpen) {
        this.isFacePopupOpen = isFacePopupOpen;
    }

    public int getIsGpsJurisdictionOpen() {
        return isGpsJurisdictionOpen;
    }

    public void setIsGpsJurisdictionOpen(int isGpsJurisdictionOpen) {
        this.isGpsJurisdictionOpen = isGpsJurisdictionOpen;
    }

    public int getFaceRecognitionSimilarity() {
        return faceRecognitionSimilarity;
    }

    public void setFaceRecognitionSimilarity(int faceRecognitionSimilarity) {
        this.faceRecognitionSimilarity = faceRecognitionSimilarity;
    }

    public String getJwt_Token() {
        return jwt_Token;
    }

    public void setJwt_Token(String jwt_Token) {
        this.jwt_Token = jwt_Token;
    }

    public int getLiteavOpen() {
        return liteavOpen;
    }

    public void setLiteavOpen(int liteavOpen) {
        this.liteavOpen = liteavOpen;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }


    /**
     * Non-static inner class, so outside code must create it through an enclosing UserBean, for
     * example user.new OrganInfoBean(). Each instance keeps a reference to that outer object.
     */
    public class OrganInfoBean {

        private int organInfoId;
        /**
         * Four strings for logo, name, title and instruction, plus the logoType int. All are
         * stored as given.
         */
        private String organLogo, organName, appTitle, organInstruction;
        private int logoType;

        public int getOrganInfoId() {
            return organInfoId;
        }

        public void setOrganInfoId(int organInfoId) {
            this.organInfoId = organInfoId;
        }

        public String getOrganLogo() {
            return organLogo;
        }

        public void setOrganLogo(String organLogo) {
            this.organLogo = organLogo;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }

        public String getOrganInstruction() {
            return organInstruction;
        }

        public void setOrganInstruction(String organInstruction) {
            this.organInstruction = organInstruction;
        }

        public int getLogoType() {
            return logoType;
        }

        public void setLogoType(int logoType) {
            this.logoType = logoType;
        }

        public String getAppTitle() {
            return appTitle;
        }

        public void setAppTitle(String appTitle) {
            this.appTitle = appTitle;
        }
    }
}
