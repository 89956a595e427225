/*
 * Turns raw touches on the RecyclerView into row click and long-press callbacks. Each intercepted
 * event is fed to a GestureDetector; a tap fires onItemClick here, while long presses reach the
 * listener through LongPressGestureListener.
 */
package com.torleto.ludonight.landing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener 
{
	private GestureDetector detector;
	private ItemClickListener listener;
	
	public interface ItemClickListener
	{
		public void onItemClick(View view, int position);
		public void onItemLongClick(View view, int position);
	}
	
	public RecyclerTouchListener(Context context,
								 RecyclerView recyclerView,
								 final ItemClickListener incomingListener)
	{
		listener = incomingListener;
		detector = new GestureDetector(context, new 
		     LongPressGestureListener(this, recyclerView, incomingListener));
	}
	
	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) 
	{
		View child = rv.findChildViewUnder(e.getX(), e.getY());
		// Short-circuiting means the detector only receives events over a row while a listener is
		// set, so touches in gaps between rows are never tracked.
		if (child != null && listener != null && detector.onTouchEvent(e)) 
		{
			listener.onItemClick(child, rv.g(child));
		}
		// Returning false never takes over the gesture, so row views and scrolling still receive
		// every touch.
		return false;
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean b) 
	{
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) 
	{
	}

}
