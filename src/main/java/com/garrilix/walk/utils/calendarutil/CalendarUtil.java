package com.garrilix.walk.utils.calendarutil;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Calendar events with reminders, through the calendar provider (CalendarContract). Events are found by title
 * (and description); the values always go in as selection arguments.
 */
public class CalendarUtil {
    /** An event lasts this long from its start. */
    private static final long EVENT_DURATION_MILLIS = 10 * 60 * 1000L;

    /** Whether the device has a calendar account (a calendar events can be written to). */
    public static boolean hasCalendarAccount(Context context) {
        return firstCalendarId(context) >= 0;
    }

    public static boolean hasReminder(Context context, String title) {
        return countEvents(context, CalendarContract.Events.TITLE + " = ?", new String[]{title}) > 0;
    }

    public static boolean hasReminderWithDesc(Context context, String title, String desc) {
        return countEvents(context, CalendarContract.Events.TITLE + " = ? AND " + CalendarContract.Events.DESCRIPTION + " = ?",
                new String[]{title, desc}) > 0;
    }

    /**
     * Writes an event at startMillis into the first calendar, with an alert previousMinutes before it.
     * Nothing is written when the device has no calendar.
     */
    public static void insertEvent(Context context, String title, String desc, long startMillis, int previousMinutes) {
        long calendarId = firstCalendarId(context);
        if (calendarId < 0) return;
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, desc);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        event.put(CalendarContract.Events.DTEND, startMillis + EVENT_DURATION_MILLIS);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) return;
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminder.put(CalendarContract.Reminders.MINUTES, previousMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /** Deletes every event with this title (the provider drops their reminders with them). */
    public static void deleteEvent(Context context, String title) {
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + " = ?", new String[]{title});
    }

    private static long firstCalendarId(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    private static int countEvents(Context context, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, selection, args, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }
}
