/*
 * Shows the launcher screen, a vertical list of games and links where each row pairs an icon, a
 * title and an Intent. onCreate fills the items list, hands that same list to LandingAdapter, and
 * attaches a RecyclerTouchListener whose taps reach LandingItemListener, which looks up the row by
 * position and starts its Intent.
 */
package com.torleto.ludonight.landing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.m;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torleto.ludonight.LudoMainActivity;
import com.torleto.ludonight.MainActivity;
import com.torleto.ludonight.R;
import com.torleto.ludonight.WebViewActivity;
import com.torleto.ludonight.SoundManager;
import com.torleto.ludonight.cf.CfMainActivity;

import java.util.ArrayList;
import java.util.List;

public class LandingActivity extends m 
{
	/**
	 * Shared by reference with LandingAdapter and LandingItemListener; the list order is the row
	 * order, so a tapped position indexes straight into it.
	 */
	List<LandingItem> items= new ArrayList<LandingItem>();
	private Context context=null;
	LandingAdapter adapter=null;
	RecyclerView recyclerView=null;
        
	@Override
	public void onBackPressed() {
		// Back sends the whole task to the background instead of finishing this screen, so the
		// activity is kept rather than destroyed.
		moveTaskToBack(true);
 	}
		
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landing_activity);
        SoundManager.loadSounds(getApplicationContext());
        context=this;
        // The first four rows start in-app activities by class, with 2048 going through
        // WebViewActivity.
        items.add(new LandingItem(context.getResources().getDrawable(R.drawable.ludo_logo_small_2),new Intent(this,LudoMainActivity.class),"Ludo"));
        items.add(new LandingItem(context.getResources().getDrawable(R.drawable.snk_btn_small),new Intent(this,MainActivity.class),"Snakes & Ladders"));
        items.add(new LandingItem(context.getResources().getDrawable(R.drawable.cf_ic_launcher_small),new Intent(this,CfMainActivity.class),"Color Flood Super"));
        items.add(new LandingItem(context.getResources().getDrawable(R.drawable.logo_2048),new Intent(this,WebViewActivity.class),"2048"));
         
        // These three rows name no target class; a VIEW intent with the browsable category and a
        // web address lets the system choose an app, such as a browser, to open the page.
        items.add(new LandingItem(context.getResources().getDrawable(R.drawable.rr_logo),new Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.radius.raid")),"Radius Raid"));
        items.add(new LandingItem(context.getResources().getDrawable(R.drawable.logo_callbreak),new Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.callbreak")),"Callbreak"));
         items.add(new LandingItem(context.getResources().getDrawable(R.drawable.p_policy),new Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.parse("https://privacy.example/privacy_policy_ludonight.html")),"Privacy Policy"));
      
        adapter = new LandingAdapter(items,this);
        
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Row content never changes the list's own size here, so layout can skip re-measuring the
        // RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
       
        recyclerView.setItemAnimator(new DefaultItemAnimator());
       
        recyclerView.setAdapter(adapter);
        
        // The touch listener feeds touches to a GestureDetector to tell taps from long presses,
        // then calls LandingItemListener with the row's view and position.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new LandingItemListener(this)));
       
        adapter.notifyDataSetChanged();
    }          
    
}
