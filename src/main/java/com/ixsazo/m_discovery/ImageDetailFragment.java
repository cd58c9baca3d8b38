/*
 * One page of the image viewer, showing a single picture loaded by URL. newInstance stores the URL
 * in the arguments and onCreate reads it back. onCreateView finds the views and then builds
 * ImageAttacher, which needs imageView already assigned. onActivityCreated starts the load with an
 * ImageLoadListener that receives this fragment.
 */
package com.ixsazo.m_discovery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixsazo.m.R;
import com.ixsazo.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片浏览的一页
 */
public class ImageDetailFragment extends Fragment {

    private String imageUrl;
    ImageView imageView;
    View loadingView;
    ImageAttacher attacher;

    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle arguments = new Bundle();
        // Unlike a constructor parameter, arguments survive fragment recreation, so the URL is
        // restored after a configuration change.
        arguments.putString("url", imageUrl);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments yield a null URL, which goes to the image loader as is.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_detail, container, false);
        imageView = (ImageView) rootView.findViewById(R.id.img_image_detail);
        loadingView = rootView.findViewById(R.id.pb_image_detail);
        attacher = new ImageAttacher(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only after the views exist. The listener gets the fragment, whose
        // imageView, loadingView and attacher fields are package-visible.
        ImageLoader.getInstance().displayImage(imageUrl, imageView,
                ImageLoadUtils.getDisplayOptions(R.color.transparent, R.color.transparent), new ImageLoadListener(this));
    }

    /**
     * Binds the gestures of the picture: a tap closes the viewer, a long press offers to save it.
     * update() fits a newly loaded picture to the page.
     */
    static class ImageAttacher implements View.OnClickListener, View.OnLongClickListener {
        final ImageDetailFragment fragment;

        ImageAttacher(ImageDetailFragment fragment) {
            this.fragment = fragment;
            fragment.imageView.setOnClickListener(this);
            fragment.imageView.setOnLongClickListener(this);
        }

        void update() {
            fragment.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            fragment.imageView.requestLayout();
        }

        @Override
        public void onClick(View v) {
            // getActivity is null once the fragment is detached, so a late tap does nothing.
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (fragment.getActivity() instanceof ImagePagerActivity) {
                ((ImagePagerActivity) fragment.getActivity()).askSaveImage();
            }
            // Returning true consumes the long press, so no click follows it, even when the host
            // is not an ImagePagerActivity.
            return true;
        }
    }
}
