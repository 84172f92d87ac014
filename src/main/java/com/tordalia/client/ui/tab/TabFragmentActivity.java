package com.tordalia.client.ui.tab;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.tordalia.app.ui.base.BaseActivtiy;

/**
 * Shows one tab fragment at a time in a container; a tab that is a TabListener hears when it is
 * shown (with the host) and when it is left.
 */
public class TabFragmentActivity extends BaseActivtiy {

	public interface TabListener {
		void onTabStart(Activity activity);

		void onTabStop();
	}

	private Fragment currentTab;

	protected void showTab(int containerId, Fragment tab, String tag) {
		if (tab == currentTab) {
			return;
		}
		if (currentTab instanceof TabListener) {
			((TabListener) currentTab).onTabStop();
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (currentTab != null) {
			ft.hide(currentTab);
		}
		if (tab.isAdded()) {
			ft.show(tab);
		} else {
			ft.add(containerId, tab, tag);
		}
		ft.commitNow();
		currentTab = tab;
		if (tab instanceof TabListener) {
			((TabListener) tab).onTabStart(this);
		}
	}

	protected Fragment getCurrentTab() {
		return currentTab;
	}
}
