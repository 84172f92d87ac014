/*
 * Builds a vertical, stacked pager of report pages for the current car: drive data, PK info,
 * collision, violation, driving behaviour, maintenance and reminder. The collision page is added
 * only when the car has a tachograph device id. The header shows year and month, first from
 * today's date and later from the first time in a ReportListEvent. Selecting a page toggles a down
 * arrow on the last page and posts PkInfoEvent for index 1.
 */
package com.tordalia.vhr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.interf.ApplicationCallBack;
import com.tordalia.oxygen.view.OFDatePicker;
import com.tordalia.vhr.R;
import com.tordalia.vhr.base.BaseFragment;
import com.tordalia.vhr.event.PkInfoEvent;
import com.tordalia.vhr.event.ReportListEvent;
import com.tordalia.vhr.ui.activity.VhrMainActivity;
import com.tordalia.vhr.ui.adapter.ContentFragmentAdapter;
import com.tordalia.vhr.ui.widget.verticalviewpager.OrientedViewPager;
import com.tordalia.vhr.ui.widget.verticalviewpager.transforms.VerticalStackTransformer;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

/**
 * 行驶档案
 */
public class RunFileFragment extends BaseFragment {

    private OrientedViewPager vp_content;
    private ImageView         imgDown;
    private TextView          tvMonth;
    private OFDatePicker      mCurDatePicker;
    private DriveDataFragment driveDataFragment;
    private PkInfoFragment      pkInfoFragment;
    private CollisionFragment    collisionFragment;
    private ViolationFragment    violationFragment;
    private DrivingBehaviorFragemnt drivingBehaviorFragemnt;
    private MaintainFragment        maintainFragment;
    private ReminderFragment        reminderFragment;
    private String                  mTitle;
    private int                     mPosition;

    private Calendar mCalendar;
    private String   mYear;
    private String   mMonth;
    private CarInfo  mCurrentCarInfo;

    public static RunFileFragment newInstance(String title, int position) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("position", position);
        RunFileFragment fragment = new RunFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Missing arguments default to an empty title and position 0.
        mTitle = getArguments() != null ? getArguments().getString("title") : "";
        mPosition = getArguments() != null ? getArguments().getInt("position") : 0;
        mCalendar = Calendar.getInstance();
        mYear = mCalendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH is zero-based, so 1 is added; the month text is unpadded here, while
        // formatNum later pads it to two digits.
        mMonth = (mCalendar.get(Calendar.MONTH) + 1) + "";
        // The car info is read once at creation, and the collision-page decision uses this copy.
        mCurrentCarInfo = ApplicationCallBack.getInstance().mCarInfo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_run_file, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        initViewPager(v);
    }

    private void initViewPager(View v) {
        vp_content = (OrientedViewPager) v.findViewById(R.id.vertical_viewpager);
        tvMonth = (TextView) v.findViewById(R.id.tv_month);
        imgDown = (ImageView) v.findViewById(R.id.img_down);
        // The initial header is the year followed by 年 and the month followed by 月.
        tvMonth.setText(mYear + "年" + mMonth + "月");
        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurDatePicker = new OFDatePicker(getActivity(), 1);
                mCurDatePicker.showDate(new OFDatePicker.DateCallBack() {
                    @Override
                    public void onDateSet(String dateStr) {
                        VhrMainActivity activity = (VhrMainActivity) getActivity();
                        if (activity != null) {
                            activity.isFinishing();
                        }
                    }
                });
            }
        });

        // newInstance is static, so calling it through the still-null field resolves to the class
        // method. The numbers 1 to 7 go into each page's arguments and are not pager indices.
        driveDataFragment = driveDataFragment.newInstance("ContentFragment", 1);
        pkInfoFragment = pkInfoFragment.newInstance("ContentFragment", 2);
        collisionFragment = CollisionFragment.newInstance("ContentFragment", 3);
        violationFragment = ViolationFragment.newInstance("ContentFragment", 4);
        drivingBehaviorFragemnt = DrivingBehaviorFragemnt.newInstance("ContentFragment", 5);
        maintainFragment = MaintainFragment.newInstance("ContentFragment", 6);
        reminderFragment = ReminderFragment.newInstance("ContentFragment", 7);

        vp_content.setOrientation(OrientedViewPager.Orientation.VERTICAL);
        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
        vp_content.setOffscreenPageLimit(3);
        VerticalStackTransformer verticalStackTransformer = new VerticalStackTransformer(getActivity().getApplicationContext());
        vp_content.setPageTransformer(true, verticalStackTransformer);
        // Pages get pager indices in the order they are added. Without the collision page,
        // violation moves from index 3 to 2, while PK info stays at index 1 either way, as
        // onPageSelected assumes.
        ContentFragmentAdapter.Holder holder = new ContentFragmentAdapter.Holder(getChildFragmentManager());
        holder.add(driveDataFragment);
        holder.add(pkInfoFragment);
        // collision page only for cars with a tachograph
        if (mCurrentCarInfo != null && !TextUtils.isEmpty(mCurrentCarInfo.tachographDeviceId)) {
            holder.add(collisionFragment);
        }
        holder.add(violationFragment);
        holder.add(drivingBehaviorFragemnt);
        holder.add(maintainFragment);
        holder.add(reminderFragment);
        vp_content.setAdapter(holder.set());

        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The last index is count minus 1: 6 with seven pages, or 5 when the collision
                // page is left out.
                if (position == vp_content.getAdapter().getCount() - 1)
                {
                    imgDown.setVisibility(View.VISIBLE);
                } else
                {
                    imgDown.setVisibility(View.GONE);
                }

                if (position == 1)
                {
                    // Lets PkInfoFragment restart its ring animation each time its page comes into
                    // view.
                    EventBus.getDefault().post(new PkInfoEvent());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Stores the scroll state in a static field of VerticalStackTransformer, shared by
                // every instance.
                VerticalStackTransformer.SCROLL_STATE = state;
            }
        });

        // The position argument is used directly as the starting pager index.
        setViewPagerItem(mPosition);
    }

    public void setViewPagerItem(int position) {
        vp_content.setCurrentItem(position);
    }

    public void onEventMainThread(ReportListEvent event){
        List<String> mTime = event.getVehicleExamEvent().mTime;
        // Errors inside the try, such as a non-numeric month part, are swallowed. mYear may
        // already have changed while the header keeps its old text.
        try {
            if (mTime!=null && mTime.size()>0){
                String mclTime = mTime.get(0);
                // Splitting on "-" takes the year part and the month part, so month part "7"
                // becomes "07". Without a "-", the previous year and month are reformatted into
                // the header.
                if (mclTime.contains("-")){
                    mYear = mclTime.split("-")[0];
                    mMonth = formatNum(Integer.parseInt(mclTime.split("-")[1]));
                }
                tvMonth.setText(getString(R.string.vhr_year_month, mYear, mMonth));
            }
        } catch (Exception e) {
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 格式化月份
     */
    private String formatNum(int mclInt) {
        // Pads to at least two digits: 7 gives "07" and 12 stays "12".
        return String.format("%02d", mclInt);
    }
}
