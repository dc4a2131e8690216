// Stand-in for the Baidu offline face SDK demo module's base activity (com.baidu.idl.face.main.activity.BaseActivity).
package com.baidu.idl.face.main.activity;

import android.app.Activity;

/**
 * 百度人脸 SDK 示例页面的基类（替身）：普通 Activity。
 */
public class BaseActivity extends Activity {
}
