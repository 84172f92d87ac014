/*
 * Brand-news screen built on ActivityInfoActivity with menu group "1". It first loads marketing
 * activities for the department with an empty brand id and the "all" title. A brand dialog then
 * reloads the list for the chosen brand id.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.BrandBean;
import com.tordalia.app.ui.dialog.BrandlistDialog;

public class BrandsNewsAcitvity extends ActivityInfoActivity {
	BrandlistDialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitles(R.string.brandsnews_title);
		search_title.setText(R.string.title_all);
		search_rigth_btn.setText(getString(R.string.change_brandsnews));
		// The department id comes from the default car's authId, with operatorDeptId from prefs
		// used when there is no car or the authId is the empty string.
		String deptId = null;
		if (MyApplication.getDefaultCar() != null) {
			deptId = MyApplication.getDefaultCar().authId;
		} else {
			deptId = MyApplication.getPref().operatorDeptId;
		}
		if ("".equals(deptId)) {
			deptId = MyApplication.getPref().operatorDeptId;
		}
		getMarketingActivity(deptId, "");
	}

	@Override
	public String getMenuGroupId() {
		return "1";
	}

	@Override
	public void showSearch() {
		// The dialog is built once and then reused. Picking a brand clears the current items,
		// reloads them with the same department fallback and that brand's id, and puts the brand
		// name in the title.
		if (mDialog == null) {
			mDialog = new BrandlistDialog(this);
			mDialog.setItemClickListener(new BrandlistDialog.onItemOnclickListener() {

				@Override
				public void onItemClick(BrandBean.BrandInfo info) {
					BrandsNewsAcitvity.this.clear();
					String deptId = null;
					if (MyApplication.getDefaultCar() != null) {
						deptId = MyApplication.getDefaultCar().authId;
					} else {
						deptId = MyApplication.getPref().operatorDeptId;
					}
					if ("".equals(deptId)) {
						deptId = MyApplication.getPref().operatorDeptId;
					}
					BrandsNewsAcitvity.this.getMarketingActivity(deptId, info.id);
					BrandsNewsAcitvity.this.search_title.setText(info.name);
				}
			});
		}
		mDialog.show();
	}
}
