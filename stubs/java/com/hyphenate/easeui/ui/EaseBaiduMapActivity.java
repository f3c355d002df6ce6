/*
 * Stand-in for EaseUI's EaseBaiduMapActivity (com.hyphenate.easeui.ui): a plain activity showing the
 * plain MapView stand-in. A map renderer is not rebuilt.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.map.MapView;

public class EaseBaiduMapActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new MapView(this));
    }
}
