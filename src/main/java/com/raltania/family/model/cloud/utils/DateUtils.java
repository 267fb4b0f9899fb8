/*
 * Formats and parses dates with SimpleDateFormat in the English locale, builds serial strings from
 * the current time plus a random UUID, and renders second counts as clock text. parseDate(String)
 * picks a pattern from the input's length and slashes, then hands off to parseDate(String,
 * String), which yields the current time for empty or unparseable input. formatDate(String,
 * String) and getCalendar both go through that path, and each call builds its own formatter.
 */
package com.raltania.family.model.cloud.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 日期时间处理 日期格式处理
 */
public class DateUtils {
	// yyyy-MM-dd
	public static final String FORMAT_DATE_01 = "yyyy-MM-dd";
	// yyyy/MM/dd
	public static final String FORMAT_DATE_02 = "yyyy/MM/dd";
	// yyyyMMdd
	public static final String FORMAT_DATE_03 = "yyyyMMdd";
	// yyyy/MM/dd HH:mm:ss
	public static final String FORMAT_LAST_TIME_GET = "yyyy/MM/dd HH:mm:ss";
	// MMM dd hh:mm a
	public static final String FORMAT_LAST_TIME_SHOW = "MMM dd hh:mm a";
	// yyyy-MM-dd HH:mm
	public static final String FORMAT_DATE_TIME_01 = "yyyy-MM-dd HH:mm";
	// yyyy-MM-dd HH:mm:ss
	public static final String FORMAT_DATE_TIME_02 = "yyyy-MM-dd HH:mm:ss";
	// yyyy-MM-dd HH:mm:ss.SSS
	public static final String FORMAT_DATE_TIME_03 = "yyyy-MM-dd HH:mm:ss.SSS";
	// HH:mm:ss
	public static final String FORMAT_TIME = "HH:mm:ss";

	public static final String FORMAT_SIMPLE_TIME = "HH:mm";

	public static final String FORMAT_Y_M_01 = "yyyy-MM";
	public static final String FORMAT_Y_M_02 = "yyyyMM";

	// 获取系统时间加UUID流水号 精度：分钟
	public static String generateSerialNum() {
		// Twelve digits of time down to the minute, followed by the 36-character UUID, give a
		// 48-character string.
		String format = "yyyyMMddHHmm";
		return generateSerialNum(format);
	}

	// 获取系统时间加UUID流水号 传入格式化
	public static String generateSerialNum(String format) {
		// 格式化当前时间
		String timeStr = formatDate(new Date(), format);
		// 拼接
		return new StringBuilder(timeStr).append(UUID.randomUUID().toString())
				.toString();
	}

	// 格式化日期输入指定格式的字符串
	public static String formatDate(String dateStr, String format) {
		// 格式化日期
		Date date = parseDate(dateStr);
		// An unparseable string does not fail here: parseDate hands back the current time, so the
		// present moment is formatted instead.
		return formatDate(date, format);
	}

	// 格式化日期输入指定格式的字符串
	public static String formatDate(Date date, String format) {
		// 获取格式化对象
		SimpleDateFormat simpleDate = new SimpleDateFormat(format,
				Locale.ENGLISH);
		// A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
		// the English locale keeps month names and AM/PM markers, as in FORMAT_LAST_TIME_SHOW,
		// independent of the device language.
		return simpleDate.format(date);
	}

	/**
	 * 根据指定的格式化规则来解析字符串到时间对象
	 * 
	 * @param dateStr
	 * @param format
	 * @return
	 */
	public static Date parseDate(String dateStr, String format) {
		Date date = null;
		try {
			if (!StringUtils.isEmpty(dateStr)) {
				SimpleDateFormat simpleDate = new SimpleDateFormat(format,
						Locale.ENGLISH);
				date = simpleDate.parse(dateStr);
			} else {
				date = new Date();
			}
		} catch (Exception e) {
			// Empty input and parse failures both end in the current time rather than null, so
			// callers cannot tell a bad string from the present moment.
			e.printStackTrace();
			date = new Date();
		}
		return date;
	}

	/**
	 * 该方法将yyyy-MM-dd
	 * HH:mm:ss或yyyy-MM-dd或yyyyMMdd等字符串按照格式转成java的Date对象
	 */
	public static Date parseDate(String dateStr) {
		Date date = null;

		if (StringUtils.isEmpty(dateStr)) {
			date = new Date();
		} else {
			// 匹配格式
			String dateFormat = FORMAT_DATE_TIME_03;
			// Picks the pattern by trimmed length: 16 chars is "yyyy-MM-dd HH:mm", 19 with
			// seconds, 23 with millis, 10 a date, 8 compact, 7 year-month; any other length falls
			// back to the millis pattern.
			int strLength = dateStr.trim().length();
			// A 12-character string matches none of these, keeps the millisecond pattern and fails
			// to parse, so it ends up as the current time.
			if (FORMAT_DATE_TIME_01.length() == strLength) {
				dateFormat = FORMAT_DATE_TIME_01;
			} else if (FORMAT_DATE_TIME_02.length() == strLength) {
				dateFormat = FORMAT_DATE_TIME_02;
			} else if (FORMAT_DATE_TIME_03.length() == strLength) {
				dateFormat = FORMAT_DATE_TIME_03;
			} else if (FORMAT_DATE_01.length() == strLength) {
				dateFormat = FORMAT_DATE_01;
			} else if (FORMAT_DATE_03.length() == strLength) {
				dateFormat = FORMAT_DATE_03;
			} else if (FORMAT_Y_M_01.length() == strLength) {
				dateFormat = FORMAT_Y_M_01;
			}
			// A slash-separated date, such as FORMAT_DATE_02 or FORMAT_LAST_TIME_GET, takes the
			// same pattern with slashes.
			if (dateStr.indexOf('/') >= 0) {
				// Only dashes are replaced, so colons and the compact patterns stay as they are; a
				// 19-character string with slashes selects FORMAT_DATE_TIME_02 and turns it into
				// FORMAT_LAST_TIME_GET.
				dateFormat = dateFormat.replace('-', '/');
			}
			// 根据指定的格式化规则来解析字符串到时间对象
			date = parseDate(dateStr, dateFormat);
		}
		return date;
	}

	/**
	 * 将秒转换为时分秒
	 * 
	 * @param time
	 * @return
	 */
	public static String secToTime(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		if (time <= 0) {
			timeStr = "00:00";
		} else {
			minute = time / 60;
			// Under an hour only minutes and seconds are shown: 125 gives minute 2, second 5, so
			// "02:05"; zero or less gave "00:00" above.
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormat(minute) + ":" + unitFormat(second);
			} else {
				// From an hour on there are three fields: 3725 gives minute 62, hour 1, minute 2
				// after the modulo, second 3725 - 3600 - 120 = 5, so "01:02:05".
				hour = minute / 60;
				// Past 99 hours the text is capped at two hour digits; 360000 seconds gives hour
				// 100 and "99:59:59".
				if (hour > 99) {
					timeStr = "99:59:59";
				} else {
					minute = minute % 60;
					second = time - hour * 3600 - minute * 60;
					timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
							+ unitFormat(second);
				}
			}
		}
		return timeStr;
	}

	public static String unitFormat(int i) {
		String retStr = null;
		// Only 0 to 9 get a leading zero: 7 becomes "07", while 12 and -3 print as they are.
		if (i >= 0 && i < 10) {
			retStr = "0" + Integer.toString(i);
		} else {
			retStr = "" + i;
		}
		return retStr;
	}

	/**
	 * 字符串日期格式改变
	 * 
	 * @param date
	 * @param formatOld
	 * @param formatNew
	 * @return
	 */
	public static String changeFormat(String date, String formatOld,
			String formatNew) {
		String time = "";
		try {
			// Empty input or a string that fails to parse under formatOld leaves the result as the
			// empty string.
			if (StringUtils.isNotEmpty(date)) {
				SimpleDateFormat formatterOld = new SimpleDateFormat(formatOld, Locale.ENGLISH);
				SimpleDateFormat formatterNew = new SimpleDateFormat(formatNew, Locale.ENGLISH);
				Date dateOld = formatterOld.parse(date);
				time = formatterNew.format(dateOld);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 获取当前时间的毫秒数
	 */
	public static long getCurrentTimeMillis() {
		Date now = new Date();// 取时间
		Calendar currentTime = Calendar.getInstance();
		currentTime.setTime(now);
		return currentTime.getTimeInMillis();
	}
	/**日期字符串转Calendar
	 * 
	 * @param dateStr 日期字符串
	 * @return
	 */
	public static Calendar getCalendar(String dateStr) {
		Calendar calendar=null;
		Date date=DateUtils.parseDate(dateStr);
		if(date!=null){
			calendar = Calendar.getInstance();
			// Because parseDate falls back to the current time, the calendar holds now for empty
			// or unparseable input.
			calendar.setTime(date);
		}
		return calendar;
	}
}
