/*
 * Activity base that initializes the OpenNI library on creation, after the parent's onCreate,
 * sending its log output to Android logging at minimum severity zero.
 */
package com.baidu.idl.face.main.activity;

import android.os.Bundle;

import org.openni.OpenNI;

public class BaseOrbbecActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeOpenNI();
    }

    public void initializeOpenNI() {
        OpenNI.setLogAndroidOutput(true);
        OpenNI.setLogMinSeverity(0);
        OpenNI.initialize();
    }

}
