/*
 * Shows a swipeable pager of images whose paths arrive as a string list in the launching intent,
 * with one fragment per path, a text indicator of the current page and a button that closes the
 * screen. onCreate builds the adapter from that list and attaches the page listener that keeps the
 * indicator in step. It then picks the start page, preferring a position saved by
 * onSaveInstanceState over the intent's index. The nested adapter only turns a position into an
 * ImageDetailFragment_Loc for the path at that position.
 */
package com.valroro.pub;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

/**
 * 描述：查看大图
 */
public class ImagePagerActivity_Loc extends FragmentActivity {
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	  /**
	   * Bundle key under which onSaveInstanceState stores the current page so that onCreate can
	   * restore it after recreation.
	   */
	  private static final String STATE_POSITION = "STATE_POSITION";
	  private int pagerPosition;
	  private TextView indicator;
	  private ImageView imgDel;
	  private ImageView imgSave;
	  private ImageView imgFh;
	  private HackyViewPager mPager;
	  /**
	   * Replaced in onCreate by the list from the intent, so it is null if that extra is absent;
	   * the adapter treats null as zero pages.
	   */
	  private ArrayList<String> photoList = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		imgDel=(ImageView)findViewById(R.id.img_pager_imgdel);
		imgSave=(ImageView)findViewById(R.id.img_pager_imgsave);
		imgFh=(ImageView)findViewById(R.id.img_pager_imgfh);
		// Delete and save buttons are hidden, leaving only the back button active on this screen.
		imgDel.setVisibility(View.GONE);
		imgSave.setVisibility(View.GONE);
	    // Falls back to the first page when the intent carries no index.
	    pagerPosition = getIntent().getIntExtra("image_index", 0);
	    photoList = getIntent().getStringArrayListExtra("image");
	    mPager = (HackyViewPager) findViewById(R.id.pager);
	    ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), photoList);
	    mPager.setAdapter(mAdapter);
	    indicator = (TextView) findViewById(R.id.indicator);
	    // The indicator first shows page 1 whatever the start page is; onPageSelected refreshes it
	    // when the pager moves.
	    CharSequence text = getString(R.string.viewpager_indicator, 1, mPager
	        .getAdapter().getCount());
	    indicator.setText(text);
	    // 更新下标
	   mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	      @Override
	      public void onPageScrollStateChanged(int arg0) {}
	      @Override
	      public void onPageScrolled(int arg0, float arg1, int arg2) {}
	      @Override
	      public void onPageSelected(int arg0) {
	        CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
	        indicator.setText(text);
	      }
	    });
	    // A saved position wins over the intent index, so recreating the activity keeps the page
	    // the user was on.
	    if (savedInstanceState != null) {
	        pagerPosition = savedInstanceState.getInt(STATE_POSITION);
	      }
	    // Runs after the listener is attached, so a jump to a non-zero page reaches onPageSelected
	    // and corrects the indicator.
	    mPager.setCurrentItem(pagerPosition);
	    imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				    finish();
			}});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	/**
	 * 描述：ViewPager适配器.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		public ArrayList<String> ZpLsta ;
		public ImagePagerAdapter(FragmentManager fm, ArrayList<String> photoList) {
			super(fm);
			// The list is held by reference, not copied.
			this.ZpLsta=photoList;
		}
		@Override
		public int getCount() {
			// A null list yields an empty pager instead of a NullPointerException.
			return ZpLsta == null ? 0 : ZpLsta.size();
		}
		@Override
		public Fragment getItem(int position) {
			String item=ZpLsta.get(position);
			return ImageDetailFragment_Loc.newInstance(item);
		}
	}

}
