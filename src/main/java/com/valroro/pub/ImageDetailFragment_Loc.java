/*
 * newInstance stores the path in the arguments, so the path survives when the framework recreates
 * the fragment and onCreate reads it back. onCreateView decodes the file, shows it, and attaches
 * zoom and the tap handler. The ProgressBar from the shared layout is hidden, since the decode
 * finishes before the view is shown.
 */
package com.valroro.pub;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.jyac.R;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 本地大图: one page of ImagePagerActivity_Loc, a photo file on the device (a picture the user is
 * about to upload), zoomable like ImageDetailFragment; a tap closes the pager.
 */
public class ImageDetailFragment_Loc extends Fragment {
	private String mImagePath;
	private ImageView mImageView;
	private PhotoViewAttacher mAttacher;

	public static ImageDetailFragment_Loc newInstance(String imagePath) {
		ImageDetailFragment_Loc f = new ImageDetailFragment_Loc();
		Bundle args = new Bundle();
		args.putString("path", imagePath);
		f.setArguments(args);
		return f;
	}

	public ImageDetailFragment_Loc() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImagePath = getArguments() != null ? getArguments().getString("path") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		mImageView = (ImageView) v.findViewById(R.id.image);
		((ProgressBar) v.findViewById(R.id.loading)).setVisibility(View.GONE);
		// The file is decoded at full size without sampling. A null path, a missing file or an
		// unreadable image shows t_gg_wrong instead.
		if (mImagePath != null && BitmapFactory.decodeFile(mImagePath) != null)
			mImageView.setImageBitmap(BitmapFactory.decodeFile(mImagePath));
		else
			mImageView.setImageResource(R.drawable.t_gg_wrong);
		mAttacher = new PhotoViewAttacher(mImageView);
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				// Closes the hosting activity, not just this page.
				getActivity().finish();
			}
		});
		return v;
	}
}
