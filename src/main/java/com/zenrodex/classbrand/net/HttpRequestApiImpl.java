/*
 * Builds the form-parameter set for each server request as a ContentValues, with one method per
 * endpoint. The school, class and machine identifiers are read from shared preferences once, in
 * the constructor. Three helpers copy them into a fresh set: addCommon adds all three,
 * addCommonSchClass adds school and class, and addCommonSch adds school only. Each helper stores
 * its new set in the shared content field, and the endpoint methods then add their own keys to
 * that field and return it. NetUtils casts every value to String before posting, so numeric
 * arguments such as page indexes are converted to strings here.
 */
package com.zenrodex.classbrand.net;

import android.content.ContentValues;
import android.content.Context;

import com.zenrodex.classbrand.utils.DateUtil;
import com.zenrodex.classbrand.utils.SharedPreferenceUtil;

/**
 * 接口的Impl类
 */
public class HttpRequestApiImpl implements HttpRequestApi {

    /**
     * Holds the set built most recently by a helper, by getInfoByMachineCode or by getMoralData.
     * Each builder replaces it with a new object, so a set returned earlier is not altered by
     * later calls. A method that returns content without building first hands back whatever the
     * last builder left.
     */
    private ContentValues content;
    /**
     * Parameter names as sent to the server. ContentValues keeps one value per key, so putting the
     * same key twice keeps only the last value.
     */
    private final String key_pageIndex = "pageIndex";
    private final String key_classId = "classId";
    private final String key_schoolId = "schoolId";
    private final String key_machineCode = "machineCode";
    private final String key_photoId = "photoId";
    private final String key_date = "date";
    private final String key_queryModel = "queryModel";
    private final String key_cardId = "cardId";
    private final String key_studentId = "studentId";
    private final String key_content = "content";
    private final String key_titleId = "titleId";
    private final String key_qualityId = "qualityId";
    private final String key_role = "role";
    private final String key_q_type = "q_type";
    private final String key_typeId = "typeId";
    private final String key_answerType = "answerType";
    private final String key_evaluateId = "evaluateId";
    private final String key_dataFrom = "dataFrom";
    private final String key_machineType = "machineType";
    private final String key_moralId = "moralId";
    private final String key_historyId = "historyId";
    private final String key_type = "type";
    private final String key_functionCode = "functionCode";
    private final String key_checkingId = "checkingId";
    private final String key_timeType = "timeType";
    private final String key_courseId = "courseId";
    private final String key_typeName = "typeName";
    private final String key_detailDate = "detailDate";
    /**
     * These start as empty strings and are overwritten in the constructor.
     */
    private String schoolId = "";
    private String classId = "";
    private String machineCode = "";


    /**
     * Reads the identifiers only once. If the preferences change later, this instance keeps
     * sending the old values until a new instance is constructed. A missing preference yields "",
     * which is still sent as an empty parameter.
     */
    public HttpRequestApiImpl(Context mContext) {
        schoolId = SharedPreferenceUtil.getString(mContext, "SCHOOLID", "");
        classId = SharedPreferenceUtil.getString(mContext, "CLASSID", "");
        machineCode = SharedPreferenceUtil.getString(mContext, "MACHINECODE", "");
    }

    // 添加公共参数
    @Override
    public ContentValues addCommon() {
        // A new object on every call keeps parameters from an earlier request out of the next one.
        content = new ContentValues();
        content.put(key_schoolId, schoolId);
        content.put(key_classId, classId);
        content.put(key_machineCode, machineCode);
        return content;
    }

    // 添加公共参数
    @Override
    public ContentValues addCommonSchClass() {
        content = new ContentValues();
        content.put(key_schoolId, schoolId); // 增加学校id post请求的参数
        content.put(key_classId, classId);
        return content;
    }

    // 添加公共参数
    @Override
    public ContentValues addCommonSch() {
        content = new ContentValues();
        content.put(key_schoolId, schoolId); // 增加学校id post请求的参数
        return content;
    }

    // 版本升级
    @Override
    public ContentValues getVersion() {
        // Builds nothing and returns the field as it stands: null if no builder has run on this
        // instance yet, otherwise the last set built.
        return content;
    }

    // 版本升级
    @Override
    public ContentValues versionUpdate() {
        return null;
    }

    // 通过机器码，获取班牌名称
    @Override
    public ContentValues getInfoByMachineCode(String machineCode) {
        // Uses the machine code passed in rather than the stored one, and adds no school or class
        // id.
        content = new ContentValues();
        content.put(key_machineCode, machineCode);
        return content;
    }

    // 获取首页数据
    @Override
    public ContentValues getMainData() {
        // Sends only the three common parameters. The endpoint path the caller chooses is what
        // separates this request from the other methods that send the same body.
        addCommon();
        return content;
    }

    // 获取课表数据
    @Override
    public ContentValues getClassCourse() {
        addCommon();
        return content;
    }

    // 班级公告
    @Override
    public ContentValues getClassNotice() {
        addCommon();
        return content;
    }

    // 班级相册列表
    @Override
    public ContentValues getPhotoList(int pageIndex) {
        addCommonSchClass();
        // Concatenating with "" turns the int into its decimal text, so 3 becomes "3". It must be
        // a String because NetUtils casts each value to String when it adds body parameters.
        content.put(key_pageIndex, pageIndex + "");
        return content;

    }

    // 班级相册列表详情
    @Override
    public ContentValues getPhotoListDetail(String photoId, int pageIndex) {
        addCommonSchClass();
        content.put(key_photoId, photoId);
        content.put(key_pageIndex, pageIndex + "");
        return content;

    }

    // 获取强化训练
    @Override
    public ContentValues getClassTask(String date) {
        addCommon();
        content.put(key_date, date);
        return content;
    }

    // 班级动态
    @Override
    public ContentValues getClassStatus(int pageIndex) {
        addCommonSchClass();
        content.put(key_pageIndex, pageIndex + "");
        return content;

    }

    // 获取本周
    @Override
    public ContentValues getWeek(String date) {
        addCommonSchClass();
        content.put(key_date, date);
        return content;
    }

    // 根据周获取课程表
    @Override
    public ContentValues getTimeTable(String date) {
        addCommonSchClass();
        content.put(key_date, date);
        return content;
    }

    // 考勤列表
    @Override
    public ContentValues getStuCheck(int pageIndex) {
        addCommonSchClass();
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    // 考勤列表--详情
    @Override
    public ContentValues getStuCheckDetail(String checkingId) {
        addCommonSchClass();
        content.put(key_checkingId, checkingId);
        return content;
    }

    // 获取规则数据
    @Override
    public ContentValues getThreeDetailRule(String queryModel, int pageIndex) {
        // The rule, health and evaluate variants send the same keys; only the endpoint chosen by
        // the caller differs.
        addCommon();
        content.put(key_queryModel, queryModel);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    // 获取健康数据
    @Override
    public ContentValues getThreeDetailHealth(String queryModel, int pageIndex) {
        addCommon();
        content.put(key_queryModel, queryModel);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    // 获取评价数据
    @Override
    public ContentValues getThreeDetailEvaluate(String queryModel, int pageIndex) {
        addCommon();
        content.put(key_queryModel, queryModel);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    // 获取规则数据
    @Override
    public ContentValues getThreeDetailRuleV470(String timeType, int pageIndex) {
        // The V470 variants send timeType in place of queryModel, and they start from school and
        // class only, so no machine code is sent.
        addCommonSchClass();
        content.put(key_timeType, timeType);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    @Override
    public ContentValues getThreeDetailEvalV470(String timeType, int pageIndex) {
        addCommonSchClass();
        content.put(key_timeType, timeType);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    @Override
    public ContentValues getThreeDetailHealthV470(String timeType, int pageIndex) {
        addCommonSchClass();
        content.put(key_timeType, timeType);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    // 智云盒子升级
    @Override
    public ContentValues getUpdate() {
        addCommon();
        return content;
    }

    // 获取班牌模式
    @Override
    public ContentValues getIndexModeV450() {
        addCommon();
        return content;
    }

    // 验证饭卡信息
    @Override
    public ContentValues getStuInfo(String cardId) {
        // Uses all three common parameters plus the card number; saveSchoolCheck builds the same
        // set for a different endpoint.
        addCommon();
        // 卡号
        content.put(key_cardId, cardId);
        return content;
    }

    // 查看学生的评价记录
    @Override
    public ContentValues getMyEvaluateListV450(String studentId, int pageIndex) {
        addCommon();
        content.put(key_studentId, studentId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    // 查看学生的奖励记录
    @Override
    public ContentValues getMyAwardListV450(String studentId) {
        addCommon();
        content.put(key_studentId, studentId);
        return content;
    }

    // 查看学生的规则记录
    @Override
    public ContentValues getMyRuleListV450(String studentId, int pageIndex) {
        addCommon();
        content.put(key_studentId, studentId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    // 查看学生的家庭作业
    @Override
    public ContentValues getMyHomeworkListV450(String studentId, String date) {
        addCommon();
        content.put(key_studentId, studentId);
        content.put(key_date, date);
        return content;
    }
    // 查看学生的家庭作业
    @Override
    public ContentValues getMyHomeworkListV600() {
        addCommon();
        // The date comes from DateUtil.nowDate() at call time rather than from an argument, and no
        // student id is sent.
        content.put(key_date, DateUtil.nowDate());
        return content;
    }

    // 查看学生的考勤记录
    @Override
    public ContentValues getMyCheckListV450(String studentId, String date) {
        addCommon();
        content.put(key_studentId, studentId);
        content.put(key_date, date);
        return content;
    }

    // 获取首页配置信息
    @Override
    public ContentValues getIndexV450() {
        addCommon();
        return content;
    }

    //经过拍照的卡号考勤
    @Override
    public ContentValues saveSchoolCheck(String cardId) {
        addCommon();
        // 卡号
        content.put(key_cardId, cardId);
        return content;
    }

    //考勤头部统计数据
    @Override
    public ContentValues getMyCheckStatusTop() {
        addCommonSchClass();
        return content;
    }
    //保存拍照卡号及面部信息
    @Override
    public ContentValues saveUserFaceCheck(String talkId,String base64,String checkTime) {
        // These keys are written as literals rather than through the key constants. The base64
        // argument is sent under imgUrl.
        addCommon();
        content.put("talkId", talkId);
        content.put("imgUrl", base64);
        content.put("checkTime", checkTime);
        return content;
    }

    // 我的自律列表
    @Override
    public ContentValues getMyQualityList(String studentId, int pageIndex) {
        addCommonSchClass();
        content.put(key_studentId, studentId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    //添加考勤记录
    @Override
    public ContentValues saveQrCodeRecord(String studentId, String content) {
        // The parameter named content hides the field, so the field must be written as
        // this.content; a bare content here means the String argument.
        addCommonSchClass();
        this.content.put(key_studentId, studentId);
        this.content.put(key_content, content);
        return this.content;

    }

    //成绩排行榜
    @Override
    public ContentValues getScoreRank(String studentId,String courseId,String typeName,int pageIndex) {
        addCommonSchClass();
        content.put(key_studentId, studentId);
        content.put(key_courseId, courseId);
        content.put(key_typeName, typeName);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    @Override
    public ContentValues getNowQualityId() {
        addCommonSchClass();
        return content;
    }

    // 评价标题
    @Override
    public ContentValues prtGetQualityListV440(String studentId) {
        addCommonSchClass();
        content.put(key_studentId, studentId);
        return content;
    }

    // 每日评价
    @Override
    public ContentValues getDailyEvaluateListV440(String studentId, String titleId, String qualityId, String role, int pageIndex, String q_type) {
        // Adds six keys to school and class. The order of the puts has no effect, because
        // ContentValues is keyed.
        addCommonSchClass();
        content.put(key_studentId, studentId);
        content.put(key_qualityId, qualityId);
        content.put(key_titleId, titleId);
        content.put(key_role, role);
        content.put(key_pageIndex, pageIndex + "");
        content.put(key_q_type, q_type);
        return content;
    }

    //保存答案
    @Override
    public ContentValues tchBeginEvaluateUpdate440(String studentId, String qualityId, String typeId, String answerType,
                                                   String evaluateId, String dataFrom, String role, String q_type) {
        addCommonSchClass();
        content.put(key_studentId, studentId);
        content.put(key_qualityId, qualityId);
        content.put(key_typeId, typeId);
        content.put(key_answerType, answerType);
        content.put(key_evaluateId, evaluateId);
        content.put(key_dataFrom, dataFrom);
        content.put(key_role, role);
        content.put(key_q_type, q_type);
        return content;
    }

    //添加校卡扫一扫自律记录
    @Override
    public ContentValues prtBeginCardEvaluate(String content)
    {
        addCommonSchClass();
        this.content.put(key_content, content);
        return this.content;
    }

    // 教师点赞
    @Override
    public ContentValues saveAward(String content, String studentId) {
        addCommonSchClass();
        this.content.put(key_content, content);
        this.content.put(key_studentId, studentId);
        return this.content;
    }

    //--德育点评--
    @Override
    public ContentValues getMoralList(String machineType) {
        // This overload starts from school and class and adds machineType. The no-argument
        // overload sends the three common parameters instead.
        addCommonSchClass();
        content.put(key_machineType, machineType);
        return content;
    }

    @Override
    public ContentValues getMoralList() {
        addCommon();
        return content;
    }

    @Override
    public ContentValues getMoralListStuInfo(String machineType,String classId) {
        // Starts from school only and takes the class id from the argument, so the request can
        // name a class other than the one stored for this device.
        addCommonSch();
        content.put(key_machineType, machineType);
        content.put(key_classId, classId);
        return content;
    }

    @Override
    public ContentValues getHistoryList(String machineType,String moralId) {
        addCommonSchClass();
        content.put(key_machineType, machineType);
        content.put(key_moralId, moralId);
        return content;
    }

    @Override
    public ContentValues getMoralClassList(String moralId,String historyId) {
        addCommonSchClass();
        content.put(key_historyId, historyId);
        content.put(key_moralId, moralId);
        return content;
    }

    @Override
    public ContentValues getMoralData(String historyId, String moralId, String type, String schoolId,
            String classId) {
        // Built entirely from the arguments: none of the stored identifiers are included, so the
        // caller supplies school and class.
        content = new ContentValues();
        content.put(key_historyId, historyId);
        content.put(key_moralId, moralId);
        content.put(key_type, type);
        content.put(key_schoolId, schoolId);
        content.put(key_classId, classId);
        return content;
    }

    @Override
    public ContentValues getUnreadMessageList(String studentId) {
        addCommonSch();
        content.put(key_studentId, studentId);
        return content;
    }

    @Override
    public ContentValues getReadMessageList(String studentId, int pageIndex) {
        addCommonSch();
        content.put(key_studentId, studentId);
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    @Override
    public ContentValues getSchoolIndex() {
        // addCommonSch has already put schoolId, and putting it again with the same value leaves
        // it unchanged. The resulting keys match those of addCommon.
        addCommonSch();
        content.put(key_machineCode, machineCode);
        content.put(key_classId, classId);
        content.put(key_schoolId, schoolId);
        return content;
    }

    @Override
    public ContentValues getSchoolInfo() {
        addCommonSch();
        return content;
    }

    @Override
    public ContentValues getDataInfo(String functionCode) {
        addCommonSch();
        content.put(key_functionCode, functionCode);
        return content;
    }

    //进入评价切换差异年级接口
    @Override
    public ContentValues pLookForGradeType() {
        addCommonSchClass();
        return content;
    }

    @Override
    public ContentValues defaultPageV480() {
        addCommonSchClass();
        return content;
    }

    @Override
    public ContentValues getNoticeList(int pageIndex) {
        addCommonSchClass();
        content.put(key_pageIndex, pageIndex + "");
        return content;
    }

    @Override
    public ContentValues getCurrentCourse() {
        addCommon();
        return content;
    }

    @Override
    public ContentValues todayLedNoticeList() {
        addCommon();
        return content;
    }

    @Override
    public ContentValues getMyMoral(String moralId,String studentId,String detailDate) {
        addCommonSch();
        content.put(key_moralId, moralId);
        content.put(key_studentId, studentId);
        content.put(key_detailDate, detailDate);
        return content;
    }
    @Override
    public ContentValues getClassBrandTimeV510() {
        // Sends school and machine code but no class id; getScreenSaverTimeV510 builds the same
        // set.
        addCommonSch();
        content.put(key_machineCode, machineCode);
        return content;
    }
    @Override
    public ContentValues getScreenSaverTimeV510() {
        addCommonSch();
        content.put(key_machineCode, machineCode);
        return content;
    }

    @Override
    public ContentValues getBigPhoto() {
        addCommon();
        return content;
    }

}
