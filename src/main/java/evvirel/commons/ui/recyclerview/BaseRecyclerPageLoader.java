package evvirel.commons.ui.recyclerview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import evvirel.commons.ui.BaseTaskLoader;
import evvirel.commons.ui.LoaderResult;

/**
 * Page loader of {@link RecyclerDataHolder} lists. The first load and forceRefresh() load page 1
 * and replace the list; forcePageLoad() appends the next page. Pages are numbered from 1; a page
 * with fewer holders than the page size is the last.
 */
public abstract class BaseRecyclerPageLoader extends BaseTaskLoader<List<RecyclerDataHolder>> {

	private int pageSize = 10;
	/** All holders loaded so far. */
	private List<RecyclerDataHolder> all = null;
	private int page = 0;
	private boolean loadedAll = false;
	private boolean nextIsPage = false;

	// what the running load works on, set on the main thread when it starts
	private List<RecyclerDataHolder> loadBase = null;
	private int loadPage = 1;

	public BaseRecyclerPageLoader(Context context) {
		super(context);
	}

	/**
	 * Runs on a worker thread.
	 * 
	 * @param isRefresh
	 *            true when the load was started by forceRefresh().
	 * @param page
	 *            the page to load, from 1.
	 */
	protected abstract List<RecyclerDataHolder> loadPageInBackground(boolean isRefresh, int page, int pageSize)
			throws Exception;

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public boolean isLoadedAll() {
		return loadedAll;
	}

	/**
	 * Loads the next page. With nothing loaded yet it loads page 1.
	 */
	public void forcePageLoad() {
		nextIsPage = true;
		forceLoad();
	}

	@Override
	protected void onForceLoad() {
		if (nextIsPage && all != null) {
			loadBase = all;
			loadPage = page + 1;
		} else {
			loadBase = null;
			loadPage = 1;
		}
		nextIsPage = false;
		super.onForceLoad();
	}

	@Override
	protected List<RecyclerDataHolder> loadInBackgroundImpl(boolean isRefresh) throws Exception {
		List<RecyclerDataHolder> base = loadBase;
		List<RecyclerDataHolder> holders = new ArrayList<RecyclerDataHolder>();
		if (base != null) {
			holders.addAll(base);
		}
		holders.addAll(loadPageInBackground(isRefresh, loadPage, pageSize));
		return holders;
	}

	@Override
	protected void deliverLoadedResult(LoaderResult<List<RecyclerDataHolder>> loaderResult) {
		if (loaderResult.getException() == null) {
			List<RecyclerDataHolder> holders = loaderResult.getData();
			int before = loadBase == null ? 0 : loadBase.size();
			loadedAll = holders.size() - before < pageSize;
			all = holders;
			page = loadPage;
		}
		super.deliverLoadedResult(loaderResult);
	}

	@Override
	protected void onReleaseData(List<RecyclerDataHolder> data) {
	}

	@Override
	protected void onReset() {
		super.onReset();
		all = null;
		page = 0;
		loadedAll = false;
	}
}
