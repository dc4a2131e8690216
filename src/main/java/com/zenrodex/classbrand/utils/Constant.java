/*
 * Holds constants shared across the app: result codes, stored setting keys, server API paths and
 * helpers that build storage folders for images and downloaded APKs. The folder helpers use
 * external storage when it is mounted and the app cache directory otherwise. Each one creates its
 * folder when missing and returns the path with a trailing slash.
 */
package com.zenrodex.classbrand.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 常量管理类
 *
 */
public class Constant {
    /**
     * SUCCESS and FAILED are int result codes, while RESULT_OK and RESULT_FAIL are their string
     * forms. RESULT_OK is the same "1" that UpdateManager checks as the success code.
     */
    public static final int SUCCESS = 200;// 请求成功
    public static final int FAILED = 0;// 请求失败
    public static final String RESULT_OK = "1";
    public static final String RESULT_FAIL = "0";
    /**
     * This is the number of messages per page in message lists.
     */
    public static final int c_countofpage = 40;// 消息每页多少条
    public static final String c_picurls = "picurl";
    public static final String c_picposition = "picposition";
    public static final String INANNOUNCE = "0";
    public static final String SHARE_FIRST_LOGIN = "new_first_login";

    //一代班牌数据库字段
    public static final String IS_SUCCESS = "g_is_success";
    /**
     * These key names are the literal strings stored, so renaming a value would leave previously
     * saved data under the old key.
     */
    public static final String ON_OR_OFF = "g_on_off";
    public static final String OPEN_TIME = "g_time_on";
    public static final String CLOSE_TIME = "g_time_off";
    public static final String CITY = "CITY";
    public static final String MACHINECODE = "MACHINECODE";
    public static final String MACHINETYPE = "MACHINETYPE";
    public static final String SCHOOLID = "SCHOOLID";
    public static final String CLASSID = "CLASSID";

    public static final String OLD_OR_NEW = "OLD_OR_NEW";


    /**
     * A mutable global flag that is not final, so every reader in the process sees the same value.
     * It starts true.
     */
    public static boolean exit = true;


    /*
        新教育云接口
    */
    public static final String scheduleWorkDay = "/API/teacher/scheduleWorkDayV460.do"; // 班牌课程表,连休
    /**
     * Each endpoint path is used exactly as written, including its version suffix and .do ending.
     * Some names carry a different suffix than their value, for example saveSchoolCheckV450 points
     * to a V460 path, so go by the value and not the name.
     */
    public static final String getClassCourse = "/API/classBrand/getClassCourseV460.do"; //获取年级课程
    public static final String schedulenew = "/API/teacher/schedulenewChangeClassV460.do"; // 班牌课程表
    public static final String getInfoByMachineCode = "/API/classBrand/getInfoByMachineCodeV460.do"; //根据班牌编码获取班牌详细
    public static final String getClassTask = "/API/classBrand/getClassTasksV490.do"; //班级任务
    public static final String getClassStatus = "/API/parent/prtClassNewsListV460.do"; //班级动态
    public static final String getPhotoList = "/API/teacher/clsPhotoListV460.do"; //班级相册
    public static final String getPhotoListDetail = "/API/teacher/clsPhotoDetListV460.do"; //班级相册详情
    public static final String getSchPhotoList = "/API/teacher/schoolPhotoListV470.do"; //学校相册
    public static final String getStuCheck = "/API/teacher/classCheckListV460.do"; // 获取班级考勤
    public static final String todayInOrOutSchList = "/API/teacher/todayInOrOutSchListV460.do"; // 今天进出校数据
    public static final String getStuInfo = "/API/parent/screenOrders/loginV460.do"; // 刷卡获取个人信息
    public static final String saveQrCodeRecordV460 = "/API/classBrand/quality/saveQrCodeRecordV460.do"; // 日常评价
    public static final String saveSchoolCheckV450 = "/API/classBrand/check/saveSchoolCheckV460.do"; // 签到
    public static final String getDailyEvaluateListV440 = "/API/teacher/quality/getDailyEvaluateListV460.do"; // 日常评价列表查看
    public static final String getThreeEvalute = "/API/classBrand/evaluate/getEvaluateListV470.do"; // 获取 评价列表
    public static final String getThreeHealth = "/API/classBrand/sanitation/getSanitationListV470.do"; // 获取 卫生列表
    public static final String getThreeRule = "/API/classBrand/rule/getRuleListV470.do"; // 获取 纪律列表
    public static final String getSchoolIndexV470 = "/API/classBrand/school/getSchoolIndexV470.do"; // 获取首页信息
    public static final String getReadMessageListV470 = "/API/classBrand/message/getReadMessageListV470.do"; // 获取 已读消息列表
    public static final String getUnreadMessageListV470 = "/API/classBrand/message/getUnreadMessageListV470.do"; // 获取 未读消息列表
    public static final String getHistoryListV470 = "/API/classBrand/moral/getHistoryListV470.do"; // 获取历史计分列表
    public static final String getMainData = "/API/classBrand/indexV460.do"; // 获取首页数据
    public static final String getIndexModeV450 = "/API/classBrand/getIndexModeV460.do"; // 获取 首页图片列表, 考试和自定义
    public static final String getIndexV450 = "/API/classBrand/exam/getIndexV460.do"; // 获取 考试首页
    public static final String getPersonalCenterV450 = "/API/classBrand/center/getPersonalCenterV460.do"; // 获取 个人中心首页数据
    public static final String getMyAwardListV450 = "/API/classBrand/center/getMyAwardListV460.do"; // 获取 我获得的奖状
    public static final String getMyCheckListV450 = "/API/classBrand/center/getMyCheckListV460.do"; // 获取 我的刷卡流水
    public static final String getMyCheckStatusListV450 = "/API/classBrand/center/getMyCheckStatusListV460.do"; // 获取 我的刷卡
    public static final String getMyEvaluateListV450 = "/API/classBrand/center/getMyEvaluateListV460.do"; // 获取 我的评价
    public static final String getMyHomeworkListV450 = "/API/classBrand/center/getMyHomeworkListV490.do"; // 获取 我的作业
    public static final String getMoralClassListV470 = "/API/classBrand/moral/getMoralClassListV470.do"; // 获取 班级对比
    public static final String getMoralDataV470 = "/API/classBrand/moral/getMoralDataV470.do"; // 获取 分数对比
    public static final String getMoralListV470 = "/API/classBrand/moral/getMoralListV470.do"; // 获取 计分对比
    public static final String getMyRuleListV450 = "/API/classBrand/center/getMyRuleListV460.do"; // 获取 我的量化
    public static final String getNowQualityV440 = "/API/quality/resource/getNowQualityV460.do"; // 日常评价 班级评级
    public static final String getMyQualityListV460 = "/API/classBrand/center/getMyQualityListV460.do"; // 评价评级
    public static final String saveAwardQrCodeRecordV470 = "/API/classBrand/award/saveAwardQrCodeRecordV470.do"; // 颁奖
    public static final String getCurrentCourseV480 = "/API/classBrand/getCurrentCourseV480.do"; // 获取当前课程
    public static final String getStudentMoralDetailV480 = "/API/classBrand/center/getStudentMoralDetailV480.do"; // 获取 我的计分详情
    public static final String defaultPageV480 = "/API/classBrand/defaultPageV480.do"; // 获取 默认图片
    public static final String ledNoticeListV480 = "/API/classBrand/ledNoticeListV480.do"; // 获取通知列表
    public static final String noticeListV480 = "/API/classBrand/noticeListV480.do"; // 获取通知列表(新增今日列表)
    public static final String todayLedNoticeListV480 = "/API/classBrand/todayLedNoticeListV480.do"; // 获取今日通知列表
    public static final String prtGetQualityListV440 = "/API/parent/quality/prtGetQualityListV460.do"; // new 获取日常评价记录列表
    public static final String prtGetEvaluateDetail440 = "/API/parent/quality/prtGetEvaluateDetailV460.do"; // new 获取日常评价记录列表详情(学生评语)
    public static final String pLookForGradeV480 = "/API/parent/pLookForGradeV480.do"; // 看成绩接口
    public static final String pLookForGradeTypeV480 = "/API/parent/pLookForGradeTypeV480.do"; // 获取看成绩类型
    public static final String stuLookForGradeV460 = "/API/classBrand/result/stuLookForGradeV460.do"; // 刷卡看成绩
    public static final String getDataInfoV470 = "/API/classBrand/school/getDataInfoV470.do"; // 当月进出校数据
    public static final String getScreensaverTimeV510 = "/API/classBrand/getScreensaverTimeV510.do"; // 获取屏保时间
    public static final String getClassBrandTimeV510 = "/API/classBrand/getClassBrandTimeV510.do"; // 获取开关机时间

    /*
        APK更新
     */
    public static final String getUpdate = "/API/teacher/classBrandAppVersonV460.do"; // 获取更新地址


    /**
     * Returns the external storage root when its state is MEDIA_MOUNTED. Otherwise it returns the
     * app cache directory, which is why it needs the context.
     */
    private static String getRootPath(Context context) {
        String path_base;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            path_base = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        } else {
            path_base = context.getCacheDir().getAbsolutePath();
        }
        return path_base;
    }

    /**
     * Builds <root>/zxjy/ZXImages/ and creates it, with any missing parents, when it does not
     * exist. The trailing slash lets callers append a file name directly.
     */
    public static String picPath(Context context) {
        String path_pic = getRootPath(context) + "/zxjy/ZXImages/";
        File pic = new File(path_pic);
        if (!pic.exists()) {
            pic.mkdirs();
        }
        return pic.getAbsolutePath() + "/";

    }

    /**
     * The temp folder sits inside the picture folder, so creating it also creates ZXImages when
     * that is absent.
     */
    public static String tempPicPath(Context context) {

        String path_pic_temp = getRootPath(context) + "/zxjy/ZXImages/temp/";
        File tempPic = new File(path_pic_temp);
        if (!tempPic.exists()) {
            tempPic.mkdirs();
        }
        return tempPic.getAbsolutePath() + "/";
    }

    /**
     * Folder for downloaded APK files. For example, with storage mounted at /storage/emulated/0
     * the result is /storage/emulated/0/zxjy/ZXApk/.
     */
    public static String apkPath(Context context) {
        String path_apk = getRootPath(context) + "/zxjy/ZXApk/";
        File apk = new File(path_apk);
        if (!apk.exists()) {
            apk.mkdirs();
        }
        return apk.getAbsolutePath() + "/";

    }
}
