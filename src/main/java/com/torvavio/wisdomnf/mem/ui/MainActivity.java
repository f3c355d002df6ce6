package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.StoreManager;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.AccountInfo;
import com.torvavio.wisdomnf.mem.util.BottomNavigationViewHelper;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.widget.BottomNavigationViewEx;

/**
 * Tab host: after the sign-in, index 0 is home and index 1 is mine; after the older sign-in (a User in AccountInfo),
 * the older tabs tasks, orders, messages, workbench and mine, in the order of their menu. Tabs are switched by
 * hide/show, so each fragment keeps its state.
 */
public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.navigation)
    BottomNavigationViewEx bottomNavigationViewEx;
    /**
     * Starts at 0, which matches the first fragment shown at launch.
     */
    private int lastIndex;
    private Fragment[] fragments;
    private long exitTime;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initFragments();
        initTabHost();

        //注册消息监听
        registerEMMessage();
    }

    private void initTabHost() {
        bottomNavigationViewEx.enableAnimation(false);
        bottomNavigationViewEx.setItemIconTintList(null);
        bottomNavigationViewEx.setIconSize(24, 24);
        bottomNavigationViewEx.setTextSize(11);
        bottomNavigationViewEx.setOnNavigationItemSelectedListener(this);

        BottomNavigationViewHelper.disableShiftMode(bottomNavigationViewEx);
    }

    private void initFragments() {
        if (AccountInfo.getInstance().getCurrentUser() != null) {
            fragments = new Fragment[]{new MainTaskFrag(), new MainOrderFrag(), new MainMsgFrag(), WorkFragment.newInstance(), new MainUserFrag()};
            bottomNavigationViewEx.getMenu().clear();
            bottomNavigationViewEx.inflateMenu(R.menu.navigation_older);
        } else {
            fragments = new Fragment[]{HomePageFragment.newInstance(), MineFragment.newInstance()};
        }

        // Tabs restored with a recreated activity take their places, and the one shown stays shown.
        for (int index = 0; index < fragments.length; index++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
            if (restored != null && restored.getClass() == fragments[index].getClass()) {
                fragments[index] = restored;
                lastIndex = restored.isHidden() ? lastIndex : index;
            }
        }
        // Otherwise only the first fragment is added at start. The others are added in
        // switchFragment the first time they are selected.
        if (!fragments[0].isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragments[0], "0").show(fragments[0]).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The item's place in the menu is its fragment's index, in either menu.
        Menu menu = bottomNavigationViewEx.getMenu();
        for (int index = 0; index < menu.size(); index++) {
            if (menu.getItem(index) == item) {
                changeFragmentIndex(index);
                return true;
            }
        }

        return false;
    }

    private void changeFragmentIndex(int index) {
        // Reselecting the current tab does nothing.
        if (lastIndex != index) {
            switchFragment(lastIndex, index);
            lastIndex = index;
        }
    }

    private void switchFragment(int lastIndex, int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[lastIndex]);
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.container, fragments[index], String.valueOf(index));
        }
        transaction.show(fragments[index]).commit();
    }

    /**
     * Fragments here start screens through this activity (MainOrderFrag's payment and goods pictures), so the results
     * arrive here; each is passed on to the fragments, which pick theirs by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press shows a tip. A second press within 2000 ms exits. For example,
            // presses at 0 and 1500 ms exit, but presses at 0 and 2500 ms just show the tip twice.
            // exitTime starts at 0, so the first press always shows the tip.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastHelper.show(R.string.tip_exit);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                StoreManager.exit();
                System.exit(0);
            }
            // Back is consumed in both branches, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
