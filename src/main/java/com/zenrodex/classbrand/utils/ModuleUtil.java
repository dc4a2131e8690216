/*
 * Maps a module key string to a drawable resource id, a string resource id and a target activity,
 * so a caller can draw a module tile and open it from the same key. The eleven MODULE_ constants
 * are the only keys the three methods recognise. getModuleIcon and getModuleName return -1 for
 * anything else, including null or empty. startIntent instead shows a warning toast for any other
 * non-null key. The three switches are independent, so adding a module means adding a case to each
 * of them.
 */
package com.zenrodex.classbrand.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.ui.activity.ClassAndSchoolPhotoActivity;
import com.zenrodex.classbrand.ui.activity.ClassCheckActivity;
import com.zenrodex.classbrand.ui.activity.ClassHomeWorkActivity;
import com.zenrodex.classbrand.ui.activity.ClassStatusActivity;
import com.zenrodex.classbrand.ui.activity.ClassTableActivity;
import com.zenrodex.classbrand.ui.activity.EduSumClassActivity;
import com.zenrodex.classbrand.ui.activity.EduSumSchoolActivity;
import com.zenrodex.classbrand.ui.activity.SchoolEnvironmentActivity;
import com.zenrodex.classbrand.ui.activity.SchoolInfoActivity;
import com.zenrodex.classbrand.ui.activity.SchoolStuDemeanourActivity;
import com.zenrodex.classbrand.ui.activity.SchoolTchDemeanourActivity;

import es.dmoral.toasty.Toasty;

/**
 * module icon, name and launch helpers
 */

public class ModuleUtil {

    /**
     * Keys are matched case-sensitively by the switches below; "moral" and "moralInfo" are
     * separate keys with different icons and different target activities.
     */
    public static final String MODULE_NEWS = "news";
    public static final String MODULE_PHOTO = "photo";
    public static final String MODULE_ATTENDANCE = "attendance";
    public static final String MODULE_TASK = "task";
    public static final String MODULE_MORAL_CLASS = "moral";
    public static final String MODULE_TIMETABLE = "timetable";
    public static final String MODULE_SCHOOLINFO = "schoolInfo";
    public static final String MODULE_TEACHERINFO = "teacherInfo";
    public static final String MODULE_STUDENTINFO = "studentInfo";
    public static final String MODULE_ENVIRONMENT = "environmentInfo";
    public static final String MODULE_MORAL = "moralInfo";

    /**
     * Returns -1 when the key is null, empty or unknown, so a caller must test for -1 before using
     * the result as a resource id; class-level keys resolve to R.drawable entries and school-level
     * keys to R.mipmap entries.
     */
    public static int getModuleIcon(String moduleName) {

        int mIcon = -1;
        // This guard is needed because a switch on a null String throws NullPointerException.
        if(!TextUtils.isEmpty(moduleName)) {
            switch (moduleName){
                case MODULE_PHOTO:
                    mIcon = R.drawable.icon_main_photo;
                    break;
                case MODULE_ATTENDANCE:
                    mIcon = R.drawable.icon_main_ck;
                    break;
                case MODULE_MORAL_CLASS:
                    mIcon = R.drawable.icon_edu_moral;
                    break;
                case MODULE_TIMETABLE:
                    mIcon = R.drawable.icon_main_table;
                    break;
                case MODULE_NEWS:
                    mIcon = R.drawable.icon_main_dt;
                    break;
                case MODULE_TASK:
                    mIcon = R.drawable.icon_main_homework;
                    break;
                case MODULE_SCHOOLINFO:
                    mIcon = R.mipmap.sch_bg_info;
                    break;
                case MODULE_TEACHERINFO:
                    mIcon = R.mipmap.sch_bg_tch;
                    break;
                case MODULE_STUDENTINFO:
                    mIcon = R.mipmap.sch_bg_stu;
                    break;
                case MODULE_MORAL:
                    mIcon = R.mipmap.sch_bg_moral;
                    break;
                case MODULE_ENVIRONMENT:
                    mIcon = R.mipmap.sch_bg_env;
                    break;
            }
        }
        return mIcon;
    }

    /**
     * Uses the same key set and -1 sentinel as getModuleIcon but returns a string resource id;
     * MODULE_MORAL_CLASS and MODULE_MORAL both give R.string.sch_moral, so the label alone does
     * not tell them apart.
     */
    public static int getModuleName(String moduleName) {

        int mName = -1;
        if(!TextUtils.isEmpty(moduleName)) {
            switch (moduleName){
                case MODULE_PHOTO:
                    mName = R.string.class_photo;
                    break;
                case MODULE_ATTENDANCE:
                    mName = R.string.class_check;
                    break;
                case MODULE_MORAL_CLASS:
                    mName = R.string.sch_moral;
                    break;
                case MODULE_TIMETABLE:
                    mName = R.string.class_course;
                    break;
                case MODULE_NEWS:
                    mName = R.string.class_status;
                    break;
                case MODULE_TASK:
                    mName = R.string.class_homework;
                    break;
                case MODULE_SCHOOLINFO:
                    mName = R.string.sch_schoolInfo;
                    break;
                case MODULE_TEACHERINFO:
                    mName = R.string.sch_teacherInfo;
                    break;
                case MODULE_STUDENTINFO:
                    mName = R.string.sch_studentInfo;
                    break;
                case MODULE_MORAL:
                    mName = R.string.sch_moral;
                    break;
                case MODULE_ENVIRONMENT:
                    mName = R.string.sch_environment;
                    break;
            }
        }
        return mName;
    }

    /**
     * Starts the key's activity with an explicit Intent carrying no extras; unlike the two lookups
     * there is no empty check, so a null key throws NullPointerException from the switch, while an
     * empty or unknown key reaches the default branch.
     */
    public static void startIntent(String moduleName, Context context) {

        Intent intent = new Intent();
        switch (moduleName) {
            case MODULE_NEWS:
                intent.setClass(context, ClassStatusActivity.class);
                context.startActivity(intent);
                break;

            case MODULE_TASK:
                intent.setClass(context, ClassHomeWorkActivity.class);
                context.startActivity(intent);
                break;

            case MODULE_MORAL_CLASS:
                intent.setClass(context, EduSumClassActivity.class);
                context.startActivity(intent);
                break;

            case MODULE_MORAL:
                intent.setClass(context, EduSumSchoolActivity.class);
                context.startActivity(intent);
                break;

            case MODULE_TIMETABLE:
                intent.setClass(context, ClassTableActivity.class);
                context.startActivity(intent);
                break;

            case MODULE_ATTENDANCE:
                intent.setClass(context, ClassCheckActivity.class);
                context.startActivity(intent);
                break;

            case MODULE_SCHOOLINFO:
                intent.setClass(context, SchoolInfoActivity.class);
                context.startActivity(intent);
                break;

            case MODULE_TEACHERINFO:
                intent.setClass(context, SchoolTchDemeanourActivity.class);
                context.startActivity(intent);
                break;

            case MODULE_STUDENTINFO:
                intent.setClass(context, SchoolStuDemeanourActivity.class);
                context.startActivity(intent);
                break;

            case MODULE_ENVIRONMENT:
                intent.setClass(context, SchoolEnvironmentActivity.class);
                context.startActivity(intent);
                break;

            case MODULE_PHOTO:
                intent.setClass(context, ClassAndSchoolPhotoActivity.class);
                context.startActivity(intent);
                break;

            // Unrecognised keys do not navigate; they show a Toasty warning with a fixed message
            // in the given context.
            default:
                Toasty.warning(context, "请等待后续版本升级").show();
                break;
        }

    }

}
