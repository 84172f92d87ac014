/*
 * Fills the business history timeline: each row shows a business's topic, content and cost,
 * formatted through string resources, and a fixed status icon. To place the day label and the
 * separator, the inflater loads the dates of the previous, current and next rows into three shared
 * Calendars. Only then does filldateLine read them. It shows the day label when the day changes
 * and picks no separator, a day line or a year header.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.vhr.bean.BusinessHisListBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 业务历史 timeline. Each row compares its date with the rows before and after it to pick the day
 * label and the separator (day line or year header).
 */
public class BusinessHisListAdapter extends AbstractPathLikeListAdapter<BusinessHisListBean.Business> {

	public BusinessHisListAdapter(Context context, int iconLeftMargin) {
		// Rows use the business_history_item layout, whose mark and icon views the base adapter
		// sizes.
		super(context, iconLeftMargin, R.layout.business_history_item);
	}

	@Override
	ItemInflater initItemInflater(Context context) {
		// The inflater keeps this adapter so it can read the neighbouring rows' dates by position.
		return new BusinessHisListItemInflater(context, this);
	}

	public static class BusinessHisListItem extends ListItem {
		public ImageView dateLine, yearLine;
		public ImageView yearIcon;
		public TextView yearView;

		public TextView topicView;
		public TextView contentView;
		public ImageView stausView;
		public TextView costView;
	}

	public static class BusinessHisListItemInflater extends ItemInflater {

		/**
		 * Shared by all rows and refilled by fillThreeTime on every bind, so they only hold the
		 * row being filled. lastTime is null for the first row and nextTime for the last one.
		 */
		protected Calendar lastTime = Calendar.getInstance();
		protected Calendar curTime = Calendar.getInstance();
		protected Calendar nextTime = Calendar.getInstance();

		/**
		 * Must be a BusinessHisListAdapter, because fillThreeTime casts it to read Business dates.
		 */
		protected AbstractPathLikeListAdapter mAdapter;
		private SimpleDateFormat formater;
		private String yearPattern;
		private String captionPattern;
		private String remarkPattern;
		private String costPattern;

		public BusinessHisListItemInflater(Context context, AbstractPathLikeListAdapter adapter) {
			Resources res = context.getResources();
			// The date format and the caption patterns are read from resources once here and
			// reused for every row.
			formater = new SimpleDateFormat(res.getText(com.tordalia.vhr.R.string.path_like_date_format).toString());
			this.yearPattern = res.getText(com.tordalia.vhr.R.string.path_like_date_year_pattern).toString();
			this.captionPattern = res.getText(com.tordalia.vhr.R.string.business_his_caption_pattern).toString();
			this.remarkPattern = res.getText(com.tordalia.vhr.R.string.business_his_remark_pattern).toString();
			this.costPattern = res.getText(com.tordalia.vhr.R.string.business_his_cost_pattern).toString();
			mAdapter = adapter;
		}

		@Override
		ListItem initViewHolder(View layout) {
			BusinessHisListItem item = new BusinessHisListItem();
			item.topicView = (TextView) findChildView(layout, R.id.business_topic);
			item.contentView = (TextView) findChildView(layout, R.id.business_content);
			item.stausView = (ImageView) findChildView(layout, R.id.business_status);
			item.dateLine = (ImageView) findChildView(layout, R.id.date_line);
			item.yearLine = (ImageView) findChildView(layout, R.id.year_line);
			item.yearIcon = (ImageView) findChildView(layout, R.id.year_icon);
			item.yearView = (TextView) findChildView(layout, com.tordalia.vhr.R.id.year);
			initOtherHolder(item, layout);
			return item;
		}

		/**
		 * The views only a business row has: the cost.
		 */
		protected void initOtherHolder(BusinessHisListItem item, View layout) {
			item.costView = (TextView) findChildView(layout, R.id.business_cost);
		}

		@Override
		void fillData(int position, Object data, ListItem _item) {
			BusinessHisListItem item = (BusinessHisListItem) _item;
			// The base getView sizes only the mark and the timeline icon, so the year icon and the
			// year label are lined up with them here on every bind.
			adjustViewLeftMargin(item.yearIcon, mAdapter.mIconLeftMargin);
			adjustViewWidth(item.yearView, mAdapter.mMarkAreaWidth);
			fillTimeLineData(position, data, item);
		}

		protected void fillTimeLineData(int position, Object data, BusinessHisListItem item) {
			BusinessHisListBean.Business business = (BusinessHisListBean.Business) data;
			// Each text goes through its own resource pattern; the status icon is the same
			// drawable for every row.
			item.topicView.setText(String.format(captionPattern, business.topic));
			item.contentView.setText(String.format(remarkPattern, business.content));
			item.costView.setText(String.format(costPattern, business.cost));
			item.stausView.setImageResource(R.drawable.cxz_condition_index_history_icon_business);
			// The three dates must be loaded before filldateLine, because each of its choices
			// reads them.
			fillThreeTime(position);
			filldateLine(item, business.getDate());
		}

		protected void fillThreeTime(int position) {
			BusinessHisListAdapter mAdapter = (BusinessHisListAdapter) (this.mAdapter);
			// Position 0 has no previous row, and the last position has no next row; in a one-row
			// list both become null.
			if (position == 0) {
				lastTime = null;
			} else {
				lastTime.setTime(mAdapter.getItem(position - 1).getDate());
			}
			if ((position + 1) == mAdapter.getCount()) {
				nextTime = null;
			} else {
				// A new Calendar is made here, so a nextTime that an earlier row left null never
				// reaches setTime.
				nextTime = Calendar.getInstance();
				nextTime.setTime(mAdapter.getItem(position + 1).getDate());
			}
			curTime.setTime(mAdapter.getItem(position).getDate());
		}

		protected void filldateLine(BusinessHisListItem item, Date date) {
			// The day label shows on the first row and whenever the day differs from the row
			// before.
			if (showDay()) {
				item.markView.setText(formater.format(date));
				item.iconView.setVisibility(View.VISIBLE);
				item.iconView.setImageResource(com.tordalia.vhr.R.drawable.cxz_condition_index_history_timeline_icon);
			} else {
				item.markView.setText("");
				item.iconView.setVisibility(View.GONE);
			}
			// 0: no separator, 1: a day line, 2: a year header with its line and icon.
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
				// The header shows the current row's year through yearPattern.
				item.yearView.setText(String.format(yearPattern, curTime.get(Calendar.YEAR)));
				item.dateLine.setVisibility(View.GONE);
				item.yearLine.setVisibility(View.VISIBLE);
				item.yearView.setVisibility(View.VISIBLE);
				item.yearIcon.setVisibility(View.VISIBLE);
				break;
			}
		}

		/**
		 * Compares year, month and day with the previous row. Take three rows in one year, the
		 * first two on day A and the third on day B: rows 0 and 2 show their label and icon, and
		 * row 1 hides them.
		 */
		private boolean showDay() {
			if (lastTime == null) {
				return true;
			}
			return lastTime.get(Calendar.YEAR) != curTime.get(Calendar.YEAR)
					|| lastTime.get(Calendar.MONTH) != curTime.get(Calendar.MONTH)
					|| lastTime.get(Calendar.DAY_OF_MONTH) != curTime.get(Calendar.DAY_OF_MONTH);
		}

		/**
		 * Runs after showDay: it puts a Calendar back into a null lastTime or nextTime, so the
		 * next row's fillThreeTime can call setTime on them.
		 */
		private int showYearOrDayLine() {
			// In the same three rows, row 0 has no previous row and gets a year header (2), and
			// row 1 shares row 0's year while its next row is on another day, so it gets a day
			// line (1). Row 2 is the last row and gets no separator (0).
			if (lastTime == null) {
				lastTime = Calendar.getInstance();
				return 2;
			}
			// A change of year from the previous row gives a year header, even in the middle of
			// the list.
			if (curTime.get(Calendar.YEAR) != lastTime.get(Calendar.YEAR)) {
				return 2;
			}
			// Only month and day are compared with the next row, so the last row of each day gets
			// the day line, except the last row of the list.
			if (nextTime == null) {
				nextTime = Calendar.getInstance();
				return 0;
			} else if (nextTime.get(Calendar.MONTH) != curTime.get(Calendar.MONTH)
					|| nextTime.get(Calendar.DAY_OF_MONTH) != curTime.get(Calendar.DAY_OF_MONTH)) {
				return 1;
			}
			return 0;
		}
	}
}
