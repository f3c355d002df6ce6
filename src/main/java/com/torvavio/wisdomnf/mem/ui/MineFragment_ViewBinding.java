/*
 * ButterKnife binding for the profile fragment. It fills the avatar and name fields and routes
 * clicks on the store info, person info and settings views to the fragment's OnClick. It keeps
 * those three views so unbind can remove their listeners, then clears every field and refuses a
 * second call.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.ui.base.BaseFragment_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding extends BaseFragment_ViewBinding {
	private MineFragment target;

	private View storeInfoView;
	private View personInfoView;
	private View settingView;

	public MineFragment_ViewBinding(final MineFragment target, View source) {
		super(target, source);

		this.target = target;

		target.civLogo = Utils.findRequiredViewAsType(source, R.id.civ_logo, "field 'civLogo'", CircleImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);

		View view;
		view = Utils.findRequiredView(source, R.id.tv_store_info, "method 'OnClick'");
		storeInfoView = view;
		// DebouncingOnClickListener drops clicks that follow one another too quickly, so a single
		// tap opens a single screen.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_person_info, "method 'OnClick'");
		personInfoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.mov_setting, "method 'OnClick'");
		settingView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		MineFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.civLogo = null;
		target.tvName = null;

		// Detaching the listeners drops their references to the fragment, which the anonymous
		// listeners hold through target.
		storeInfoView.setOnClickListener(null);
		storeInfoView = null;
		personInfoView.setOnClickListener(null);
		personInfoView = null;
		settingView.setOnClickListener(null);
		settingView = null;

		super.unbind();
	}
}
