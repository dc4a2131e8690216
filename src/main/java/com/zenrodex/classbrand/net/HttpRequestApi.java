/*
 * One method per server request, each building that request's parameters as ContentValues. The
 * caller can extend the returned values before sending. Paged requests take an int pageIndex, and
 * date-based ones take the date as a String.
 */
package com.zenrodex.classbrand.net;

import android.content.ContentValues;

/**
 * 接口参数
 */
public interface HttpRequestApi {

    ContentValues addCommon();

    ContentValues addCommonSchClass();

    ContentValues addCommonSch();

    ContentValues getVersion();

    ContentValues versionUpdate();

    ContentValues getInfoByMachineCode(String machineCode);

    /**
     * Also serves as the base set for the face-user sync, whose caller adds pageIndex to the
     * returned values.
     */
    ContentValues getMainData();

    ContentValues getClassCourse();

    ContentValues getClassNotice();

    ContentValues getPhotoList(int pageIndex);

    ContentValues getPhotoListDetail(String photoId, int pageIndex);

    ContentValues getClassTask(String date);

    ContentValues getClassStatus(int pageIndex);

    ContentValues getWeek(String date);

    ContentValues getTimeTable(String date);

    ContentValues getStuCheck(int pageIndex);

    ContentValues getStuCheckDetail(String checkingId);

    ContentValues getThreeDetailRule(String queryModel, int pageIndex);

    ContentValues getThreeDetailHealth(String queryModel, int pageIndex);

    ContentValues getThreeDetailEvaluate(String queryModel, int pageIndex);

    ContentValues getThreeDetailRuleV470(String timeType, int pageIndex);

    ContentValues getThreeDetailEvalV470(String timeType, int pageIndex);

    ContentValues getThreeDetailHealthV470(String timeType, int pageIndex);

    ContentValues getUpdate();

    ContentValues getIndexModeV450();

    ContentValues getStuInfo(String cardId);

    ContentValues getMyEvaluateListV450(String studentId, int pageIndex);

    ContentValues getMyAwardListV450(String studentId);

    ContentValues getMyRuleListV450(String studentId, int pageIndex);

    ContentValues getMyHomeworkListV450(String studentId, String date);

    ContentValues getMyHomeworkListV600();

    ContentValues getMyCheckListV450(String studentId, String date);

    ContentValues getIndexV450();

    ContentValues saveSchoolCheck(String cardId);

    ContentValues getMyCheckStatusTop();

    ContentValues saveUserFaceCheck(String talkId,String base64,String checkTime);

    ContentValues getMyQualityList(String studentId, int pageIndex);

    ContentValues saveQrCodeRecord(String studentId, String content);

    ContentValues getScoreRank(String studentId,String courseId,String typeName,int pageIndex);

    ContentValues getNowQualityId();

    ContentValues prtGetQualityListV440(String studentId);

    ContentValues getDailyEvaluateListV440(String studentId, String titleId, String qualityId, String role, int pageIndex, String q_type);

    ContentValues tchBeginEvaluateUpdate440(String studentId, String qualityId, String typeId, String answerType, String evaluateId, String dataFrom, String role, String q_type);

    ContentValues prtBeginCardEvaluate(String content);

    ContentValues saveAward(String content, String studentId);

    ContentValues getMoralList(String machineType);

    /**
     * Overload of getMoralList(String) that takes no machineType.
     */
    ContentValues getMoralList();

    ContentValues getMoralListStuInfo(String machineType,String classId);

    ContentValues getHistoryList(String machineType,String moralId);

    ContentValues getMoralClassList(String moralId,String historyId);

    ContentValues getMoralData(String historyId, String moralId, String type, String schoolId, String classId);

    ContentValues getUnreadMessageList(String studentId);

    ContentValues getReadMessageList(String studentId, int pageIndex);

    ContentValues getSchoolIndex();

    ContentValues getSchoolInfo();

    ContentValues getDataInfo(String functionCode);

    ContentValues pLookForGradeType();

    ContentValues defaultPageV480();

    ContentValues getNoticeList(int pageIndex);

    ContentValues getCurrentCourse();

    ContentValues todayLedNoticeList();

    ContentValues getMyMoral(String moralId,String studentId,String detailDate);

    ContentValues getClassBrandTimeV510();

    ContentValues getScreenSaverTimeV510();

    ContentValues getBigPhoto();
}
