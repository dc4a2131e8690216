/*
 * Groups the server endpoint paths for the V600 interface. The values are plain path strings;
 * nothing here builds full URLs or sends requests.
 */
package com.zenrodex.classbrand.utils;

/**
 * 常量管理类
 *
 */
public class ConstantNew {

    /**
     * Each value is used as given, so its version suffix and .do ending must match the server.
     * getInfoByMachineCodeV600 and getClassCourseV600 have older counterparts in Constant that use
     * V460 paths.
     */
    public static final String getIndexV600 = "/API/classBrand/indexV600.do";
    public static final String getSynUserInfoV600 = "/API/classBrand/synUserInfoV600.do";
    public static final String getMenusV600 = "/API/classBrand/getMenusV600.do";
    public static final String getNoticeListV600 = "/API/classBrand/getNoticeListV600.do";
    public static final String getClassPhotosV600 = "/API/classBrand/photosV600.do";
    public static final String getBigPhotoV600 = "/API/classBrand/getBigPhotoV600.do";
    public static final String getClassNewsV600 = "/API/classBrand/classNewsV600.do";
    public static final String getMoralListV600 = "/API/classBrand/moralListV600.do";
    public static final String getClassJobV600 = "/API/classBrand/getClassJobV600.do";
    public static final String getSaveUserFaceCheckV600 = "/API/classBrand/check/saveUserFaceCheckV600.do";
    public static final String getStudentMessageV600 = "/API/classBrand/getStudentMessageV600.do";
    public static final String getNoticeListByPageV600 = "/API/classBrand/getNoticeListByPageV600.do";
    public static final String getInfoByMachineCodeV600 = "/API/classBrand/getInfoByMachineCodeV600.do";
    public static final String getClassCourseV600 = "/API/classBrand/getClassCourseV600.do";
    public static final String getPersonalCenterV600 = "/API/classBrand/center/getPersonalCenterV600.do";

}
