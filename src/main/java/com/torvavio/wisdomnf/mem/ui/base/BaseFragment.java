package com.torvavio.wisdomnf.mem.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.util.Function;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. A fragment that returns its layout from getLayoutId() is given it below a title
 * bar (layout base_frame, hidden until a title is set or showToolBar(true)), bound with ButterKnife and passed to
 * initView(); the others build their view in onCreateView themselves. mainView is the fragment's root view.
 */
public class BaseFragment extends Fragment {

    protected View mainView;

    private TitleBar titleBar;
    private Unbinder unbinder;

    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
    }

    /**
     * Reloads what the fragment shows, for hosts that switch to it.
     */
    public void refreshData() {
    }

    public void refreshData(Bundle bundle) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        mainView = inflater.inflate(R.layout.base_frame, container, false);
        titleBar = new TitleBar(mainView, v -> getActivity().onBackPressed());
        titleBar.show(false);
        inflater.inflate(getLayoutId(), (ViewGroup) mainView.findViewById(R.id.base_content));
        unbinder = ButterKnife.bind(this, mainView);
        initView();
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
        titleBar.show(true);
    }

    public void setTitleColorRes(int resId) {
        titleBar.setTextColor(ContextCompat.getColor(getContext(), resId));
    }

    public void setToolbarBackground(int resId) {
        titleBar.setBackground(resId);
    }

    public void showBackIcon(boolean show) {
        titleBar.showBackIcon(show);
    }

    public void showToolBar(boolean show) {
        titleBar.show(show);
    }

    /**
     * As BaseActivity.checkPermissions, through the hosting screen.
     */
    public boolean checkPermissions(String[] permissions, Function<Boolean> callback) {
        return ((BaseActivity) getActivity()).checkPermissions(permissions, callback);
    }
}
