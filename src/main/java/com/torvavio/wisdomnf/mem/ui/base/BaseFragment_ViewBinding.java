package com.torvavio.wisdomnf.mem.ui.base;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;

/**
 * The binding every fragment's binding extends. BaseFragment binds no views of its own, so there is nothing to
 * clear.
 */
public class BaseFragment_ViewBinding implements Unbinder {

    public BaseFragment_ViewBinding(BaseFragment target, View source) {
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
