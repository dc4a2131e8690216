/*
 * Application start-up: initializes xUtils with this application, sets its debug flag from the
 * build type, and logs the server base URL.
 */
package com.zenrodex.classbrand;

import android.app.Application;

import com.zenrodex.classbrand.net.Config;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class ClassBrandApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG);
        LogUtil.d("服务器:" + Config.BASEURL);
    }
}
