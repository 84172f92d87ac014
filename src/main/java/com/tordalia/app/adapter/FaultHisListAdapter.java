/*
 * Lists vehicle fault codes on the same timeline as the business history rows, reusing that
 * inflater's row holder and date-line logic. It adds no extra views. Each row is filled with the
 * formatted code, a category icon and the message, and fillThreeTime is overridden so neighbouring
 * dates come from each fault's report time.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.View;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.FaultListBean;

import java.util.Calendar;

public class FaultHisListAdapter extends
		AbstractPathLikeListAdapter<FaultListBean.Fault> {

	public FaultHisListAdapter(Context context, int iconLeftMargin) {
		super(context, iconLeftMargin, R.layout.fault_history_item);
	}

	@Override
	ItemInflater initItemInflater(Context context) {
		return new FaultHisListItemInflater(context, this);
	}
	
	public static class FaultHisListItemInflater extends BusinessHisListAdapter.BusinessHisListItemInflater{

		private String descPattern;
		private String codePattern;
		
		public FaultHisListItemInflater(Context context,
				AbstractPathLikeListAdapter adapter) {
			super(context, adapter);
			// Both patterns are read once here and later used with String.format and a single
			// argument.
			codePattern=context.getResources().getText(com.tordalia.vhr.R.string.fault_his_code_pattern).toString();
			descPattern=context.getResources().getText(com.tordalia.vhr.R.string.fault_his_desc_pattern).toString();
		}

		/**
		 * No views beyond those in the base holder are needed, so nothing is looked up here.
		 */
		@Override
		protected void initOtherHolder(BusinessHisListAdapter.BusinessHisListItem item, View layout) {
			
		}

		@Override
		protected void fillTimeLineData(int position, Object data, BusinessHisListAdapter.BusinessHisListItem item) {
			FaultListBean.Fault fault=(FaultListBean.Fault) data;
			item.topicView.setText(String.format(codePattern, fault.tcCode));
			item.stausView.setImageResource(changeCodeIcon(fault.tcCode));
			item.contentView.setText(String.format(descPattern, fault.tcMsg));
			// Neighbour dates must be loaded before filldateLine reads them.
			fillThreeTime(position);
			filldateLine(item, fault.getTcReportTime());
		}
		
		@Override
		protected void fillThreeTime(int position) {
			FaultHisListAdapter mAdapter = (FaultHisListAdapter)(this.mAdapter);
			// Same scheme as the booking timeline: a null lastTime marks the first row and a null
			// nextTime marks the last.
			if(position==0){
				lastTime=null;
			}else{
				lastTime.setTime(mAdapter.getItem(position - 1).getTcReportTime());
			}
			if((position+1)==mAdapter.getCount()){
				nextTime=null;
			}else{
				// nextTime is set null for the last row, so a new object is made here, as the
				// business rows do.
				nextTime = Calendar.getInstance();
				nextTime.setTime(mAdapter.getItem(position+1).getTcReportTime());
			}
			curTime.setTime(mAdapter.getItem(position).getTcReportTime());
		}

		private int changeCodeIcon(String tcCode) {
			int codeIcon;
			// The icon is picked by the code's first letter, case-sensitively: a code starting
			// with "P" gets the power icon, and one starting with a lowercase "p" or any unlisted
			// letter gets the others icon. tcCode must not be null.
			if(tcCode.startsWith("P")){
				codeIcon=com.tordalia.vhr.R.drawable.cxz_condition_index_history_icon_power;
			}else if(tcCode.startsWith("B")){
				codeIcon=com.tordalia.vhr.R.drawable.cxz_condition_index_history_icon_car_body;
			}else if(tcCode.startsWith("C")){
				codeIcon=com.tordalia.vhr.R.drawable.cxz_condition_index_history_icon_car_chasis;
			}else if(tcCode.startsWith("U")){
				codeIcon=com.tordalia.vhr.R.drawable.cxz_condition_index_history_icon_signal;
			}else{
				codeIcon=com.tordalia.vhr.R.drawable.cxz_condition_index_history_icon_others;
			}
			return codeIcon;
		}

	}

}
