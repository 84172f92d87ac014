package com.tordalia.app.ui.activity.box;

import com.tordalia.app.ui.base.CommonWebActivity;

/**
 * Online insurance quote page: shows extra "url" with extra "title" as its title.
 */
public class InsureWebActivity extends CommonWebActivity {
}
