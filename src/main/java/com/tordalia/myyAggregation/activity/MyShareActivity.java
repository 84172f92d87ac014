/*
 * Lists the user's own shared road reports page by page in a pull-to-refresh list and lets the
 * user delete them. onBindData posts a paged list request, and uiSuccess tells responses apart by
 * request name: page 0 replaces the list and later pages append to it. Each row shows a tag,
 * address, direction, time and speed, plus a horizontal strip of the report's pictures or videos;
 * tapping the row or a thumbnail opens the share viewer. A delete is confirmed in a dialog, its
 * row position is kept in deletePosition, and the row is removed only when the delete request
 * succeeds.
 */
package com.tordalia.myyAggregation.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.adapter.BaseRecyclerNoHeadAdapter;
import com.tordalia.myyAggregation.base.BaseActivity;
import com.tordalia.myyAggregation.bean.RoadlenUserMobileTakealookEventBean;
import com.tordalia.myyAggregation.business.MyyHelper;
import com.tordalia.myyAggregation.net.BaseBean;
import com.tordalia.myyAggregation.net.NetMessageInfo;
import com.tordalia.myyAggregation.net.OFAlertDialog;
import com.tordalia.myyAggregation.net.PackagePostData;
import com.tordalia.myyAggregation.util.DirectionUtils;
import com.tordalia.myyAggregation.util.ImageLoaderUtil;
import com.tordalia.myyAggregation.widget.MyRefreshLayout.MyPulltoRefresh;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evvirel.commons.ui.ToastManager;

public class MyShareActivity extends BaseActivity {
	ImageButton back;
	MyPulltoRefresh share_mypulltorefresh;
	/**
	 * One media entry of a report, built by getShareItem from the same index in the report's three
	 * parallel lists.
	 */
	private static class SimpleShareData {
		String picurl;
		String videoUrl;
		String fileType;
	}

	//Recylerview 的数据适配器
	BaseRecyclerNoHeadAdapter adapter = new BaseRecyclerNoHeadAdapter<RoadlenUserMobileTakealookEventBean.Data>() {

		@Override
		public int getLayoutId(int itemType) {
			return R.layout.item_share_edit;
		}

		@Override
		public void convert(VH holder, RoadlenUserMobileTakealookEventBean.Data data, int position) {
			((TextView)holder.getView(R.id.item_share_edit_tag)).setVisibility(View.VISIBLE);
			String tag;
			// With no tags the first tag string is used; otherwise only the first tag id counts,
			// mapping "1" to "5" onto the next five strings and any other id back to the first
			// string.
			if (data.tagIdList == null||data.tagIdList.size() <= 0 )
				tag = getString(R.string.myy_real_time_road_tag1);
			else {
				switch (data.tagIdList.get(0)) {
					case "1":
						tag = getString(R.string.myy_real_time_road_tag2);
						break;
					case "2":
						tag = getString(R.string.myy_real_time_road_tag3);
						break;
					case "3":
						tag = getString(R.string.myy_real_time_road_tag4);
						break;
					case "4":
						tag = getString(R.string.myy_real_time_road_tag5);
						break;
					case "5":
						tag = getString(R.string.myy_real_time_road_tag6);
						break;
					default:
						tag = getString(R.string.myy_real_time_road_tag1);
						break;
				}
			}
			((TextView)holder.getView(R.id.item_share_edit_tag)).setText(tag);
			((TextView)holder.getView(R.id.item_share_edit_address)).setText(data.locationCity + " "  + data.locationStreet);
			((TextView)holder.getView(R.id.item_share_edit_direction)).setText(DirectionUtils.analysisDirection(data.direction));
			((TextView)holder.getView(R.id.item_share_edit_time)).setText(data.postTime);
			float speed = Float.parseFloat(data.speed);
			// Clamps the speed: a positive value below 1 shows as 1, zero or negative shows as 0,
			// and other values are truncated by the int cast, so 0.4 shows 1 and 37.8 shows 37.
			speed = speed>0 ? (speed<1? 1:speed ):0;
			//设置时速
			((TextView)holder.getView(R.id.item_share_edit_speed)).setText("时速"+(int)speed+"公里");

			holder.getView(R.id.item_share_edit_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    OFAlertDialog alertDialog=new OFAlertDialog(MyShareActivity.this);
					alertDialog.setTitles(R.string.notice);
					alertDialog.setMessage(getString(R.string.sure_delete_share_info));
					alertDialog.setPositiveButtonListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//删除item;
							int deletePosition=share_mypulltorefresh.recyclerView.getChildAdapterPosition(holder.itemView);
							deleteMyshare(deletePosition,data.eventId);
						}
					});
					alertDialog.show();

				}
			});

			RecyclerView recyclerView = (RecyclerView)holder.getView(R.id.item_share_edit_recycler);
			LinearLayoutManager instense = new LinearLayoutManager(MyShareActivity.this);
			instense.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(instense);
			// A fresh inner adapter is set on every bind, and its data is then cleared and
			// refilled from this report, so a recycled row never keeps another report's media.
			recyclerView.setAdapter(new BaseRecyclerNoHeadAdapter<SimpleShareData>(){

				@Override
				public int getLayoutId(int itemType) {
					return R.layout.item_takephoto2;
				}

				@Override
				public void convert(VH viewHolder, SimpleShareData shareData, int itemPosition) {
					ImageLoaderUtil.loadImage((ImageView)viewHolder.getView(R.id.item_takephoto_iv),shareData.picurl, R.drawable.zhanweitu3);
					// Only type "2" shows the play overlay; "1" and any other value hide it.
					if ("1".equals(shareData.fileType)){
						viewHolder.getView(R.id.video_start).setVisibility(View.GONE);
					}else if ("2".equals(shareData.fileType)){
						viewHolder.getView(R.id.video_start).setVisibility(View.VISIBLE);
					}else {
						viewHolder.getView(R.id.video_start).setVisibility(View.GONE);
					}
					((ImageView)viewHolder.getView(R.id.item_takephoto_iv)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A thumbnail tap opens the whole report, the same as tapping the row,
							// not just the tapped item.
							perferClick(data);
						}
					});
				}
			});

			((BaseRecyclerNoHeadAdapter)recyclerView.getAdapter()).getData().clear();
			List<SimpleShareData> shareItem = getShareItem(data);
			((BaseRecyclerNoHeadAdapter)recyclerView.getAdapter()).getData().addAll(shareItem);
			((BaseRecyclerNoHeadAdapter)recyclerView.getAdapter()).notifyDataSetChanged();
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					perferClick(data);
				}
			});
		}

		// Chooses by the first file type only: "1" opens every picture, "2" opens only the first
		// video, and any other type does nothing. A null or empty fileTypeList also does nothing.
		private void perferClick(RoadlenUserMobileTakealookEventBean.Data data) {
			List<String> fileTypeList = data.fileTypeList;
			if (fileTypeList == null || fileTypeList.isEmpty()) {
				return;
			}
			if ("1".equals(fileTypeList.get(0))){
				// Copies every picture URL into an array, sized from picList rather than from
				// fileTypeList.
				String[] strings = new String[data.picList.size()];
				for (int i=0;i<strings.length;i++){
					strings[i]=data.picList.get(i);
				}
				MyyHelper.inVideoShare(MyShareActivity.this,strings, null,data.eventId, false,true,new MyyActivity.ShareShowInfo(data.posLatitude,data.posLongitude,"0",data.speed,data.weather,data.outsideAirTemp,data.postTime,data.locationProvince,data.locationCity,data.locationDistrict,data.locationStreet,data.direction,"2") );
			}else if ("2".equals(data.fileTypeList.get(0))){
				MyyHelper.inVideoShare(MyShareActivity.this,data.videoList.get(0), null, data.eventId,false,false,new MyyActivity.ShareShowInfo(data.posLatitude,data.posLongitude,"0",data.speed,data.weather,data.outsideAirTemp,data.postTime,data.locationProvince,data.locationCity,data.locationDistrict,data.locationStreet,data.direction,"2"));
			}
		}

	};
	/**
	 * Walks fileTypeList by index and reads picList and videoList at the same index, so both must
	 * be at least as long; a null fileTypeList gives an empty list.
	 */
	private List<SimpleShareData> getShareItem(RoadlenUserMobileTakealookEventBean.Data data) {
		List<SimpleShareData> picureItem = new ArrayList<>();
		if (data.fileTypeList != null) {
			for (int i = 0; i < data.fileTypeList.size(); i++) {
				SimpleShareData temp =  new SimpleShareData();
				temp.picurl=data.picList.get(i);
				temp.videoUrl=data.videoList.get(i);
				temp.fileType=data.fileTypeList.get(i);
				picureItem.add(temp);
			}
		}
		return picureItem;
	}
  /**
   * Holds the position of the single delete in flight; a second delete started before the first
   * response arrives overwrites it.
   */
  int deletePosition;
	private void deleteMyshare(int position, String... urls) {
		deletePosition=position;
		showProgressHUD("roadlenDelUserMobileTakealookEvents");
		// The event id is sent as a one-element list, and the response comes back to uiSuccess,
		// uiError or uiFailure under the same request name.
		netPost("roadlenDelUserMobileTakealookEvents", PackagePostData.roadlenDelUserMobileTakealookEvents(Arrays.asList(urls)), BaseBean.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_share);

		back = (ImageButton) findViewById(R.id.back);

		initView();
		// Loads the first page; the refresh listener requests later pages using the page number it
		// tracks.
		onBindData(0);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		share_mypulltorefresh=(MyPulltoRefresh) findViewById(R.id.share_mypulltorefresh);
		share_mypulltorefresh.setAdapter(adapter);
		share_mypulltorefresh.setRefreshDataListener(new MyPulltoRefresh.RefreshDataListener() {
			@Override
			public void refreshData(int currentPage) {
				onBindData(currentPage);
			}
		});
	}

	private void onBindData(int page ) {
		int cpage=page;
		// The page size is fixed at "10", and the request name is the key uiSuccess uses to route
		// the response.
		netPost("roadlenUserMobileTakealookEventList", PackagePostData.roadlenUserMobileTakealookEventList(cpage,"10"),RoadlenUserMobileTakealookEventBean.class );
	}

	@Override
	public void uiFailure(NetMessageInfo netMessageInfo) {
		super.uiFailure(netMessageInfo);
		if ("roadlenDelUserMobileTakealookEvents".equals(netMessageInfo.threadName)){
			if ("roadlenDelUserMobileTakealookEvents".equals(netMessageInfo.threadName))
				ToastManager.showShort(MyShareActivity.this, getString(R.string.pic_del_fail));
		}
	}

	@Override
	public void uiError(NetMessageInfo netMessageInfo) {
		super.uiError(netMessageInfo);
		if ("roadlenDelUserMobileTakealookEvents".equals(netMessageInfo.threadName)){
			ToastManager.showShort(MyShareActivity.this, getString(R.string.pic_del_fail));
		}
	}

	@Override
	public void uiSuccess(NetMessageInfo netMessageInfo) {
		super.uiSuccess(netMessageInfo);
		if ("roadlenUserMobileTakealookEventList".equals(netMessageInfo.threadName)) {
			RoadlenUserMobileTakealookEventBean bean = (RoadlenUserMobileTakealookEventBean) netMessageInfo.responsebean;
			// Page 0 means a fresh load or pull-down refresh, so the old rows are dropped before
			// the new page is appended.
			if (bean.pageNo == 0)
				adapter.getData().clear();
			share_mypulltorefresh.refreshEnd();
			// The server's page number and page count go back to the refresh view, which passes
			// its current page to the next refreshData call.
			share_mypulltorefresh.setCurrentPage(bean.pageNo);
			share_mypulltorefresh.setTotalPage(bean.pages);
			adapter.getData().addAll(bean.detail.dataList);
			adapter.notifyDataSetChanged();
		}else if ("roadlenDelUserMobileTakealookEvents".equals(netMessageInfo.threadName)){
			// The bounds check skips the removal if the list has shrunk, for example through a
			// page-0 reload, before the delete response arrived; the position comes from
			// deletePosition, not from the response.
			if(adapter.getData().size()>deletePosition){
				adapter.getData().remove(deletePosition);
				adapter.notifyItemRemoved(deletePosition);
			}
		}
	}

}
