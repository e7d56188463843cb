/*
 * Both bars start hidden behind a negative top padding equal to their measured height, and are
 * shown by moving that padding toward zero. Touch events drive the header through DOWN_PULL,
 * RELEASE and REFRESHING, while scroll-state changes drive the footer through isLoadingMore. Both
 * stay set until the caller's hide method resets them, which keeps a second refresh or load from
 * starting in the meantime.
 */
package com.example.pulltorefreshlistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down header and a load-more footer: pulling the top down past the header
 * and letting go calls OnRefreshListener.onDownPullRefresh, scrolling to the end calls
 * onLoadingMore. The caller closes them with hideHeaderView and hideFooterView when its data has
 * arrived.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	private static final int DOWN_PULL = 0; // 下拉刷新
	private static final int RELEASE = 1; // 松开刷新
	private static final int REFRESHING = 2; // 正在刷新

	private TextView headerView;
	private TextView footerView;
	private int headerHeight;
	private int footerHeight;
	private int state = DOWN_PULL;
	private int downY = -1;
	private boolean isLoadingMore = false;
	private OnRefreshListener mOnRefershListener;

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = newBar(context, "下拉刷新");
		// newBar's measure(0, 0) gives the bar its natural height before layout, so the header can
		// be pushed up by exactly that much and start out of sight.
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -headerHeight, 0, 0);
		// The bars are added as not selectable, so taps on them do not count as list items.
		addHeaderView(headerView, null, false);
		footerView = newBar(context, "正在加载更多...");
		footerHeight = footerView.getMeasuredHeight();
		footerView.setPadding(0, -footerHeight, 0, 0);
		addFooterView(footerView, null, false);
		setOnScrollListener(this);
	}

	private static TextView newBar(Context context, String text) {
		TextView bar = new TextView(context);
		bar.setGravity(Gravity.CENTER);
		bar.setText(text);
		bar.measure(0, 0);
		return bar;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefershListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// If no DOWN was recorded since the last UP or CANCEL, the first MOVE becomes the
			// start point.
			if (downY == -1) {
				downY = (int) ev.getY();
			}
			// Pulling is ignored while a refresh runs, and whenever the list is not showing its
			// first row (the header).
			if (state == REFRESHING || getFirstVisiblePosition() != 0) {
				break;
			}
			// The header moves half the finger distance. With headerHeight 40, a 100 px drag gives
			// -40 + 50 = 10, past 0, so the state becomes RELEASE; a 60 px drag gives -10, still
			// DOWN_PULL. Dragging upward keeps the value at or below -headerHeight and falls
			// through to normal scrolling.
			int paddingTop = -headerHeight + ((int) ev.getY() - downY) / 2;
			if (paddingTop > -headerHeight) {
				if (paddingTop > 0 && state == DOWN_PULL) {
					state = RELEASE;
					headerView.setText("松开刷新");
				} else if (paddingTop <= 0 && state == RELEASE) {
					state = DOWN_PULL;
					headerView.setText("下拉刷新");
				}
				headerView.setPadding(0, paddingTop, 0, 0);
				// Consuming the move stops the list from also scrolling while the header is being
				// pulled.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			// Letting go in RELEASE pins the header fully open and starts the refresh, and letting
			// go in DOWN_PULL snaps it shut. In REFRESHING nothing changes until hideHeaderView.
			if (state == RELEASE) {
				state = REFRESHING;
				headerView.setText("正在刷新...");
				headerView.setPadding(0, 0, 0, 0);
				if (mOnRefershListener != null) {
					mOnRefershListener.onDownPullRefresh();
				}
			} else if (state == DOWN_PULL) {
				headerView.setPadding(0, -headerHeight, 0, 0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when the list settles or flings with its last row in view, where getCount includes
		// the header and footer. It fires only once until hideFooterView clears isLoadingMore.
		if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
				&& getLastVisiblePosition() == getCount() - 1 && !isLoadingMore) {
			isLoadingMore = true;
			footerView.setPadding(0, 0, 0, 0);
			// Selecting past the end scrolls so the newly opened footer is in view.
			setSelection(getCount());
			if (mOnRefershListener != null) {
				mOnRefershListener.onLoadingMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** Closes the pull-down header after a refresh. */
	public void hideHeaderView() {
		headerView.setPadding(0, -headerHeight, 0, 0);
		headerView.setText("下拉刷新");
		// Returning to DOWN_PULL is what lets the next pull work, since onTouchEvent ignores moves
		// while REFRESHING.
		state = DOWN_PULL;
	}

	/** Closes the load-more footer after the next page has come. */
	public void hideFooterView() {
		footerView.setPadding(0, -footerHeight, 0, 0);
		isLoadingMore = false;
	}
}
