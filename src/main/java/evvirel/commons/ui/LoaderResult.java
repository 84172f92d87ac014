package evvirel.commons.ui;

/**
 * One result of a {@link BaseTaskLoader}: the data, or the exception that ended the load, and
 * whether the load was a forced refresh.
 */
public class LoaderResult<D> {

	private final Exception exception;
	private final D data;
	private final boolean isRefresh;

	/**
	 * @param exception
	 *            null when the load succeeded.
	 * @param data
	 *            the loaded data; after a failure, the data of the last successful load (may be
	 *            null).
	 * @param isRefresh
	 *            true when the load was started by forceRefresh().
	 */
	public LoaderResult(Exception exception, D data, boolean isRefresh) {
		this.exception = exception;
		this.data = data;
		this.isRefresh = isRefresh;
	}

	public Exception getException() {
		return exception;
	}

	public D getData() {
		return data;
	}

	public boolean isRefresh() {
		return isRefresh;
	}
}
