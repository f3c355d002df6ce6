package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.torvavio.wisdomnf.mem.MyApplication;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.ActivityManager;
import com.torvavio.wisdomnf.mem.util.PreferenceUtil;

import java.util.Arrays;

/**
 * 语言设置: the choice is saved in the "language" preference (the values the app maps: zh, en, vi, en_IN), applied
 * to the app, and the screens open again from MainActivity in that language.
 */
public class ChangeLanguageActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String[] LANGUAGES = {"zh", "en", "vi", "en_IN"};
    private static final Integer[] BUTTONS = {R.id.rb_zh, R.id.rb_en, R.id.rb_vi, R.id.rb_en_in};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_language;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(R.string.label_language);
        RadioGroup group = findViewById(R.id.rg_language);
        int index = Arrays.asList(LANGUAGES).indexOf(PreferenceUtil.getString("language", ""));
        if (index >= 0) {
            group.check(BUTTONS[index]);
        }
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        PreferenceUtil.put("language", LANGUAGES[Arrays.asList(BUTTONS).indexOf(checkedId)]);
        MyApplication.getInstance().initLanguage();

        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0, 0);
        ActivityManager.exit();
    }
}
