/*
 * Checks SignRemindCalendarUtil against CalendarProviderStandIn registered for the calendar
 * authority: without permission it reports 0, with permission it writes seven days of a 09:30 and
 * a 20:30 event with one reminder each, and switching off deletes them. The callback installed in
 * setUp and the onRemind subscriber both append to results, so results records the order of
 * outcomes. shouldShowReminder is true with no reminders in place and false once they are written.
 */
package com.garrilix.walk.utils.calendarutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.garrilix.calendar.CalendarProviderStandIn;
import com.garrilix.common.bean.SignCalendarRemindEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import unnamed.HomeMeViewTest;

/** The sign reminders in the calendar (the calendar provider stand-in). */
@RunWith(RobolectricTestRunner.class)
public class SignRemindCalendarUtilTest {
    private static final String MORNING = "【多彩计步】🧧可以登录提现啦~最高5元，看你能提多少";
    private static final String EVENING = "【多彩计步】⚠️紧急提醒，您有金额未提现，将在24时失效！";
    /**
     * A new activity is built for each test, since JUnit creates a new instance for every test
     * method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SignRemindCalendarUtil util = new SignRemindCalendarUtil();
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Registered before each test so every CalendarContract query and insert from the util and
        // the test goes to this provider.
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, android.provider.CalendarContract.AUTHORITY);
        // The callback is a Kotlin function type and must return Unit.INSTANCE; each reported
        // value is appended to results.
        util.setCallBack(result -> {
            results.add(result);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void missingPermissionReportsZero() {
        // No calendar permission is granted here, and 0 is already in results right after the
        // call.
        util.checkCalendarPermissions(activity, true);
        assertEquals(Collections.singletonList(0), results);
        assertTrue(SignRemindCalendarUtil.Companion.shouldShowReminder(activity));
    }

    @Test
    public void writesSevenDaysAt0930And2030ThenRemovesThem() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // An event with the morning title at time 0 is written first; only 14 rows remain
        // afterwards, so it was removed.
        CalendarUtil.insertEvent(activity, MORNING, "old", 0L, 0); // an old reminder is replaced
        util.checkCalendarPermissions(activity, true);
        // Waits because the writing finishes after checkCalendarPermissions has returned.
        HomeMeViewTest.await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList(1), results);
        assertFalse(SignRemindCalendarUtil.Companion.shouldShowReminder(activity));

        // Formats in the default time zone, the same one used for the expected 09:30 and 20:30
        // times.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US);
        Calendar day = Calendar.getInstance();
        // Sorted by DTSTART, so the rows alternate morning and evening for each day.
        try (Cursor rows = activity.getContentResolver().query(Events.CONTENT_URI,
                new String[]{Events.TITLE, Events.DTSTART}, null, null, Events.DTSTART)) {
            assertEquals(14, rows.getCount());
            for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                // The first 8 characters, yyyyMMdd, are the date of the day being checked,
                // starting today.
                String date = format.format(day.getTime()).substring(0, 8);
                rows.moveToNext();
                assertEquals(MORNING + " " + date + " 09:30", rows.getString(0) + " " + format.format(rows.getLong(1)));
                rows.moveToNext();
                assertEquals(EVENING + " " + date + " 20:30", rows.getString(0) + " " + format.format(rows.getLong(1)));
            }
        }
        try (Cursor reminders = activity.getContentResolver().query(Reminders.CONTENT_URI, null, null, null, null)) {
            // One reminder for each of the 14 events.
            assertEquals(14, reminders.getCount());
        }

        // switched off: the reminders go, and the switch hears of it
        EventBus.getDefault().register(this);
        // Switching off adds exactly one 0, from either the callback or the subscriber, as the
        // size-2 wait and the list [1, 0] show.
        util.checkCalendarPermissions(activity, false);
        HomeMeViewTest.await(() -> results.size() == 2);
        EventBus.getDefault().unregister(this);
        assertEquals(List.of(1, 0), results);
        assertTrue(SignRemindCalendarUtil.Companion.shouldShowReminder(activity));
    }

    @Subscribe
    public void onRemind(SignCalendarRemindEvent event) {
        results.add(event.isRemind() ? 1 : 0);
    }
}
