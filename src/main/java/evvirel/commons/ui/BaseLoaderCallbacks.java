package evvirel.commons.ui;

import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

/**
 * Splits a {@link LoaderResult} into onLoadSuccess and onLoadFailure. The boolean passed to both
 * tells whether the load was a forced refresh.
 */
public abstract class BaseLoaderCallbacks<D> implements LoaderManager.LoaderCallbacks<LoaderResult<D>> {

	@Override
	public void onLoadFinished(Loader<LoaderResult<D>> loader, LoaderResult<D> result) {
		Exception exception = result.getException();
		if (exception == null) {
			onLoadSuccess(loader, result.getData(), result.isRefresh());
		} else {
			onLoadFailure(loader, exception, result.isRefresh());
		}
	}

	@Override
	public void onLoaderReset(Loader<LoaderResult<D>> loader) {
	}

	protected abstract void onLoadSuccess(Loader<LoaderResult<D>> loader, D data, boolean isRefresh);

	protected abstract void onLoadFailure(Loader<LoaderResult<D>> loader, Exception exception, boolean isRefresh);
}
