/*
 * Runs five numeric wheels (year, month, day, hour and minute) inside a given view as a date-time
 * picker. setPicker finds the wheels by id, gives each a numeric range and a first selection, and
 * attaches year and month listeners that rebuild the day range, and on the last year also the
 * month range. The day count follows month length and leap years, and the date passed to setPicker
 * is the upper limit on the last year. getTime turns the wheel indexes back into a "year-month-day
 * hour:minute" string. setPicker must run before any other method that touches a wheel, because
 * the wheel fields stay null until it assigns them.
 */
package com.sybelio.library.wheelview.view;

import android.content.Context;
import android.view.View;

import com.sybelio.library.R;
import com.sybelio.library.wheelview.adapter.NumericWheelAdapter;
import com.sybelio.library.wheelview.lib.WheelView;
import com.sybelio.library.wheelview.listener.OnItemSelectedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class WheelTime {

    public static final int DEFAULT_START_YEAR = 1990;
    public static final int DEFAULT_END_YEAR = 2100;

    /**
     * The pattern uses the same field order and separators as getTime's output; SimpleDateFormat
     * parsing does not need the zero padding that getTime leaves out.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    private View view;

    private TimePickerView.Type type;

    /**
     * Year index 0 maps to startYear. Set startYear and endYear before setPicker: the year adapter
     * is built from them there, while the listeners and getTime read them each time they run.
     */
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;

    public WheelTime(View view) {
        super();
        this.view = view;
        type = TimePickerView.Type.ALL;
        setView(view);
    }

    public WheelTime(View view, TimePickerView.Type type) {
        super();
        this.view = view;
        this.type = type;
        setView(view);
    }

    public int getEndYear() {
        return endYear;
    }

    public int getStartYear() {
        return startYear;
    }

    /**
     * Each part is a wheel index turned back into a value. Year adds startYear, month and day add
     * 1, and hour and minute are used as they are because their adapters start at 0. Nothing is
     * zero padded, so hour index 9 and minute index 5 give "9:5".
     */
    public String getTime() {
        StringBuffer sb = new StringBuffer();
        sb.append(yearWheel.getCurrentItem() + startYear).append("-").append((monthWheel.getCurrentItem() + 1)).append("-").append((dayWheel.getCurrentItem() + 1)).append(" ").append(hourWheel.getCurrentItem()).append(":").append(minuteWheel.getCurrentItem());
        return sb.toString();
    }

    public View getView() {
        return view;
    }

    /**
     * Month is a zero-based index (0 is month 1) and day is 1-based, as in setPicker. Any
     * exception is printed and swallowed, including the NullPointerException thrown when setPicker
     * has not yet assigned the wheels.
     */
    public void setCurrentSelectTime(int year, int month, int day, int hour, int min){
        try{
            yearWheel.setCurrentItem(year - startYear);
            monthWheel.setCurrentItem(month);
            dayWheel.setCurrentItem(day -1);
            hourWheel.setCurrentItem(hour);
            minuteWheel.setCurrentItem(min);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setCyclic(boolean cyclic) {
        yearWheel.setCyclic(cyclic);
        monthWheel.setCyclic(cyclic);
        dayWheel.setCyclic(cyclic);
        hourWheel.setCyclic(cyclic);
        minuteWheel.setCyclic(cyclic);
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /**
     * Same as the five-argument form, with hour and minute set to 0.
     */
    public void setPicker(int year, int month, int day) {
        setPicker(year, month, day, 0, 0);
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    /**
     * Applies the size to all five wheels, including those the type switch hides.
     */
    public void setTextSize(float size) {
        dayWheel.setTextSize(size);
        monthWheel.setTextSize(size);
        yearWheel.setTextSize(size);
        hourWheel.setTextSize(size);
        minuteWheel.setTextSize(size);
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * month is zero-based and day is 1-based. Apart from giving the first selection, the pair
     * limits the month and day wheels: at first the months run 1 to month+1 and the days 1 to day,
     * and the listeners apply the same limits whenever the year wheel is on its last entry. type
     * must not be null, because a switch on a null enum throws NullPointerException.
     */
    public void setPicker(final int year, final int month, final int day, int h, int m) {
        final List<String> list_big = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
        final List<String> list_little = Arrays.asList("4", "6", "9", "11");

        Context context = view.getContext();
        // 年
        yearWheel = getView().findViewById(R.id.base_year);
        yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));// 设置"年"的显示数据
        yearWheel.setLabel(context.getString(R.string.base_pickerview_year));// 添加文字
        yearWheel.setCurrentItem(year - startYear);// 初始化时显示的数据

        // 月
        monthWheel = getView().findViewById(R.id.base_month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, month + 1));
        monthWheel.setLabel(context.getString(R.string.base_pickerview_month));
        monthWheel.setCurrentItem(month);

        // 日
        dayWheel = getView().findViewById(R.id.base_day);
        dayWheel.setAdapter(new NumericWheelAdapter(1, day));
        dayWheel.setLabel(context.getString(R.string.base_pickerview_day));
        dayWheel.setCurrentItem(day - 1);

        // 时
        hourWheel = getView().findViewById(R.id.base_hour);
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setLabel(context.getString(R.string.base_pickerview_hours));
        hourWheel.setCurrentItem(h);

        // 分
        minuteWheel = getView().findViewById(R.id.base_min);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setLabel(context.getString(R.string.base_pickerview_minutes));
        minuteWheel.setCurrentItem(m);

        // 添加"年"监听
        OnItemSelectedListener wheelListener_year = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int year_num = index + startYear;
                // 判断大小月及是否闰年,用来确定"日"的数据
                int dayMaxCount = 30;
                // The kind of month is found by looking up the 1-based month number, as a string,
                // in the two lists.
                if (list_big.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayMaxCount = 31;
                } else if (!list_little.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    // Months in neither list are treated as February. A year divisible by 4 but
                    // not by 100, or divisible by 400, gets 29 days, so 2000 gives 29 and 1900
                    // gives 28.
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
                        dayMaxCount = 29;
                    else
                        dayMaxCount = 28;
                }


                int monthMaxCount = 12;
                // On the last year entry the month list shrinks to the given month. The day list
                // shrinks to the given day once the selected month index is at or past it.
                if (yearWheel.getCurrentItem() == endYear - startYear) {
                    monthMaxCount = month + 1;
                    if(monthWheel.getCurrentItem() >= month){
                        dayMaxCount = day;
                    }
                }

                dayWheel.setAdapter(new NumericWheelAdapter(1, dayMaxCount));
                monthWheel.setAdapter(new NumericWheelAdapter(1, monthMaxCount));


                // After the ranges shrink, a selection past the new end moves to the last item.
                // For example, a day index of 30 (the 31st) becomes 29 when the month has 30 days.
                if(monthWheel.getCurrentItem() > monthMaxCount - 1){
                    monthWheel.setCurrentItem(monthMaxCount-1);
                }

                if(dayWheel.getCurrentItem() > dayMaxCount - 1){
                    dayWheel.setCurrentItem(dayMaxCount-1);
                }
            }
        };
        // 添加"月"监听
        OnItemSelectedListener wheelListener_month = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int month_num = index + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                int dayMaxCount = 30;
                if (list_big.contains(String.valueOf(month_num))) {
                    dayMaxCount = 31;
                } else if (list_little.contains(String.valueOf(month_num))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((yearWheel.getCurrentItem() + startYear) % 4 == 0 && (yearWheel
                            .getCurrentItem() + startYear) % 100 != 0)
                            || (yearWheel.getCurrentItem() + startYear) % 400 == 0)
                        dayMaxCount = 29;
                    else
                        dayMaxCount = 28;
                }

                // Days are capped at the given day only while the given month of the last year is
                // selected.
                if(monthWheel.getCurrentItem() == month && yearWheel.getCurrentItem() == endYear - startYear){
                    dayMaxCount = day;
                }
                dayWheel.setAdapter(new NumericWheelAdapter(1, dayMaxCount));
                if(dayWheel.getCurrentItem() > dayMaxCount - 1){
                    dayWheel.setCurrentItem(dayMaxCount -1);
                }
            }
        };
        yearWheel.setOnItemSelectedListener(wheelListener_year);
        monthWheel.setOnItemSelectedListener(wheelListener_month);

        int textSize = 20;
        // Hides the wheels that the type leaves out and picks a text size: 15 when four or five
        // wheels show, 20 when two or three show, and 5 for any type not listed.
        switch (type) {
            case ALL:
                textSize = 15;
                break;
            case YEAR_MONTH_DAY:
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
            case HOURS_MINS:
                yearWheel.setVisibility(View.GONE);
                monthWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);
                break;
            case MONTH_DAY_HOUR_MIN:
                yearWheel.setVisibility(View.GONE);
                textSize = 15;
                break;
            case YEAR_MONTH_DAY_HOUR:
                minuteWheel.setVisibility(View.GONE);
                textSize = 15;
                break;
            case YEAR_MONTH:
                dayWheel.setVisibility(View.GONE);
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
            default:
                textSize = 5;
                break;
        }
        setTextSize(textSize);
    }

}
