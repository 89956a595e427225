/*
 * Binds the launcher's LandingItem list to rows inflated from landing_content_row, showing each
 * item's icon and title. Each holder reads the default display's pixel size when it is created,
 * and binding sets the icon height to a twelfth of that height, so icons scale with the screen
 * rather than with the image.
 */
package com.torleto.ludonight.landing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleto.ludonight.R;

import java.util.List;

public class LandingAdapter extends RecyclerView.Adapter<LandingAdapter.LandingViewHolder> 
{
	Context context;
	private List<LandingItem> items;

	public LandingAdapter(List<LandingItem> items,Context context) {
		super();
		// The list is held by reference, not copied, so the adapter sees whatever the activity's
		// list contains when it binds.
		this.items = items;
		this.context=context;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	
	@Override
	public void onBindViewHolder(LandingViewHolder holder, int position) {
		LandingItem item = items.get(position);
		
		// Example: on a display 1920 pixels tall the icon becomes 1920 / 12 = 160 pixels high;
		// requestLayout makes the changed height take effect.
		holder.icon.getLayoutParams().height = holder.screenHeight/12;
		holder.icon.requestLayout();
		holder.icon.setImageDrawable(item.getIcon());
		holder.name.setText(item.getTitle());
	}

	@Override
	public LandingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.landing_content_row, parent, false);

		return new LandingViewHolder(itemView);
	}
	


	public class LandingViewHolder extends RecyclerView.ViewHolder
	{
		public TextView name;
		public ImageView icon;
		int screenHeight;
		int screenWidth;
		
		public LandingViewHolder(View itemView) {
			super(itemView);
			
			name = (TextView) itemView.findViewById(R.id.name);
			icon = (ImageView) itemView.findViewById(R.id.gameicon);
			// Uses the adapter's stored context rather than the parent view's for the display
			// lookup; each new holder queries the display again.
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			//noinspection deprecation
			screenHeight = display.getHeight();
			//noinspection deprecation
			screenWidth = display.getWidth();
			
		};
		
	}
	
}
