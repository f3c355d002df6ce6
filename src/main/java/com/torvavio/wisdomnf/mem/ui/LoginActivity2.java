/*
 * Lets a staff member of one store sign in. The store account arrives as an intent extra, and the
 * store's staff list is fetched into pop-menu items. A user is then picked automatically or from a
 * drop-down before the password is sent. The chosen User is kept as the tag of the name view, and
 * the login click reads it from there. Views are bound by LoginActivity2_ViewBinding, and the
 * arrow image changes while the menu is open.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.manager.StoreManager;
import com.torvavio.wisdomnf.mem.manager.dbmanager.DBTools;
import com.torvavio.wisdomnf.mem.model.User;
import com.torvavio.wisdomnf.mem.sys.PublicDefine;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.util.ToastHelper;
import com.torvavio.wisdomnf.mem.widget.PopMenu;
import com.torvavio.wisdomnf.mem.widget.PopMenu.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity2 extends BaseActivity {

    /**
     * Created on first use in showPopMenu and reused afterwards.
     */
    PopMenu popMenu = null;
    /**
     * Staff entries in the order the response gave them; a menu position indexes straight into
     * this list.
     */
    List<PopMenuItem<User>> list = new ArrayList<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        showToolBar(false);
        setToolbarColor(0xFFFFFF);

        // A missing extra and a failed read both end as null, which sends the user back to
        // LoginActivity1 and stops setup at the return below.
        String account = null;
        try {
            account = getIntent().getStringExtra(LoginActivity1.PARAM_ACCOUNT);
        } catch (Exception e) {
            account = null;
        } finally {
            // without an account, fall back to the first login screen
            if (null == account) {
                startActivity(new Intent(this, LoginActivity1.class));
                finish();
            }
        }
        if (null == account) {
            return;
        }

        // The account is parsed with Long.parseLong, so the extra must hold a decimal number.
        StoreManager.queryStaffList(this, Long.parseLong(account), null, response -> {
            if (response.errorCode == PublicDefine.ERRORCODE.EOPERATIONSUCCESS.getCode()) {
                List<User> users = new ArrayList<>();
                users.addAll((List<User>) response.info);
                for (User item : users) {
                    PopMenuItem<User> popMenuItem = new PopMenuItem<>(item, item.getName());
                    list.add(popMenuItem);
                }

                // Prefers the cached last user when one with the same name is in this store's
                // list, and otherwise takes the first entry. For example, with cached user named B
                // and list [A, B], the cached object itself is set, not list element 1.
                if (users.size() > 0) {
                    User lastUser = DBTools.getTemp("cache.login.userinfo", User.class);
                    if (isExist(lastUser)) {
                        setUser(lastUser);
                    } else {
                        setUser(users.get(0));
                    }
                } else {
                    ToastHelper.show(R.string.error_login_2_userinfo);
                }
            } else {
                ToastHelper.show(response.getMessage());
            }
        });
    }

    /**
     * Matches by name only, so a cached User counts as present even if its other fields differ;
     * null gives false.
     */
    public boolean isExist(User item) {
        if (null == item)
            return false;

        for (PopMenuItem<User> user : list) {
            if (item.getName().equals(user.item.getName())) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_2;
    }

    @OnClick(R.id.btn_login)
    void onBtnLoginClick() {
        // No tag means setUser has not run, either because the staff list was empty or because it
        // has not arrived yet.
        if (nameTv.getTag() == null) {
            ToastHelper.show(R.string.error_login_2_userinfo);
            return;
        }

        if (TextUtils.isEmpty(passwordTv.getText())) {
            ToastHelper.show(R.string.error_login_2_password);
            return;
        }

        // The server reply is only shown as a toast; this method starts no other screen.
        StoreManager.login(this, ((User) nameTv.getTag()).getUserId().intValue(), passwordTv.getText().toString(), response -> ToastHelper.show(this, response.getMessage()));
    }

    @OnClick(R.id.btn_choose_user)
    void onBtnChooseUserClick() {
        showPopMenu();
    }

    @BindView(R.id.btn_choose_user)
    View btnChooseUser;
    @BindView(R.id.text_1)
    TextView nameTv;
    @BindView(R.id.text_2)
    TextView passwordTv;
    @BindView(R.id.image_2)
    ImageView imageView;

    /**
     * Runs the update on the UI thread whatever thread calls it, and stores the whole User as the
     * tag that onBtnLoginClick reads.
     */
    void setUser(final User user) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nameTv.setText(user.getName());
                nameTv.setTag(user);
            }
        });
    }

    /**
     * Listeners are attached only when the menu is first built. Picking an item or dismissing the
     * menu restores the closed image, and each opening sets the open image.
     */
    void showPopMenu() {
        if (popMenu == null) {
            popMenu = new PopMenu(this);
            popMenu.addItems(list);
            popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setUser(list.get(position).item);
                    imageView.setImageResource(R.mipmap.ic_login_2_image_3_1);
                    popMenu.dismiss();
                }
            });
            popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    imageView.setImageResource(R.mipmap.ic_login_2_image_3_1);
                }
            });
        }

        popMenu.showAsDropDown(nameTv);
        imageView.setImageResource(R.mipmap.ic_login_2_image_3_2);
    }
}
