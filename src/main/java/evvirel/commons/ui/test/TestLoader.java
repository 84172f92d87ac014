/*
 * Simulates a slow, sometimes failing paged source for the test screen. Each call to
 * loadPageInBackground sleeps three seconds, may throw, and otherwise returns twenty holders whose
 * views are fixed-height text rows labelled with their adapter position.
 */
package evvirel.commons.ui.test;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import evvirel.commons.ui.recyclerview.BaseRecyclerPageLoader;
import evvirel.commons.ui.recyclerview.RecyclerDataHolder;
import evvirel.commons.ui.recyclerview.RecyclerViewHolder;
import evvirel.commons.util.CommonUtilities;
import evvirel.commons.util.MathUtilities;

public class TestLoader extends BaseRecyclerPageLoader {

    /**
     * Row height in pixels, converted once from 50 dp in the constructor and read by every
     * holder's view.
     */
    private int itemHeight;

    public TestLoader(Context context) {

        super(context);
        setPageSize(20);
        itemHeight = CommonUtilities.dip2px(context, 50);
    }

    @Override
    protected List<RecyclerDataHolder> loadPageInBackground(boolean isRefresh, int page,
        int pageSize) throws Exception {

        Thread.sleep(3000);

        // When MathUtilities.Random(3) returns 2, the page load ends with this exception instead
        // of data.
        if (MathUtilities.Random(3) == 2) {
            throw new Exception("test");
        }

        // The page and pageSize arguments go unused: every successful call returns exactly 20
        // holders carrying indexes 0 to 19 as data.
        List<RecyclerDataHolder> holders = new ArrayList<RecyclerDataHolder>(20);
        for (int i = 0; i < 20; ++i) {
            holders.add(new RecyclerDataHolder(i) {

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(Context context, int viewType) {
                    TextView tv = new TextView(context);
                    tv.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemHeight));
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    return new RecyclerViewHolder(tv);
                }

                // The label uses the position passed in, not the holder's data, so it shows where
                // the row sits in the adapter's whole list.
                @Override
                public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder,
                    Object data) {
                    ((TextView)holder.itemView).setText("POSITION:" + position);
                }
            });
        }
        return holders;
    }
}
