// Stand-in for the photo chooser library's com.photo.choosephotos.photo.PhotoAlbumActivity: a
// grid of the device's pictures (MediaStore), newest first; taps select or unselect, and the
// done button returns the chosen ones as an ArrayList<Item> under "fileNames" with RESULT_OK.
// Its views are built in code (a stub has no resources).
package com.photo.choosephotos.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PhotoAlbumActivity extends Activity {
	private final ArrayList<Item> photos = new ArrayList<Item>();
	private final ArrayList<Item> selected = new ArrayList<Item>();
	private Button btnOk;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPhotos();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView title = new TextView(this);
		title.setText(photos.isEmpty() ? "相册中没有照片" : "相册");
		title.setTextSize(18);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		btnOk = new Button(this);
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent data = new Intent();
				data.putParcelableArrayListExtra("fileNames", selected);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		bar.addView(btnOk);
		root.addView(bar);

		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		adapter = new BaseAdapter() {
			public int getCount() {
				return photos.size();
			}

			public Object getItem(int position) {
				return photos.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				FrameLayout cell = (FrameLayout) convertView;
				if (cell == null) {
					cell = new FrameLayout(PhotoAlbumActivity.this);
					int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
					cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
					ImageView img = new ImageView(PhotoAlbumActivity.this);
					img.setScaleType(ImageView.ScaleType.CENTER_CROP);
					img.setBackgroundColor(Color.LTGRAY);
					cell.addView(img, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					CheckBox check = new CheckBox(PhotoAlbumActivity.this);
					check.setClickable(false);
					check.setFocusable(false);
					cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
				}
				Item item = photos.get(position);
				((ImageView) cell.getChildAt(0)).setImageBitmap(thumbnail(item));
				((CheckBox) cell.getChildAt(1)).setChecked(selected.contains(item));
				return cell;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Item item = photos.get(position);
				if (!selected.remove(item)) {
					selected.add(item);
				}
				showCount();
				adapter.notifyDataSetChanged();
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		showCount();
	}

	private void showCount() {
		btnOk.setText("完成(" + selected.size() + ")");
	}

	/** Every picture MediaStore knows, newest first. */
	private void loadPhotos() {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(1);
				if (path != null) {
					photos.add(new Item(cursor.getLong(0), path));
				}
			}
		} catch (SecurityException e) {
			// no permission to read the pictures: the album stays empty
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private Bitmap thumbnail(Item item) {
		Bitmap bmp = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), item.getPhotoID(),
				MediaStore.Images.Thumbnails.MICRO_KIND, null);
		if (bmp == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;
			bmp = BitmapFactory.decodeFile(item.getPhotoPath(), options);
		}
		return bmp;
	}
}
