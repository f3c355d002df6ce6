/*
 * Shows attachment images in a pager with a "current/total" title and, unless turned off, a delete
 * button that asks for confirmation first. Each confirmed deletion removes the current image from
 * mImages, which the adapter shares. It then stores the remaining list as the activity result
 * under RESULT_IMAGES and rebuilds the pages. Removing the last image closes the screen. Callers
 * use startActivityForResult with a request code of zero or more to receive the shortened list.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Attachment;
import com.torvavio.wisdomnf.mem.ui.base.BaseActivity;
import com.torvavio.wisdomnf.mem.widget.HeadViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.MyPhotoView;

public class ImagePreviewActivity extends BaseActivity {

    public static final String PARAM_IMAGES = "ImagePreviewActivity:images";
    public static final String PARAM_CURRENT_PAGE = "ImagePreviewActivity:index";
    public static final String PARAM_IS_SHOW_DELETE_BTN = "ImagePreviewActivity:isShowDeleteBtn";

    public static final String RESULT_IMAGES = "images";

    SamplePagerAdapter mAdapter;
    HeadViewPager mViewPager;
    ArrayList<Attachment> mImages = new ArrayList<>();




    public static void startActivity(Activity activity, ArrayList<Attachment> images, int index, boolean isShowDeleteBtn) {
        // Request code -1 means Android delivers no result, so deletions made here do not reach
        // the caller.
        startActivityForResult(activity, images, index, -1, isShowDeleteBtn);
    }

    public static void startActivityForResult(Activity activity, ArrayList<Attachment> images, int index, int requestCode, boolean isShowDeleteBtn) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putParcelableArrayListExtra(PARAM_IMAGES, images);
        // index may be -1 to keep the first page.
        intent.putExtra(PARAM_CURRENT_PAGE, index);
        intent.putExtra(PARAM_IS_SHOW_DELETE_BTN, isShowDeleteBtn);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }



    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ArrayList<Attachment> imgList = getIntent().getParcelableArrayListExtra(PARAM_IMAGES);
        // The adapter receives this same list object, so a removal from mImages changes its count
        // directly.
        mImages.addAll(imgList);
        mViewPager = findViewById(R.id.view_pager);
        mAdapter = new SamplePagerAdapter(mImages);
        mViewPager.setAdapter(mAdapter);
        // -1 means no page was given, so the pager stays on page 0.
        int index = getIntent().getIntExtra(PARAM_CURRENT_PAGE, -1);
        if (index != -1) {
            mViewPager.setCurrentItem(index);
        }
        // The delete button shows by default when the extra is absent.
        boolean isShowDeleteBtn = getIntent().getBooleanExtra(PARAM_IS_SHOW_DELETE_BTN, true);

        // The title counts from 1; with 3 images starting at index 1 it reads "2/3".
        setTitle(mViewPager.getCurrentItem() + 1 + "/" + mAdapter.getCount());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Updated on each page change so the title follows swipes.
                setTitle(position + 1 + "/" + mAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (isShowDeleteBtn) {
            setRightImage(R.mipmap.ic_menu_delete);
            // On confirm, the dialog fragment calls back into deleteCurrentItem.
            setRightViewClickListener(
                    v -> new DeleteConfirmDialogFrag().show(getSupportFragmentManager(), "delete-confirm"));
        }

    }

    class SamplePagerAdapter extends PagerAdapter {

        private List<Attachment> mList;

        public SamplePagerAdapter(List<Attachment> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            // A null list counts as no pages.
            return null == mList ? 0 : mList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new view is built for each page and none is cached.
            MyPhotoView photoView = new MyPhotoView(container.getContext());
            Glide.with(container.getContext())
                    .load(mList.get(position).getUrl())
                    .into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * 方法用于通知UI容器，数据发生变化了
         * 重写这个方法，解决notifyDataSetChanged()不管用的问题
         */
        @Override
        public int getItemPosition(Object object) {
            // Each page counts as gone, so after notifyDataSetChanged the pager destroys all pages
            // and calls instantiateItem again from the current list.
            return POSITION_NONE;   //表示数据发生了变化
        }
    }

    void deleteCurrentItem() {
        int index = mViewPager.getCurrentItem();
        // Removes by pager position, which equals the list index because pages map one to one onto
        // images.
        mImages.remove(index);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(RESULT_IMAGES, mImages);
        // The result is replaced after each deletion, so the caller receives the list as it stood
        // after the last one.
        setResult(RESULT_OK, intent);

        mAdapter.notifyDataSetChanged();
        // Computed after the pager has rebuilt its pages; with 3 images, deleting the first leaves
        // "1/2".
        setTitle(mViewPager.getCurrentItem() + 1 + "/" + mAdapter.getCount());
        // Once the list is empty the screen closes, and the empty list remains as the result.
        if (mImages.isEmpty()) {
            finish();
        }
    }

    /**
     * Public and static so the fragment manager can re-create the dialog on its own, as after a
     * rotation.
     */
    public static class DeleteConfirmDialogFrag extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Confirming casts the host to ImagePreviewActivity, so the dialog needs that activity
            // as its host; cancel only dismisses.
            return new AlertDialog.Builder(getActivity(),R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setMessage(R.string.delete_image_confirm)
                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((ImagePreviewActivity) getActivity()).deleteCurrentItem();
                        }
                    }).setNegativeButton(R.string.btn_cancel, null).create();
        }
    }


}
