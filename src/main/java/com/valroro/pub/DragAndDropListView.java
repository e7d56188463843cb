/*
 * Detects a long press on a row with a delayed Runnable, then takes over the touch stream so that
 * row's view follows the finger until release. watch runs on every event, from both
 * onInterceptTouchEvent and onTouchEvent, to arm or cancel that timer. startDrag sets the dragging
 * flag, and onTouchEvent then moves the view and reports the drop. endDrag restores the view and
 * clears the shared state before the target row is worked out.
 */
package com.valroro.pub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows are reordered by dragging: a long press picks a row up, it follows the
 * finger, and letting go over another row calls DropListener.drop(from, to).
 */
public class DragAndDropListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);

		void onDeleteClicked(int index);
	}

	private DropListener dropListener;
	private boolean dragging = false;
	/**
	 * Adapter position under the finger at ACTION_DOWN; INVALID_POSITION when there is none or
	 * after a drag ends.
	 */
	private int dragFrom = INVALID_POSITION;
	private View dragView;
	private float downX, downY;
	private final int touchSlop;
	private final Runnable startDrag = new Runnable() {
		public void run() {
			if (dragFrom == INVALID_POSITION) {
				return;
			}
			// Child views are indexed from the first visible row, so the position is shifted; a
			// row scrolled off screen gives null and no drag starts.
			dragView = getChildAt(dragFrom - getFirstVisiblePosition());
			if (dragView == null) {
				return;
			}
			dragging = true;
			dragView.setAlpha(0.6f);
			performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
			if (getParent() != null) {
				// Stops the parent from taking the gesture once the row is picked up.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
	};

	public DragAndDropListView(Context context) {
		this(context, null);
	}

	public DragAndDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		watch(ev);
		// Once dragging, the list claims every later event so each one reaches onTouchEvent.
		return dragging || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		watch(ev);
		if (dragging) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				dragView.setTranslationY(ev.getY() - downY);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Saved first because endDrag resets dragFrom.
				int from = dragFrom;
				endDrag();
				int to = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (to == INVALID_POSITION) {
					// Released outside any row: above the top maps to the first visible row,
					// anywhere else to the last item, e.g. index 4 in a five-item list.
					to = ev.getY() < 0 ? getFirstVisiblePosition() : getCount() - 1;
				}
				// A cancel only restores the row, and dropping a row onto its own place reports
				// nothing.
				if (ev.getAction() == MotionEvent.ACTION_UP && dropListener != null && to != from && to >= 0) {
					dropListener.drop(from, to);
				}
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** Notes the press and starts or stops the long-press timer. */
	private void watch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!dragging) {
				downX = ev.getX();
				downY = ev.getY();
				dragFrom = pointToPosition((int) downX, (int) downY);
				removeCallbacks(startDrag);
				postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving farther than the touch slop before the timer fires cancels it, so an ordinary
			// scroll never turns into a drag.
			if (!dragging && (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)) {
				removeCallbacks(startDrag);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(startDrag);
			break;
		}
	}

	private void endDrag() {
		if (dragView != null) {
			dragView.setTranslationY(0);
			dragView.setAlpha(1f);
		}
		dragView = null;
		dragging = false;
		dragFrom = INVALID_POSITION;
	}
}
