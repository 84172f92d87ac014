package com.tordalia.vhr.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the vhr screens: an AppCompatActivity whose text size does not follow the system font
 * scale.
 */
public class BaseActivity extends AppCompatActivity {

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// A fontScale other than the default is undone by getResources.
		if (newConfig.fontScale != 1) {
			getResources();
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return resources;
	}
}
