/*
 * Drives a pull-to-refresh list screen where a SwipyRefreshLayout wraps a RecyclerView fed by a
 * TestLoader registered under loader id 0. A top pull asks that loader for a refresh and a bottom
 * pull asks it for the next page. Each result, success or failure, returns through the loader
 * callbacks, which hide the spinner and update the adapter. The refresh listener and callbacks
 * share the refresher, adapter and layout manager, and both cast loader id 0 to TestLoader.
 */
package evvirel.commons.ui.test;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.tordalia.vhr.R;
import com.umeng.message.PushAgent;

import java.util.List;

import evvirel.commons.ui.BaseLoaderCallbacks;
import evvirel.commons.ui.GenericAppCompatActivity;
import evvirel.commons.ui.LoaderResult;
import evvirel.commons.ui.recyclerview.RecyclerAdapter;
import evvirel.commons.ui.recyclerview.RecyclerDataHolder;
import evvirel.commons.ui.swipyrefresh.SwipyRefreshLayout;
import evvirel.commons.ui.swipyrefresh.SwipyRefreshLayoutDirection;

public class TestActivity extends GenericAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mz_recyclerview_page_load_layout);

        PushAgent agent = PushAgent.getInstance(this);
        agent.enable();
        agent.onAppStart();

        Toolbar toolbar = (Toolbar)findViewById(R.id.id_v7_toolBar);
        toolbar.setNavigationIcon(R.drawable.ic_launcher);
        toolbar.setSubtitle("测试界面");
        setSupportActionBar(toolbar);

        final SwipyRefreshLayout refresher = (SwipyRefreshLayout)findViewById(R.id.id_mz_swipyRefreshLayout);
        final RecyclerView recycler = (RecyclerView)findViewById(R.id.id_mz_recyclerView);
        final RecyclerAdapter adapter = new RecyclerAdapter(this);
        recycler.setAdapter(adapter);

        // Shows the spinner at once for the first load, which initLoader below starts.
        refresher.setRefreshing(true);
        // Runs from the view's message queue after onCreate returns; if still refreshing, the
        // off/on toggle re-applies the spinner state at that point, and the listener is attached
        // only then.
        refresher.post(new Runnable() {

            @Override
            public void run() {
                if (refresher.isRefreshing()) {
                    refresher.setRefreshing(false);
                    refresher.setRefreshing(true);
                }
                refresher.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh(SwipyRefreshLayoutDirection direction) {
                        // The TestLoader cast holds because onCreateLoader returns a TestLoader
                        // for id 0; a BOTH direction matches neither branch and does nothing.
                        if (direction == SwipyRefreshLayoutDirection.TOP) {
                            TestLoader loader =
                                (TestLoader)getSupportLoaderManager().<LoaderResult<List<RecyclerDataHolder>>>getLoader(0);
                            loader.forceRefresh();
                        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                            TestLoader loader =
                                (TestLoader)getSupportLoaderManager().<LoaderResult<List<RecyclerDataHolder>>>getLoader(0);
                            // A bottom pull during a running load starts nothing and leaves the
                            // spinner to that load's callback; once everything is loaded the
                            // spinner is hidden here, since no load is started to hide it later.
                            if (!loader.isLoading()) {
                                if (loader.isLoadedAll()) {
                                    refresher.setRefreshing(false);
                                    return;
                                }
                                loader.forcePageLoad();
                            }
                        }
                    }
                });
            }
        });

        final LinearLayoutManager llm = new LinearLayoutManager(this);
        recycler.setLayoutManager(llm);

        getSupportLoaderManager().initLoader(0, null,
            new BaseLoaderCallbacks<List<RecyclerDataHolder>>() {

                @Override
                public Loader<LoaderResult<List<RecyclerDataHolder>>> onCreateLoader(int id,
                    Bundle args) {

                    return new TestLoader(TestActivity.this);
                }

                @Override
                protected void onLoadSuccess(
                    Loader<LoaderResult<List<RecyclerDataHolder>>> loader,
                    List<RecyclerDataHolder> data, boolean isRefresh) {

                    // Keeps the spinner up while the loader still reports a refresh in progress.
                    if (!((TestLoader)loader).isRefreshing()) {
                        refresher.setRefreshing(false);
                    }

                    // Read before setDataHolders so they describe the old list;
                    // findLastVisibleItemPosition gives -1 when no row is shown.
                    int last = llm.findLastVisibleItemPosition();
                    int all = llm.getItemCount();

                    adapter.setDataHolders(data);

                    if (isRefresh) {
                        recycler.smoothScrollToPosition(0);
                    } else {
                        // Keeps the user at the bottom if the old last row was visible: with 20
                        // rows and row 19 visible, scrollToPosition(20) targets the first row
                        // after the old ones. An empty list gives last -1 and all 0, which also
                        // matches and scrolls to 0.
                        if (last == all - 1) { // 显示最后一个， 刷新数据后，显示最后一个
                            recycler.scrollToPosition(all);
                        }
                    }
                }

                @Override
                protected void onLoadFailure(
                    Loader<LoaderResult<List<RecyclerDataHolder>>> loader, Exception e,
                    boolean isRefresh) {

                    // Failure only clears the spinner, under the same refresh check as success,
                    // and leaves the adapter's data as it was.
                    if (!(((TestLoader)loader).isRefreshing())) {
                        refresher.setRefreshing(false);
                    }
                }
            });
    }
}
