/*
 * Immutable wall-clock time with its zone id; all seven fields are compared and hashed together.
 * toMap writes the same keys that DeviceHelpers.parseTimekeeperTime reads, so a map produced here
 * parses back to an equal value before zone conversion.
 */
package nfc.backplate;

import java.util.HashMap;

public final class TimekeeperTime {
    public final String timezone;
    public final int year;
    /**
     * 1-based when built by parseTimekeeperTime, which adds 1 to Calendar's 0-based month.
     */
    public final int month;
    public final int day;
    /**
     * 0 to 23 when taken from Calendar.HOUR_OF_DAY.
     */
    public final int hour;
    public final int minute;
    public final int second;

    public TimekeeperTime(String timezone, int year, int month, int day, int hour, int minute, int second) {
        this.timezone = timezone;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /**
     * Values are boxed as Integers, so the instanceof Integer checks in parseTimekeeperTime accept
     * them.
     */
    public final HashMap toMap() {
        HashMap map = new HashMap();
        map.put("tz", this.timezone);
        map.put("year", Integer.valueOf(this.year));
        map.put("month", Integer.valueOf(this.month));
        map.put("day", Integer.valueOf(this.day));
        map.put("hour", Integer.valueOf(this.hour));
        map.put("minute", Integer.valueOf(this.minute));
        map.put("second", Integer.valueOf(this.second));
        return map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimekeeperTime)) {
            return false;
        }
        TimekeeperTime timekeeperTime = (TimekeeperTime) obj;
        return M4.f.b(this.timezone, timekeeperTime.timezone) && this.year == timekeeperTime.year && this.month == timekeeperTime.month && this.day == timekeeperTime.day && this.hour == timekeeperTime.hour && this.minute == timekeeperTime.minute && this.second == timekeeperTime.second;
    }

    @Override
    public final int hashCode() {
        // Folds timezone and then year through second with multiplier 31, covering the same fields
        // that equals compares.
        return this.second + ((this.minute + ((this.hour + ((this.day + ((this.month + ((this.year + (this.timezone.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "TimekeeperTime(tz=" + this.timezone + ", year=" + this.year + ", month=" + this.month + ", day=" + this.day + ", hour=" + this.hour + ", minute=" + this.minute + ", second=" + this.second + ")";
    }
}
