/*
 * Handles taps on launcher rows by starting the row's Intent from the activity and showing a short
 * toast with its title; long presses do nothing.
 */
package com.torleto.ludonight.landing;

import android.view.View;
import android.widget.Toast;

class LandingItemListener implements RecyclerTouchListener.ItemClickListener
{
        final LandingActivity activity;
        
        LandingItemListener(LandingActivity incomingActivity)
        {
                activity = incomingActivity;
        }
        
        @Override
        public void onItemClick(View view, int position) {
        	
            // The position indexes the activity's items list directly, which works because the
            // adapter shows that list in the same order.
            LandingItem item = activity.items.get(position);
                
                activity.startActivity(item.intent);
                Toast.makeText(activity.getApplicationContext(), item.getTitle() + " is selected!", Toast.LENGTH_SHORT).show();
                
           
        }

        @Override
        public void onItemLongClick(View view, int position) {

        	
        }
}
