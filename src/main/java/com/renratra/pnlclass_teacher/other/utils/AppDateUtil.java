/*
 * Converts between date strings, Date objects and epoch values, and derives calendar facts such as
 * weekday, month bounds, day differences and relative labels, using SimpleDateFormat and Calendar
 * in the device's default time zone and locale. Methods that need a formatter or calendar build
 * their own, so the public pattern strings are the only shared state. Units are mixed: some long
 * parameters are epoch milliseconds, while others, such as those of getStringByFormat1, getMMStr,
 * dayForWeek, getCurrentTimeLong(long) and getShowNotificationTime, are epoch seconds and get
 * multiplied by 1000 first. Most failures are caught and turned into null, an empty string, -1, 0,
 * false or "错误" instead of being thrown. The difference helpers chain: getOffectSec calls
 * getOffectMinutes, which calls getOffectHour, which calls getOffectDay, and formatDateStr2Desc
 * builds its relative labels on them.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.widget.Chronometer;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 时间相关的工具类
 */
public class AppDateUtil {

	/**
	 * 一些常用的日期格式封装
	 */
    public static String dateFormatY_M_D_H_M_S = "yyyy-MM-dd-HH-mm-ss";
	public static String dateFormatYMDHM_char = "yyyy年MM月dd日 HH:mm";     // 2014年06月18日 19:53
	public static String dateFormatMDHM = "MM.dd HH:mm"; 	// 09.19 13:53
	public static String dateFormatM_D = "MM-dd"; 	//09-19
	public static String dateFormatCamera = "HH_mm_ss"; 	//拍照-视频-照片后缀
	public static String dateSaveImg = "MM.dd_HH.mm"; 	//保存图片

	public static String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
	public static String dateFormatYMD_COURSE = "yyyy.MM.dd";
	public static String dateFormatYMDHMDOT = "yyyy.MM.dd HH:mm";
	public static String dateFormatYMD = "yyyy-MM-dd";
	public static String dateFormatYM = "yyyy-MM";
	public static String dateFormatMD = "MM/dd";
	/**
	 * getStringByFormat1 and getStringByFormatForDay compare the passed format to this value with
	 * equals, so passing this pattern, or dateFormatM__D which holds the same text, turns on their
	 * leading-zero stripping.
	 */
	public static String dateFormatMD1 = "MM月dd日";
	public static String dateFormatM__D = "MM月dd日";
	public static String dateFormatM__DD = "M月d日";
	public static String dateFormatMD_HM = "MM月dd日 HH:mm";
	public static String dateFormatHM = "HH:mm";
	public static String dateFormatHMS = "HH:mm:ss";

	public static String deteFormstY_M = "yyyy年MM月";
	public static String deteFormstY_M2 = "yyyy年M月";
	public static String yearDateFormatMD = "yyyy年MM月dd日";
	public static String dateDAY = "dd"; 	//日
	public static String dateDAY1 = "d"; 	//日
	public static String dateDAY2 = "H"; 	//时
	public static String dateDAY3 = "HH:mm"; 	//时-分
	public static String dateFormatMDHMS = "MM-dd HH:mm:ss"; 	//MM-dd HH:mm:ss


	/**
	 *  根据一个字符串的日期，以及格式，转换为Date
	 * @param dateStr
	 * @param format
	 * @return
	 */
	public static Date getDateByFormat(String dateStr, String format){
		// SimpleDateFormat is lenient by default, so out-of-range fields roll over; callers rely
		// on this to pass an hour of 24 and get midnight of the following day. On a ParseException
		// the trace is printed and null is returned, so every caller must be ready for null.
		DateFormat dateFormat = new SimpleDateFormat(format);
		Date date = null;

		try {
			date = dateFormat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * 获取系统时间
	 */
	public static String getSystemDateString(String format) {
		SimpleDateFormat sendfmt = new SimpleDateFormat(format); // 设置日期格式
		return sendfmt.format(new Date());
	}

	/**
	 * 获取系统时间
	 */
	public static long getSystemDateLong() {
		return System.currentTimeMillis();
	}

	/**
	 * 距离当前时间的偏移
	 * @param date
	 * @param field
	 * @param amount
	 * @return
	 */
	public  Date getDateByOffset(Date date, int field, int amount){
		// Any exception from setTime or add is printed and swallowed, and the calendar's time is
		// returned as it stands, which is still the current time if setTime never succeeded.
		Calendar c = new GregorianCalendar();
		try{
			c.setTime(date);
			c.add(field, amount);
		}catch(Exception e){
			e.printStackTrace();
		}

		return c.getTime();
	}

	/**
	 * 距离指定时间的偏移
	 * @param date
	 * @param format
	 * @param field
	 * @param amount
	 * @return
	 */
	public static String getStringByOffset(String date, String format, int field, int amount){
		String result = null;
		try{
			Calendar c = new GregorianCalendar();
			SimpleDateFormat f = new SimpleDateFormat(format);
			// The same pattern parses the input and formats the result, so the output has the
			// input's shape. Example: "2024-01-31" with yyyy-MM-dd, Calendar.MONTH and 1 gives
			// "2024-02-29", because Calendar.add clamps the day to the end of the shorter month.
			// Only ParseException is caught; a null result means parsing failed.
			c.setTime( f.parse(date) );
			c.add(field, amount);

			result = f.format(c.getTime());
		}catch(ParseException e){
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 距离指定时间的偏移
	 * @param date
	 * @param format
	 * @param field
	 * @param amount
	 * @return
	 */
	public static String getStringByOffset(Date date, String format, int field, int amount){
		String result = null;
		try{
			// Unlike the String overload, this one catches every exception, so a bad pattern or a
			// failing date also yields null rather than throwing.
			Calendar c = new GregorianCalendar();
			SimpleDateFormat f = new SimpleDateFormat(format);
			c.setTime( date );
			c.add(field, amount);

			result = f.format(c.getTime());
		}catch(Exception e){
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns null on any formatting failure, while the long overload below returns an empty
	 * string; callers check for different values.
	 */
	public static String getStringByFormat(Date date, String format){
		SimpleDateFormat f = new SimpleDateFormat(format);
		String result;
		try {
			result = f.format(date);
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
        return result;
	}

    public static String getStringByFormat(String date, String format){
        String result;
        try {
            Calendar c = new GregorianCalendar();

            // The input must be in yyyy-MM-dd HH:mm:ss form whatever the output format is;
            // anything else fails parsing and the method returns null.
            SimpleDateFormat f1 = new SimpleDateFormat(dateFormatYMDHMS);
            c.setTime(f1.parse(date));

            SimpleDateFormat f2 = new SimpleDateFormat(format);

            result = f2.format(c.getTime());
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The argument is epoch milliseconds; SimpleDateFormat.format(Object) accepts a Number and
     * treats it as milliseconds. Returns "" rather than null when formatting throws.
     */
    public static String getStringByFormat(long mills, String format){
        String result = "";
        try {
            SimpleDateFormat f = new SimpleDateFormat(format);
            result = f.format(mills);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

	public static String getStringByFormat1(long mills, String format){
		String result = null;
		try {
			SimpleDateFormat f = new SimpleDateFormat(format);
			// The argument here is epoch seconds, which is why it is scaled by 1000 before
			// building the Date.
			result = f.format(new Date(mills*1000));
			// Only a zero in the first position is removed, so "09月05日" becomes "9月05日"; the day
			// keeps its leading zero.
			if (dateFormatMD1.equals(format) && result.indexOf("0") == 0){
				result = result.substring(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getStringByFormatForDay(long mills, String format){
		long giveTimeMillis = mills*1000;
		String result = null;
		try {
			TimeZone tz = TimeZone.getDefault();
			// When the default zone is not in daylight time at this instant, its DST savings are
			// added before formatting; in a zone with no daylight time getDSTSavings is 0 and the
			// value is unchanged. getMMStr, dayForWeek and dayFor apply the same step.
			if (!tz.inDaylightTime(new Date(giveTimeMillis))){
				giveTimeMillis += tz.getDSTSavings();
			}
			SimpleDateFormat f = new SimpleDateFormat(format);
			result = f.format(new Date(giveTimeMillis));
			if (dateFormatMD1.equals(format) && result.indexOf("0") == 0){
				result = result.substring(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getStringByFormat(long mills, String format, String defaultTimeZone){
		String result = "";
		try {
			SimpleDateFormat f = new SimpleDateFormat(format);
			// The pattern is rendered in the zone named by the ID string instead of the device
			// zone; the value is epoch milliseconds as in the two-argument overload.
			f.setTimeZone(TimeZone.getTimeZone(defaultTimeZone));
			result = f.format(mills);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


    /**
	 * 获得指定格式的当前日期（基准时间为 1970 ，并按照当地时间算）
	 * @param format
	 * @return
	 */
	public static String getCurrentDate(String format){
		String result = null;

		try {
			SimpleDateFormat f = new SimpleDateFormat(format);
			GregorianCalendar c = new GregorianCalendar();

			result = f.format(c.getTime());
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}

        return result;
	}

    /**
     * 获得指定格式的当前日期（基准时间为 1970 ，并按照当地时间算）
     * @param format
     * @return
     */
    public static String getCurrentDateByOffset(String format,int field, int amount){
        String result = null;

        try {
            SimpleDateFormat f = new SimpleDateFormat(format);
            Calendar c = new GregorianCalendar();
            // Applies the offset to the present moment, e.g. Calendar.DATE with -1 formats the
            // same time of day yesterday.
            c.add(field, amount);
            result = f.format(c.getTime());
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }

        return result;
    }
	/**
	 * 获得指定两个时间的天数差
	 *
	 * @param time1
	 *            较晚的时间，单位毫秒
	 * @param time2
	 *            较早的时间，单位毫秒
	 *
	 * @return 天数差值
	 */
	public static int getOffectDay(long time1, long time2) {
		// Counts calendar-day boundaries between the two instants in the default zone rather than
		// whole 24-hour spans, so 23:59 and 00:01 the next day differ by 1. time1 is the later
		// instant; a positive result means time1 falls on a later day.
		Calendar calBegin = Calendar.getInstance();
		calBegin.setTimeInMillis(time1);
		Calendar calEnd = Calendar.getInstance();
		calEnd.setTimeInMillis(time2);

		int yearBegins = calBegin.get(Calendar.YEAR);
		int yearEnds = calEnd.get(Calendar.YEAR);
		int dayBegins = calBegin.get(Calendar.DAY_OF_YEAR);
		int dayEnds = calEnd.get(Calendar.DAY_OF_YEAR);
		int result = 0;
		// When the years differ, the length of the earlier year is added so day-of-year numbers
		// compare across the boundary. Example: time1 on day 2 of a year and time2 on day 366 of a
		// leap previous year give 2 - 366 + 366 = 2.
		if (yearBegins - yearEnds > 0) {
			result = dayBegins - dayEnds + calEnd.getActualMaximum(Calendar.DAY_OF_YEAR);
		} else if (yearBegins - yearEnds < 0) {
			result = dayBegins - dayEnds - calBegin.getActualMaximum(Calendar.DAY_OF_YEAR);
		} else {
			result = dayBegins - dayEnds;
		}

		return  result;
	}

	/**
	 * 日期偏移量(小时）
	 */
	public static int getOffectHour(long time1, long time2){
		Calendar calBegin = Calendar.getInstance();
		calBegin.setTimeInMillis(time1);
		Calendar calEnd = Calendar.getInstance();
		calEnd.setTimeInMillis(time2);

		// Combines the hour-of-day difference with 24 hours per calendar day. Example: 10:00 today
		// against 22:00 yesterday gives 10 - 22 + 1 * 24 = 12.
		return calBegin.get(Calendar.HOUR_OF_DAY) - calEnd.get(Calendar.HOUR_OF_DAY) + getOffectDay(time1,time2) * 24;
	}

	/**
	 * 日期偏移量(分钟)
	 */
	public static int getOffectMinutes(long time1, long time2){
		Calendar calBegin = Calendar.getInstance();
		calBegin.setTimeInMillis(time1);
		Calendar calEnd = Calendar.getInstance();
		calEnd.setTimeInMillis(time2);

		// Adds the minute-field difference to 60 times the hour result, so a negative field
		// difference is offset by a carried hour, as in getOffectHour.
		return calBegin.get(Calendar.MINUTE) - calEnd.get(Calendar.MINUTE) + getOffectHour(time1,time2) * 60;
	}

	/**
	 * 日期偏移量(秒)
	 */
	public static int getOffectSec(long time1, long time2){
		Calendar calBegin = Calendar.getInstance();
		calBegin.setTimeInMillis(time1);
		Calendar calEnd = Calendar.getInstance();
		calEnd.setTimeInMillis(time2);

		// Worked through the chain, 10:00:10 against 09:59:50 on the same day gives hours 10 - 9 =
		// 1, minutes 0 - 59 + 60 = 1, seconds 10 - 50 + 60 = 20.
		return calBegin.get(Calendar.SECOND) - calEnd.get(Calendar.SECOND) + getOffectMinutes(time1,time2) * 60;
	}

	/**
	 * 获取本周第一天
	 * @return
	 */
	public static String getFirstDayOfWeek(String format){
		return getDayOfWeek(format,Calendar.MONDAY);
	}

	/**
	 * 获取本周最后一天
	 * @return
	 */
	public static String getLastDayOfWeek(String format){
		return getDayOfWeek(format,Calendar.SUNDAY);
	}

	private static String getDayOfWeek(String format,int weekDay){
		String result = null;

		try{
			Calendar c = new GregorianCalendar();
			SimpleDateFormat f = new SimpleDateFormat(format);
			// The variable holds today's Calendar.DAY_OF_WEEK, where SUNDAY is 1 and SATURDAY is
			// 7; the week handled here runs Monday to Sunday, and the time of day is kept as it is
			// now.
			int daysPerWeek = c.get(Calendar.DAY_OF_WEEK);

			if ( daysPerWeek == weekDay){
				result = f.format( c.getTime() );
			}else{
				if(weekDay == Calendar.SUNDAY){
					// Moving forward to Sunday: on a Wednesday (4) the step is 7 - |1 - 4| = 4
					// days; on a Monday (2) it is 7 - 1 = 6 days.
					c.add(Calendar.DATE, 7 - Math.abs(weekDay - daysPerWeek));
				}else{
					// Moving back to Monday: on a Wednesday the step is 2 - 4 = -2 days, and
					// Sunday is treated as the last day of the week, so it steps back 6.
					c.add(Calendar.DATE, daysPerWeek == Calendar.SUNDAY ? -6 : (weekDay-daysPerWeek) );
				}
				result = f.format( c.getTime() );
			}
		}catch(Exception e ){
			result = null;
			e.printStackTrace();
		}

		return result;
	}

	public static long getFirstTimeOfDay(){
		try{
			// Builds today's midnight by formatting today's date and parsing it back with a zero
			// time, in milliseconds. If parsing fails, getDateByFormat returns null, the getTime
			// call throws, and the catch returns -1.
			String date = getCurrentDate(dateFormatYMD)+" 00:00:00";
			Date date2 = getDateByFormat(date, dateFormatYMDHMS);
			return date2.getTime();
		}catch (Exception e){
			return -1L;
		}
	}

	/**
	 * @function 获取调用时当前时间戳 时分秒毫秒都为0 单位：秒
	 * @return
	 */
	public static long getCurrentTimeLong() {
		Calendar calendar = Calendar.getInstance();

		// Clearing the hour, minute, second and millisecond fields leaves local midnight of today;
		// the result is divided down to seconds.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTimeInMillis() / 1000;
	}
    /**
     * @function 获取指定时间戳 时分秒毫秒都为0 单位：秒
     * @return
     */
    public static long getCurrentTimeLong(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
		// The argument is epoch seconds; the result is local midnight of that day, also in
		// seconds.
		calendar.setTimeInMillis(timeMillis*1000);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

	/**
	 * @function 获取调用时当前时间戳 时分秒毫秒为第二天00000,都为0
	 * @return
	 */
	public static long getLastTimeOfDay() {
		try {
			// An hour of 24 is accepted by the lenient parser and rolls to 00:00 of the next day,
			// so this returns the first millisecond after today ends, or -1 if parsing fails.
			String date = getCurrentDate(dateFormatYMD) + " 24:00:00";
			Date date2 = getDateByFormat(date, dateFormatYMDHMS);
			return date2.getTime();
		} catch (Exception e) {
			return -1L;
		}
	}

	public static boolean isLeapYear(int year) {
		// Gregorian rule: 2024 is leap, 1900 is not because it is divisible by 100 but not 400,
		// and 2000 is because it is divisible by 400.
		return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
	}




	/**
	 * 将数据库存储的时间标识格式转换为描述性的字符串
	 * @param receiveTime
	 *
	 * @return
	 */
	public static String formatDateStr2Desc(String receiveTime, String format) {
		// receiveTime must be in yyyy-MM-dd HH:mm:ss form. Parse failures are swallowed and the
		// original string is returned unchanged.
		DateFormat df = new SimpleDateFormat(dateFormatYMDHMS);
		Calendar c = Calendar.getInstance();
		Calendar receiveD = Calendar.getInstance();

		try {
			receiveD.setTime( df.parse(receiveTime));
			c.setTime( new Date() );

			// now is passed as the later time, so days is 0 when the received time falls on
			// today's calendar date.
			int days = getOffectDay(c.getTimeInMillis(), receiveD.getTimeInMillis());

			if(days == 0){
				int hour = getOffectHour(c.getTimeInMillis(),receiveD.getTimeInMillis());
				// hour counts hour-field boundaries, not full hours: 10:05 now against 09:58
				// received gives 1, so the result is "今天09:58". Only when both share the hour does
				// the minute check decide between "N分钟前" and "刚刚"; a received time later than now
				// falls through.
				if(hour > 0)
					return "今天" + getStringByFormat(receiveTime,dateFormatHM);
				else if (hour >= 0){
					int minute = getOffectMinutes(c.getTimeInMillis(), receiveD.getTimeInMillis());
					if(minute > 0)
						return minute+"分钟前";
					else if (minute >= 0)
						return "刚刚";
				}
			}

			// Received times on other days, or later than now, are formatted with the caller's
			// pattern; if that yields an empty result the raw input string is returned.
			String result = getStringByFormat(receiveTime, format);
            if(!AppStrUtil.isEmpty(result)){
                return result;
            }
		} catch (Exception e) {}

		return receiveTime;
	}

	/**
	 * 获取星期数
	 *
	 * @param date
	 * @param format
	 *            日期格式为：yyyy-MM-dd HH:mm:ss
	 * @return 一号星期数（星期日，星期一，星期二.....）
	 */
	public static String getWeekNumberStr(String date, String format) {

		String weeknum = "星期日";
		Calendar c = new GregorianCalendar();
		DateFormat f = new SimpleDateFormat(format);

		try {
			c.setTime(f.parse( date));
		} catch (Exception e) {
			return "错误";
		}

		// DAY_OF_WEEK - 1 maps Sunday to 0 through Saturday to 6, matching the case labels; the
		// getWeekNumberStr(long) and getWeekNumberStrMethodTwo overloads use the same mapping with
		// shorter labels.
		switch (c.get(Calendar.DAY_OF_WEEK) - 1) {
			case 0:
				weeknum = "星期日";
				break;
			case 1:
				weeknum = "星期一";
				break;
			case 2:
				weeknum = "星期二";
				break;
			case 3:
				weeknum = "星期三";
				break;
			case 4:
				weeknum = "星期四";
				break;
			case 5:
				weeknum = "星期五";
				break;
			case 6:
				weeknum = "星期六";
				break;
		}

		return weeknum;
	}
    /**
     * 获取星期数
     *
     * @param longTime
     * @return 星期数（星期日，星期一，星期二.....）
     */
    public static String getWeekNumberStr(long longTime) {

        // longTime here is epoch milliseconds, with no DST adjustment, unlike dayForWeek.
        String weeknum = "周日";
        Calendar c = new GregorianCalendar();

        try {
            c.setTime(new Date(longTime));
        } catch (Exception e) {
            return "错误";
        }

        switch (c.get(Calendar.DAY_OF_WEEK) - 1) {
            case 0:
                weeknum = "周日";
                break;
            case 1:
                weeknum = "周一";
                break;
            case 2:
                weeknum = "周二";
                break;
            case 3:
                weeknum = "周三";
                break;
            case 4:
                weeknum = "周四";
                break;
            case 5:
                weeknum = "周五";
                break;
            case 6:
                weeknum = "周六";
                break;
        }

        return weeknum;
    }
	/**
	 * 获取星期数
	 *
	 * @param longTime
	 * @return 星期数（星期日，星期一，星期二.....）
	 */
	public static String getWeekNumberStrMethodTwo(long longTime) {

		String weeknum = "日";
		Calendar c = new GregorianCalendar();

		try {
			c.setTime(new Date(longTime));
		} catch (Exception e) {
			return "错误";
		}

		switch (c.get(Calendar.DAY_OF_WEEK) - 1) {
			case 0:
				weeknum = "日";
				break;
			case 1:
				weeknum = "一";
				break;
			case 2:
				weeknum = "二";
				break;
			case 3:
				weeknum = "三";
				break;
			case 4:
				weeknum = "四";
				break;
			case 5:
				weeknum = "五";
				break;
			case 6:
				weeknum = "六";
				break;
		}

		return weeknum;
	}
	//获得所在月最后一天的时间
	public static String getMonthLastDay(long longTime) {
		Calendar localCalendar = Calendar.getInstance();
		try {

			localCalendar.setTime(new  Date(longTime));
		} catch (Exception e) {
			return "错误";
		}
		// The time of day is kept, and the result is Date.toString output rather than a
		// pattern-based string, so callers get the JVM's fixed English-style layout.
		localCalendar.set(Calendar.DAY_OF_MONTH, localCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return localCalendar.getTime().toString();

	}
	//获取下一个月的第一天
	public static String getNextMonthFirstDay(long longTime) {
		Calendar localCalendar = Calendar.getInstance();
		try {
			localCalendar.setTime(new Date(longTime));
		} catch (Exception e) {
			return "错误";
		}
		// Setting the day to 1 before adding the month keeps the month step exact: from January 31
		// this gives February 1, instead of the clamped February 28 or 29 that add would give from
		// the 31st.
		localCalendar.set(Calendar.DAY_OF_MONTH, 1);
		localCalendar.add(Calendar.MONTH, 1);
		return localCalendar.getTime().toString();
	}

	/**
	 *  获取下个月第一天零点的时间戳 单位：秒
	 */
	public static long perThridMouthTime() {
		Calendar calendar = Calendar.getInstance();
		// Day is set to 1 before the month is advanced so that a 29th to 31st cannot be clamped;
		// the remaining sets give local midnight of the next month's first day, returned in
		// seconds.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis() / 1000;
	}

	/**
	 * @function 获取调用时当前时间戳 时分秒毫秒都为0 单位：秒
	 * @return
	 */
	public static long getCurrentTimeLong2() {
		// Same result as getCurrentTimeLong(): local midnight of today in epoch seconds.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis() / 1000;
	}

	// 减去一个月，再将日期设为该月的最后一天，按指定格式返回
	public static String getNextMonthLastDay(long longTime, String format) {

		SimpleDateFormat f = new SimpleDateFormat(format);
		Calendar localCalendar = Calendar.getInstance();
		try {
			localCalendar.setTime(new Date(longTime));
		} catch (Exception e) {
			return "错误";
		}
		// Subtracting the month first and then moving to its last day gives the previous month's
		// last day. Example: Apr 15 becomes Mar 31, and Mar 10 becomes Feb 28, or Feb 29 in a leap year.
		localCalendar.add(Calendar.MONTH, -1);
		localCalendar.set(Calendar.DAY_OF_MONTH, localCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

		return  f.format(localCalendar.getTime());

	}

	/**
	 * 根据月份获取当年该月的天数
	 */
	public static int getDaysByYearMonth(int month) {
		Calendar cal = Calendar.getInstance();

		// month is 1 to 12 and converted to Calendar's 0-based value; the year is the current one,
		// so for 2 the answer depends on whether this year is leap.
		cal.set(Calendar.MONTH, month - 1);

		cal.set(Calendar.DATE, 1);

		// roll changes only the DATE field without carrying into the month, so going back one day
		// from the 1st wraps to the last day of the same month, e.g. 29 for February in a leap
		// year.
		cal.roll(Calendar.DATE, -1);

		return cal.get(Calendar.DATE);
	}

	/**
	 * 获取当月的第一天
	 */
	public static String getFirstDayOfMonth(String format) {
		String result = null;

		try {
			Calendar c = new GregorianCalendar();
			SimpleDateFormat f = new SimpleDateFormat(format);
			// Only the day changes, so the result keeps the current time of day if the format
			// includes time fields.
			c.set(Calendar.DAY_OF_MONTH, 1);
			result = f.format(c.getTime());
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 获取当月的最后一天
	 */
	public static String getLastDayOfMonth(String format) {
		String result = null;

		try {
			Calendar c = new GregorianCalendar();
			SimpleDateFormat f = new SimpleDateFormat(format);
			c.set(Calendar.DAY_OF_MONTH, 1);
			// Same roll trick as getDaysByYearMonth: from the 1st, rolling back one day wraps to
			// the last day of this month.
			c.roll(Calendar.DAY_OF_MONTH, -1);

			result = f.format(c.getTime());
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 获取月份（1-12）
	 */
	public static int getMMStr(long longTime) {

		// longTime is epoch seconds. The result is the calendar month 1 to 12, since
		// Calendar.MONTH is 0-based.
		long giveTimeMillis = longTime*1000;
		TimeZone tz = TimeZone.getDefault();
		if (!tz.inDaylightTime(new Date(giveTimeMillis))){
			giveTimeMillis += tz.getDSTSavings();
		}

		Calendar localCalendar = Calendar.getInstance();
		try {
			localCalendar.setTime(new Date(giveTimeMillis));
		} catch (Exception e) {
			return 0;
		}
		return localCalendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * 获取星期几的中文表示（一 ~ 日）
	 */
	public static String dayForWeek(long longTime) {

		String weeknum = "";
		long giveTimeMillis = longTime*1000;
		TimeZone tz = TimeZone.getDefault();
		if (!tz.inDaylightTime(new Date(giveTimeMillis))){
			giveTimeMillis += tz.getDSTSavings();
		}

		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTime(new Date(giveTimeMillis));
		// Calendar numbers Sunday as 1, so the shift gives Monday = 1 through Saturday = 6 and
		// Sunday = 7.
		int i = localCalendar.get(Calendar.DAY_OF_WEEK);
		if (i != 1) {
			i--;
		} else if (i == 1) {
			i = 7;
		}
		switch (i) {
			case 1:
				weeknum = "一";
				break;
			case 2:
				weeknum = "二";
				break;
			case 3:
				weeknum = "三";
				break;
			case 4:
				weeknum = "四";
				break;
			case 5:
				weeknum = "五";
				break;
			case 6:
				weeknum = "六";
				break;
			case 7:
				weeknum = "日";
				break;
		}
		return weeknum;
	}

	public static int dayFor(long longTime){
		// Returns the same Monday = 1 to Sunday = 7 number that dayForWeek converts to a label,
		// using the same seconds input and DST step.
		long giveTimeMillis = longTime*1000;
		TimeZone tz = TimeZone.getDefault();
		if (!tz.inDaylightTime(new Date(giveTimeMillis))){
			giveTimeMillis += tz.getDSTSavings();
		}

		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTime(new Date(giveTimeMillis));
		int i = localCalendar.get(Calendar.DAY_OF_WEEK);
		if (i != 1) {
			i--;
		} else if (i == 1) {
			i = 7;
		}
		return i;

	}


	/**
	 * 获取日期天
	 */
	public static String getMonthDayStr(String date, String format) {

		Calendar c = new GregorianCalendar();
		DateFormat f = new SimpleDateFormat(format);
		try {
			c.setTime(f.parse( date));
		} catch (Exception e) {
			return "错误";
		}

		// Day of month as a plain number without padding, e.g. "5" rather than "05"; "错误" on a
		// parse failure.
		return c.get(Calendar.DATE) + "";
	}

	/**
	 * 获取星期数
	 *
	 * @param date
	 * @param format
	 *            日期格式为：yyyy-MM-dd HH:mm:ss
	 * @return 一号星期数（星期日，星期一，星期二.....）
	 */
	public static int getWeekNumber(String date, String format) {

		Calendar c = new GregorianCalendar();
		DateFormat f = new SimpleDateFormat(format);
		try {
			c.setTime(f.parse( date));
		} catch (Exception e) {
			return -1;
		}
		// Returns 0 for Sunday through 6 for Saturday, or -1 when the string does not match the
		// pattern.
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * 获取当前是否处于指定的时间段内
	 */
	public static boolean isCurrentTimeInBetween(String start, String end, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);

		boolean result = false;

		try {
			long startTimeMillis = sdf.parse(start).getTime();
			long endTimeMillis = sdf.parse(end).getTime();
			// Now is formatted and parsed back with the same pattern, so only the fields in that
			// pattern are compared; with "HH:mm", all three values land on the same default date
			// and only times of day matter.
			long currentTimeMillis = sdf.parse(sdf.format(new Date(System.currentTimeMillis()))).getTime();

			// The start is inclusive and the end exclusive, and a window whose end is not after
			// its start never matches.
			if (currentTimeMillis >= startTimeMillis && currentTimeMillis < endTimeMillis)
				result = true;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 获取当前是否处于指定的时间段内(long型的)
	 */
	public static boolean isCurrentTimeInBetween(long startTimeMillis , long endTimeMillis ) {
		boolean result = false;
		try {
			long currentTimeMillis = System.currentTimeMillis();
			// Both bounds are epoch milliseconds; same inclusive start and exclusive end as the
			// String overload.
			if (currentTimeMillis >= startTimeMillis && currentTimeMillis < endTimeMillis)
				result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 判断日期是否为今天
	 *
	 * @param time
	 *            系统时间的毫秒数
	 * @return true 今天 false 不是今天
	 */
	public static boolean isToDayInWithin(long time) {
		// time is epoch milliseconds, and the two values are compared only through the dd pattern,
		// i.e. the two-digit day of month.
		String newTime = getStringByFormat(System.currentTimeMillis(), dateDAY);
		String oldTime = getStringByFormat(time, dateDAY);
		return newTime.equals(oldTime);
	}

	/**
	 * 判断传入的时间是否在当前的一天内
	 *
	 * @param oldTime  比较的时间
	 * @param nowTime  现在的时间
	 * @return true 今天 false 不是今天
	 */
	public static boolean isSameDay(long oldTime, long nowTime) {
		// Both values are epoch milliseconds compared as yyyy-MM-dd strings in the default zone;
		// the empty-string check covers a formatting failure in getStringByFormat.
		String oldDay = getStringByFormat(oldTime, dateFormatYMD);
		String nowDay = getStringByFormat(nowTime, dateFormatYMD);
		if ("".equals(oldDay) || "".equals(nowDay)) {
			return false;
		} else {
			return oldDay.equals(nowDay);
		}
	}

	/**
	 * 获取当前是否超过所给时间
	 */
	public static boolean isOutCurrentTime(String start, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);

		boolean result = false;

		try {
			long startTimeMillis = sdf.parse(start).getTime();
			// Same reduction of now to the pattern's fields as isCurrentTimeInBetween; true only
			// when now is strictly after the given time, and false on a parse failure.
			long currentTimeMillis = sdf.parse(sdf.format(new Date(System.currentTimeMillis()))).getTime();

			if (currentTimeMillis > startTimeMillis )
				result = true;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 比较所给的两个时间大小
	 */
	public static boolean timeCompare(String start, String end, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);

		boolean result = false;

		try {
			long startTimeMillis = sdf.parse(start).getTime();
			long endTimeMillis = sdf.parse(end).getTime();

			// True only when start is strictly later than end; equal times and parse failures both
			// give false.
			if (startTimeMillis > endTimeMillis)
				result = true;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 获取今天是星期几（1=周一 ... 7=周日）
	 */
	public static int getWeek() {
		int weekFlag = 1;
		Calendar c = Calendar.getInstance();
		switch (c.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.MONDAY:
				weekFlag = 1;
				break;
			case Calendar.TUESDAY:
				weekFlag = 2;
				break;
			case Calendar.WEDNESDAY:
				weekFlag = 3;
				break;
			case Calendar.THURSDAY:
				weekFlag = 4;
				break;
			case Calendar.FRIDAY:
				weekFlag = 5;
				break;
			case Calendar.SATURDAY:
				weekFlag = 6;
				break;
			case Calendar.SUNDAY:
				weekFlag = 7;
				break;
		}
		return weekFlag;
	}
	//秒转时分
	public static String secToTime(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		if (time <= 0)
			return "00:00";
		else {
			// Under an hour the result is "mm:ss", otherwise "HH:mm:ss". Example: 125 gives
			// "02:05"; 3725 gives minute 62, then hour 1, minute 2, second 3725 - 3600 - 120 = 5,
			// so "01:02:05".
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormat(minute) + ":" + unitFormat(second);
			} else {
				hour = minute / 60;
				minute = minute % 60;
				second = time - hour * 3600 - minute * 60;
				timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
			}
		}
		return timeStr;
	}
	//秒转时分
	public static String secToTime1(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		if (time <= 0)
			return "00:00:00";
		else {
			// Always three fields, even under an hour: 125 gives "00:02:05", and 0 or less gives
			// "00:00:00".
			minute = time / 60;
			hour = minute / 60;
			minute = minute % 60;
			second = time - hour * 3600 - minute * 60;
			timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);

		}
		return timeStr;
	}

	/**
	 * 秒转时分秒
	 */
	public static String secToTimeMethodTwo(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		if (time <= 0)
			return "00分00秒";
		else {
			// Same split as secToTime with Chinese unit labels: 125 gives "02分05秒", 3725 gives
			// "01时02分05秒".
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormat(minute) + "分" + unitFormat(second) + "秒";
			} else {
				hour = minute / 60;
				minute = minute % 60;
				second = time - hour * 3600 - minute * 60;
				timeStr = unitFormat(hour) + "时" + unitFormat(minute) + "分" + unitFormat(second) + "秒";
			}
		}
		return timeStr;
	}

	public static String unitFormat(int i) {
		String retStr = null;
		// Pads only 0 to 9 to two digits; values of 10 and above, and negatives, are returned as
		// plain numbers.
		if (i >= 0 && i < 10)
			retStr = "0" + Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}

	/**
	 * 获取时间戳，单位：秒
	 *
	 * @param date 传入需要转换的时间
	 *
	 * @return
	 */
	public static String getSecondTimestamp(Date date){

		if (null == date) {
			return "";
		}

		// Drops the last three digits of the millisecond string, which equals integer division by
		// 1000 for positive values: 12345678 becomes "12345".
		String timestamp = String.valueOf(date.getTime());

		int length = timestamp.length();

		// A Date under 1000 ms after the epoch has three or fewer digits and yields "" rather than
		// "0".
		if (length > 3) {
			return timestamp.substring(0,length-3);
		} else {
			return "";
		}
	}

	/**
	 * 比较开始时间和当前时间的时间差是否在3分钟内
	 * @param startTime 开始时间，单位：秒
	 * @param nowTime 当前时间，单位：毫秒
	 * @return
	 */
	public static boolean timeCompare3Minute(String startTime,String nowTime){


		// startTime is in seconds and nowTime in milliseconds; Long.parseLong is not guarded, so a
		// non-numeric string throws NumberFormatException to the caller.
		long threeMinutes = 1000*60*3;
		long startT = 1000*Long.parseLong(startTime);
		long nowT = Long.parseLong(nowTime);

		// True while now is less than three minutes after start, including when start is later
		// than now. Example: start "100" is 100000 ms; now 279999 gives 99999 < 100000, true; now
		// 280000 gives false.
		if(nowT - threeMinutes < startT){
			return true;
		}else{
			return false;
		}

	}

	public static int getChronometerSeconds(final Chronometer chronometer){

		// Spaces are removed first; a length of 7 is read as H:MM:SS and 5 as MM:SS. Example:
		// "1:02:03" gives 3723. Any other length returns 0.
		String time = chronometer.getText().toString().replace(" ", "");

		if(time.length() == 7){//时分秒
			String[]  sts = time.split(":");
			return Integer.parseInt(sts[0])*3600+Integer.parseInt(sts[1])*60+Integer.parseInt(sts[2]);
		}else if(time.length() == 5){//分秒
			String[]  sts = time.split(":");
			return Integer.parseInt(sts[0])*60+Integer.parseInt(sts[1]);
		}

		return 0;
	}


	/**
	 * @function 获取时区偏移量（小时） 如：+8.00
	 * @return
	 */
	public static String getDefaultTimeZoneRawOffset() {
		// getOffset at the current instant includes any daylight saving in effect, and the
		// fraction is decimal hours, so a 5h30m offset prints as "5.50".
		float offsetHours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (1000*60*60f);
		DecimalFormat decimalFormat=new DecimalFormat("0.00");
		String tZone = decimalFormat.format(offsetHours);//format 返回的是字符串

		// Only non-negative offsets get an explicit "+"; negative ones already carry the minus
		// sign from DecimalFormat.
		return (offsetHours >= 0 ? "+" : "") + tZone;
	}
	/**
	 * @function 获取所给时间的那个月第一天时间戳 单位：秒
	 * @return
	 */
	public static String getMonthBegin(String format,String date) {
		// getDtaV returns null when the date does not match the format, and that null goes
		// straight to setTime.
		Date date1 = getDtaV(format,date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date1);
		// 将日期设置成当月第一天
		calendar.set(Calendar.DATE, 1);
		// 将时间设置成当月第一天的凌晨0点
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Local midnight of the first day of that month, as epoch seconds in a String.
		return calendar.getTimeInMillis()/1000+"";
	}
	/**
	 * @function 获取所给时间的那个月最后一天时间戳 单位：秒
	 * @return
	 */
	public static String getMonthEnd(String format,String date) {
		Date date1 = getDtaV(format,date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date1);
		// 将日期设置成当月最后一天
		calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		// 将时间设置成当月最后一天的晚上11点59分59秒
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		// Setting milliseconds to 999 makes this the last millisecond of the month; the seconds
		// value returned is that of 23:59:59.
		calendar.set(Calendar.MILLISECOND, 999);
		return calendar.getTimeInMillis()/1000+"";
	}
	/**
	 * String 转 Date，解析失败返回 null
	 * @param f
	 * @param date
	 * @return
	 */
	public static Date getDtaV(String f,String date) {
		// Same parse as getDateByFormat with the arguments in the opposite order: pattern first,
		// then the date string, and null on a ParseException.
		SimpleDateFormat format  = new SimpleDateFormat(f);
		Date d = null;
		try {
			d = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}
	/**
	 * 时间格式转换:毫秒 到 "00:00"
	 * @param milliseconds
	 * @return
	 */
	public static String timeParse(long milliseconds) {
		String tag = "";
		// Adding 500 ms rounds to the nearest second before splitting. Example: 59600 ms becomes
		// 60100, giving minute 1 and second 0, so "01:00". Minutes are not wrapped into hours, so
		// 75 minutes prints as "75:00".
		long minute = (milliseconds + 500) / 60000;
		long second = ((milliseconds + 500) % 60000) / 1000;
		if (minute < 10) {
			tag += "0";
		}
		tag += minute;
		tag += ":";
		if (second < 10) {
			tag += "0";
		}
		tag += second;
		return tag;
	}

	/**
	 * @param sys_time
	 *            系统时间
	 * @param c_time
	 *            当前时间
	 * @return int 返回sys_time与c_time的时间差，以分钟为单位
	 */
	public static int getGapMinutes(String sys_time, String c_time) {
		int minute_gap = 0;
		long seconds_gap = 0;
		try {
			// The pattern is fixed to yyyy-MM-dd HH:mm:ss regardless of any caller preference.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date sys_date = simpleDateFormat.parse(sys_time);
			Date cur_date = simpleDateFormat.parse(c_time);
			// Result is c_time minus sys_time, truncated toward zero: a gap of 119 seconds gives 1
			// minute. On a parse failure the result stays 0.
			seconds_gap = (cur_date.getTime() - sys_date.getTime()) / 1000;
			minute_gap = (int) (seconds_gap / 60);
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		return minute_gap;
	}
	//通知时间
	public static String getSQDate(String Str)  {
		try {
			SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm:ss");
			// The input is read as a GMT+8 wall time and re-rendered in the zone looked up from
			// the device's short zone name. With no year in the pattern, parsing falls back to the
			// default year 1970.
			sdf1.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
			SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm:ss");
			sdf2.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			return sdf1.format(sdf2.parse(Str));

		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
    /**
     * 获得本地时区的字符串表示
     * @param
     * @return
     * CST
     */
    public static String getCurrentTimeZone() {
        // Returns the short, non-daylight display name of the default zone, e.g. a three-letter
        // code, which getSQDate passes back into TimeZone.getTimeZone.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

	public static String showFormatTime(long milliseconds) {
		String tag = "";
		// Same rounding and layout as timeParse: milliseconds rounded to the nearest second and
		// shown as mm:ss.
		long minute = (milliseconds + 500) / 60000;
		long second = ((milliseconds + 500) % 60000) / 1000;
		if (minute < 10) {
			tag += "0";
		}
		tag += minute;
		tag += ":";
		if (second < 10) {
			tag += "0";
		}
		tag += second;
		return tag;
	}

	/**
	 * 通知时间
	 */
	public static String getShowNotificationTime(long pushTime) {
		//当前时间
		Calendar calendar = Calendar.getInstance();
		Date currentTime = calendar.getTime();

		// pushTime is epoch seconds, so now is brought to seconds before subtracting.
		long nowTimeStamp = currentTime.getTime() / 1000; // 单位默认是毫秒，所以需要除以1000得到以秒为单位的整数

		long diffTimeStamp = nowTimeStamp - pushTime;
		// Thresholds in seconds: under 60 "现在", under 900 "刚刚", under 3600 whole minutes such as
		// "30分钟前", under 5400 "1小时前". A push time later than now gives a negative difference and
		// also returns "现在".
		if (diffTimeStamp < 60) {
			return "现在";
		} else if (diffTimeStamp < 15 * 60) {
			return "刚刚";
		} else if (diffTimeStamp < 60 * 60) {
			long diffMinute = diffTimeStamp / 60;
			return  diffMinute + "分钟前";
		} else if (diffTimeStamp < 60 * 60 * 1.5) {
			return "1小时前";
		}
		else {
			// Past 90 minutes the label goes by calendar day: pushDate is the midnight that ends
			// the push's local day, built with the lenient 24:00:00 rollover.
			SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd");
					String pushTimeStr = f1.format(new Date(pushTime*1000));

			Date  pushDate = AppDateUtil.getDateByFormat(pushTimeStr+" 24:00:00", AppDateUtil.dateFormatYMDHMS);

			// Before that midnight the push is today; within the following 86400000 ms, i.e. one
			// more day, it is yesterday; anything older shows its date as yy/MM/dd.
			if(currentTime.getTime() < pushDate.getTime()){//今天
				return "今天";
			}else if (currentTime.getTime() < (pushDate.getTime() + 86400000L)){//昨天
				return "昨天";
			}else{
				SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd");
				// currentTime is reused to hold the push instant for formatting; it is not used
				// after this.
				currentTime.setTime(pushTime*1000);
				return format.format(currentTime);
			}
		}
	}
	// 开始时间 + startRule 分钟 >= endTime 时返回 true（时间单位：秒）
	public static boolean timeCompareStart(long startTime, long endTime, int startRule) {

		// startTime and endTime are in seconds and startRule in minutes. Example: start 1000 with
		// a rule of 5 gives 1300, so any endTime up to 1300 returns true.
		if(startTime + startRule*60 >= endTime){
			return true;
		}

		return false;
	}
}
