// Stand-in for the photo chooser library's
// com.photo.choosephotos.photoviewer.photoviewerinterface.ViewPagerDeleteActivity: shows the
// pictures given as an ArrayList<Item> under "files", starting at "currentIndex", one a page; the
// delete button drops the shown one. On leaving it returns the remaining list under "files" with
// RESULT_OK. Its views are built in code (a stub has no resources).
package com.photo.choosephotos.photoviewer.photoviewerinterface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.photo.choosephotos.photo.Item;
import com.photo.choosephotos.util.PictureManageUtil;

import java.util.ArrayList;

public class ViewPagerDeleteActivity extends Activity {
	private ArrayList<Item> files;
	private ViewPager pager;
	private TextView lblIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		files = getIntent().getParcelableArrayListExtra("files");
		if (files == null) {
			files = new ArrayList<Item>();
		}
		int current = getIntent().getIntExtra("currentIndex", 0);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		lblIndex = new TextView(this);
		lblIndex.setTextColor(Color.WHITE);
		bar.addView(lblIndex, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button btnDel = new Button(this);
		btnDel.setText("删除");
		btnDel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (files.isEmpty()) {
					return;
				}
				int index = pager.getCurrentItem();
				files.remove(index);
				pager.getAdapter().notifyDataSetChanged();
				if (files.isEmpty()) {
					finish();
				} else {
					pager.setCurrentItem(Math.min(index, files.size() - 1));
					showIndex();
				}
			}
		});
		bar.addView(btnDel);
		root.addView(bar);

		pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return files.size();
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				ImageView img = new ImageView(ViewPagerDeleteActivity.this);
				String path = files.get(position).getPhotoPath();
				img.setImageBitmap(PictureManageUtil.rotateBitmap(PictureManageUtil.getCompressBm(path),
						PictureManageUtil.getCameraPhotoOrientation(path)));
				container.addView(img);
				return img;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				showIndex();
			}
		});
		root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		if (!files.isEmpty()) {
			pager.setCurrentItem(Math.max(0, Math.min(current, files.size() - 1)));
		}
		showIndex();
	}

	private void showIndex() {
		lblIndex.setText(files.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + files.size());
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putParcelableArrayListExtra("files", files);
		setResult(RESULT_OK, data);
		super.finish();
	}
}
