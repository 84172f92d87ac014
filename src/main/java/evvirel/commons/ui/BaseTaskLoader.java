package evvirel.commons.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.Loader;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A support Loader that runs loadInBackgroundImpl on a worker thread and delivers a
 * {@link LoaderResult} on the main thread. The first start loads once; later loads happen only
 * through forceLoad() or forceRefresh(). A load started while another is running replaces it: the
 * older result is dropped.
 */
public abstract class BaseTaskLoader<D> extends Loader<LoaderResult<D>> {

	private static final Executor PARALLEL_EXECUTOR = Executors.newCachedThreadPool();
	private static final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	private final Executor executor;
	/** The last result handed to deliverLoadedResult. */
	private LoaderResult<D> result = null;
	/** A result that came while the loader was stopped; it is delivered on the next start. */
	private LoaderResult<D> pending = null;
	/** Number of the latest load; a finished load with another number is dropped. */
	private int loadNumber = 0;
	private boolean loading = false;
	private boolean refreshing = false;
	private boolean nextIsRefresh = false;

	public BaseTaskLoader(Context context) {
		this(context, true);
	}

	/**
	 * @param isParallel
	 *            true runs the loads on a shared pool, side by side with other loaders; false
	 *            queues them on one shared worker thread, one after another.
	 */
	public BaseTaskLoader(Context context, boolean isParallel) {
		super(context);
		executor = isParallel ? PARALLEL_EXECUTOR : SERIAL_EXECUTOR;
	}

	/**
	 * Runs on a worker thread.
	 * 
	 * @param isRefresh
	 *            true when the load was started by forceRefresh().
	 */
	protected abstract D loadInBackgroundImpl(boolean isRefresh) throws Exception;

	/**
	 * Called on the main thread for data that is no longer used: replaced by newer data, dropped,
	 * or left when the loader is reset.
	 */
	protected abstract void onReleaseData(D data);

	/**
	 * Loads again, marking the load and its result as a refresh.
	 */
	public void forceRefresh() {
		nextIsRefresh = true;
		forceLoad();
	}

	public boolean isLoading() {
		return loading;
	}

	/**
	 * @return true while a load started by forceRefresh() is running.
	 */
	public boolean isRefreshing() {
		return loading && refreshing;
	}

	@Override
	protected void onStartLoading() {
		if (pending != null) {
			LoaderResult<D> r = pending;
			pending = null;
			deliverResult(r);
		}
		if (result == null && !loading) {
			forceLoad();
		}
	}

	@Override
	protected void onForceLoad() {
		final boolean isRefresh = nextIsRefresh;
		nextIsRefresh = false;
		final int number = ++loadNumber;
		loading = true;
		refreshing = isRefresh;
		executor.execute(new Runnable() {

			@Override
			public void run() {
				D data = null;
				Exception exception = null;
				try {
					data = loadInBackgroundImpl(isRefresh);
				} catch (Exception e) {
					exception = e;
				}
				final D loaded = data;
				final Exception error = exception;
				MAIN_HANDLER.post(new Runnable() {

					@Override
					public void run() {
						onLoadDone(number, loaded, error, isRefresh);
					}
				});
			}
		});
	}

	private void onLoadDone(int number, D data, Exception exception, boolean isRefresh) {
		if (number != loadNumber || isReset() || isAbandoned()) {
			if (data != null) {
				onReleaseData(data);
			}
			return;
		}
		loading = false;
		refreshing = false;
		if (exception == null) {
			deliverLoadedResult(new LoaderResult<D>(null, data, isRefresh));
		} else {
			D last = result == null ? null : result.getData();
			deliverLoadedResult(new LoaderResult<D>(exception, last, isRefresh));
		}
	}

	/**
	 * Called on the main thread with the result of the latest load. Subclasses may look at it
	 * first and must then call super, which keeps it and hands it to the callbacks (or holds it
	 * until the loader is started).
	 */
	protected void deliverLoadedResult(LoaderResult<D> loaderResult) {
		LoaderResult<D> old = result;
		result = loaderResult;
		if (old != null && old.getData() != null && old.getData() != loaderResult.getData()) {
			onReleaseData(old.getData());
		}
		if (isStarted()) {
			pending = null;
			deliverResult(loaderResult);
		} else {
			pending = loaderResult;
		}
	}

	@Override
	protected void onReset() {
		// A running load gets a stale number, so its result is dropped.
		loadNumber++;
		loading = false;
		refreshing = false;
		pending = null;
		if (result != null && result.getData() != null) {
			onReleaseData(result.getData());
		}
		result = null;
	}
}
