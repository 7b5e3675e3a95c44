package com.tortaria.sarwatch.persistence.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The formatters are shared and SimpleDateFormat is not thread-safe, so the methods that use them
 * are synchronized: the charts load on several io threads at once.
 */
public class DateUtil {

  private static final SimpleDateFormat fullFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  private static final SimpleDateFormat dayFormatter = new SimpleDateFormat("yyyy-MM-dd");
  /**
   * Uses a 24-hour clock and drops seconds.
   */
  private static final SimpleDateFormat hourFormatter = new SimpleDateFormat("HH:mm");

  public static synchronized String fullDate(Date date)
  {
    return fullFormatter.format(date);
  }

  public static synchronized String dayDate(Date date)
  {
    return dayFormatter.format(date);
  }

  public static synchronized String hourDate(Date date)
  {
    return hourFormatter.format(date);
  }

  /**
   * Returns the current moment with its time of day kept, not midnight.
   */
  public static Date getTodayRawDate() {
    return Calendar.getInstance().getTime();
  }


  /**
   * Accepts only the yyyy-MM-dd HH:mm:ss form that fullDate writes; any other string throws
   * ParseException.
   */
  public static synchronized Date loadDate(String dateString) throws ParseException {
    return fullFormatter.parse(dateString);
  }

}
