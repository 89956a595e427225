/*
 * Gesture callbacks for the launcher list's detector: a single tap returns true so the detector
 * reports it, and a long press finds the row under the finger and passes it on.
 */
package com.torleto.ludonight.landing;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final RecyclerTouchListener owner;
	final RecyclerView recyclerView;
	final RecyclerTouchListener.ItemClickListener listener;

	LongPressGestureListener(RecyclerTouchListener incomingOwner,
			RecyclerView incomingView,
			RecyclerTouchListener.ItemClickListener incomingListener)
	{
		owner = incomingOwner;
		recyclerView = incomingView;
		listener = incomingListener;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent motionEvent)
	{
		// Returning true makes the detector's onTouchEvent return true on the tap's up event,
		// which RecyclerTouchListener treats as a row click.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent motionEvent)
	{
		View child = recyclerView.findChildViewUnder(motionEvent.getX(),
				motionEvent.getY());
		if (child != null && listener != null) 
		{
			listener.onItemLongClick(child, recyclerView.g(child));
		}
	}
}
