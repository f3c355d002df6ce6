/*
 * Shows the EaseUI Baidu map screen unchanged, because onCreate only calls the parent.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.os.Bundle;

import com.hyphenate.easeui.ui.EaseBaiduMapActivity;

public class TestActivity1 extends EaseBaiduMapActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
