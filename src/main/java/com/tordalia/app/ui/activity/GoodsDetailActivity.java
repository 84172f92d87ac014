/*
 * Shows one goods item. onCreate sets a provisional title, binds the four views and then posts
 * getGoodsDetail with the "id" extra. uiSuccess, for the matching thread name, fills the views and
 * loads the picture through Universal Image Loader. The views are bound before the request is
 * posted, so they are set by the time the reply is handled.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.GetGoodsDetailBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFNetMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品详情: asks getGoodsDetail for extra "id" and shows the goods' picture, name, price and
 * description. Extra "name", when given, is the title until the answer comes.
 */
public class GoodsDetailActivity extends BaseActivtiy {

	private ImageView goodsImg;
	private TextView goodsName, goodsPrice, goodsDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		// The "name" extra lets a title show right away. Without it the generic title is shown
		// until the reply's name replaces it.
		String name = getIntent().getStringExtra("name");
		if (name != null) {
			setTitles(name);
		} else {
			setTitles(R.string.goods_detail_title);
		}
		goodsImg = findView(R.id.goods_img);
		goodsName = findView(R.id.goods_name);
		goodsPrice = findView(R.id.goods_price);
		goodsDetail = findView(R.id.goods_detail);
		showProgressHUD("", NetNameID.getGoodsDetail);
		// A missing "id" extra reaches the body builder as null.
		netPost(NetNameID.getGoodsDetail, PackagePostData.getGoodsDetail(getIntent().getStringExtra("id")), GetGoodsDetailBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		if (NetNameID.getGoodsDetail.equals(netMessage.threadName)) {
			GetGoodsDetailBean.Detail goods = ((GetGoodsDetailBean) netMessage.responsebean).detail;
			// A reply without detail keeps the provisional title and leaves the views as the
			// layout has them.
			if (goods == null) {
				return;
			}
			setTitles(goods.name);
			goodsName.setText(goods.name);
			// The price string is shown as sent, after a yuan sign: price "25" shows as ¥25.
			goodsPrice.setText("¥" + goods.price);
			goodsDetail.setText(goods.detail);
			// listImg is used as the picture URL. Universal Image Loader fills the ImageView when
			// the download completes, not during this call.
			ImageLoader.getInstance().displayImage(goods.listImg, goodsImg);
		}
	}
}
