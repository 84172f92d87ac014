/*
 * Renders booking history as a timeline where each row's date mark and year or day separator
 * depend on its neighbours. For each row the inflater fills the booking type, name and logo.
 * fillThreeTime then loads the previous, current and next rows' dates into three Calendar fields
 * that are shared across all rows, and filldateLine reads them to choose what to show. Because
 * those fields are reused row after row, the steps must run in that order.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.OnlineBookingHisBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CardriverListAdapter extends AbstractPathLikeListAdapter<OnlineBookingHisBean.Item> {

	/**
	 * Holder for one timeline row; markView and iconView come from the inherited ListItem.
	 */
	public static class CarListItem extends ListItem{
		
		public ImageView dateLine, yearLine;
		public ImageView yearIcon;
		public TextView booktype,tv_authname;
		public TextView yearView;

		public ImageView brandView;
	}
	
	public static class OnlineBookingItemInflater extends ItemInflater{
		
		private String remarkPattern;
		private String costPattern;

		/**
		 * lastTime and nextTime are set to null at the list's ends and replaced with new objects
		 * later, so their identity changes between rows; curTime is never replaced.
		 */
		protected Calendar lastTime=Calendar.getInstance();
		protected Calendar curTime=Calendar.getInstance();
		protected Calendar nextTime=Calendar.getInstance();
		
		protected AbstractPathLikeListAdapter mAdapter;
		private SimpleDateFormat formater;
		private String captionPattern;
		private String yearPattern;
		
		public OnlineBookingItemInflater(Context context,AbstractPathLikeListAdapter adapter) {
			Resources res=context.getResources();
			// The date format and text patterns are read from resources once per inflater, not
			// once per row.
			formater=new SimpleDateFormat(res.getText(com.tordalia.vhr.R.string.path_like_date_format).toString());
			this.yearPattern=res.getText(com.tordalia.vhr.R.string.path_like_date_year_pattern).toString();
			this.captionPattern=res.getText(com.tordalia.vhr.R.string.business_his_caption_pattern).toString();
			this.remarkPattern=res.getText(com.tordalia.vhr.R.string.business_his_remark_pattern).toString();
			this.costPattern=res.getText(com.tordalia.vhr.R.string.business_his_cost_pattern).toString();
			mAdapter = adapter;
		}

		@Override
		ListItem initViewHolder(View layout) {
			CarListItem viewHolder=new CarListItem();
			viewHolder.booktype = (TextView) this
					.findChildView(layout, R.id.booktype);
			viewHolder.tv_authname = (TextView) this
					.findChildView(layout, R.id.tv_authname);
			viewHolder.brandView = (ImageView) this.findChildView(layout,
					R.id.img_brand);
			viewHolder.dateLine = (ImageView) this.findChildView(layout,
					R.id.date_line);
			viewHolder.yearLine = (ImageView) this.findChildView(layout,
					R.id.year_line);
			viewHolder.yearIcon = (ImageView) this.findChildView(layout,
					R.id.year_icon);
			viewHolder.yearView = (TextView) this.findChildView(layout,
					com.tordalia.vhr.R.id.year);
			return viewHolder;
		}
		
		@Override
		void fillData(int position, Object data, ListItem _item) {
			CarListItem item=(CarListItem) _item;
			// Row geometry is taken from the adapter's current fields on every fill, so recycled
			// rows pick up any change.
			adjustViewLeftMargin(item.yearIcon, mAdapter.mIconLeftMargin);
			adjustViewWidth(item.yearView, mAdapter.mMarkAreaWidth);
			fillTimeLineData(position, data, item);

		}

		protected void fillTimeLineData(int position, Object data,
				CarListItem item) {
			OnlineBookingHisBean.Item order = (OnlineBookingHisBean.Item) data;
			item.booktype.setText(getBookType(order.bookType));
			item.tv_authname.setText(order.authName);
			displayRemoteImage(order.logoPath, item.brandView);
			fillThreeTime(position);
			filldateLine(item, order.getDate());
		}
		
		protected void fillThreeTime(int position){
			CardriverListAdapter mAdapter = (CardriverListAdapter)(this.mAdapter);
			// A null lastTime marks the first row. For any other row lastTime must be non-null at
			// this point, which holds because showYearOrDayLine gives it a new Calendar after the
			// first row is filled.
			if(position==0){
				lastTime=null;
			}else{
				lastTime.setTime(mAdapter.getItem(position - 1).getDate());
			}
			if((position+1)==mAdapter.getCount()){
				nextTime=null;
			}else{
				// A fresh Calendar is needed because the previous row may have left nextTime null.
				nextTime=Calendar.getInstance();
				nextTime.setTime(mAdapter.getItem(position+1).getDate());
			}
			curTime.setTime(mAdapter.getItem(position).getDate());
		}
		
		protected void filldateLine(CarListItem item,Date date) {
			// The date text and timeline icon appear only on the first row of each day.
			if(showDay()){
				item.markView.setText(formater.format(date));
				item.iconView.setVisibility(View.VISIBLE);
				item.iconView.setImageResource(com.tordalia.vhr.R.drawable.cxz_condition_index_history_timeline_icon);
			}else{
				item.markView.setText("");
				item.iconView.setVisibility(View.GONE);
			}
			// 0 hides every separator, 1 shows only the day line, and 2 shows the year line, year
			// label and year icon.
			switch (showYearOrDayLine()) {
			case 0:
				item.dateLine.setVisibility(View.GONE);
				item.yearLine.setVisibility(View.GONE);
				item.yearView.setVisibility(View.GONE);
				item.yearIcon.setVisibility(View.GONE);
				break;
			case 1:
				item.dateLine.setVisibility(View.VISIBLE);
				item.yearLine.setVisibility(View.GONE);
				item.yearView.setVisibility(View.GONE);
				item.yearIcon.setVisibility(View.GONE);
				break;
			case 2:
				// The label is yearPattern filled with the current row's year.
				item.yearView.setText(String.format(yearPattern, curTime.get(Calendar.YEAR)));
				item.dateLine.setVisibility(View.GONE);
				item.yearLine.setVisibility(View.VISIBLE);
				item.yearView.setVisibility(View.VISIBLE);
				item.yearIcon.setVisibility(View.VISIBLE);
				break;
			}
		}
		private boolean showDay() {
			if(lastTime==null){
				return true;
			}
			// The full calendar day is compared, so two rows on the same day of the month but in
			// different months still count as different days.
			if (lastTime.get(Calendar.YEAR) != curTime.get(Calendar.YEAR)
					|| lastTime.get(Calendar.MONTH) != curTime.get(Calendar.MONTH)
					|| lastTime.get(Calendar.DAY_OF_MONTH) != curTime.get(Calendar.DAY_OF_MONTH)) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * This must run after showDay, because it replaces a null lastTime. The year, month and
		 * day of month are compared with the next row.
		 */
		private int showYearOrDayLine() {
			// The first row always opens a year section, and lastTime gets a new Calendar so the
			// next row's setTime has an object to write into.
			if (lastTime == null) {
				lastTime = Calendar.getInstance();
				return 2;
			}
			// A year change from the previous row also returns 2, whatever the next row holds.
			if (curTime.get(Calendar.YEAR) != lastTime.get(Calendar.YEAR))
				return 2;
			// The last row, in the same year as the previous one, gets no separator; nextTime is
			// recreated just as lastTime is above.
			if (nextTime == null) {
				nextTime=Calendar.getInstance();
				return 0;
			}else if(nextTime.get(Calendar.YEAR)!=curTime.get(Calendar.YEAR)
					|| nextTime.get(Calendar.MONTH)!=curTime.get(Calendar.MONTH)
					|| nextTime.get(Calendar.DAY_OF_MONTH)!=curTime.get(Calendar.DAY_OF_MONTH)){
				// The next row falls on a different day, so a day line closes this row: a next row
				// one day later gives 1, a next row on the same day gives 0.
				return 1;
			}
			return 0;
		}

	}
	
	public static int getBookType(String bookType) {
		// The constant is compared first, so a null bookType reaches the default branch; e.g. "3"
		// gives insurance_booking, while "5" or null gives the generic reservation.
		if ("1".equals(bookType)) {
			return R.string.repair_reservation;
		} else if ("2".equals(bookType)) {
			return R.string.maintenance_reservation;
		} else if ("3".equals(bookType)) {
			return R.string.insurance_booking;
		} else if ("4".equals(bookType)) {
			return R.string.the_annual_appointment;
		} else {
			return R.string.reservation;
		}
	}

	public CardriverListAdapter(Context context, int iconLeftMargin) {
		// Passes the booking row layout to the base adapter.
		super(context, iconLeftMargin, R.layout.outlinebooking_list_item);
	}
	
	@Override
	ItemInflater initItemInflater(Context context) {
		return new OnlineBookingItemInflater(context, this);
	}

}
