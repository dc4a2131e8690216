/*
 * Holds one homework entry as two strings, a job name and a teacher name, with a getter and setter
 * for each. The class has only the implicit no-argument constructor, so both start null.
 */
package com.zenrodex.classbrand.ui.bean;

//今日班级作业
public class MainClassHomeWorkBean {
    /**
     * jobName :  作业名
     * teacherName : 老师名
     */

    private String jobName;
    private String teacherName;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
