package com.torvavio.wisdomnf.mem.ui.base;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;

/**
 * The binding every screen's binding extends. BaseActivity binds no views of its own, so there is nothing to
 * clear; ButterKnife also uses it for screens that have no binding of their own.
 */
public class BaseActivity_ViewBinding implements Unbinder {

    public BaseActivity_ViewBinding(BaseActivity target, View source) {
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
