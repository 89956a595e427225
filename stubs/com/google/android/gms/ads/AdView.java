// Stand-in for the ads SDK's banner view (outside code that no registry here serves): a plain
// strip that turns grey once a banner has been asked for.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                (int) (50 * getResources().getDisplayMetrics().density));
    }

    /** Loads a banner. */
    public void a(c_2 request) {
        // Fetches nothing; it only greys the strip.
        setBackgroundColor(Color.LTGRAY);
    }
}
