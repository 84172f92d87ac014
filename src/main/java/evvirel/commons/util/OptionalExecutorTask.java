package evvirel.commons.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * A task in the manner of AsyncTask, where the executor is optional: execute runs the task on a
 * shared pool, side by side with the other tasks, and executeOnExecutor on the executor given.
 * onPreExecute runs on the calling (main) thread, doInBackground on the executor, and
 * onProgressUpdate and onPostExecute on the main thread. A cancelled task gets no
 * onPostExecute and no further onProgressUpdate. A task runs once.
 */
public abstract class OptionalExecutorTask<Params, Progress, Result> {

	private static final Executor DEFAULT_EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	private volatile boolean cancelled = false;
	private boolean executed = false;
	private FutureTask<Result> future = null;

	@SafeVarargs
	public final OptionalExecutorTask<Params, Progress, Result> execute(Params... params) {
		return executeOnExecutor(DEFAULT_EXECUTOR, params);
	}

	@SafeVarargs
	public final OptionalExecutorTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
		if (executed) {
			throw new IllegalStateException("the task can be executed only once.");
		}
		executed = true;
		onPreExecute();
		future = new FutureTask<Result>(new Callable<Result>() {

			@Override
			public Result call() throws Exception {
				return doInBackground(params);
			}
		}) {

			@Override
			protected void done() {
				Result result = null;
				try {
					result = get();
				} catch (CancellationException | InterruptedException e) {
					// cancelled: the result stays null
				} catch (ExecutionException e) {
					throw new RuntimeException("an error occurred while executing doInBackground()", e.getCause());
				}
				final Result finalResult = result;
				MAIN_HANDLER.post(new Runnable() {

					@Override
					public void run() {
						if (!isCancelled()) {
							onPostExecute(finalResult);
						}
					}
				});
			}
		};
		// cancelled from onPreExecute: the future ends without running doInBackground
		if (cancelled) {
			future.cancel(false);
		}
		executor.execute(future);
		return this;
	}

	protected void onPreExecute() {
	}

	protected abstract Result doInBackground(Params... params);

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onPostExecute(Result result) {
	}

	/**
	 * Called from doInBackground; onProgressUpdate gets the values on the main thread.
	 */
	@SafeVarargs
	protected final void publishProgress(final Progress... values) {
		if (cancelled) {
			return;
		}
		MAIN_HANDLER.post(new Runnable() {

			@Override
			public void run() {
				if (!isCancelled()) {
					onProgressUpdate(values);
				}
			}
		});
	}

	/**
	 * @param mayInterruptIfRunning
	 *            true interrupts the thread running doInBackground.
	 * @return false if the task had already finished or been cancelled.
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		if (cancelled) {
			return false;
		}
		cancelled = true;
		if (future != null) {
			return future.cancel(mayInterruptIfRunning);
		}
		return true;
	}

	public final boolean isCancelled() {
		return cancelled;
	}
}
