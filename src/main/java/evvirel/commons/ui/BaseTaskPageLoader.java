package evvirel.commons.ui;

import android.content.Context;

/**
 * A {@link BaseTaskLoader} that loads page by page. The first load and forceRefresh() load page 1
 * and replace everything; forcePageLoad() loads the next page and merges it into the data loaded so
 * far. Pages are numbered from 1. Subclasses report the number of pages with setPageCount,
 * usually from deliverLoadedResult before calling super.
 */
public abstract class BaseTaskPageLoader<D> extends BaseTaskLoader<D> {

	/** All data loaded so far. */
	private D all = null;
	/** Number of pages in all. */
	private int pageIndex = 0;
	private int pageCount = 0;
	private boolean nextIsPage = false;

	// what the running load works on, set on the main thread when it starts
	private D loadBase = null;
	private int loadPageIndex = 1;
	private int loadStart = 0;

	public BaseTaskPageLoader(Context context) {
		super(context);
	}

	/**
	 * Runs on a worker thread.
	 * 
	 * @param isRefresh
	 *            true when the load was started by forceRefresh().
	 * @param start
	 *            the number of items loaded before this page (0 for page 1).
	 * @param pageIndex
	 *            the page to load, from 1.
	 */
	protected abstract D loadPageInBackground(boolean isRefresh, int start, int pageIndex) throws Exception;

	/**
	 * @return the number of items in the data.
	 */
	protected abstract int getCount(D data);

	/**
	 * Runs on a worker thread.
	 * 
	 * @return the data loaded so far followed by the new page.
	 */
	protected abstract D merge(D oldData, D newData);

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * @return true once the number of loaded pages has reached the page count.
	 */
	public boolean isLoadedAll() {
		return pageIndex >= pageCount;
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
			loadPageIndex = pageIndex + 1;
			loadStart = getCount(all);
		} else {
			loadBase = null;
			loadPageIndex = 1;
			loadStart = 0;
		}
		nextIsPage = false;
		super.onForceLoad();
	}

	@Override
	protected D loadInBackgroundImpl(boolean isRefresh) throws Exception {
		D base = loadBase;
		D page = loadPageInBackground(isRefresh, loadStart, loadPageIndex);
		return base == null ? page : merge(base, page);
	}

	@Override
	protected void deliverLoadedResult(LoaderResult<D> loaderResult) {
		if (loaderResult.getException() == null) {
			all = loaderResult.getData();
			pageIndex = loadPageIndex;
		}
		super.deliverLoadedResult(loaderResult);
	}

	@Override
	protected void onReset() {
		super.onReset();
		all = null;
		pageIndex = 0;
	}
}
