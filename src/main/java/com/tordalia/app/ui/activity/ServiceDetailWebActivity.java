package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.ServiceListBean;
import com.tordalia.app.ui.base.CommonWebActivity;

/**
 * A merchant's web page. The map passes extra "url"; the list hands over the row under "Business"
 * in the transfer store, whose business_url is shown with its name as the title.
 */
public class ServiceDetailWebActivity extends CommonWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent().getStringExtra("url") == null) {
			ServiceListBean.Business business = (ServiceListBean.Business) MyApplication.getFromTransfer("Business");
			if (business != null) {
				getIntent().putExtra("url", business.business_url);
				getIntent().putExtra("title", business.name);
			}
		}
		super.onCreate(savedInstanceState);
	}
}
