/*
 * Drives CustomRange the way its host would, under Robolectric. Each test fills the property
 * model, creates the RangeSeekBar through onCreateView and shows it in an activity. It then drags
 * thumbs with synthetic touch events, or sets and reads properties through onPropertySet and
 * onPropertyGet. A drag runs through RangeSeekBar.onTouchEvent, and the new low and high are
 * expected to reach the slideCheck function, which records them in slideChecks.
 */
package com.example.bar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.konylabs.vm.Function;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CustomRangeTest {
	private final CustomRange widget = new CustomRange();
	/**
	 * Holds one Object[] per slideCheck call, in call order; the tests read the last entry to see
	 * the range after a drag.
	 */
	private final List<Object[]> slideChecks = new ArrayList<Object[]>();
	private RangeSeekBar<Integer> bar;

	/** Does the host's part: fills the model, creates the view and shows it in an activity. */
	@SuppressWarnings("unchecked")
	private void create(Function slideCheck) {
		widget.setPropertyToModel("low", 0);
		widget.setPropertyToModel("high", 100);
		widget.setPropertyToModel("slideCheck", slideCheck);
		Activity activity = Robolectric.setupActivity(Activity.class);
		bar = (RangeSeekBar<Integer>) widget.onCreateView(activity);
		activity.setContentView(bar);
		// Running the queued main-looper work lets layout happen, so bar has a width and height
		// before x() and drag() read them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void create() {
		create(args -> slideChecks.add(args));
	}

	/** Where a value stands on the bar: the track runs between the thumbs' half widths. */
	private float x(int value) {
		// If the thumb half width is 16 and the bar is 232 wide, x(40) is 16 + 40 * 200 / 100 =
		// 96, which screenToValue maps back to 40.
		return 16 + value * (bar.getWidth() - 32) / 100f;
	}

	private void drag(float from, float to) {
		long time = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		// All three events share one down time, and the UP sits at the same x as the MOVE, so the
		// range is unchanged on UP and trackTouch reports only once per drag.
		bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, to, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, to, y, 0));
	}

	private Object get(String name) {
		return widget.onPropertyGet(bar, name);
	}

	@Test
	public void createSpansLowToHighAndLogsTypedProperties() {
		widget.setPropertyToModel("aString", "text");
		widget.setPropertyToModel("aInt", 5L);
		widget.setPropertyToModel("aBoolean", 1);
		create();
		assertEquals(0, get("low"));
		assertEquals(100, get("high"));
		assertEquals("text", ShadowLog.getLogsForTag("aString Property:").get(0).msg);
		assertEquals("Received as class java.lang.Long Format",
				ShadowLog.getLogsForTag("aInt Property:").get(0).msg);
		assertEquals("Received as class java.lang.Integer Format",
				ShadowLog.getLogsForTag("boolean Property:").get(0).msg);
	}

	@Test
	public void dragCallsSlideCheckWithNewRange() {
		create();
		// A press at x(0) lands only on the low thumb, since the high one is at the far end.
		drag(x(0), x(40));
		assertArrayEquals(new Object[] {40, 100}, slideChecks.get(slideChecks.size() - 1));
		drag(x(100), x(70));
		assertArrayEquals(new Object[] {40, 70}, slideChecks.get(slideChecks.size() - 1));
		assertEquals(40, get("low"));
		assertEquals(70, get("high"));
	}

	@Test
	public void throwingSlideCheckLeavesBarWorking() {
		// Every call throws; the second drag, starting at x(30), finds the low thumb only if the
		// first drag's value was kept.
		create(args -> {
			throw new IllegalStateException("script failed");
		});
		drag(x(0), x(30));
		drag(x(30), x(50));
		assertEquals(50, get("low"));
	}

	@Test
	public void propertySetMovesThumbsAndOtherNamesGoToModel() {
		create();
		widget.onPropertySet(bar, "low", 20);
		// A new String instance checks that the name is matched by equals, not by identity.
		widget.onPropertySet(bar, new String("high"), 80);
		assertEquals(20, get("low"));
		assertEquals(80, get("high"));
		// The model keeps its created value, so setting low or high moves a thumb without writing
		// the model.
		assertEquals(100, widget.getPropertyFromModel("high"));
		widget.onPropertySet(bar, "aBoolean", 1);
		widget.onPropertySet(bar, "aString", "set later");
		assertEquals("set later", get("aString"));
		// Setting properties does not reach slideCheck here, since only trackTouch notifies the
		// listener.
		assertTrue(slideChecks.isEmpty());
	}

	@Test
	public void valuesAreClampedAndThumbsDoNotCross() {
		create();
		widget.onPropertySet(bar, "low", -5);
		widget.onPropertySet(bar, "high", 500);
		assertEquals(0, get("low"));
		assertEquals(100, get("high"));
		widget.onPropertySet(bar, "high", 50);
		// The low thumb stops at the high one, so 60 becomes 50; then 10 for high is raised to the
		// low thumb, 50.
		widget.onPropertySet(bar, "low", 60);
		assertEquals(50, get("low"));
		widget.onPropertySet(bar, "high", 10);
		assertEquals(50, get("high"));
	}

	@Test
	public void dragStopsAtOtherThumbAndPressOffThumbsIsIgnored() {
		create();
		widget.onPropertySet(bar, "high", 60);
		drag(x(0), x(90));
		assertEquals(60, get("low"));
		// With both thumbs at 60, a press at x(20) falls outside both thumbs' half widths at this
		// size, so thumbAt gives NO_THUMB and nothing moves.
		drag(x(20), x(5));
		assertEquals(60, get("low"));
		// Thumbs together at the upper end: the low one is taken, so it can still move.
		widget.onPropertySet(bar, "high", 100);
		widget.onPropertySet(bar, "low", 100);
		drag(x(100), x(25));
		assertEquals(25, get("low"));
		assertEquals(100, get("high"));
	}

	@Test
	public void scriptMethodsGiveTheirArgumentBack() {
		Vector<Object> vector = new Vector<Object>();
		Hashtable<Object, Object> hash = new Hashtable<Object, Object>();
		Object object = new Object();
		assertEquals(3, widget.getInt(3));
		assertEquals(Integer.valueOf(4), widget.getInt(Integer.valueOf(4)));
		assertEquals(Double.valueOf(2.5), widget.getInt(Double.valueOf(2.5)));
		assertEquals(5L, widget.getLong(5L));
		assertEquals(Long.valueOf(6), widget.getLong(Long.valueOf(6)));
		assertEquals(1.5f, widget.getFloat(1.5f), 0);
		assertEquals(Float.valueOf(2.5f), widget.getFloat(Float.valueOf(2.5f)));
		assertEquals(3.5, widget.getDouble(3.5), 0);
		assertEquals(Double.valueOf(4.5), widget.getDouble(Double.valueOf(4.5)));
		assertTrue(widget.getBoolean(true));
		assertEquals(Boolean.FALSE, widget.getBoolean(Boolean.FALSE));
		assertSame(vector, widget.getVector(vector));
		assertSame(object, widget.getObject(object));
		assertSame(hash, widget.getHash(hash));
		// Expects the arguments' string forms joined in order: a, 1, 2.5, 3.0 and 4.
		assertEquals("a12.53.04", widget.getAll("a", 1, 2.5f, 3.0, 4L));
		assertTrue(widget.isWrapperType(Integer.class));
		assertTrue(widget.isWrapperType(Void.class));
		assertFalse(widget.isWrapperType(String.class));
		assertFalse(widget.isWrapperType(int.class));
	}
}
