// Stand-in for the Baidu offline face SDK activation screen (com.baidu.idl.face.main.activity.FaceAuthActicity).
package com.baidu.idl.face.main.activity;

import android.app.Activity;

/**
 * 百度人脸 SDK 的激活页（替身）。替身不提供激活：没有激活码，也没有能通过授权的设置。
 */
public class FaceAuthActicity extends Activity {
}
