/*
 * Keeps one Joda DateTime per instance, converted to UTC, and offers comparisons, calendar
 * arithmetic, differences and text output on it. Each constructor normalises its input to UTC
 * through the private setDate. The arithmetic and field-changing methods return a new KPTDate, and
 * setDate is called only from constructors, so an instance's value is fixed once built. Text
 * output goes through static formatters that are built on first use, pinned to UTC and shared by
 * all instances, so printed fields match the stored UTC value. getDateString builds its compact
 * forms by joining the year, month, day and hour strings.
 */
package think.kaptan;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Months;
import org.joda.time.MutableDateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * <p>
 * Wrapper for Joda DateTime that converts DateTimes within this app to always
 * be in UTC time.
 *
 */
public class KPTDate {
    /**
     * Held in UTC and set only by the constructors through setDate.
     */
    private DateTime mDate;
    /**
     * Each formatter field stays null until its getter first runs. From then on the one UTC-pinned
     * instance is reused by every KPTDate.
     */
    private static DateTimeFormatter mDescriptionWithoutHourFormatter;
    private static DateTimeFormatter mDescriptionWithHourFormatter;
    private static DateTimeFormatter mDescriptionWithMonthFormatter;
    private static DateTimeFormatter mYearShortFormatter;
    private static DateTimeFormatter mYearLongFormatter;
    private static DateTimeFormatter mTimeFormatterWithoutTimeZone;
    private static DateTimeFormatter mTimeFormatter;
    private static DateTimeFormatter mDayFormatter;
    private static DateTimeFormatter mHourFormatter;
    private static DateTimeFormatter mMonthFormatter;
    private static DateTimeFormatter mDayOfTheWeekFormatter;

    /**
     * Selects the layout produced by getDateString. The RAW values are digit strings and the
     * DESCRIPTION values are readable forms with day names or month names.
     */
    public enum DateStringType {
        RAW_WITH_HOUR,
        RAW_WITHOUT_HOUR,
        RAW_LONG_WITH_HOUR,
        RAW_LONG_WITHOUT_HOUR,
        DESCRIPTION_WITH_HOUR,
        DESCRIPTION_WITHOUT_HOUR,
        DESCRIPTION_WITH_MONTH
    }

    /**
     * SHORT prints a two-digit year and LONG prints a four-digit year, through the "YY" and "YYYY"
     * patterns.
     */
    public enum YearStringType {
        SHORT,
        LONG
    }

    /**
     * The fields are read as UTC wall-clock values, with seconds and milliseconds set to zero.
     * Out-of-range fields make the Joda constructor throw.
     */
    public KPTDate(Integer year, Integer month, Integer day, Integer hour,
                   Integer minute) {
        setDate(new DateTime(year, month, day, hour, minute, DateTimeZone.UTC));
    }

    public KPTDate(Integer year, Integer month, Integer day, Integer hour) {
        // The minute defaults to 0, so (2024, 3, 7, 14) gives 14:00 UTC on 7 March 2024.
        this(year, month, day, hour, 0);
    }

    public KPTDate(DateTime date) {
        // Keeps the instant and changes only the zone, so 14:00 at +02:00 is stored as 12:00 UTC.
        setDate(date.toDateTime(DateTimeZone.UTC));
    }

    public KPTDate() {
        // Takes the current instant, expressed in UTC.
        setDate(new DateTime().toDateTime(DateTimeZone.UTC));
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the wrapped DateTime values. In Joda these must match in both instant and
        // chronology, and converting to UTC in the constructors keeps the zone from separating
        // equal instants.
        boolean isEqual = false;

        if (!(obj instanceof KPTDate)) {
            isEqual = false;
        } else if (obj == this) {
            isEqual = true;
        } else {
            KPTDate rhs = (KPTDate) obj;
            isEqual = rhs.getDate().equals(this.getDate());
        }

        return isEqual;
    }

    /**
     * Equal dates hold equal DateTime values, so they share its hash code.
     */
    @Override
    public int hashCode() {
        return getDate().hashCode();
    }

    private DateTime getDate() {
        return mDate;
    }

    private void setDate(DateTime date) {
        this.mDate = date;
    }

    public Boolean isAfter(KPTDate otherDate) {
        // A null argument gives false here, and in the other three ordering checks, rather than an
        // exception.
        if (otherDate == null) {
            return false;
        }

        // This comparator orders by millisecond instant, so the zone plays no part.
        DateTimeComparator dtc = DateTimeComparator.getInstance();
        int comparison = dtc.compare(this.getDate(), otherDate.getDate());
        return comparison > 0;
    }

    public Boolean isAfterOrEqual(KPTDate otherDate) {
        if (otherDate == null) {
            return false;
        }

        DateTimeComparator dtc = DateTimeComparator.getInstance();
        int comparison = dtc.compare(this.getDate(), otherDate.getDate());
        return comparison >= 0;
    }

    public Boolean isBefore(KPTDate otherDate) {
        if (otherDate == null) {
            return false;
        }

        DateTimeComparator dtc = DateTimeComparator.getInstance();
        int comparison = dtc.compare(this.getDate(), otherDate.getDate());
        return comparison < 0;
    }

    public Boolean isBeforeOrEqual(KPTDate otherDate) {
        if (otherDate == null) {
            return false;
        }

        DateTimeComparator dtc = DateTimeComparator.getInstance();
        int comparison = dtc.compare(this.getDate(), otherDate.getDate());
        return comparison <= 0;
    }

    /**
     * Moves back one day only when the hour is before 12, and keeps the hour and minute as they
     * are. For example, 09:30 on the 5th gives 09:30 on the 4th, while 15:00 on the 5th returns
     * this same object.
     */
    public KPTDate lastMiddayDate() {
        KPTDate dateToReturn = this;
        if (this.getHour() < 12) {
            dateToReturn = this.dateByAddingDays(-1);
        }
        return dateToReturn;
    }

    /**
     * Adds the days, then sets the hour to 12 and keeps the minute. For example, 10:45 on the 5th
     * with a difference of 2 gives 12:45 on the 7th.
     */
    public KPTDate dateAtMiddayByAddingDay(Integer difference) {
        KPTDate day = this.dateByAddingDays(difference);
        return day.dateByChangingHour(12);
    }

    /**
     * Rounds the hour down to the largest multiple of hourFrequency that is not above it, sets the
     * given minute and drops the seconds. With a frequency of 6 and hour 14, newHour steps 0, 6,
     * 12 and stops because 18 is greater than 14. hourFrequency must be positive for the loop to
     * end.
     */
    public KPTDate dateForHourFrequency(Integer hourFrequency,
                                        Integer minute) {
        Integer originalHour = this.getHour();
        Integer newHour = 0;
        while (newHour + hourFrequency <= originalHour) {
            newHour = newHour + hourFrequency;
        }
        return new KPTDate(this.getYear(), this.getMonth(), this.getDay(),
                newHour, minute);
    }

    public Boolean isSameDayAs(KPTDate otherDate) {
        // The date-only comparator ignores the time of day and compares UTC calendar dates, so
        // 00:10 and 23:50 on the same day match.
        DateTimeComparator dtc = DateTimeComparator.getDateOnlyInstance();
        return (dtc.compare(this.getDate(), otherDate.getDate()) == 0);
    }

    /**
     * Counts whole hours from this date to otherDate, truncated. The result is positive when
     * otherDate is later, so 10:00 to 13:59 gives 3.
     */
    public Integer hoursToDate(KPTDate otherDate) {
        Hours hours = Hours.hoursBetween(this.getDate(), otherDate.getDate());
        return hours.getHours();
    }

    /**
     * Counts whole elapsed years, with the same sign rule as hoursToDate. The month and day
     * methods below work the same way.
     */
    public Integer yearsToDate(KPTDate otherDate) {
        Years years = Years.yearsBetween(this.getDate(), otherDate.getDate());
        return years.getYears();
    }

    public Integer monthsToDate(KPTDate otherDate) {
        Months months = Months
                .monthsBetween(this.getDate(), otherDate.getDate());
        return months.getMonths();
    }

    public Integer daysToDate(KPTDate otherDate) {
        Days days = Days.daysBetween(this.getDate(), otherDate.getDate());
        return days.getDays();
    }

    /**
     * Each dateByAdding method builds a new instance and leaves this one unchanged. Negative
     * amounts move backwards.
     */
    public KPTDate dateByAddingDays(Integer numberOfDays) {
        return new KPTDate(this.getDate().plusDays(numberOfDays));
    }

    public KPTDate dateByAddingHours(Integer numberOfHours) {
        return new KPTDate(this.getDate().plusHours(numberOfHours));
    }

    public KPTDate dateByAddingMinutes(Integer numberOfMinutes) {
        return new KPTDate(this.getDate().plusMinutes(numberOfMinutes));
    }

    public KPTDate dateByAddingMonths(Integer numberOfMonths) {
        // Joda clamps to the end of a shorter month, so 31 January plus one month gives the last
        // day of February.
        return new KPTDate(this.getDate().plusMonths(numberOfMonths));
    }

    public KPTDate dateByAddingYears(Integer numberOfYears) {
        return new KPTDate(this.getDate().plusYears(numberOfYears));
    }

    public Integer getHour() {
        return getDate().getHourOfDay();
    }

    public Integer getMonth() {
        return getDate().getMonthOfYear();
    }

    public Integer getDay() {
        return getDate().getDayOfMonth();
    }

    public Integer getYear() {
        return getDate().getYear();
    }

    public KPTDate dateByChangingHour(Integer hour) {
        // The mutable copy lets a single field be set while the other fields stay as they are. An
        // invalid value, such as hour 25 or day 31 in April, makes the setter throw.
        MutableDateTime dateTime = new MutableDateTime(getDate());
        dateTime.setHourOfDay(hour);
        return new KPTDate(new DateTime(dateTime));
    }

    public KPTDate dateByChangingMonth(Integer month) {
        MutableDateTime dateTime = new MutableDateTime(getDate());
        dateTime.setMonthOfYear(month);
        return new KPTDate(new DateTime(dateTime));
    }

    public KPTDate dateByChangingDay(Integer day) {
        MutableDateTime dateTime = new MutableDateTime(getDate());
        dateTime.setDayOfMonth(day);
        return new KPTDate(new DateTime(dateTime));
    }

    public KPTDate dateByChangingYear(Integer year) {
        MutableDateTime dateTime = new MutableDateTime(getDate());
        dateTime.setYear(year);
        return new KPTDate(new DateTime(dateTime));
    }

    public String getYearString(YearStringType yearStringType) {
        // Stays empty only if the switch matches no constant.
        String yearString = "";
        switch (yearStringType) {
            case SHORT:
                yearString = getDate().toString(getYearShortFormatter());
                break;
            case LONG:
                yearString = getDate().toString(getYearLongFormatter());
                break;
            default:
                break;
        }
        return yearString;
    }

    public String getTimeString(Boolean includeTimeZone) {
        String timeString = "";

        // The zone form adds the zone name in brackets after HH:mm, which is UTC because the
        // formatter is pinned to UTC.
        if (includeTimeZone) {
            timeString = getDate().toString(getTimeFormatter());
        } else {
            timeString = getDate().toString(getTimeFormatterWithoutTimeZone());
        }

        return timeString;
    }

    public String getDateString(DateStringType dateStringType) {
        String dateString = "";
        switch (dateStringType) {
            // For 14:05 UTC on 7 March 2024 this gives "240307", and RAW_WITH_HOUR calls back into
            // this case to make "240307-14".
            case RAW_WITHOUT_HOUR:
                dateString = this.getYearString(YearStringType.SHORT)
                        + this.getMonthString() + this.getDayString();
                break;
            case RAW_WITH_HOUR:
                dateString = this.getDateString(DateStringType.RAW_WITHOUT_HOUR)
                        + "-" + this.getHourString();
                break;
            // The long forms use the four-digit year, giving "20240307" and "20240307-14".
            case RAW_LONG_WITHOUT_HOUR:
                dateString = this.getYearString(YearStringType.LONG)
                        + this.getMonthString() + this.getDayString();
                break;
            case RAW_LONG_WITH_HOUR:
                dateString = this
                        .getDateString(DateStringType.RAW_LONG_WITHOUT_HOUR)
                        + "-" + this.getHourString();
                break;
            case DESCRIPTION_WITH_HOUR:
                // The DESCRIPTION forms print locale-dependent day or month names, for example
                // "Thu 7 – 14:05 (UTC)" here and "07 Mar 2024" for DESCRIPTION_WITH_MONTH.
                dateString = getDate().toString(
                        getDescriptionWithHourFormatter());
                break;
            case DESCRIPTION_WITHOUT_HOUR:
                dateString = getDate().toString(
                        getDescriptionWithoutHourFormatter());
                break;
            case DESCRIPTION_WITH_MONTH:
                dateString = getDate().toString(
                        getDescriptionWithMonthFormatter());
                break;
            default:
                break;
        }
        return dateString;
    }

    /**
     * Defaults to the four-digit year.
     */
    public String getYearString() {
        return this.getYearString(YearStringType.LONG);
    }

    public String getDayOfTheWeek() {
        return getDate().toString(getDayOfTheWeekFormatter());
    }

    public String getMonthString() {
        return getDate().toString(getMonthFormatter());
    }

    public String getDayString() {
        return getDate().toString(getDayFormatter());
    }

    public String getHourString() {
        // Returns a zero-padded 24-hour value, used as the suffix in the RAW_WITH_HOUR and
        // RAW_LONG_WITH_HOUR forms.
        return getDate().toString(getHourFormatter());
    }

    private static DateTimeFormatter getDescriptionWithoutHourFormatter() {
        // The lazy creation below is the same in each formatter getter. withZoneUTC makes the
        // printed fields use UTC whatever the device zone is.
        if (mDescriptionWithoutHourFormatter == null) {
            mDescriptionWithoutHourFormatter = DateTimeFormat
                    .forPattern("EEE d").withZoneUTC();
        }
        return mDescriptionWithoutHourFormatter;
    }

    private static DateTimeFormatter getDescriptionWithMonthFormatter() {
        if (mDescriptionWithMonthFormatter == null) {
            mDescriptionWithMonthFormatter = DateTimeFormat.forPattern(
                    "dd MMM yyyy").withZoneUTC();
        }
        return mDescriptionWithMonthFormatter;
    }

    private static DateTimeFormatter getDayOfTheWeekFormatter() {
        if (mDayOfTheWeekFormatter == null) {
            mDayOfTheWeekFormatter = DateTimeFormat.forPattern("EEE")
                    .withZoneUTC();
        }
        return mDayOfTheWeekFormatter;
    }

    private static DateTimeFormatter getDescriptionWithHourFormatter() {
        if (mDescriptionWithHourFormatter == null) {
            mDescriptionWithHourFormatter = DateTimeFormat.forPattern(
                    "EEE d \u2013 HH:mm (zzz)").withZoneUTC();
        }
        return mDescriptionWithHourFormatter;
    }

    private static DateTimeFormatter getYearShortFormatter() {
        if (mYearShortFormatter == null) {
            mYearShortFormatter = DateTimeFormat.forPattern("YY").withZoneUTC();
        }
        return mYearShortFormatter;
    }

    private static DateTimeFormatter getYearLongFormatter() {
        if (mYearLongFormatter == null) {
            mYearLongFormatter = DateTimeFormat.forPattern("YYYY")
                    .withZoneUTC();
        }
        return mYearLongFormatter;
    }

    private static DateTimeFormatter getMonthFormatter() {
        if (mMonthFormatter == null) {
            mMonthFormatter = DateTimeFormat.forPattern("MM").withZoneUTC();
        }
        return mMonthFormatter;
    }

    private static DateTimeFormatter getTimeFormatterWithoutTimeZone() {
        if (mTimeFormatterWithoutTimeZone == null) {
            mTimeFormatterWithoutTimeZone = DateTimeFormat.forPattern("HH:mm")
                    .withZoneUTC();
        }
        return mTimeFormatterWithoutTimeZone;
    }

    private static DateTimeFormatter getTimeFormatter() {
        if (mTimeFormatter == null) {
            mTimeFormatter = DateTimeFormat.forPattern("HH:mm(zzz)")
                    .withZoneUTC();
        }
        return mTimeFormatter;
    }

    private static DateTimeFormatter getDayFormatter() {
        if (mDayFormatter == null) {
            mDayFormatter = DateTimeFormat.forPattern("dd").withZoneUTC();
        }
        return mDayFormatter;
    }

    private static DateTimeFormatter getHourFormatter() {
        if (mHourFormatter == null) {
            mHourFormatter = DateTimeFormat.forPattern("HH").withZoneUTC();
        }
        return mHourFormatter;
    }
}
