package com.example.bar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar spanning absoluteMinValue..absoluteMaxValue with two thumbs that select a range inside it.
 * The selection is kept in the bounds' own type T.
 */
public class RangeSeekBar<T extends Number> extends View {
	private static final int TRACK_COLOR = 0xFFBDBDBD;
	private static final int SELECTED_COLOR = 0xFF2196F3;

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private final T absoluteMinValue, absoluteMaxValue;
	/**
	 * The setters keep absoluteMinValue <= selectedMin <= selectedMax <= absoluteMaxValue. Both
	 * start at the bounds.
	 */
	private double selectedMin, selectedMax;
	private final Bitmap thumbImage, thumbPressedImage;
	private final float thumbHalfWidth;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The thumb a finger holds: MIN_THUMB, MAX_THUMB or NO_THUMB. */
	private int pressedThumb = NO_THUMB;
	private static final int NO_THUMB = 0, MIN_THUMB = 1, MAX_THUMB = 2;
	private OnRangeSeekBarChangeListener<T> listener;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		this.absoluteMinValue = absoluteMinValue;
		this.absoluteMaxValue = absoluteMaxValue;
		selectedMin = absoluteMinValue.doubleValue();
		selectedMax = absoluteMaxValue.doubleValue();
		thumbImage = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb_normal);
		thumbPressedImage = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb_pressed);
		// This half width insets the track at each end, so a thumb at a bound is drawn whole.
		thumbHalfWidth = thumbImage.getWidth() / 2f;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	public T getSelectedMinValue() {
		return toValue(selectedMin);
	}

	public T getSelectedMaxValue() {
		return toValue(selectedMax);
	}

	/** Moves the low thumb, kept between the lower bound and the high thumb. */
	public void setSelectedMinValue(T value) {
		// With bounds 0..100 and the high thumb at 50, a value of 60 gives 50 and -5 gives 0.
		selectedMin = Math.max(absoluteMinValue.doubleValue(), Math.min(value.doubleValue(), selectedMax));
		invalidate();
	}

	/** Moves the high thumb, kept between the low thumb and the upper bound. */
	public void setSelectedMaxValue(T value) {
		selectedMax = Math.min(absoluteMaxValue.doubleValue(), Math.max(value.doubleValue(), selectedMin));
		invalidate();
	}

	/** A value in the bounds' own type, rounded to a whole number when that type is one. */
	@SuppressWarnings("unchecked")
	private T toValue(double value) {
		// Integer and Long round to the nearest whole number, so 39.6 gives 40. Types other than
		// these four come back as a Double.
		if (absoluteMinValue instanceof Integer)
			return (T) Integer.valueOf((int) Math.round(value));
		if (absoluteMinValue instanceof Long)
			return (T) Long.valueOf(Math.round(value));
		if (absoluteMinValue instanceof Float)
			return (T) Float.valueOf((float) value);
		return (T) Double.valueOf(value);
	}

	private float valueToScreen(double value) {
		double min = absoluteMinValue.doubleValue();
		double fraction = (value - min) / (absoluteMaxValue.doubleValue() - min);
		// With bounds 0..100, a width of 232 and a half width of 16, the value 40 lands at 16 +
		// 0.4 * 200 = 96.
		return (float) (thumbHalfWidth + fraction * (getWidth() - 2 * thumbHalfWidth));
	}

	private double screenToValue(float x) {
		double min = absoluteMinValue.doubleValue();
		double fraction = (x - thumbHalfWidth) / (getWidth() - 2 * thumbHalfWidth);
		// A finger past either end of the track gives that end's bound.
		fraction = Math.max(0, Math.min(1, fraction));
		return min + fraction * (absoluteMaxValue.doubleValue() - min);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without a width limit the bar takes 200 px.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? 200 : MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(thumbImage.getHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float halfLine = thumbImage.getHeight() / 8f;
		float minX = valueToScreen(selectedMin), maxX = valueToScreen(selectedMax);
		paint.setColor(TRACK_COLOR);
		canvas.drawRect(thumbHalfWidth, centerY - halfLine, getWidth() - thumbHalfWidth, centerY + halfLine, paint);
		paint.setColor(SELECTED_COLOR);
		canvas.drawRect(minX, centerY - halfLine, maxX, centerY + halfLine, paint);
		// The thumbs are drawn after the track so they cover it. The high thumb lies on top where
		// the two meet.
		drawThumb(canvas, minX, pressedThumb == MIN_THUMB);
		drawThumb(canvas, maxX, pressedThumb == MAX_THUMB);
	}

	private void drawThumb(Canvas canvas, float x, boolean pressed) {
		Bitmap image = pressed ? thumbPressedImage : thumbImage;
		canvas.drawBitmap(image, x - thumbHalfWidth, (getHeight() - image.getHeight()) / 2f, paint);
	}

	/** A finger that presses on a thumb drags it until it lifts; each change is reported. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pressedThumb = thumbAt(event.getX());
			// A press off both thumbs goes to View, as do the moves and the lift that follow it.
			if (pressedThumb == NO_THUMB)
				return super.onTouchEvent(event);
			setPressed(true);
			// Keeps the parent from intercepting the rest of the drag.
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (pressedThumb == NO_THUMB)
				return super.onTouchEvent(event);
			trackTouch(event.getX());
			if (event.getActionMasked() == MotionEvent.ACTION_UP)
				release();
			break;
		case MotionEvent.ACTION_CANCEL:
			release();
			break;
		}
		return true;
	}

	private void release() {
		pressedThumb = NO_THUMB;
		setPressed(false);
		invalidate();
	}

	private void trackTouch(float x) {
		double oldMin = selectedMin, oldMax = selectedMax;
		// toValue snaps the selection to whole steps for Integer or Long bounds, so a move within
		// one step reports nothing.
		T value = toValue(screenToValue(x));
		if (pressedThumb == MIN_THUMB)
			setSelectedMinValue(value);
		else
			setSelectedMaxValue(value);
		if (listener != null && (selectedMin != oldMin || selectedMax != oldMax))
			listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
	}

	/**
	 * The thumb under x, or NO_THUMB. Where both thumbs are under it, the nearer one; when they
	 * stand together, the one that can still move away from the end it is at.
	 */
	private int thumbAt(float x) {
		float minDistance = Math.abs(x - valueToScreen(selectedMin));
		float maxDistance = Math.abs(x - valueToScreen(selectedMax));
		boolean minHit = minDistance <= thumbHalfWidth, maxHit = maxDistance <= thumbHalfWidth;
		if (minHit && maxHit) {
			if (minDistance != maxDistance)
				return minDistance < maxDistance ? MIN_THUMB : MAX_THUMB;
			// With bounds 0..100, both thumbs at 100 take the low thumb, and both at 0 or at 50
			// take the high one.
			return selectedMax >= absoluteMaxValue.doubleValue() ? MIN_THUMB : MAX_THUMB;
		}
		return minHit ? MIN_THUMB : maxHit ? MAX_THUMB : NO_THUMB;
	}
}
