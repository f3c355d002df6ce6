/*
 * Shows attachment images full screen in a swipeable pager with a dot indicator. A tap closes the
 * screen, and a long press offers to save the current image to the gallery. Both the pages and the
 * save action index into mImages, which the adapter shares by reference, using the position modulo
 * the image count. Saving loads the bitmap on a worker thread and inserts it through MediaStore,
 * and a toast appears only on failure.
 */
package com.torvavio.wisdomnf.mem.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torvavio.wisdomnf.mem.R;
import com.torvavio.wisdomnf.mem.model.Attachment;
import com.torvavio.wisdomnf.mem.widget.ActionSheet;
import com.torvavio.wisdomnf.mem.widget.HeadViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreview2Activity extends AppCompatActivity implements ActionSheet.ActionSheetListener {

    private static final String TAG = "ImagePreview2Activity";

    /**
     * Extra keys; startPreview sets only PARAM_IMAGES, so PARAM_CURRENT_PAGE falls back to 0.
     */
    public static final String PARAM_IMAGES = "ImagePreview2Activity:images";
    public static final String PARAM_CURRENT_PAGE = "ImagePreview2Activity:index";

    ImagePagerAdapter mAdapter;
    @BindView(R.id.view_pager)
    HeadViewPager mViewPager;
    ArrayList<Attachment> mImages = new ArrayList<>();
    /**
     * Caches one PhotoView per image index, so a page that is created again reuses its earlier
     * view.
     */
    private SparseArray<PhotoView> mViews = new SparseArray<>();
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;

    /**
     * Wraps a single attachment in a list, which gives a one-page preview.
     */
    public static void startPreview(Context context, Attachment image) {
        ArrayList<Attachment> images = new ArrayList<>();
        images.add(image);
        Intent intent = new Intent(context, ImagePreview2Activity.class);
        intent.putParcelableArrayListExtra(PARAM_IMAGES, images);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        ButterKnife.bind(this);
        ArrayList<Attachment> imgList = getIntent().getParcelableArrayListExtra(PARAM_IMAGES);
        // The adapter below receives this same list object, so mImages and the adapter's count
        // stay the same.
        mImages.addAll(imgList);
        int index = getIntent().getIntExtra(PARAM_CURRENT_PAGE, 0);
        mAdapter = new ImagePagerAdapter(mImages);
        mViewPager.setAdapter(mAdapter);

        if (mImages.size() > 0) {
            // The pager has one page per image, so the start is the index mapped onto an image.
            // For example, with 3 images and index 1 (or 4) the second image is shown first.
            mIndicator.setViewPager(mViewPager, index % mImages.size());
        } else {
            // With no images the pager is empty and the index is passed on unchanged.
            mIndicator.setViewPager(mViewPager, index);
        }
    }


    private class ImagePagerAdapter extends PagerAdapter {

        List<Attachment> mAttachments;

        private ImagePagerAdapter(List<Attachment> list) {
            mAttachments = list;
        }

        @Override
        public int getCount() {
            return mAttachments.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // The position is reduced modulo the image count for both the cache key and the image;
            // with 3 images, position 4 uses the second image and its view.
            PhotoView photoView = mViews.get(position % mImages.size());
            if (photoView == null) {
                photoView = new PhotoView(container.getContext());
                mViews.put(position % mImages.size(), photoView);
            }

            // Glide loads the attachment URL into the view asynchronously.
            Glide.with(container.getContext())
                .load(mImages.get(position % mImages.size()).getUrl())
                .into(photoView);

            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // A single tap anywhere on the image closes the preview.
                    finish();
                }
            });

            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The "save-image" tag lets onOtherButtonClick recognise this sheet, and the
                    // activity itself is the listener. Returning true consumes the long press.
                    ActionSheet.createBuilder(ImagePreview2Activity.this, getSupportFragmentManager())
                        .setTag("save-image")
                        .setCancelButtonTitle(R.string.btn_cancel)
                        .setOtherButtonTitles(getString(R.string.save_to_gallery))
                        .setCancelableOnTouchOutside(true)
                        .setListener(ImagePreview2Activity.this).show();
                    return true;
                }
            });

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view, which stays in mViews for reuse.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The sheet has a single other button, so index is not read.
        if (actionSheet.getTag().equals("save-image")) {
            int position = mViewPager.getCurrentItem();
            // The current page is taken modulo the count; page 2 with 3 images saves the third
            // image.
            Attachment image = mImages.get(position % mAdapter.getCount());
            // loadImageSync blocks until the bitmap is loaded or fails, so it runs off the main
            // thread. A null result is reported with a toast.
            new Thread(() -> {
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(image.getUrl());
                if (null != bitmap) {
                    // insertImage is called with a null title and description, and success shows
                    // no message.
                    MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                } else {
                    runOnUiThread(() -> Toast.makeText(this, R.string.save_image_fail, Toast.LENGTH_SHORT).show());
                }
            }).start();
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }
}
