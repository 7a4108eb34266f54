package com.example.bar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.konylabs.vm.Function;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the app platform runtime's part for one CustomRange, under Robolectric as the
 * Android host. Run by the README's start command, not by the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	@Test
	public void run() {
		CustomRange widget = new CustomRange();
		// The model is filled before onCreateView, for every property the widget reads.
		widget.setPropertyToModel("low", 10);
		widget.setPropertyToModel("high", 90);
		widget.setPropertyToModel("slideCheck",
				(Function) args -> {
					System.out.println("slideCheck called with " + Arrays.toString(args));
					return null;
				});
		widget.setPropertyToModel("aString", "hello");
		widget.setPropertyToModel("aInt", 7);
		widget.setPropertyToModel("aFloat", 2.5); // a Double where a Float is wanted
		widget.setPropertyToModel("aBoolean", true);

		Activity activity = Robolectric.setupActivity(Activity.class);
		View view = widget.onCreateView(activity);
		activity.setContentView(view);
		// Runs the pending layout. Without it the view's width and height print as 0.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Shown: " + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
				+ ", low=" + widget.onPropertyGet(view, "low") + ", high=" + widget.onPropertyGet(view, "high"));

		// A finger drags the low thumb from its end a quarter of the way along the bar.
		float y = view.getHeight() / 2f, start = 16, end = view.getWidth() / 4f;
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, start, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, end, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, end, y, 0));
		System.out.println("After the drag: low=" + widget.onPropertyGet(view, "low")
				+ ", high=" + widget.onPropertyGet(view, "high"));

		// Moves the high thumb only. Property sets do not call slideCheck.
		widget.onPropertySet(view, "high", 75);
		System.out.println("After onPropertySet(high, 75): low=" + widget.onPropertyGet(view, "low")
				+ ", high=" + widget.onPropertyGet(view, "high"));
		System.out.println("getAll(\"a\", 1, 2.5f, 3.0, 4L) = " + widget.getAll("a", 1, 2.5f, 3.0, 4L));

		// Called last, after every use of the view.
		widget.onDestroyView(view);
		System.out.println("onDestroyView called");
	}
}
