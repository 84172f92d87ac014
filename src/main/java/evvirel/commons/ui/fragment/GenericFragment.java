package evvirel.commons.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Support fragment that can rebuild itself with refresh() and that receives the refreshes sent
 * by GenericActivity.sendRefresh for the types it lists in getRefreshTypes().
 */
public class GenericFragment extends Fragment {

	/** Fragments between onCreate and onDestroy. */
	private static final List<GenericFragment> LIVE_FRAGMENTS = new ArrayList<GenericFragment>();

	/** Ids of the loaders started through getLoaderManager(). */
	private final Set<Integer> loaderIds = new HashSet<Integer>();

	/**
	 * Calls onRefresh on every live fragment whose refresh types hold the type. Main thread only;
	 * GenericActivity.sendRefresh calls it.
	 */
	public static void dispatchRefresh(String type, Bundle bundle) {
		for (GenericFragment fragment : new ArrayList<GenericFragment>(LIVE_FRAGMENTS)) {
			String[] types = fragment.getRefreshTypes();
			if (types == null) {
				continue;
			}
			for (String t : types) {
				if (t.equals(type)) {
					fragment.onRefresh(type, bundle);
					break;
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LIVE_FRAGMENTS.add(this);
	}

	@Override
	public void onDestroy() {
		LIVE_FRAGMENTS.remove(this);
		super.onDestroy();
	}

	/**
	 * @return the refresh types this fragment listens to, or null for none.
	 */
	protected String[] getRefreshTypes() {
		return null;
	}

	/**
	 * Called on the main thread for a refresh of one of getRefreshTypes().
	 */
	protected void onRefresh(String type, Bundle bundle) {
	}

	/**
	 * Loads the fragment anew: destroys the loaders it started, then builds its view again, so
	 * onCreateView starts fresh loaders. Without a view only the loaders go; the view is built when
	 * the fragment is shown again.
	 */
	public void refresh() {
		LoaderManager manager = super.getLoaderManager();
		for (Integer id : new ArrayList<Integer>(loaderIds)) {
			manager.destroyLoader(id);
		}
		loaderIds.clear();
		FragmentManager fragmentManager = getFragmentManager();
		if (getView() != null && fragmentManager != null && !isDetached()) {
			fragmentManager.beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
		}
	}

	/**
	 * The fragment's LoaderManager; it notes the loader ids so refresh() can destroy them.
	 */
	@Override
	public LoaderManager getLoaderManager() {
		final LoaderManager manager = super.getLoaderManager();
		return new LoaderManager() {

			@Override
			public <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callback) {
				loaderIds.add(id);
				return manager.initLoader(id, args, callback);
			}

			@Override
			public <D> Loader<D> restartLoader(int id, Bundle args, LoaderCallbacks<D> callback) {
				loaderIds.add(id);
				return manager.restartLoader(id, args, callback);
			}

			@Override
			public void destroyLoader(int id) {
				loaderIds.remove(id);
				manager.destroyLoader(id);
			}

			@Override
			public <D> Loader<D> getLoader(int id) {
				return manager.getLoader(id);
			}

			@Override
			public void markForRedelivery() {
				manager.markForRedelivery();
			}

			@Override
			public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
				manager.dump(prefix, fd, writer, args);
			}

			@Override
			public boolean hasRunningLoaders() {
				return manager.hasRunningLoaders();
			}
		};
	}
}
