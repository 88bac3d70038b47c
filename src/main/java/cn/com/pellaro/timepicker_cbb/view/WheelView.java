/*
 * Keeps the selected index in currentItem and a pixel offset of all rows in scrollingOffset; each
 * row is drawn at its slot plus that offset. Drags call doScroll directly, while flings and snaps
 * run through the Scroller and reach doScroll from computeScroll. doScroll turns every full row of
 * offset into a change of currentItem. When motion ends, justify animates the offset to 0 or one
 * row, and finishScrolling tells the scroll listeners. currentItem changes only in setCurrentItem,
 * so the changing listeners hear about drags, flings and direct calls alike.
 */
package cn.com.pellaro.timepicker_cbb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

import cn.com.pellaro.timepicker_cbb.adapter.WheelAdapter;
import cn.com.pellaro.timepicker_cbb.listener.OnWheelChangedListener;
import cn.com.pellaro.timepicker_cbb.listener.OnWheelScrollListener;

/**
 * Wheel picker: shows visibleItems rows of the adapter with the current item in the middle
 * (and the label beside it). Dragging or flinging moves the wheel; when it stops it snaps to the
 * nearest item. Each change of the current item is reported to the changing listeners.
 */
public class WheelView extends View {
	/** Row height in dp */
	private static final int ITEM_HEIGHT_DP = 36;
	/** Text size in sp */
	private static final int TEXT_SIZE_SP = 18;
	/**
	 * Space in dp on each side of the text; half of it is the gap between the value and the label.
	 */
	private static final int PADDING_DP = 8;
	/**
	 * Length in ms of the snap animation that justify starts.
	 */
	private static final int SCROLL_DURATION = 400;

	private static final int ITEM_COLOR = 0xFF999999;
	private static final int VALUE_COLOR = 0xFF333333;
	private static final int LINE_COLOR = 0xFFDDDDDD;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean isCyclic = false;
	private String label;

	private TextPaint itemPaint;
	private TextPaint valuePaint;
	private Paint linePaint;
	/**
	 * Row height in pixels, derived from ITEM_HEIGHT_DP; every offset in this class is measured
	 * against it.
	 */
	private int itemHeight;
	private int padding;

	/** Pixels the rows are moved from their rest position (positive = down) */
	private int scrollingOffset;
	/**
	 * True from the first drag or fling until the wheel is at rest, so scroll listeners hear
	 * exactly one start and one finish per gesture.
	 */
	private boolean isScrollingPerformed;
	/**
	 * True while the Scroller runs the snap started by justify rather than a fling; computeScroll
	 * and onScrollEnded both branch on it.
	 */
	private boolean justifying;
	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * The Scroller's Y from the previous frame. Each animation starts at 0, so the difference from
	 * this value gives the step for each frame; it is reset before every fling or snap.
	 */
	private int lastScrollY;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		float scaled = context.getResources().getDisplayMetrics().scaledDensity;
		// Converts dp to pixels with rounding: at density 2 a row is 72 px.
		itemHeight = (int) (ITEM_HEIGHT_DP * density + 0.5f);
		padding = (int) (PADDING_DP * density + 0.5f);
		itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(TEXT_SIZE_SP * scaled);
		itemPaint.setColor(ITEM_COLOR);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		valuePaint.setTextSize(TEXT_SIZE_SP * scaled);
		valuePaint.setColor(VALUE_COLOR);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(LINE_COLOR);
		// Keeps the divider at least one pixel thick on low-density screens.
		linePaint.setStrokeWidth(Math.max(1, density));
		scroller = new Scroller(context, new DecelerateInterpolator());
		gestureDetector = new GestureDetector(context, gestureListener);
		// With long press off, holding the finger still and then dragging still scrolls.
		gestureDetector.setIsLongpressEnabled(false);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/** Sets the items; the current index is kept. */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// The measured width depends on the adapter's longest item, so layout is requested again.
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	/** Text drawn beside the current item, e.g. "年" */
	public void setLabel(String newLabel) {
		label = newLabel;
		requestLayout();
		invalidate();
	}

	public String getLabel() {
		return label;
	}

	/** Whether the wheel wraps from the last item back to the first */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		// Only drawing changes; the measured size does not depend on wrapping.
		invalidate();
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Selects an item. Out-of-range indices wrap on a cyclic wheel and are ignored otherwise.
	 * The change is applied at once either way; the animated flag is accepted for callers that
	 * ask for it.
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps into 0..count-1, negatives included: with 12 items, -1 gives 11 and 13 gives
			// 1.
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// The new item is drawn at rest; because of this reset, doScroll saves its offset
			// before calling here.
			scrollingOffset = 0;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		// Iterates over a copy, so a listener may add or remove listeners inside onChanged.
		for (OnWheelChangedListener listener : new LinkedList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private float labelWidth() {
		// Label width plus half the padding as a gap before it; 0 when there is no label.
		return label == null || label.length() == 0 ? 0 : valuePaint.measureText(label) + padding / 2f;
	}

	private float maxTextWidth() {
		// Estimates the value width as the width of "0" times the adapter's longest length, using
		// 2 characters before an adapter is set.
		int length = adapter == null ? 2 : Math.max(1, adapter.getMaximumLength());
		return valuePaint.measureText("0") * length;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wantWidth = (int) (maxTextWidth() + labelWidth()) + padding * 2;
		// Asks for exactly visibleItems rows of height; resolveSize lets an exact or at-most size
		// from the parent win.
		int wantHeight = itemHeight * visibleItems;
		setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int centerY = getHeight() / 2;
		// The two lines frame the middle row, half a row above and half a row below the centre.
		canvas.drawLine(0, centerY - itemHeight / 2, width, centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, width, centerY + itemHeight / 2, linePaint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// Text is centred in the width left after the label, so the values and the label sit
		// together as one block.
		float textX = (width - labelWidth()) / 2f;
		Paint.FontMetrics fm = valuePaint.getFontMetrics();
		// Moves the baseline so the text is centred on y instead of standing on it.
		float baselineShift = -(fm.ascent + fm.descent) / 2f;
		int count = adapter.getItemsCount();
		// Draws one extra row on each side so a row sliding in at the edge is visible: 5 visible
		// items draw rows -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset + baselineShift;
			// The middle row is drawn bold only while it is less than half a row from the centre.
			boolean isValue = i == 0 && Math.abs(scrollingOffset) < itemHeight / 2;
			canvas.drawText(text, textX, y, isValue ? valuePaint : itemPaint);
		}
		if (label != null && label.length() > 0) {
			// drawText centres the label on this x, so the label's left edge is half a padding
			// past the right edge of the widest value.
			float labelX = textX + maxTextWidth() / 2f + padding / 2f + valuePaint.measureText(label) / 2f;
			canvas.drawText(label, labelX, centerY + baselineShift, valuePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// A fling consumes the up event and snaps later from computeScroll; any other release
		// snaps at once.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// A touch on a moving wheel stops the Scroller where it is, and the drag that follows
			// continues from that offset.
			if (isScrollingPerformed) {
				scroller.forceFinished(true);
				justifying = false;
				return true;
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is the finger's movement with its sign reversed, so it is negated: moving
			// the finger down gives a positive offset.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			startScrolling();
			lastScrollY = 0;
			justifying = false;
			// Only Y moves. The bounds are wide enough that they never end a fling early, and
			// doScroll does the clamping.
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
			invalidate();
			return true;
		}
	};

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	/** Moves the rows by delta pixels, changing the current item for every full row passed. */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		// Counts the whole rows passed. With 36 px rows, an offset of 80 is 2 rows: the wheel
		// moves two items toward the start and 8 px remain.
		int rows = scrollingOffset / itemHeight;
		int count = adapter.getItemsCount();
		int pos = currentItem - rows;
		if (isCyclic && count > 0) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			rows = currentItem;
			pos = 0;
		} else if (pos >= count) {
			rows = currentItem - count + 1;
			pos = count - 1;
		}
		// Saved because setCurrentItem resets scrollingOffset to 0.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos, false);
		}
		// Keeps the remainder. From item 1 with an offset of 80, pos is cut to 0, rows becomes 1
		// and 44 px remain; the clamp below then limits that to 36.
		scrollingOffset = offset - rows * itemHeight;
		if (!isCyclic) {
			// At either end the rows may be pulled at most one row further.
			if (currentItem == 0 && scrollingOffset > itemHeight) {
				scrollingOffset = itemHeight;
			} else if (currentItem == count - 1 && scrollingOffset < -itemHeight) {
				scrollingOffset = -itemHeight;
			}
		}
		invalidate();
	}

	/** Snaps to the item nearest the centre. */
	private void justify() {
		if (adapter == null) {
			return;
		}
		// The snap animation starts at Scroller Y 0, so the step tracking starts from 0 as well.
		lastScrollY = 0;
		int offset = scrollingOffset;
		int count = adapter.getItemsCount();
		boolean canUp = isCyclic || currentItem > 0;
		boolean canDown = isCyclic || currentItem < count - 1;
		int target = 0;
		// More than half a row off moves on to the neighbouring item, otherwise the wheel goes
		// back. With 36 px rows, an offset of 20 targets 36 (distance 16), while an offset of 10
		// targets 0 (distance -10).
		if (offset > itemHeight / 2 && canUp) {
			target = itemHeight;
		} else if (offset < -itemHeight / 2 && canDown) {
			target = -itemHeight;
		}
		int distance = target - offset;
		if (distance != 0) {
			justifying = true;
			scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
			invalidate();
		} else {
			// Already at rest, so the listeners are told at once with no animation.
			scrollingOffset = 0;
			finishScrolling();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int currY = scroller.getCurrY();
			int delta = currY - lastScrollY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			// A fling counts as done as soon as it reaches its final Y; a snap runs for its full
			// duration.
			if (!justifying && Math.abs(currY - scroller.getFinalY()) < 1) {
				scroller.forceFinished(true);
			}
			if (scroller.isFinished()) {
				// Each frame either asks for another frame or hands over to onScrollEnded.
				onScrollEnded();
			} else {
				invalidate();
			}
		}
	}

	private void onScrollEnded() {
		// A finished snap leaves the wheel at rest, while a finished fling still needs a snap to
		// the nearest row.
		if (justifying) {
			justifying = false;
			scrollingOffset = 0;
			finishScrolling();
		} else {
			justify();
		}
	}
}
