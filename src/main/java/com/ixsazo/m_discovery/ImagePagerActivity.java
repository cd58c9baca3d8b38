/*
 * A full-screen pager over a list of picture URLs, with one ImageDetailFragment per URL and a
 * counter text. onCreate reads the extras, builds the adapter and jumps to the start page, and
 * onPageSelected keeps currentIndex and the counter in step. A long press in a page calls
 * askSaveImage, which asks only when saving is allowed. Results of saving come back through
 * handler, whose pending messages onDestroy drops.
 */
package com.ixsazo.m_discovery;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixsazo.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：全屏翻看一组图片，点击关闭，长按可保存到相册
 * extras: image_urls（ArrayList<String>），image_index（起始页），can_save（是否允许保存）
 */
public class ImagePagerActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    ViewPager pager;
    private TextView indicatorText;

    ArrayList<String> imageUrls;
    int currentIndex;
    boolean canSave;

    // 保存图片的结果（what 4）
    Handler handler = new SaveImageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        // A missing extra becomes an empty list, so the pager shows nothing and the counter stays
        // blank.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        currentIndex = getIntent().getIntExtra("image_index", 0);
        canSave = getIntent().getBooleanExtra("can_save", false);

        pager = (ViewPager) findViewById(R.id.vp_image_pager);
        indicatorText = (TextView) findViewById(R.id.tv_image_indicator);
        pager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), imageUrls));
        pager.addOnPageChangeListener(this);
        // Only a start index inside the list moves the pager; index 0 is already the first page.
        if (currentIndex > 0 && currentIndex < imageUrls.size()) {
            pager.setCurrentItem(currentIndex);
        }
        showIndicator();
    }

    private void showIndicator() {
        // Shown as position/total, for example 2/5 for the second of five pictures, and blank for
        // zero or one picture.
        indicatorText.setText(imageUrls.size() > 1 ? (currentIndex + 1) + "/" + imageUrls.size() : "");
    }

    /**
     * Long press on a picture: asks, then saves the page shown.
     */
    final void askSaveImage() {
        if (canSave) {
            DialogUtils.showSimpleCallbackDialog(this, 0, "保存图片到手机相册?", new SaveImageCallback(this));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        showIndicator();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        // Removing every callback and message stops a save result from reaching a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    class ImagePagerAdapter extends FragmentStatePagerAdapter {
        // one page per url, kept so the shown picture can be saved
        final List<ImageDetailFragment> pages = new ArrayList<>();

        ImagePagerAdapter(FragmentManager fm, List<String> urls) {
            super(fm);
            for (String url : urls) {
                pages.add(ImageDetailFragment.newInstance(url));
            }
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }
    }
}
