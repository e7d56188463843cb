/*
 * Shows one image full screen inside a pager page, loads it by URL through the shared ImageLoader,
 * and lets PhotoViewAttacher handle zoom and taps. The URL travels through the argument bundle:
 * newInstance stores it under "url" and onCreate reads it back. onCreateView then builds the
 * views, and onActivityCreated starts the load. The fragment lifecycle runs these in that order,
 * so the image view and progress bar exist before loading begins. ImageSave writes the shown image
 * to the system album once write permission is held.
 */
package com.valroro.pub;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.jyac.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {
    /**
     * Shared by every instance of this fragment, not kept per page: each newInstance call
     * overwrites Ac and Con, and any instance's onDestroy sets both to null.
     */
    private static Activity Ac;
    private String mImageUrl;
    private String strTitle;
    private ImageView mImageView;
    private ProgressBar progressBar;
    private PhotoViewAttacher mAttacher;
    private static Context Con;

    //动态申请权限，权限请求回掉处理用
    private static final int REQUEST_EXTERNAL_STORAGE = 100;
    /**
     * Both permissions are requested together in one prompt, but only write access is checked
     * before asking and before saving.
     */
    private static final String[] PERMISSION_EXTERNAL_STORAGE = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Builds a page for one image URL. The URL goes into the arguments bundle, so it is restored
     * with the fragment, while the context and activity only go into the static fields.
     */
    public static ImageDetailFragment newInstance(String imageUrl, Context Con1, Activity ac) {
        final ImageDetailFragment f = new ImageDetailFragment();
        Con = Con1;
        Ac = ac;
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    /**
     * When write permission is missing, the first call only shows the system prompt and returns,
     * because the request is answered asynchronously. The image is saved on a later call, once
     * permission has been granted. It saves whatever mImageView currently holds, so onCreateView
     * must already have run.
     */
    public void ImageSave() {
        verifyStoragePermissions();
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        F_ImageDeal ImageSave = new F_ImageDeal(getActivity());
        ImageSave.SaveImageToSysAlbum(mImageView);
    }

    /**
     * Empty constructor as per the Fragment documentation
     */
    public ImageDetailFragment() {
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Con = null;
        Ac = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null arguments leave mImageUrl null; a fragment made through newInstance always carries
        // the URL.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (ImageView) v.findViewById(R.id.image);
        // The attacher takes over touch handling on the image view for pinch zoom, and it must be
        // updated whenever the drawable changes, as onLoadingComplete does.
        mAttacher = new PhotoViewAttacher(mImageView);

        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A single tap on the photo closes the hosting activity, which ends the whole
                // pager, not just this page.
                getActivity().finish();
            }

        });
        progressBar = (ProgressBar) v.findViewById(R.id.loading);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The progress bar is shown when loading starts and hidden on both failure and completion.
        ImageLoader.getInstance().displayImage(mImageUrl, mImageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                String message = null;
                switch (failReason.getType()) {
                    case IO_ERROR:
                        message = "图片错误";
                        break;
                    case DECODING_ERROR:
                        message = "读取错误";
                        break;
                    case NETWORK_DENIED:
                        message = "网络故障";
                        break;
                    case OUT_OF_MEMORY:
                        message = "内存溢出";
                        break;
                    case UNKNOWN:
                        message = "未知错误";
                        break;
                }
                // On failure, a fixed error drawable replaces the image and a short toast names
                // the failure type.
                mImageView.setImageResource(R.drawable.t_gg_wrong);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
                // update() makes the attacher recompute its zoom bounds for the newly set bitmap;
                // without it, zoom would still follow the previous drawable's size.
                mAttacher.update();
            }
        });
    }


    /**
     * Asks for the storage permissions only when write access is missing; the answer comes back
     * later under REQUEST_EXTERNAL_STORAGE, not as a return value here.
     */
    private void verifyStoragePermissions() {

        // Check if we have write permission
        int permissionWrite = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    getActivity(),
                    PERMISSION_EXTERNAL_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Called by the pager adapter with the page's URL; within this class the value is only stored.
     */
    public void setTitle(String strTitle) {
        this.strTitle = strTitle;
    }
}
