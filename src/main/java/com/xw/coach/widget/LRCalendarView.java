/*
 * Shows one month as a horizontal strip of day cells in a RecyclerView, with left and right arrows
 * that rebuild the strip for the previous or next month. Every list comes from init(year, month,
 * day, flag), which stores the selection in the mSel fields and emits one Cell per day, marking
 * the selected day. The arrow handlers and reset() read those fields, build a new month, refill
 * the shared data list and hand it to GalleryAdapter. Cell clicks are forwarded to the listener
 * from setOnDateClickLitener, so that listener has to be set before the user taps a cell.
 */
package com.xw.coach.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xw.coach.R;
import com.xw.coach.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LRCalendarView extends LinearLayout {
	/**
	 * Selected year, month and day; month is 0-based as in Calendar, and day 0 means no cell is
	 * selected.
	 */
	private int mSelYear;
	private int mSelMonth;
	private int mSelDay;
	private int mCurrYear;
	private int mCurrMonth;
	private int mCurrDay;
	private int theDay;
	private int theYear;
	private int theMonth;
	/**
	 * 1-based day number of the cell init last marked; it keeps its old value when no cell
	 * matches.
	 */
	private int todayPos;
	private RecyclerView mRecyclerView;
	/**
	 * After the first arrow click or reset(), this is the list the adapter holds.
	 */
	private List<Cell> data = new ArrayList<Cell>();// 数据集合
	private GalleryAdapter mAdapter;// 适配器
	private Context context;// 上下文
	private ImageView ivLeft, ivRight;// 左右滚动按钮

	public LRCalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setupView(context);
	}

	public LRCalendarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LRCalendarView(Context context) {
		this(context, null);
	}

	/**
	 * 装载布局 初始化 控件 初始化滚动栏 设置滚动栏的信息以及点击监听 设置左右按钮点击监听
	 *
	 * @param context
	 */
	private void setupView(Context context) {

		View view = LayoutInflater.from(context).inflate(R.layout.coach_calendar_view, null);
		addView(view);

		// This first init() call reads today's date and also sets todayPos and the mSel fields the
		// arrows start from.
		data = init();

		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

		ivLeft = (ImageView) findViewById(R.id.iv_left);
		ivRight = (ImageView) findViewById(R.id.iv_right);

		// 设置布局管理器
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		// 设置适配器
		mAdapter = new GalleryAdapter(context, init());
		mAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {

			@Override
			public void onItemClick(View view, int position, String date) {
				// Passes the adapter's view, position and date string straight through to the
				// outer listener.
				mOnDateClickLitener.onClick(view, position, date);
			}
		});
        // 点击向左箭头
		ivLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Built from the stored selection, not from what is on screen; because init
				// overwrites the mSel fields, each click moves one more month back.
				data.clear();
				data.addAll(onLeftClick(mSelYear, mSelMonth, mSelDay));
				mAdapter.setList(data);
				mAdapter.notifyDataSetChanged();
				mRecyclerView.scrollToPosition(0);

			}
		});

		ivRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				data.clear();
				data.addAll(onRightClick(mSelYear, mSelMonth, mSelDay));
				mAdapter.setList(data);
				mAdapter.notifyDataSetChanged();
				mRecyclerView.scrollToPosition(0);
			}
		});

		// 设置适配器
		mRecyclerView.setAdapter(mAdapter);
		// todayPos is a day number and positions start at 0, so day 15 scrolls to position 14,
		// today's cell.
		mRecyclerView.scrollToPosition(todayPos - 1);
	}

	/**
	 * 重新加载所选月份，不选中任何日期
	 */
	public void reset() {
		// flag 2 sets the day to 0, which matches no cell, so the same month reloads with nothing
		// selected and mSelDay becomes 0.
		data.clear();
		data.addAll(noClick(mSelYear, mSelMonth, mSelDay));
		mAdapter.setList(data);
		mAdapter.notifyDataSetChanged();
		mRecyclerView.scrollToPosition(0);
	}

	/**
	 * 初始化数据
	 *
	 * @return
	 */
	private List<Cell> init() {
		// Calendar.MONTH is 0-based, so January is 0 here and in every method that takes a month.
		Calendar c = Calendar.getInstance();
		mCurrYear = c.get(Calendar.YEAR); // 获取当前年份
		mCurrMonth = c.get(Calendar.MONTH);// 获取当前月份
		mCurrDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

		theYear = c.get(Calendar.YEAR);
		theMonth = c.get(Calendar.MONTH);
		theDay = c.get(Calendar.DAY_OF_MONTH);
		// flag 0 keeps the day as given, so today's cell is the one selected.
		return init(mCurrYear, mCurrMonth, mCurrDay, 0);
	}

	/**
	 * Reads the date from DateTimeUtils and does not depend on the selected month.
	 */
	public String getDate() {
		return DateTimeUtils.getCurrentDate();
	}

	/**
	 * @param year
	 * @param month
	 *
	 * @function 生成该月每一天的数据；flag 为 1 时选中第一天，为 2 时不选中
	 */
	private List<Cell> init(int year, int month, int day, int flag) {
		// flag 1 forces the 1st, flag 2 forces 0 (no selection), and any other value keeps day.
		if (flag == 1) {
			day = 1;
		} else if (flag == 2) {
			day = 0;
		}
		// Recorded before building, so the next arrow click or reset() starts from this month.
		setSelectYearMonth(year, month, day);
		List<Cell> listData = new ArrayList<Cell>();

		int MonthCount = getMonthDays(year, month);
		for (int i = 0; i < MonthCount; i++) {
			Cell cell = new Cell();
			// Days are stored 1-based as strings, and the month as month + 1, so month 0 is stored
			// as "1".
			cell.setDay(i + 1 + "");
			cell.setMonth((month + 1) + "");
			cell.setYear(year + "");
			// Only the matching cell gets setmCurrDay, and todayPos moves only on a match.
			if ((i + 1) == day) {
				cell.setmCurrDay(day);
				todayPos = day;
			}
			listData.add(cell);
		}
		return listData;
	}

	/**
	 * @param year
	 * @param month
	 * @param day
	 *
	 * @function 记录所选的年、月、日
	 */
	private void setSelectYearMonth(int year, int month, int day) {
		mSelYear = year;
		mSelMonth = month;
		mSelDay = day;
	}

	/**
	 * 点击左滚动按钮的事件
	 * 
	 * @param mSelYear
	 * @param mSelMonth
	 * @param mSelDay
	 * @return
	 */
	public List<Cell> onLeftClick(int mSelYear, int mSelMonth, int mSelDay) {
		int year = mSelYear;
		int month = mSelMonth;
		int day = mSelDay;
		// January (0) wraps to December (11) of the previous year.
		if (month == 0) {
			year -= 1;
			month = 11;
		}
		else {
			// Whatever day is worked out here, init is called with flag 1, which resets it to 1,
			// so the new month always opens with its 1st selected.
			if (getMonthDays(year, month) == day) {
				month -= 1;
				day = getMonthDays(year, month);
			} else {
				month -= 1;
			}
		}
		return init(year, month, day, 1);
	}

	/**
	 * 点击右滚动按钮的事件
	 * 
	 * @param mSelYear
	 * @param mSelMonth
	 * @param mSelDay
	 * @return
	 */
	public List<Cell> onRightClick(int mSelYear, int mSelMonth, int mSelDay) {
		int year = mSelYear;
		int month = mSelMonth;
		int day = mSelDay;

		// December (11) wraps to January (0) of the next year.
		if (month == 11) {
			year += 1;
			month = 0;
		}
		else {
			if (getMonthDays(year, month) == day) {
				month += 1;
				day = getMonthDays(year, month);
			} else {
				month += 1;
			}
		}
		return init(year, month, day, 1);
	}

	/**
	 * 点击重置按钮的事件
	 *
	 * @param mSelYear
	 * @param mSelMonth
	 * @param mSelDay
	 * @return
	 */
	public List<Cell> noClick(int mSelYear, int mSelMonth, int mSelDay) {
		int year = mSelYear;
		int month = mSelMonth;
		int day = mSelDay;

		// Same month, and flag 2 clears the selection.
		return init(year, month, day, 2);
	}

	/**
	 * @param month
	 * @return
	 *
	 * @function 返回输入月份的天数，月份无效时返回 -1
	 */
	public int getMonthDays(int year, int month) {
		int days;
		// Month arrives 0-based and is shifted to 1 to 12 for the cases.
		switch (month + 1) {
			case 4:
			case 6:
			case 9:
			case 11:
				days = 30;
				break;
			case 2:
				// Gregorian rule: divisible by 4 but not by 100, or divisible by 400; 1900 gives
				// 28, 2000 gives 29.
				days = year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? 29 : 28;
				break;
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				days = 31;
				break;
			default:
				// For a month outside 0 to 11, -1 makes the loop in init run zero times, so the
				// strip is empty.
				days = -1;
				break;
		}
		return days;
	}

	// 日期点击回调
	public interface OnDateClickLitener {
		void onClick(View view, int position, String date);
	}

	private OnDateClickLitener mOnDateClickLitener;

	public void setOnDateClickLitener(
			OnDateClickLitener mOnDateClickLitener) {
		this.mOnDateClickLitener = mOnDateClickLitener;
	}

}
