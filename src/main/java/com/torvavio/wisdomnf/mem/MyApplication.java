/*
 * Sets up app-wide services at startup and applies the chosen display language. attachBaseContext
 * installs MultiDex first. onCreate then stores the instance in static fields and initializes
 * logging, location, the chat UI, crash reporting, the local database and the image loader, with
 * initLanguage as the last step. initLanguage reads the "language" preference, picks a locale,
 * writes it into the resource configuration, and saves the resolved language back so that later
 * reads find a value.
 */
package com.torvavio.wisdomnf.mem;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.hyphenate.easeui.EaseUI;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torvavio.wisdomnf.mem.manager.dbmanager.DBHelper;
import com.torvavio.wisdomnf.mem.manager.dbmanager.DBManager;
import com.torvavio.wisdomnf.mem.util.BaiduLocation.BaiduLocationUtil;
import com.torvavio.wisdomnf.mem.util.EasemodUtil;
import com.torvavio.wisdomnf.mem.util.LogUtil;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Locale;

public class MyApplication extends Application {

    public static Context applicationContext;
    private static MyApplication mInstance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes in secondary dex files load once
        // startup code refers to them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        // Both statics are set before the init calls below, so getInstance returns this object
        // from here on; before this line it returns null.
        applicationContext = this;
        mInstance = this;
        LogUtil.init(); //初始化LogUtil
        BaiduLocationUtil.init(this); //初始化百度定位
        EaseUI.getInstance().init(this, null);// init EaseUI
        EasemodUtil.getInstance().initEaseUIProvider();
        CrashReport.initCrashReport(this, BuildConfig.CRASH_REPORT_KEY, false);
        DBManager.initializeInstance(new DBHelper(this)); // the local cache (DBTools)
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        initLanguage();
    }

    /**
     * Shows the app in the language of the "language" preference; ChangeLanguageActivity calls it again after a
     * change.
     */
    public void initLanguage() {
        String language = PreferenceUtil.getString("language", "");
        // 本地语言设置
        Locale myLocale = null;
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        // Empty preference uses the device locale, e.g. a French device gives "fr"; "zh" and "vi"
        // are kept; "en" and any other stored value, such as "en_IN", show English.
        if (TextUtils.isEmpty(language)) {
            myLocale = Locale.getDefault();
        } else {
            if (language.equals("zh") || language.equals("vi")) {
                myLocale = new Locale(language);
            } else if (language.equals("en")) {
                myLocale = new Locale("en");
            } else {
                myLocale = new Locale("en");
            }
        }
        conf.setLocale(myLocale);
        // On API 24 (N) and later the locale list is set as well as the single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            conf.setLocales(new LocaleList(myLocale));
            createConfigurationContext(conf);
        }
        res.updateConfiguration(conf, res.getDisplayMetrics());
        // A stored value is saved again unchanged, even one shown as English such as "de"; an
        // empty one becomes the device language code, e.g. "fr".
        PreferenceUtil.put("language", TextUtils.isEmpty(language) ? myLocale.getLanguage() : language);
    }

    public static MyApplication getInstance() {
        return mInstance;
    }
}
