/*
 * Lets the user drag a list row sideways to uncover a strip of buttons. setAdapter wraps the
 * caller's adapter in MenuAdapter, whose getView puts each content view into a Row next to a
 * LinearLayout of item views built from the SwipeMenu the creator fills. The touch handlers share
 * downX, downY, swiping, touched and opened. onInterceptTouchEvent records the press and picks the
 * row, startSwipe decides from the moves whether the gesture is a swipe, and onTouchEvent then
 * scrolls that row and settles it open or closed on release. At most one row is tracked as opened.
 */
package com.brivitro.lib.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.gc.materialdesign.xlisview.XListView;

/**
 * XListView whose rows, dragged to the left, reveal the menu the SwipeMenuCreator builds for their
 * view type. setAdapter wraps each row as [content | menu]; a row opens when dragged past half its
 * menu and closes on a tap on a menu item or a touch on another row.
 */
public class SwipeMenuListView extends XListView {

	public interface IXListViewListener extends XListView.IXListViewListener {
	}

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	/**
	 * A move shorter than this many pixels never starts a swipe.
	 */
	private final int touchSlop;
	private float downX, downY;
	/**
	 * The touched row's scroll offset when the swipe began, so dragging a row that is already open
	 * continues from its open position instead of jumping back to zero.
	 */
	private int startScrollX;
	private boolean swiping;
	/**
	 * touched is the row under the current press, but only if it has at least one menu item,
	 * otherwise null; opened is the row left fully open, and close clears it.
	 */
	private Row touched, opened;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// A null adapter is passed on unwrapped; every other adapter has its views returned as Row
		// objects.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			// pointToPosition gives an adapter position, so subtracting the first visible position
			// gives the child index; a press on no row gives a null or non-Row child, which leaves
			// touched null.
			View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			touched = child instanceof Row && ((Row) child).menuView.getChildCount() > 0 ? (Row) child : null;
			// Pressing anywhere except the open row closes it first; pressing the open row keeps
			// it open so it can be dragged shut.
			if (opened != null && opened != touched) {
				close(opened);
			}
		}
		// Once a swipe is detected, returning true takes the rest of the gesture away from the
		// child views and sends it to onTouchEvent.
		return startSwipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Until a swipe starts, the list handles scrolling and taps as usual.
		if (!startSwipe(ev)) {
			return super.onTouchEvent(ev);
		}
		int menuWidth = touched.menuView.getWidth();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// Dragging left raises the offset. With a 200px menu, a row that started at 0 and
				// a finger 50px left of downX scroll to 50; the clamp keeps the offset between 0
				// (closed) and 200 (open).
				touched.scrollTo(Math.max(0, Math.min(menuWidth, startScrollX + (int) (downX - ev.getX()))), 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				swiping = false;
				// Releasing past half the menu snaps the row open, otherwise it closes; with a
				// 200px menu, an offset of 101 opens and 100 closes.
				if (touched.getScrollX() > menuWidth / 2) {
					touched.scrollTo(menuWidth, 0);
					opened = touched;
				} else {
					close(touched);
				}
				break;
		}
		return true;
	}

	/**
	 * True once the gesture is a sideways drag on a row with a menu; the list's own press and
	 * pull handling is cancelled then.
	 */
	private boolean startSwipe(MotionEvent ev) {
		// Only the first qualifying MOVE changes state; swiping then stays true until UP or
		// CANCEL, or until the next DOWN resets it.
		if (!swiping && touched != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = Math.abs(ev.getX() - downX);
			// The drag must pass the slop and be more sideways than vertical, so dx 20 with dy 30
			// stays a list scroll.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				swiping = true;
				startScrollX = touched.getScrollX();
				// A CANCEL copy of the event makes the list's own handler drop its pressed state
				// for this gesture; the copy comes from the event pool and goes back to it.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
		}
		return swiping;
	}

	/**
	 * Clears opened only when this row was the open one, so closing a different row leaves opened
	 * unchanged.
	 */
	private void close(Row row) {
		row.scrollTo(0, 0);
		if (opened == row) {
			opened = null;
		}
	}

	/**
	 * A list row: the adapter's view at the row's width, the menu laid out right of it.
	 */
	private class Row extends ViewGroup {
		View content;
		final LinearLayout menuView;
		/**
		 * Built once per Row and kept through recycling; ListView reuses a view only for the same
		 * view type.
		 */
		SwipeMenu menu;
		/**
		 * Read by the item click listener at the moment of the click, so a recycled row reports
		 * the position it currently shows.
		 */
		int position;

		Row(View content) {
			super(content.getContext());
			this.content = content;
			addView(content);
			menuView = new LinearLayout(content.getContext());
			addView(menuView);
		}

		void setMenu(final SwipeMenu menu) {
			this.menu = menu;
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				final int index = i;
				View item = menu.getMenuItems().get(i).createView();
				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closing before the callback means the listener always sees the row
						// already shut.
						close(Row.this);
						if (onMenuItemClickListener != null) {
							onMenuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				menuView.addView(item);
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The row takes the offered width; the menu is measured at its natural width and at
			// the content's height, so the menu never changes the row's size.
			int width = MeasureSpec.getSize(widthMeasureSpec);
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
			int height = content.getMeasuredHeight();
			menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// The menu sits just past the right edge, off screen at scroll 0; a scroll by the
			// menu's width brings it fully into view.
			content.layout(0, 0, r - l, b - t);
			menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
		}
	}

	/**
	 * Hands everything to the caller's adapter and wraps its views into rows.
	 */
	private class MenuAdapter implements ListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Row row = (Row) convertView;
			// The old content is offered back for reuse; if a different view comes back, it is
			// swapped in at index 0 so the content stays before the menu.
			View content = adapter.getView(position, row == null ? null : row.content, parent);
			if (row == null) {
				row = new Row(content);
			} else if (row.content != content) {
				row.removeView(row.content);
				row.content = content;
				row.addView(content, 0);
			}
			// A Row gets its menu the first time it is bound while a creator is set, and keeps
			// that menu afterwards; a later change of creator does not rebuild existing menus.
			if (row.menu == null && menuCreator != null) {
				SwipeMenu menu = new SwipeMenu(adapter.getItemViewType(position));
				menuCreator.create(menu);
				row.setMenu(menu);
			}
			row.position = position;
			// A recycled row may still be scrolled open from its previous item, so each bind shuts
			// it.
			close(row);
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
