/*
 * Static helpers that turn Date, Calendar and Joda DateTime values into strings and back. They
 * format with patterns, parse server values (the "/Date(millis±hhmm)/" JSON form and ISO text),
 * build relative-time labels from string resources, and compute period bounds for weeks, months,
 * quarters, half-years and years. The only state outside a call is the compiled adsDatePattern and
 * the language preference that getPostTime reads from GolfHCPCache. No SimpleDateFormat is kept in
 * a field; each is created for the call that uses it. The period helpers take Calendar's 0-based
 * months and use the device default zone. Those that return a Calendar reset the time with
 * setToMidnight, while those that return a String keep the current time of day and only format it.
 */
package vn.com.cyretro.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

import vn.com.cyretro.golfhcp.R;

public class GolfHCPDateHelper {

	/**
	 * Durations in seconds that the relative-time methods divide an elapsed second count by: a
	 * minute is 60, an hour 3,600 and a day 86,400.
	 */
	private static final long SECOND_IN_MIN = 60;

	private static final long SECOND_IN_HOUR = SECOND_IN_MIN * 60;

	private static final long SECOND_IN_DAY = SECOND_IN_HOUR * 24;

	private static final long SECOND_IN_WEEK = SECOND_IN_DAY * 7;

	/**
	 * A year is counted as 365 days (31,536,000 seconds) with no leap days, so the year counts in
	 * getPostTime are approximate.
	 */
	private static final long SECOND_IN_YEAR = SECOND_IN_DAY * 365;

	/**
	 * Shown by getRelativeTime once a date is a week or more old; the month name follows
	 * Locale.getDefault().
	 */
	private static final String DEFAULT_FORMAT = "MMM dd, yyyy";

	/**
	 * Day, month, year and 24-hour time shown by getNotificationTime once a notification is four
	 * or more weeks old.
	 */
	private static final String DEFAULT_FORMAT_NOTIFY = "dd/MM/yyyy HH:mm";

	public static final String DEFAULT_FORMAT_NOTIFY_V2 = "dd/MM/yyyy HH:mm a";

	/**
	 * The trailing 'Z' is literal text, not a zone offset, so text in this pattern only means UTC
	 * when it is formatted in GMT, as dateToISO8601 does.
	 */
	public static final String DATE_ISO = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

	public static final String DATE_BOOKING_FORMAT = "yyyy-MM-dd";

	public static final String DATE_BOOKING_FORMAT_TIME = "dd/MM/yyyy";

	public static final String SERVER_DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";

	/**
	 * Matches only a whole value of the form "/Date(...)/" whose inside holds digits, '+' and '-',
	 * such as "/Date(1000+0700)/".
	 */
	private static Pattern adsDatePattern = Pattern.compile("^/Date\\([0-9\\+-]*\\)/$");


	/**
	 * Formats with the device locale and returns null, without throwing, when the date is null or
	 * the pattern fails GolfHCPCommon.isNullOrEmpty.
	 */
	public static String getFormattedDate(Date dateValue, String format) {
		if (dateValue != null && !GolfHCPCommon.isNullOrEmpty(format)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
			return dateFormat.format(dateValue);
		}
		return null;
	}

	/**
	 * format date theo Local
	 * @param dateValue
	 * @param format
	 * @param locale
	 * @return
	 */
	public static String getFormattedDate(Date dateValue, String format, Locale locale) {
		// Same null rules as the two-argument overload, but month and day names come from the
		// given locale instead of the device one.
		if (dateValue != null && !GolfHCPCommon.isNullOrEmpty(format)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format, locale);
			return dateFormat.format(dateValue);
		}
		return null;
	}


	public static String getFormattedDay(Date dateValue, String format) {
		if (dateValue != null && !GolfHCPCommon.isNullOrEmpty(format)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
			return dateFormat.format(dateValue);
		}
		return null;
	}
	public static String getFormattedHour(Date dateValue, String format) {
		if (dateValue != null && !GolfHCPCommon.isNullOrEmpty(format)) {
			// The one-argument constructor takes the default locale; the zone is then set to the
			// device default explicitly.
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			dateFormat.setTimeZone(TimeZone.getDefault());
			return dateFormat.format(dateValue);
		}
		return null;
	}

	/**
	 * Builds the "/Date(millis±hhmm)/" text that getDateForAds and getDateFromUnixTimestamp read
	 * back: epoch millis 1000 in a +07:00 zone gives "/Date(1000+0700)/". The millisecond count
	 * alone fixes the instant and the suffix only records the device offset. A null date throws
	 * here.
	 */
	public static String getJsonDate(Date date) {
		StringBuilder builder = new StringBuilder("/Date(");
		builder.append(date.getTime());
		builder.append(getUTCOffset(date));
		builder.append(")/");
		return builder.toString();
	}

	/**
	 * Get Json Datetime
	 *
	 * @param date
	 * @return
	 */
	public static String getJsonDateV2(Date date) {
		// Null-tolerant variant: a null date returns null, and any exception is passed to
		// GolfHCPCommon.handleException before returning null.
		try {
			if (date != null) {
				StringBuilder builder = new StringBuilder("/Date(");
				builder.append(date.getTime());
				builder.append(getUTCOffset(date));
				builder.append(")/");
				return builder.toString();
			}
			return null;
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}


	public static String getUTCOffset(Date date) {
		// Produces the offset in RFC 822 form such as +0700 or -0500. The formatter keeps the
		// device default zone, so the text is that zone's offset at the given instant, daylight
		// saving included. Passing the date through the GMT calendar leaves the instant unchanged.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
		calendar.clear();
		calendar.setTime(date);
		Date utcDate = calendar.getTime();
		SimpleDateFormat offsetFormat = new SimpleDateFormat("Z", Locale.getDefault());
		return offsetFormat.format(utcDate);
	}

	public static Date getDateTimeNowWithUTC() {
		// A Date holds only an instant, so the UTC calendar does not shift the value; the result
		// is the current time, the same as new Date().
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.getDefault());
		return calendar.getTime();
	}


	/**
	 * Returns the same epoch milliseconds as date.getTime(), logging the calendar's time first.
	 */
	private static long getUTCDateTime(Date date) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.getDefault());
		calendar.clear();
		calendar.setTime(date);

		Log.i("jdoe", calendar.getTime().toString());

		return calendar.getTimeInMillis();
	}

	public static Date stringToDate(String date, String format) {
		try {
			if (date == null) {
				return null;
			}
			// Parsing with a ParsePosition returns null on a mismatch instead of throwing
			// ParseException, and any text after the matched part is ignored. A null pattern
			// throws in the constructor, which the catch turns into null.
			ParsePosition pos = new ParsePosition(0);
			SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
			return formatter.parse(date, pos);
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
			return null;
		}
	}

	/**
	 * Convert Date time
	 *
	 * @param date
	 * @return String
	 */
	public static String convertDateBookingToString(Date date) {
		if (date == null) {
			return null;
		} else {
			// Formats as yyyy-MM-dd with the default locale, taking the day as seen in the device
			// zone.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(GolfHCPDateHelper.DATE_BOOKING_FORMAT);
			return simpleDateFormat.format(date);
		}
	}


	public static String convertDateBookingToStringN(Date date) {
		if (date == null) {
			return null;
		} else {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(GolfHCPDateHelper.DATE_BOOKING_FORMAT);
			return simpleDateFormat.format(date);
		}
	}

	/**
	 * Convert Date time to String
	 *
	 * @param date
	 * @param formatDate
	 * @return String
	 */

	public static String convertDateBookingToString2(Date date, String formatDate) {
		if (date == null) {
			return null;
		} else {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatDate);
			return simpleDateFormat.format(date);
		}
	}

	/**
	 * Kiem tra 2 ngay co phai la cung 1 ngay k (Yyyy,MM,dd)
	 *
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static boolean isSameDay(Date date1, Date date2) {

		if (date1 == null || date2 == null) {
			return false;
		}

		// Both calendars use the device default zone, so two instants on the same local calendar
		// day compare equal even if they are many hours apart.
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();

		calendar1.setTime(date1);
		calendar2.setTime(date2);

		return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
				&& calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
				&& calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
	}


	/**
	 * Convert Str to Date
	 *
	 * @param replace
	 * @return
	 * @throws ParseException
	 */
	public static Date getDateFromGolfEditNews(String replace) throws ParseException {
		// Throws ParseException when the text does not begin with a yyyy-MM-dd HH:mm:ss value;
		// unlike stringToDate it never returns null for a mismatch.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.parse(replace);
	}

	/**
	 * Convert Str to Date
	 *
	 * @param replace
	 * @return
	 * @throws ParseException
	 */
	public static Date getDateToStringDDMMYYYY(String replace) throws ParseException {
		// Day first, then month: "05/03/…" reads as the 5th of March. A mismatch throws
		// ParseException.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		return sdf.parse(replace);
	}

	/**
	 * Convert Str to Date
	 *
	 * @param replace
	 * @return
	 * @throws ParseException
	 */
	public static Date getDateToString(String replace) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(GolfHCPDateHelper.DATE_BOOKING_FORMAT);
		return sdf.parse(replace);
	}

	/**
	 * Convert Str to Date
	 *
	 * @param replace
	 * @param format
	 * @return
	 * @throws ParseException
	 */
	public static Date getDateToStringFormat(String replace, String format) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// The pattern is applied with the default locale, and text that does not match from its
		// start throws ParseException.
		return sdf.parse(replace);
	}



	/**
	 * Convert date to string ISO
	 *
	 * @param date
	 * @return
	 */
	public static String dateToISO8601(Date date) {
		// Convert Date to ISO8601.
		SimpleDateFormat df = new SimpleDateFormat(DATE_ISO, Locale.getDefault());
		// Must stay in GMT so the literal 'Z' at the end of DATE_ISO is true of the printed time.
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		return df.format(date);
	}

	/**
	 * Format date from unix timestamp
	 *
	 * @param time
	 * @return
	 */
	public static Date getDateFromUnixTimestamp(String time) {
		// handle format /Date(1455551505733+0000)/
		String[] arrUnixTimeStamp = time.split("\\+|\\(|\\)");
		// Splitting on '+', '(' and ')' leaves the number at index 1: "/Date(1000+0700)/" gives
		// "/Date", "1000", "0700". A negative offset is not split off here, so "/Date(1000-0700)/"
		// leaves "1000-0700".
		String unixTimeStamp = arrUnixTimeStamp[1];
		try {
			// A leading '-' marks a negative timestamp: "-1000-0700" splits on '-' into "",
			// "1000", "0700", so element 1 is taken and the sign restored to give "-1000".
			// Otherwise element 0 keeps the digits before any "-hhmm" offset.
			if (unixTimeStamp.charAt(0) == '-') {
				unixTimeStamp = unixTimeStamp.split("-")[1];
				unixTimeStamp = "-" + unixTimeStamp;
			} else {
				unixTimeStamp = unixTimeStamp.split("-")[0];
			}
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
		long millisecond = 0;
		// Get UNIX timestamp:
		if (!TextUtils.isEmpty(unixTimeStamp)) {
			millisecond = Long.parseLong(unixTimeStamp);
		}
		return new Date(millisecond);
	}

	public static DateTime getDateFromString(String date) {
		// Accepts the ISO-8601 forms that Joda's dateTimeParser reads. Text carrying its own
		// offset still parses, and the result is expressed in the device default zone. Text that
		// does not parse throws IllegalArgumentException.
		return ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.getDefault()).parseDateTime(date);
	}

	public static Date getDate(String value) throws ParseException {
		// Locale.US keeps English day and month names parseable when the device uses another
		// language; a mismatch throws ParseException.
		SimpleDateFormat format = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.US);
		return format.parse(value);
	}


	/**
	 * Parse date from server, either json format /Date(time)/ or yyyy-MM-dd'T'HH:mm:ss.SSS
	 *
	 * @param value: value from server
	 * @return
	 */
	public static Date getDateForAds(String value) {
		// Values that are not wholly "/Date(...)/" go to stringToDate, so a value in neither form
		// yields null rather than an exception.
		if (!adsDatePattern.matcher(value).matches()) {
			return GolfHCPDateHelper.stringToDate(value, "yyyy-MM-dd'T'HH:mm:ss.SSS");
		} else {
			// Takes the text from after '(' to five characters before ')', removing a
			// five-character offset: "/Date(1000+0700)/" gives "1000". The offset is dropped
			// because the milliseconds already fix the instant.
			String stringTime = value.substring(value.indexOf("(") + 1, value.indexOf(")") - 5);
			Long time = Long.parseLong(stringTime);
			Date date = new Date(time.longValue());
			return date;
		}
	}


	/**
	 * Parse date from server, either json format /Date(time)/ or yyyy-MM-dd'T'HH:mm:ss
	 *
	 * @param value: value from server
	 * @return
	 */
	public static Date getDateForCountDown(String value) {
		// Same handling as getDateForAds, except that the fallback pattern has no milliseconds.
		if (!adsDatePattern.matcher(value).matches()) {
			return GolfHCPDateHelper.stringToDate(value, "yyyy-MM-dd'T'HH:mm:ss");
		} else {
			String stringTime = value.substring(value.indexOf("(") + 1, value.indexOf(")") - 5);
			Long time = Long.parseLong(stringTime);
			Date date = new Date(time.longValue());
			return date;
		}
	}

	public static CharSequence getRelativeTimeSpanString(Date date) {
		// DateUtils picks a localized phrase such as "5 minutes ago", with seconds as the smallest
		// unit; turning the millisecond value into a string and back leaves it unchanged.
		return DateUtils.getRelativeTimeSpanString(Long.parseLong(date.getTime() + ""), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
	}

	public static String getRelativeTime(Date date, Context context) {
		StringBuilder builderDate = new StringBuilder("");
		// Whole seconds elapsed from date to now; a future date makes this negative and is shown
		// as just now. Units are checked from largest to smallest and the first nonzero one wins:
		// 90,000 seconds is 1 day, 7,200 seconds is 2 hours.
		long seconds = (new Date().getTime() - date.getTime()) / 1000;
		if (seconds < 0) {
			builderDate.append(context.getString(R.string.just_now));
			return builderDate.toString();
		}
		// At 604,800 seconds or more the label becomes the absolute date in DEFAULT_FORMAT instead
		// of a count.
		if (seconds / SECOND_IN_WEEK > 0) {
			builderDate.append(getFormattedDate(date, DEFAULT_FORMAT));
			return builderDate.toString();
		}
		long day = seconds / SECOND_IN_DAY;
		if (day > 0) {
			if (day == 1) {
				builderDate.append(context.getString(R.string.a_day_ago));
			} else {
				builderDate.append(context.getString(R.string.days_ago, String.valueOf(day)));
			}
			return builderDate.toString();
		}
		long hour = seconds / SECOND_IN_HOUR;
		if (hour > 0) {
			if (hour == 1) {
				builderDate.append(context.getString(R.string.a_hour_ago));
			} else {
				builderDate.append(context.getString(R.string.hours_ago, hour + ""));
			}
			return builderDate.toString();
		}
		long minute = seconds / SECOND_IN_MIN;
		if (minute > 0) {
			if (minute == 1) {
				builderDate.append(context.getString(R.string.a_minute_ago));
			} else {
				builderDate.append(context.getString(R.string.minutes_ago, minute + ""));
			}
			return builderDate.toString();
		}
		// Reached only with fewer than 60 elapsed seconds.
		if (minute < 5) {
			builderDate.append(context.getString(R.string.just_now));
		} else {
			builderDate.append(context.getString(R.string.seconds_ago, minute + ""));
		}
		return builderDate.toString();
	}

	public static String getPostTime(Date date, Context context) {
		// Vietnamese puts a space between the number and the unit string; other languages join
		// them directly, e.g. "3" followed by the unit text.
		boolean isVietnamese = iSChoosenLanguageIsVietnamese();
		StringBuilder builderDate = new StringBuilder("");
		long seconds = (new Date().getTime() - date.getTime()) / 1000;
		if (seconds < 0) {
			builderDate.append(context.getString(R.string.just_now));
			return builderDate.toString();
		}
		// Each unit is rounded to the nearest: a remainder of at least half the next larger unit
		// adds one. 400 days is 1 year with 35 days (5 weeks) left, under 26, so it shows 1; 550
		// days leaves 185 days (26 weeks) and shows 2.
		long years = seconds / SECOND_IN_YEAR;
		if (years > 0) {
			long remainSeconds = seconds - SECOND_IN_YEAR * years;
			if (remainSeconds / SECOND_IN_WEEK >= 26) {
				if (isVietnamese) {
					builderDate.append(String.format("%s %s", years +1, context.getString(R.string.post_time_year)));
				}
				else
				{
					builderDate.append(String.format("%s%s", years +1, context.getString(R.string.post_time_year)));
				}
			} else {

				if (isVietnamese) {
					builderDate.append(String.format("%s %s", years, context.getString(R.string.post_time_year)));
				}
				else
				{
					builderDate.append(String.format("%s%s", years, context.getString(R.string.post_time_year)));
				}
			}
			return builderDate.toString();
		}
		// Below 365 days, 10 days is 1 week with 3 days left and shows 1, while 11 days leaves 4
		// days and shows 2.
		long weeks = seconds / SECOND_IN_WEEK;
		if (weeks > 0) {
			long remainSeconds = seconds - SECOND_IN_WEEK * weeks;
			if (remainSeconds / SECOND_IN_DAY >= 4) {
				if (isVietnamese) {
					builderDate.append(String.format("%s %s", weeks +1, context.getString(R.string.post_time_week)));
				}
				else
				{
					builderDate.append(String.format("%s%s", weeks +1, context.getString(R.string.post_time_week)));
				}
			} else {
				if (isVietnamese) {
					builderDate.append(String.format("%s %s", weeks, context.getString(R.string.post_time_week)));
				}
				else
				{
					builderDate.append(String.format("%s%s", weeks, context.getString(R.string.post_time_week)));
				}
			}
			return builderDate.toString();
		}
		// Days round at 12 hours: 1 day 13 hours shows 2, and 1 day 11 hours shows 1.
		long day = seconds / SECOND_IN_DAY;
		if (day > 0) {
			long remainSeconds = seconds - SECOND_IN_DAY * day;
			if (remainSeconds / SECOND_IN_HOUR >= 12) {
				if (isVietnamese) {
					builderDate.append(String.format("%s %s", day +1, context.getString(R.string.post_time_day)));
				}
				else
				{
					builderDate.append(String.format("%s%s", day +1, context.getString(R.string.post_time_day)));
				}
			} else {
				if (isVietnamese) {
					builderDate.append(String.format("%s %s", day, context.getString(R.string.post_time_day)));
				}
				else
				{
					builderDate.append(String.format("%s%s", day, context.getString(R.string.post_time_day)));

				}
			}
			return builderDate.toString();
		}
		// Hours round at 30 minutes: 5,400 seconds (1 hour 30 minutes) shows 2, and 5,340 seconds
		// shows 1.
		long hour = seconds / SECOND_IN_HOUR;
		if (hour > 0) {
			long remainSeconds = seconds - SECOND_IN_HOUR * hour;
			if (remainSeconds / SECOND_IN_MIN >= 30) {
				if (isVietnamese) {
					builderDate.append(String.format("%s %s", hour +1, context.getString(R.string.post_time_hour)));
				}
				else {
					builderDate.append(String.format("%s%s", hour +1, context.getString(R.string.post_time_hour)));
				}
			} else {
				if (isVietnamese) {
					builderDate.append(String.format("%s %s", hour, context.getString(R.string.post_time_hour)));
				}
				else
				{
					builderDate.append(String.format("%s%s", hour, context.getString(R.string.post_time_hour)));

				}
			}
			return builderDate.toString();
		}
		// Minutes are truncated, not rounded: 119 seconds shows 1.
		long minutes = seconds / SECOND_IN_MIN;
		if (minutes > 0) {
			if (isVietnamese) {
				builderDate.append(String.format("%s %s", minutes, context.getString(R.string.post_time_minute)));
			}
			else
			{
				builderDate.append(String.format("%s%s", minutes, context.getString(R.string.post_time_minute)));

			}
			return builderDate.toString();
		}
		// Ten seconds or fewer is just now; 11 to 59 seconds shows the second count.
		if (seconds <= 10) {
			builderDate.append(context.getString(R.string.just_now));
		} else {
			if (isVietnamese) {
				builderDate.append(String.format("%s %s", seconds, context.getString(R.string.post_time_second)));
			}
			else
			{
				builderDate.append(String.format("%s%s", seconds, context.getString(R.string.post_time_second)));

			}
		}
		return builderDate.toString();
	}



	private static boolean iSChoosenLanguageIsVietnamese() {
		// Compares the cached language preference with the Vietnamese enum value; getPostTime
		// reads it once per call to choose the spacing.
		return (GolfHCPCache.getInstance().getPreference_ChoosenLanguage() == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE
				.getValue());

	}

	public static String getNotificationTime(Date date, Context context) {
		StringBuilder builderDate = new StringBuilder("");
		// Below a week this uses the same buckets and strings as getRelativeTime; only the
		// handling of a week or more differs.
		long seconds = (new Date().getTime() - date.getTime()) / 1000;
		if (seconds < 0) {
			builderDate.append(context.getString(R.string.just_now));
			return builderDate.toString();
		}
		long weeks = seconds / SECOND_IN_WEEK;
		// Whole weeks 1 to 3 show the count in the week_ago string, and 4 or more (28 days and up)
		// show the absolute date in DEFAULT_FORMAT_NOTIFY.
		if (weeks > 0) {
			if (weeks < 4) {
				int week = (int) weeks;
				long remainSeconds = seconds % SECOND_IN_WEEK;
				if (weeks < 3) {
					// week_ago is filled with String.format after lookup, while days_ago,
					// hours_ago and minutes_ago are filled through getString's format arguments.
					builderDate.append(String.format(context.getString(R.string.week_ago), String.valueOf(week)));
				} else if (weeks == 3) {
					if (remainSeconds / SECOND_IN_DAY <= 6) {
						builderDate.append(String.format(context.getString(R.string.week_ago), String.valueOf(week)));
					} else {
						builderDate.append(getFormattedDate(date, DEFAULT_FORMAT_NOTIFY));
					}
				} else {
					builderDate.append(getFormattedDate(date, DEFAULT_FORMAT_NOTIFY));
				}
			} else {
				builderDate.append(getFormattedDate(date, DEFAULT_FORMAT_NOTIFY));
			}
			return builderDate.toString();
		}
		long day = seconds / SECOND_IN_DAY;
		if (day > 0) {
			if (day == 1) {
				builderDate.append(context.getString(R.string.a_day_ago));
			} else {
				builderDate.append(context.getString(R.string.days_ago, String.valueOf(day)));
			}
			return builderDate.toString();
		}
		long hour = seconds / SECOND_IN_HOUR;
		if (hour > 0) {
			if (hour == 1) {
				builderDate.append(context.getString(R.string.a_hour_ago));
			} else {
				builderDate.append(context.getString(R.string.hours_ago, hour + ""));
			}
			return builderDate.toString();
		}
		long minute = seconds / SECOND_IN_MIN;
		if (minute > 0) {
			if (minute == 1) {
				builderDate.append(context.getString(R.string.a_minute_ago));
			} else {
				builderDate.append(context.getString(R.string.minutes_ago, minute + ""));
			}
			return builderDate.toString();
		}
		// Reached only with fewer than 60 elapsed seconds.
		if (minute < 5) {
			builderDate.append(context.getString(R.string.just_now));
		} else {
			builderDate.append(context.getString(R.string.seconds_ago, minute + ""));
		}
		return builderDate.toString();
	}

	/**
	 * Set value of calendar to midnight
	 *
	 * @param calendar
	 */
	public static void setToMidnight(Calendar calendar) {
		// Setting both HOUR and HOUR_OF_DAY to 0 gives 00:00 whatever the AM/PM field holds.
		// Milliseconds are left as they were, unlike in removeTimeForcalendar, so two results from
		// this method can differ by up to 999 ms.
		calendar.set(Calendar.HOUR, 00);
		calendar.set(Calendar.HOUR_OF_DAY, 00);
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.SECOND, 00);
	}

	/**
	 * Get The first day of current week
	 *
	 * @return
	 */
	public static Calendar getFirstDayOfWeek() {
		Calendar calendar = (Calendar) Calendar.getInstance().clone();
		// set first day of week is Monday
		int i = calendar.get(Calendar.DAY_OF_YEAR);
		// Walks back a day at a time until Monday, so a Monday stays put and a Sunday goes back
		// six days; the week is treated as Monday to Sunday whatever the locale's first weekday
		// is.
		while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			calendar.add(Calendar.DATE, -1);
		}
		GolfHCPDateHelper.setToMidnight(calendar);
		return calendar;
	}

	/**
	 * Get The first day of next week
	 *
	 * @param calendar
	 * @return
	 */
	public static Calendar getFirstDayOfNextWeek(Calendar calendar) {
		Calendar cal = (Calendar) calendar.clone();
		// set first day of week is Monday
		int i = cal.get(Calendar.DAY_OF_YEAR);
		// Stepping one day first makes a Monday input move to the following Monday instead of
		// staying put.
		cal.add(Calendar.DATE, 1);
		while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			cal.add(Calendar.DATE, 1);
		}
		GolfHCPDateHelper.setToMidnight(cal);
		return cal;
	}

	/**
	 * Get first day of last week
	 *
	 * @param calendar
	 * @return
	 */
	public static Calendar getFirstDayOfLastWeek(Calendar calendar) {
		Calendar cal = (Calendar) calendar.clone();
		// set first day of week is Monday

		cal.add(Calendar.DATE, -7);
		int i = cal.get(Calendar.DAY_OF_YEAR);
		// The seven-day step above lands in the previous week, and the loop then walks back to
		// that week's Monday: a Wednesday input gives the Monday nine days earlier.
		while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			cal.add(Calendar.DATE, -1);
		}
		GolfHCPDateHelper.setToMidnight(cal);
		return cal;
	}

	/**
	 * Get last day of current week
	 *
	 * @return
	 */
	public static Calendar getLastDayOfWeek() {
		Calendar calendar = (Calendar) Calendar.getInstance().clone();
		int i = calendar.get(Calendar.DAY_OF_YEAR);
		// Walks forward to Sunday, so a Sunday stays put; the result is the start of that Sunday,
		// not its end.
		while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
			calendar.add(Calendar.DATE, 1);
		}
		GolfHCPDateHelper.setToMidnight(calendar);
		return calendar;
	}

	/**
	 * Get today
	 *
	 * @return
	 */
	public static Calendar getToday() {
		Calendar calendar = (Calendar) Calendar.getInstance().clone();
		GolfHCPDateHelper.setToMidnight(calendar);
		return calendar;
	}

	/**
	 * Get next day of today
	 *
	 * @return
	 */
	public static Calendar getTomorrow() {
		Calendar calendar = (Calendar) Calendar.getInstance().clone();
		calendar.add(Calendar.DATE, 1);
		GolfHCPDateHelper.setToMidnight(calendar);
		return calendar;
	}

	/**
	 * Get next day from calendar
	 *
	 * @param calendar: need to get next day
	 * @return
	 */
	public static Calendar getNextDay(Calendar calendar) {
		Calendar cal = (Calendar) calendar.clone();
		cal.add(Calendar.DATE, 1);
		GolfHCPDateHelper.setToMidnight(cal);
		return cal;
	}

	/**
	 * Get first day of month
	 *
	 * @param month
	 * @param year
	 * @return
	 */
	public static Calendar getFirstDateOfMonth(int month, int year) {
		// month is 0-based as in Calendar.MONTH, with 0 for January. Calendar resolves set fields
		// together when next read, so a current day of 31 cannot spill into the following month,
		// because DATE is set to 1 before any read.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DATE, 1);
		GolfHCPDateHelper.setToMidnight(calendar);
		return calendar;
	}

	/**
	 * Get The first day of current quarter
	 *
	 * @param month
	 * @param year
	 * @return
	 */
	public static Calendar getFirstDateOfQuarter(int month, int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// month is 0-based: 0–2 map to January, 3–5 to April, 6–8 to July, and 9 and above to
		// October; a negative month also maps to January.
		if (month <= 2) {
			calendar.set(Calendar.MONTH, 0);
		}
		if (month > 2 && month <= 5) {
			calendar.set(Calendar.MONTH, 3);
		}
		if (month > 5 && month <= 8) {
			calendar.set(Calendar.MONTH, 6);
		}
		if (month > 8) {
			calendar.set(Calendar.MONTH, 9);
		}
		calendar.set(Calendar.DATE, 1);
		setToMidnight(calendar);
		return calendar;
	}

	/**
	 * Get last day of quarter
	 *
	 * @param format
	 * @param month
	 * @param year
	 * @return
	 */
	public static String getLastDateOfQuarter(String format, int month, int year) {
		Calendar calendar = Calendar.getInstance();
		// DATE is set to 1 before the month changes, because getActualMaximum reads the calendar
		// and a current day of 31 in a 30-day target month would roll over. Month 4 (May) maps to
		// June and yields the 30th; the time of day stays current and only the pattern decides
		// what is shown.
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.YEAR, year);
		if (month <= 2) {
			calendar.set(Calendar.MONTH, 2);
		}
		if (month > 2 && month <= 5) {
			calendar.set(Calendar.MONTH, 5);
		}
		if (month > 5 && month <= 8) {
			calendar.set(Calendar.MONTH, 8);
		}
		if (month > 8) {
			calendar.set(Calendar.MONTH, 11);
		}

		calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date date = calendar.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		String formattedDate = sdf.format(date);
		return formattedDate;
	}


	/**
	 * Get first date of quarter before
	 *
	 * @param format
	 * @param month
	 * @param year
	 * @return
	 */
	public static String getFirstDateOfBeforeQuarter(String format, int month, int year) {
		Calendar calendar = Calendar.getInstance();
		// First day of the quarter before the one holding month: 0–2 give October 1 of year − 1,
		// 3–5 give January 1, 6–8 give April 1, and 9 and up give July 1. The time of day stays
		// current.
		if (month <= 2) {
			calendar.set(Calendar.YEAR, year - 1);
			calendar.set(Calendar.MONTH, 9);
		}
		if (month > 2 && month <= 5) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, 0);
		}
		if (month > 5 && month <= 8) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, 3);
		}
		if (month > 8) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, 6);
		}
		calendar.set(Calendar.DATE, 1);

		Date date = calendar.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		String formattedDate = sdf.format(date);
		return formattedDate;
	}

	/**
	 * Get last day of quarter before
	 *
	 * @param format
	 * @param month
	 * @param year
	 * @return
	 */
	public static String getLastDateOfBeforeQuarter(String format, int month, int year) {
		Calendar calendar = Calendar.getInstance();
		// Last day of the previous quarter: months 0–2 give December 31 of year − 1, 3–5 give
		// March 31, 6–8 give June 30, and 9 and up give September 30.
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.YEAR, year);
		if (month <= 2) {
			calendar.set(Calendar.YEAR, year - 1);
			calendar.set(Calendar.MONTH, 11);
		}
		if (month > 2 && month <= 5) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, 2);
		}
		if (month > 5 && month <= 8) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, 5);
		}
		if (month > 8) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, 8);
		}

		calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date date = calendar.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		String formattedDate = sdf.format(date);
		return formattedDate;
	}

	/**
	 * Get the first day of six month
	 *
	 * @param format
	 * @param month
	 * @param year
	 * @return
	 */
	public static String getFirstDateOfSixMonth(String format, int month, int year) {
		// Half-years are months 0–5 and 6–11; this gives the 1st of the half that holds month,
		// with the current time of day.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		if (month <= 5) {
			calendar.set(Calendar.MONTH, 0);
		}
		if (month > 5) {
			calendar.set(Calendar.MONTH, 6);
		}
		calendar.set(Calendar.DATE, 1);
		Date date = calendar.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		String formattedDate = sdf.format(date);
		return formattedDate;
	}

	/**
	 * Get last day of six month
	 *
	 * @param format
	 * @param month
	 * @param year
	 * @return
	 */
	public static String getLastDateOfSixMonth(String format, int month, int year) {
		Calendar calendar = Calendar.getInstance();
		// Day is reset to 1 before the month for the same reason as in getLastDateOfQuarter;
		// months 0–5 give June 30 and later months give December 31.
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.YEAR, year);
		if (month <= 5) {
			calendar.set(Calendar.MONTH, 5);
		}
		if (month > 5) {
			calendar.set(Calendar.MONTH, 11);
		}

		calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date date = calendar.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		String formattedDate = sdf.format(date);
		return formattedDate;
	}

	/**
	 * Get first day of six month before
	 *
	 * @param month
	 * @param year
	 * @return
	 */
	public static Calendar getFirstDateOfBeforeSixMonth(int month, int year) {
		// Start of the previous half-year at midnight: months 0–5 give July 1 of year − 1, and
		// months 6 and up give January 1 of year.
		Calendar calendar = Calendar.getInstance();
		if (month <= 5) {
			calendar.set(Calendar.YEAR, year - 1);
			calendar.set(Calendar.MONTH, 6);
		}
		if (month > 5) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, 0);
		}
		calendar.set(Calendar.DATE, 1);
		setToMidnight(calendar);
		return calendar;
	}

	/**
	 * Get last day of six month before
	 *
	 * @param format
	 * @param month
	 * @param year
	 * @return
	 */
	public static String getLastDateOfBeforeSixMonth(String format, int month, int year) {
		Calendar calendar = Calendar.getInstance();
		// Months 0–5 give December 31 of year − 1, and months 6 and up give June 30 of year.
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.YEAR, year);
		if (month <= 5) {
			calendar.set(Calendar.YEAR, year - 1);
			calendar.set(Calendar.MONTH, 11);
		}
		if (month > 5) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, 5);
		}

		calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

		Date date = calendar.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		String formattedDate = sdf.format(date);
		return formattedDate;
	}

	/**
	 * get first day of year
	 *
	 * @param year
	 * @return
	 */
	public static Calendar getFirstDateOfYear(int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DATE, 1);
		setToMidnight(calendar);
		return calendar;
	}

	/**
	 * get last day of year
	 *
	 * @param format
	 * @param year
	 * @return
	 */
	public static String getLastDateOfYear(String format, int year) {
		Calendar calendar = Calendar.getInstance();
		// December has 31 days, so the current day of month cannot roll over before
		// getActualMaximum is read.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, 11);
		calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date date = calendar.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		String formattedDate = sdf.format(date);
		return formattedDate;
	}


	/**
	 * format time 24h from date
	 *
	 * @param date
	 * @return
	 */
	public static String formatTime24hFromDate(Date date) {
		// A fixed locale keeps the output independent of the device language.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
		return format.format(date);
	}


	/**
	 * get count of days between 2 dates
	 *
	 * @param dateStart
	 * @param dateEnd
	 * @return
	 */
	public static int getCountOfDays(Date dateStart, Date dateEnd) {
		// Measures from the start of dateStart's day to the start of the day after dateEnd, so
		// both days count: the same day gives 1, Monday to Wednesday gives 3. The millisecond
		// difference is divided by a day's length as a float and truncated toward zero.
		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		start.setTime(GolfHCPDateHelper.getStartOfDate(dateStart));
		end.setTime(GolfHCPDateHelper.getEndOfDate(dateEnd));
		return ((int) ((end.getTimeInMillis() - start.getTimeInMillis()) / (1000f * 60 * 60 * 24)));
	}

	/**
	 * Lay khoang cach giua 2 ngay (di chuyen theo ngay, bo qua phan chenh lech gio)
	 *
	 * @param dateStart
	 * @param dateEnd
	 * @return
	 */
	public static int getDayBetween(Date dateStart, Date dateEnd) {
		// Both ends move to the start of their day, so times of day are ignored: the same day
		// gives 0, and Monday 23:00 to Tuesday 01:00 gives 1. An end before the start gives a
		// negative count.
		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		start.setTime(GolfHCPDateHelper.getStartOfDate(dateStart));
		end.setTime(GolfHCPDateHelper.getStartOfDate(dateEnd));
		return ((int) ((end.getTimeInMillis() - start.getTimeInMillis()) / (1000f * 60 * 60 * 24)));
	}

	/**
	 * get start of date
	 *
	 * @param date
	 * @return
	 */
	public static Date getStartOfDate(Date date) {
		if (date == null) {
			return null;
		} else {
			// Works in the device default zone, so the start is local midnight.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			GolfHCPDateHelper.removeTimeForcalendar(calendar);
			return calendar.getTime();
		}
	}

	/**
	 * get end of date
	 *
	 * @param date
	 * @return
	 */
	public static Date getEndOfDate(Date date) {
		if (date == null) {
			return null;
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			GolfHCPDateHelper.removeTimeForcalendar(calendar);
			// Returns midnight at the start of the next day, an exclusive bound, rather than the
			// last moment of the same day.
			calendar.add(Calendar.DATE, 1);
			return calendar.getTime();
		}
	}

	/**
	 * set all hours, minute, second in calendar equal 0
	 *
	 * @param calendar
	 */
	public static void removeTimeForcalendar(Calendar calendar) {
		// HOUR_OF_DAY alone fixes the hour, and milliseconds are cleared too, so two results for
		// the same day are equal.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * getCurrentQuarterNumber
	 *
	 * @param month
	 * @return
	 */
	public static int getCurrentQuarterNumber(int month) {
		// month is 0-based: 0–2 give 1, 3–5 give 2, 6–8 give 3, and 9 and up give 4; negative
		// months give 1.
		if (month <= 2) {
			return 1;
		}
		if (month > 2 && month <= 5) {
			return 2;
		}
		if (month > 5 && month <= 8) {
			return 3;
		}
		if (month > 8) {
			return 4;
		}
		return 1;
	}


	/**
	 * get time name for  salesstatistic
	 *
	 * @param month
	 * @param type
	 * @return
	 */
	public static String getTimeNameForSalesStatistic(int month, int type) {

		// type 0 gives month abbreviations and type 1 gives quarter names. Here month is 1-based
		// (1 is Jan, and 1–3 form the first quarter), unlike the 0-based quarter helpers above.
		// Any other type returns an empty string.
		switch (type) {
			case 0:
				switch (month) {
					case 1:
						return "Jan";
					case 2:
						return "Feb";
					case 3:
						return "Mar";
					case 4:
						return "Apr";
					case 5:
						return "May";
					case 6:
						return "Jun";
					case 7:
						return "Jul";
					case 8:
						return "Aug";
					case 9:
						return "Sep";
					case 10:
						return "Oct";
					case 11:
						return "Nov";
					case 12:
						return "Dec";
				}
				// month outside 1..12 falls through to the quarter names
			case 1:
				// With type 0, month 0 gives StQuarter and month 13 gives ThQuarter.
				if (month <= 3) {
					return "StQuarter";
				}
				if (month > 3 && month <= 6) {
					return "NdQuarter";
				}
				if (month > 6 && month <= 9) {
					return "RtQuarter";
				}
				if (month > 9) {
					return "ThQuarter";
				}

				break;
		}
		return "";
	}
}
