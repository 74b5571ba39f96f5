/*
 * A RecyclerView that measures its height against a very large AT_MOST limit instead of the
 * parent's height spec, so it grows to fit its content.
 */
package com.prinebex.eventhubsacramento.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class CustExpListview extends RecyclerView {

    public CustExpListview(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         heightMeasureSpec = MeasureSpec.makeMeasureSpec(100000, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
