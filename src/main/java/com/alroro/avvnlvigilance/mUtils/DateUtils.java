/*
 * Converts dates between the text patterns dd/MM/yyyy, MM/dd/yyyy and yyyy-MM-dd, epoch
 * milliseconds and Calendar arithmetic, and compares dates or measures the gaps between them.
 * Every method builds its own SimpleDateFormat, which is not thread-safe, so no formatter is
 * shared between calls. Formatters are lenient unless noted, so an out-of-range day such as
 * 32/01/2024 rolls over to 01/02/2024 instead of failing. Parse failures are printed and usually
 * leave the Date null, and methods that then call Calendar.setTime or getTime on it throw
 * NullPointerException, so callers must pass text in the expected pattern.
 */
package com.alroro.avvnlvigilance.mUtils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * Parses dd/MM/yyyy, adds the days (a negative count subtracts) with month and year rollover,
     * and formats the result back: ("30/01/2024", 3) gives "02/02/2024".
     */
    public static String addDaysToDate(String date, int days) {

        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date dt = null;
        try {
            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        c.add(Calendar.DATE, days);
        String datef = sdf.format(c.getTime());
        return datef;
    }

    /**
     * Works on MM/dd/yyyy and also adds days, so moving back needs a negative count:
     * ("03/01/2024", -1) gives "02/29/2024" in a leap year.
     */
    public static String removeDaysToDate(String date, int days) {
        DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        Date dt = null;
        try {
            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        c.add(Calendar.DATE, days);
        String datef = sdf.format(c.getTime());
        return datef;
    }

    /**
     * Note the argument order: the result is true when secondDate is strictly earlier than
     * firstDate, so ("10/05/2024", "09/05/2024") gives true. An unparseable second date returns
     * false at once; an unparseable first date leaves date1 null, which also yields false.
     */
    public static boolean isBefore(String firstDate, String secondDate) {

        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        boolean check = false;
        Date date1 = null;
        Date date2 = null;

        String inputString1 = firstDate;
        String inputString2 = secondDate;
        try {
            date1 = sdf.parse(inputString1);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        try {
            date2 = sdf.parse(inputString2);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        if (date1 != null && date2 != null) {
            if (date2.before(date1)) {
                check = true;
            }
        }

        return check;
    }


    /**
     * Like isBefore but also true for the same day; parsed dates sit at local midnight, so equals
     * holds for texts that name the same day.
     */
    public static boolean isBeforeEqual(String firstDate, String secondDate) {

        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        boolean check = false;
        Date date1 = null;
        Date date2 = null;

        String inputString1 = firstDate;
        String inputString2 = secondDate;
        try {
            date1 = sdf.parse(inputString1);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        try {
            date2 = sdf.parse(inputString2);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        if (date1 != null && date2 != null) {
            if (date2.before(date1) || date2.equals(date1)) {
                check = true;
            }
        }

        return check;
    }

    /**
     * True when the two days differ; any parse failure gives false, not true.
     */
    public static boolean isNotEqual(String firstDate, String secondDate) {

        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        boolean check = false;
        Date date1 = null;
        Date date2 = null;

        String inputString1 = firstDate;
        String inputString2 = secondDate;
        try {
            date1 = sdf.parse(inputString1);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        try {
            date2 = sdf.parse(inputString2);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        if (date1 != null && date2 != null) {
            if (!date2.equals(date1)) {
                check = true;
            }
        }

        return check;
    }

    /**
     * True when secondDate is strictly later than firstDate; parse failures give false.
     */
    public static boolean isAfter(String firstDate, String secondDate) {
        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        boolean check = false;
        Date date1 = null;
        Date date2 = null;

        String inputString1 = firstDate;
        String inputString2 = secondDate;
        try {
            date1 = sdf.parse(inputString1);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        try {
            date2 = sdf.parse(inputString2);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        if (date1 != null && date2 != null) {
            if (date2.after(date1)) {
                check = true;
            }
        }

        return check;
    }

    /**
     * True when secondDate is the same day as firstDate or later; parse failures give false.
     */
    public static boolean isAfterEqual(String firstDate, String secondDate) {
        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        boolean check = false;
        Date date1 = null;
        Date date2 = null;

        String inputString1 = firstDate;
        String inputString2 = secondDate;
        try {
            date1 = sdf.parse(inputString1);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        try {
            date2 = sdf.parse(inputString2);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        if (date1 != null && date2 != null) {
            if (date2.after(date1) || date2.equals(date1)) {
                check = true;
            }
        }

        return check;
    }

    /**
     * Turns MM/dd/yyyy into dd/MM/yyyy: "12/31/2024" becomes "31/12/2024".
     */
    public static String changeDateFromat(String date) {
        DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        Date dt = null;
        try {
            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            try {
                dt = sdf.parse(date);
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
        }

        DateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
        Date dt1 = null;
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        dt1 = c.getTime();
        String sDate = sdf1.format(dt1);
        return sDate;
    }

    /**
     * The reverse of changeDateFromat: dd/MM/yyyy in, MM/dd/yyyy out, so "31/12/2024" becomes
     * "12/31/2024".
     */
    public static String changeDateFromat3(String date) {
        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date dt = null;
        try {
            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");
        Date dt1 = null;
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        dt1 = c.getTime();
        String sDate = sdf1.format(dt1);
        return sDate;
    }

    /**
     * Reads yyyy-MM-dd text; the result is whatever the output formatter's pattern renders.
     */
    public static String changeDateFromat4(String date) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = null;
        try {
            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DateFormat sdf1 = new SimpleDateFormat("");
        Date dt1 = null;
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        dt1 = c.getTime();
        String sDate = sdf1.format(dt1);
        return sDate;
    }

    /**
     * Turns yyyy-MM-dd into dd/MM/yyyy: "2024-03-05" becomes "05/03/2024"; changeDateFromat1 gives
     * the same output.
     */
    public static String changeDateFromat2(String date) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = null;
        try {
            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
        Date dt1 = null;
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        dt1 = c.getTime();
        String sDate = sdf1.format(dt1);
        return sDate;
    }

    public static String changeDateFromat1(String date) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = null;
        try {
            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
        Date dt1 = null;
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        dt1 = c.getTime();
        String sDate = sdf1.format(dt1);
        return sDate;
    }

    /**
     * General form: parses with inputPattern and formats with outputPattern in the default locale
     * and time zone, so ("yyyy-MM-dd", "dd/MM/yyyy", "2024-03-05") gives "05/03/2024".
     */
    public static String changeDateFromat(String inputPattern, String outputPattern, String date) {
        DateFormat sdf = new SimpleDateFormat(inputPattern);
        Date dt = null;
        try {
            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DateFormat sdf1 = new SimpleDateFormat(outputPattern);
        Date dt1 = null;
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        dt1 = c.getTime();
        String sDate = sdf1.format(dt1);
        return sDate;
    }

    /**
     * Strict check: lenient parsing is off, so "31/02/2024" fails under dd/MM/yyyy. The input is
     * trimmed first, and parse still ignores any text left over after a full match.
     */
    private static boolean isValidDate(String input, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        df.setLenient(false);
        try {
            df.parse(input.trim());
        } catch (ParseException e) {
            return false;
        }
        return true;
    }

    /**
     * Tries the patterns in order and reformats the first strict match as dd/MM/yyyy; text that
     * matches none is returned unchanged.
     */
    public static String parseDate(String date) {
        // Order decides ambiguous input: "03-05-2024" matches dd-MM-yyyy first and becomes
        // "03/05/2024", "05/03/2024" matches MM/dd/yyyy and becomes "03/05/2024", and "25/12/2024"
        // fits none, so it comes back as is.
        String[] inputPatterns = new String[]{"dd-MM-yyyy", "MM/dd/yyyy", "MM-dd-yyyy", "yyyy-MM-dd"};

        for (String pattern : inputPatterns) {
            if (isValidDate(date, pattern)) {
                DateFormat sdf = new SimpleDateFormat(pattern);
                Date dt = null;
                try {
                    dt = sdf.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                DateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                Date dt1 = null;
                Calendar c = Calendar.getInstance();
                c.setTime(dt);
                dt1 = c.getTime();
                String sDate = sdf1.format(dt1);
                return sDate;
            }
        }
        return date;
    }

    /**
     * Parses yyyy-MM-dd, turns the millisecond gap into whole 24-hour days by truncating division,
     * then into 30-day months, and a zero result becomes 1. ("2024-01-01", "2024-03-15") spans 74
     * days, so the result is 2; the same day gives 1; a second date 40 days earlier gives -1. A
     * lost daylight-saving hour can drop one day from the count.
     */
    public static int dateDifferenceInMonths(String firstDate, String secondDate) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        Date date2 = null;

        String inputString1 = firstDate;
        String inputString2 = secondDate;
        try {
            date1 = sdf.parse(inputString1);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        try {
            date2 = sdf.parse(inputString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diff = date2.getTime() - date1.getTime(); //result in millis
        long days = diff / (24 * 60 * 60 * 1000);
        long months = days / 30;

        return months == 0 ? 1 : (int) months;
    }

    /**
     * Returns secondDate minus firstDate in whole 24-hour blocks, truncated toward zero; both
     * strings must parse with this method's formatter.
     */
    public static int dateDifferenceInDays(String firstDate, String secondDate) {
        DateFormat sdf = new SimpleDateFormat("");
        Date date1 = null;
        Date date2 = null;

        String inputString1 = firstDate;
        String inputString2 = secondDate;
        try {
            date1 = sdf.parse(inputString1);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        try {
            date2 = sdf.parse(inputString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diff = date2.getTime() - date1.getTime(); //result in millis
        long days = diff / (24 * 60 * 60 * 1000);

        return (int) days;
    }

    /**
     * Formats epoch millis as dd/MM/yyyy in the device's default time zone;
     * convertLongDateToStringddMMYYYY gives the same output.
     */
    public static String convertLongDateToStringDDMMYYYY(long date) {
        Date d = new Date(date);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        String sDate = formatter.format(d);
        return sDate;
    }

    /**
     * Formats epoch millis as MM/dd/yyyy in the default time zone.
     */
    public static String convertLongDateToString(long date) {
        Date d = new Date(date);
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        String sDate = formatter.format(d);
        return sDate;
    }

    public static String convertLongDateToStringddMMYYYY(long date) {
        Date d = new Date(date);
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        String sDate = formatter.format(d);
        return sDate;
    }

    /**
     * Gives plain MM/dd/yyyy HH:mm text, unlike the encrypted method of the same name in Constants
     * and AppApiKey.
     */
    public static String convertLongDateTimeToString(long date) {
        Date d = new Date(date);
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        String sDate = formatter.format(d);
        return sDate;
    }

    /**
     * Formats epoch millis as yyyy-MM-dd, the input form that dateDifferenceInMonths expects.
     */
    public static String convertLongDateToStringYYYYMMDD(long date) {
        Date d = new Date(date);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String sDate = formatter.format(d);
        return sDate;
    }

    /**
     * Uses the Date(String) constructor, which reads text such as "01/31/2024" as month/day/year
     * and throws IllegalArgumentException on text it cannot read.
     */
    public static Integer differenceInMonths(String fromDate, String toDate) {
        Date dObj1 = new Date(fromDate);
        Date dObj2 = new Date(toDate);

        Calendar cal1 = new GregorianCalendar();
        cal1.setTime(dObj1);

        Calendar cal2 = new GregorianCalendar();
        cal2.setTime(dObj2);
        return differenceInMonths(cal1, cal2);
    }

    @SuppressLint("SimpleDateFormat")
    private static Integer differenceInMonths(Calendar d1, Calendar d2) {
        if (d1 == null || d2 == null) {
            return 0;
        }

        int fromD = d1.get(Calendar.YEAR) * 12 + d1.get(Calendar.MONTH);
        int toD = d2.get(Calendar.YEAR) * 12 + d2.get(Calendar.MONTH);

        return toD - fromD;
    }

    /**
     * Calendar numbers Sunday 1 and Saturday 7, so those two values mean a weekend: "06/04/2024"
     * is a Saturday and gives true.
     */
    public static boolean isDaySaturdayOrSunday(String myDate) {
        Calendar cal = Calendar.getInstance();
        DateFormat srcDf = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = srcDf.parse(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(date);
        int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
        return day_of_week == 1 || day_of_week == 7;
    }

    /**
     * Parses MM/dd/yyyy and steps the start forward one day at a time while it is before the end,
     * so ("01/30/2024", "02/02/2024") gives 3. An end on or before the start, or any parse
     * failure, gives 0. Stepping by calendar day keeps daylight-saving shifts from changing the
     * count, and the loop runs once per day.
     */
    public static long daysBetween(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        long numberOfDays = 0L;

        try {
            Date firstDate = sdf.parse(startDate);
            Date secondDate = sdf.parse(endDate);

            Calendar c1 = Calendar.getInstance();
            c1.setTime(firstDate);
            Calendar c2 = Calendar.getInstance();
            c2.setTime(secondDate);

            while (c1.before(c2)) {
                c1.add(Calendar.DATE, 1);
                numberOfDays = numberOfDays + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("", "" + numberOfDays);
        return numberOfDays;
    }

    /**
     * Returns the epoch millis of local midnight for a dd/MM/yyyy day, or 0 when the text does not
     * parse.
     */
    public static long convertDateToTimeStamp(String dateStr) {

        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date dateTmp = null;
        try {
            dateTmp = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return dateTmp.getTime();
    }

}
