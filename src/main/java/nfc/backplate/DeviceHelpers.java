/*
 * Static helpers for the plugin's method calls. They parse loosely typed argument maps into
 * TimekeeperTime and BackplateConfigureArguments, list time zones, open system settings screens,
 * and do small byte and string comparisons. Each map parser reads keys through instanceof checks,
 * so a missing key or a value of the wrong type is treated as absent rather than throwing. Calls
 * that differ by Android release branch on Build.VERSION.SDK_INT.
 */
package nfc.backplate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.time.ZoneId;
import java.util.TimeZone;

import provider.ByteBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class DeviceHelpers implements k5.c_2 {
    public static final DeviceHelpers INSTANCE = new DeviceHelpers();

    /**
     * Casts its argument to n4.x_2 and does nothing else with it.
     */
    @Override
    public void accept(Object services) {
        M4.f.l((n4.x_2) services, "it");
    }

    /**
     * Returns null unless tz is a String and year, month, day, hour, minute and second are all
     * Integers. The month is 1-based, as TimekeeperTime.toMap writes it.
     */
    public static TimekeeperTime parseTimekeeperTime(HashMap map) {
        TimekeeperTime timekeeperTime = null;
        if (map != null) {
            Object tzValue = map.get("tz");
            String timezone = tzValue instanceof String ? (String) tzValue : null;
            if (timezone != null) {
                Object yearValue = map.get("year");
                Integer year = yearValue instanceof Integer ? (Integer) yearValue : null;
                if (year != null) {
                    int yearInt = year.intValue();
                    Object monthValue = map.get("month");
                    Integer month = monthValue instanceof Integer ? (Integer) monthValue : null;
                    if (month != null) {
                        int monthInt = month.intValue();
                        Object dayValue = map.get("day");
                        Integer day = dayValue instanceof Integer ? (Integer) dayValue : null;
                        if (day != null) {
                            int dayInt = day.intValue();
                            Object hourValue = map.get("hour");
                            Integer hour = hourValue instanceof Integer ? (Integer) hourValue : null;
                            if (hour != null) {
                                int hourInt = hour.intValue();
                                Object minuteValue = map.get("minute");
                                Integer minute = minuteValue instanceof Integer ? (Integer) minuteValue : null;
                                if (minute != null) {
                                    int minuteInt = minute.intValue();
                                    Object secondValue = map.get("second");
                                    Integer second = secondValue instanceof Integer ? (Integer) secondValue : null;
                                    if (second != null) {
                                        timekeeperTime = new TimekeeperTime(timezone, yearInt, monthInt, dayInt, hourInt, minuteInt, second.intValue());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (timekeeperTime == null) {
            return null;
        }
        // Convert the given wall-clock time into the device's default time zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timekeeperTime.timezone));
        // Calendar months start at 0, so the 1-based month is shifted down here and shifted back
        // up when read out.
        calendar.set(timekeeperTime.year, timekeeperTime.month - 1, timekeeperTime.day, timekeeperTime.hour, timekeeperTime.minute, timekeeperTime.second);
        Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
        // The instant is kept but read again in the device zone: hour 12 in UTC on a device at
        // UTC+2 comes back as hour 14, and the day rolls over if the shift crosses midnight.
        localCalendar.setTimeInMillis(calendar.getTimeInMillis());
        // The returned zone id is the device default, read through ZoneId from API 26 and through
        // TimeZone before that.
        String id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? ZoneId.systemDefault().getId() : TimeZone.getDefault().getID();
        M4.f.i(id);
        return new TimekeeperTime(id, localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH) + 1, localCalendar.get(Calendar.DAY_OF_MONTH), localCalendar.get(Calendar.HOUR_OF_DAY), localCalendar.get(Calendar.MINUTE), localCalendar.get(Calendar.SECOND));
    }

    /**
     * Compares the two as unsigned 16-bit values and returns first whenever second is not greater,
     * so the larger value wins. First -1 (65535) with second 1 returns first, and equal values
     * return first.
     */
    public static final short minUnsignedShort(short first, short second) {
        int secondUnsigned = second & 0xffff;
        int firstUnsigned = first & 0xffff;
        return (secondUnsigned < firstUnsigned || secondUnsigned == firstUnsigned) ? first : second;
    }

    /**
     * Null counts as empty for the length check only. Second is returned only when strictly
     * longer, so first null with second empty returns null, and equal lengths keep first.
     */
    public static final String longerString(String first, String second) {
        String base = first == null ? "" : first;
        return (second != null ? second : "").length() > base.length() ? second : first;
    }

    /**
     * Reads the field's overflowBackup from index offset.w, copies bytes up to and including the
     * first zero, and advances offset.w by the count copied. With no backup it returns a new
     * ByteBuilder(0, 1) and leaves offset unchanged.
     */
    public static final ByteBuilder trimLeadingBytes(BackplateConfigFieldData fieldData, T5.o_2 offset) {
        ByteBuilder backup = fieldData.overflowBackup;
        if (backup == null) {
            return new ByteBuilder(0, 1);
        }
        ByteBuilder byteBuilder = new ByteBuilder();
        ArrayList remaining = new ArrayList();
        int i = 0;
        for (Object element : backup.bytes) {
            int next = i + 1;
            if (i < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            ((Number) element).byteValue();
            // Bytes before offset.w are skipped: a backup of 41, 42, 0, 43 with offset 1 keeps 42,
            // 0, 43.
            if (i >= offset.w) {
                remaining.add(element);
            }
            i = next;
        }
        // Copy bytes up to and including the first zero terminator.
        for (Number number : (ArrayList<Number>) remaining) {
            byte byteValue = number.byteValue();
            if (byteValue == 0) {
                byteBuilder.writeByte((byte) 0);
                // The zero is written before stopping, so the result includes the terminator;
                // without any zero, every remaining byte is copied.
                break;
            }
            byteBuilder.writeByte(byteValue);
        }
        int start = offset.w;
        // Continuing the example, the two bytes 42 and 0 are copied and offset.w moves from 1 to
        // 3, the index just after the terminator.
        offset.w = byteBuilder.bytes.size() + start;
        return byteBuilder;
    }

    /**
     * A null map yields the default arguments; otherwise a missing list becomes empty and a
     * missing type defaults to full.
     */
    public static BackplateConfigureArguments parseBackplateOptions(HashMap map) {
        Object match;
        if (map == null) {
            return new BackplateConfigureArguments();
        }
        Object allowedSitesValue = map.get("allowedSites");
        ArrayList allowedSites = allowedSitesValue instanceof ArrayList ? (ArrayList) allowedSitesValue : null;
        if (allowedSites == null) {
            allowedSites = new ArrayList();
        }
        Object backplatesValue = map.get("existingBackplates");
        ArrayList existingBackplates = backplatesValue instanceof ArrayList ? (ArrayList) backplatesValue : null;
        if (existingBackplates == null) {
            existingBackplates = new ArrayList();
        }
        Object typeValue = map.get("type");
        String type = typeValue instanceof String ? (String) typeValue : null;
        if (type == null) {
            type = "full";
        }
        Object targetTagValue = map.get("targetTagId");
        String targetTagId = targetTagValue instanceof String ? (String) targetTagValue : null;
        // targetTagId may stay null and is passed on as is.
        List allowedSitesList = K5.n_2.O0(allowedSites);
        BackplateConfigType.Companion.getClass();
        BackplateConfigType[] enumConstants = BackplateConfigType.class.getEnumConstants();
        int length = enumConstants.length;
        int i = 0;
        // Linear search for the constant whose label equals type; when nothing matches, including
        // for an unknown label, the result falls back to Full.
        while (true) {
            if (i >= length) {
                match = null;
                break;
            }
            match = enumConstants[i];
            if (M4.f.b(((BackplateConfigType) match).label, type)) {
                break;
            }
            i++;
        }
        if (match == null) {
            match = BackplateConfigType.Full;
        }
        BackplateConfigType backplateConfigType = (BackplateConfigType) match;
        return new BackplateConfigureArguments(allowedSitesList, existingBackplates, backplateConfigType, targetTagId);
    }

    /**
     * Returns zone ID strings from ZoneId on API 26 and up, and from TimeZone.getAvailableIDs
     * before that.
     */
    public static List getAvailableTimeZones() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Set<String> availableZoneIds = ZoneId.getAvailableZoneIds();
            M4.f.k(availableZoneIds, "getAvailableZoneIds(...)");
            ArrayList zoneIds = new ArrayList();
            K5.n_2.N0(availableZoneIds, zoneIds);
            return zoneIds;
        }
        String[] availableIDs = TimeZone.getAvailableIDs();
        M4.f.k(availableIDs, "getAvailableIDs(...)");
        ArrayList zoneIds = new ArrayList();
        for (String id : availableIDs) {
            zoneIds.add(id);
        }
        return zoneIds;
    }

    /**
     * Maps the page argument to a settings screen and starts it; a null map, a missing page or an
     * unknown page returns without doing anything.
     */
    public static void openSettingsPage(Activity activity, HashMap map) {
        Intent intent;
        SettingsTarget target = null;
        Object pageValue = map != null ? map.get("page") : null;
        String page = pageValue instanceof String ? (String) pageValue : null;
        if (page == null) {
            return;
        }
        SettingsTarget.Companion.getClass();
        switch (page) {
            case "notification_settings":
                target = SettingsTarget.NotificationSettings;
                break;
            case "bluetooth_settings":
                target = SettingsTarget.BluetoothSettings;
                break;
            case "app_settings":
                target = SettingsTarget.AppSettings;
                break;
            case "settings":
                target = SettingsTarget.Settings;
                break;
            case "nfc_settings":
                target = SettingsTarget.NfcSettings;
                break;
            default:
                break;
        }
        if (target == null) {
            return;
        }
        // The branches go by SettingsTarget ordinal, so reordering that enum changes which screen
        // each page opens.
        int ordinal = target.ordinal();
        if (ordinal == 0) {
            intent = new Intent("android.settings.SETTINGS");
        } else if (ordinal == 1) {
            intent = new Intent("android.settings.NFC_SETTINGS");
        } else if (ordinal == 2) {
            Intent notificationIntent = new Intent();
            int sdkInt = Build.VERSION.SDK_INT;
            notificationIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // API 26 and up passes the package through the platform extra; older releases use the
            // app_package and app_uid extras.
            if (sdkInt >= Build.VERSION_CODES.O) {
                notificationIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            } else {
                notificationIntent.putExtra("app_package", activity.getPackageName());
                notificationIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
            }
            activity.startActivity(notificationIntent);
            return;
        } else if (ordinal == 3) {
            Intent detailsIntent = new Intent();
            detailsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package: URI scopes the details screen to this app.
            detailsIntent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(detailsIntent);
            return;
        } else if (ordinal != 4) {
            return;
        } else {
            intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
        }
        activity.startActivity(intent);
    }
}
