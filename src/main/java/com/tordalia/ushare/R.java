package com.tordalia.ushare;

public final class R {
	  private R() {
	  }
	  public static final class drawable {
	    private drawable() {
	    }
	    public static final int umeng_socialize_back_icon=2131167190;
	    public static final int umeng_socialize_btn_bg=2131167191;
	    public static final int umeng_socialize_copy=2131167192;
	    public static final int umeng_socialize_copyurl=2131167193;
	    public static final int umeng_socialize_delete=2131167194;
	    public static final int umeng_socialize_edit_bg=2131167195;
	    public static final int umeng_socialize_fav=2131167196;
	    public static final int umeng_socialize_gmail=2131167197;
	    public static final int umeng_socialize_menu_default=2131167198;
	    public static final int umeng_socialize_more=2131167199;
	    public static final int umeng_socialize_qq=2131167200;
	    public static final int umeng_socialize_qzone=2131167201;
	    public static final int umeng_socialize_share_music=2131167202;
	    public static final int umeng_socialize_share_video=2131167203;
	    public static final int umeng_socialize_share_web=2131167204;
	    public static final int umeng_socialize_sina=2131167205;
	    public static final int umeng_socialize_sms=2131167206;
	    public static final int umeng_socialize_wechat=2131167207;
	    public static final int umeng_socialize_wxcircle=2131167208;
	  }
	  public static final class dimen {
	    private dimen() {
	    }
	    public static final int alphabet_size=2131099726;
	    public static final int umeng_socialize_pad_window_height=2131099997;
	    public static final int umeng_socialize_pad_window_width=2131099998;
	  }
	  public static final class color {
	    private color() {
	    }
	    public static final int umeng_socialize_color_group=2131034483;
	    public static final int umeng_socialize_comments_bg=2131034484;
	    public static final int umeng_socialize_divider=2131034485;
	    public static final int umeng_socialize_edit_bg=2131034486;
	    public static final int umeng_socialize_grid_divider_line=2131034487;
	    public static final int umeng_socialize_list_item_bgcolor=2131034488;
	    public static final int umeng_socialize_list_item_textcolor=2131034489;
	    public static final int umeng_socialize_shareactivity=2131034490;
	    public static final int umeng_socialize_shareactivitydefault=2131034491;
	    public static final int umeng_socialize_text_friends_list=2131034492;
	    public static final int umeng_socialize_text_share_content=2131034493;
	    public static final int umeng_socialize_text_time=2131034494;
	    public static final int umeng_socialize_text_title=2131034495;
	    public static final int umeng_socialize_text_ucenter=2131034496;
	    public static final int umeng_socialize_ucenter_bg=2131034497;
	    public static final int umeng_socialize_web_bg=2131034498;
	  }
	  public static final class style {
	    private style() {
	    }
	    public static final int ACPLDialog=2131689472;
	    public static final int Theme_UMDefault=2131689822;
	    public static final int Theme_UMDialog=2131689823;
	    public static final int umeng_socialize_action_bar_item_im=2131689948;
	    public static final int umeng_socialize_action_bar_item_tv=2131689949;
	    public static final int umeng_socialize_action_bar_itemlayout=2131689950;
	    public static final int umeng_socialize_divider=2131689951;
	    public static final int umeng_socialize_edit_padding=2131689952;
	    public static final int umeng_socialize_list_item=2131689953;
	    public static final int umeng_socialize_popup_dialog=2131689954;
	  }
	  public static final class id {
	    private id() {
	    }
	    public static final int progress_bar_parent=2131232749;
	    public static final int root=2131232914;
	    public static final int socialize_image_view=2131233121;
	    public static final int socialize_text_view=2131233122;
	    public static final int umeng_back=2131233855;
	    public static final int umeng_del=2131233856;
	    public static final int umeng_image_edge=2131233857;
	    public static final int umeng_share_btn=2131233858;
	    public static final int umeng_share_icon=2131233859;
	    public static final int umeng_socialize_follow=2131233860;
	    public static final int umeng_socialize_follow_check=2131233861;
	    public static final int umeng_socialize_share_bottom_area=2131233862;
	    public static final int umeng_socialize_share_edittext=2131233863;
	    public static final int umeng_socialize_share_titlebar=2131233864;
	    public static final int umeng_socialize_share_word_num=2131233865;
	    public static final int umeng_socialize_titlebar=2131233866;
	    public static final int umeng_title=2131233867;
	    public static final int umeng_web_title=2131233868;
	    public static final int webView=2131233991;
	  }
	  public static final class layout {
	    private layout() {
	    }
	    public static final int socialize_share_menu_item=2131362557;
	    public static final int umeng_socialize_oauth_dialog=2131362585;
	    public static final int umeng_socialize_share=2131362586;
	  }
	  public static final class string {
	    private string() {
	    }
	    public static final int app_name=2131624114;
	    public static final int umeng_example_home_btn_plus=2131626678;
	    public static final int umeng_socialize_cancel_btn_str=2131626679;
	    public static final int umeng_socialize_content_hint=2131626680;
	    public static final int umeng_socialize_female=2131626681;
	    public static final int umeng_socialize_mail=2131626682;
	    public static final int umeng_socialize_male=2131626683;
	    public static final int umeng_socialize_send_btn_str=2131626684;
	    public static final int umeng_socialize_share=2131626685;
	    public static final int umeng_socialize_sharetodouban=2131626686;
	    public static final int umeng_socialize_sharetolinkin=2131626687;
	    public static final int umeng_socialize_sharetorenren=2131626688;
	    public static final int umeng_socialize_sharetosina=2131626689;
	    public static final int umeng_socialize_sharetotencent=2131626690;
	    public static final int umeng_socialize_sharetotwitter=2131626691;
	    public static final int umeng_socialize_sina=2131626692;
	    public static final int umeng_socialize_sms=2131626693;
	    public static final int umeng_socialize_text_add_custom_platform=2131626694;
	    public static final int umeng_socialize_text_alipay_key=2131626695;
	    public static final int umeng_socialize_text_dingding_key=2131626696;
	    public static final int umeng_socialize_text_douban_key=2131626697;
	    public static final int umeng_socialize_text_dropbox_key=2131626698;
	    public static final int umeng_socialize_text_evernote_key=2131626699;
	    public static final int umeng_socialize_text_facebook_key=2131626700;
	    public static final int umeng_socialize_text_facebookmessager_key=2131626701;
	    public static final int umeng_socialize_text_flickr_key=2131626702;
	    public static final int umeng_socialize_text_foursquare_key=2131626703;
	    public static final int umeng_socialize_text_googleplus_key=2131626704;
	    public static final int umeng_socialize_text_instagram_key=2131626705;
	    public static final int umeng_socialize_text_kakao_key=2131626706;
	    public static final int umeng_socialize_text_laiwangdynamic_key=2131626707;
	    public static final int umeng_socialize_text_line_key=2131626708;
	    public static final int umeng_socialize_text_linkedin_key=2131626709;
	    public static final int umeng_socialize_text_more_key=2131626710;
	    public static final int umeng_socialize_text_pinterest_key=2131626711;
	    public static final int umeng_socialize_text_pocket_key=2131626712;
	    public static final int umeng_socialize_text_qq_key=2131626713;
	    public static final int umeng_socialize_text_qq_zone_key=2131626714;
	    public static final int umeng_socialize_text_renren_key=2131626715;
	    public static final int umeng_socialize_text_sina_key=2131626716;
	    public static final int umeng_socialize_text_tencent_key=2131626717;
	    public static final int umeng_socialize_text_tumblr_key=2131626718;
	    public static final int umeng_socialize_text_twitter_key=2131626719;
	    public static final int umeng_socialize_text_vkontakte_key=2131626720;
	    public static final int umeng_socialize_text_waitting_share=2131626721;
	    public static final int umeng_socialize_text_weixin_circle_key=2131626722;
	    public static final int umeng_socialize_text_weixin_fav_key=2131626723;
	    public static final int umeng_socialize_text_weixin_key=2131626724;
	    public static final int umeng_socialize_text_wenxin_fav=2131626725;
	    public static final int umeng_socialize_text_whatsapp_key=2131626726;
	    public static final int umeng_socialize_text_ydnote_key=2131626727;
	    public static final int umeng_socialize_text_yixin_key=2131626728;
	    public static final int umeng_socialize_text_yixincircle_key=2131626729;
	    public static final int ushare_concerned_about_the_official_micro_blog=2131626765;
	    public static final int ushare_edit_share_content=2131626766;
	    public static final int ushare_share=2131626767;
	  }
}
