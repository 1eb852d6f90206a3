/*
 * Dims a view to 60% opacity while pressed.
 */
package com.app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时变暗的触摸效果
 */
public class TouchAnimation {

	public static void addTouchDrak(View view) {
		// This replaces any touch listener already set on the view.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setAlpha(0.6f);
					break;
				case MotionEvent.ACTION_UP:
				// Cancel also restores opacity, so a gesture taken over by a parent does not leave
				// the view dim.
				case MotionEvent.ACTION_CANCEL:
					v.setAlpha(1f);
					break;
				default:
					break;
				}
				// Returns false so the event is not consumed and click handling still runs.
				return false;
			}
		});
	}
}
