/*
 * Hosts a CarDataFragment in this activity's root container, passing it a "from" argument of
 * SHOW_BACK_ARROW (1); gotoCarData starts the activity from any Context.
 */
package com.tordalia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.CarDataFragment;
import com.tordalia.app.utils.StatusBarUtil;

public class CarDataActivity extends BaseActivtiy {

	public static final String DATA_FROM = "from";
	public static final int SHOW_BACK_ARROW = 1;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_data);
		CarDataFragment carDataFragment = new CarDataFragment();
		Bundle args = new Bundle();
		args.putInt(DATA_FROM, SHOW_BACK_ARROW);
		carDataFragment.setArguments(args);
		// commitAllowingStateLoss lets the replace go through even if the activity state was
		// already saved; the transaction may then be lost on restore.
		getSupportFragmentManager().beginTransaction().replace(com.tordalia.vhr.R.id.root, carDataFragment).commitAllowingStateLoss();
		// Runs after the fragment transaction is queued, so the translucent status bar applies to
		// the fragment's layout too.
		StatusBarUtil.setTranslucentForImageViewAndFragment(this,0);
	}

	public static void gotoCarData(Context context){
		Intent intent = new Intent(context,CarDataActivity.class);
		context.startActivity(intent);
	}

}
