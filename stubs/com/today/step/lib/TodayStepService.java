/*
 * Stand-in for the step-counter library's TodayStepService (com.today.step.lib, not served here). It counts the
 * steps the device's step-counter sensor (TYPE_STEP_COUNTER: steps since the device started) reports since the day
 * began: the first reading of a day is that day's base, and today's steps are the reading less the base. The date,
 * base and each day's steps are kept in SharedPreferences ("today_step"), so the count goes on when the service
 * is started again. With the boolean extra "enableNotification" true it shows today's steps in an ongoing
 * notification. Its binder answers StepService.
 */
package com.today.step.lib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TodayStepService extends Service implements SensorEventListener {

    private static final String PREFS = "today_step";
    private static final String KEY_DATE = "date";
    private static final String KEY_BASE = "base";
    private static final String CHANNEL_ID = "today_step";
    private static final int NOTIFICATION_ID = 1001;

    private SharedPreferences prefs;
    private SensorManager sensorManager;
    private boolean notificationEnabled;

    private final StepService.Stub binder = new StepService.Stub() {
        @Override
        public int getStepCount() {
            return stepsOf(Calendar.getInstance());
        }

        @Override
        public String getWeekStepList() {
            return weekSteps();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        readOptions(intent);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        readOptions(intent);
        return binder;
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        notificationManager().cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int reading = (int) event.values[0];
        String today = dayKey(Calendar.getInstance());
        int base;
        if (!today.equals(prefs.getString(KEY_DATE, null))) {
            // The first reading of the day is its base.
            base = reading;
        } else {
            base = prefs.getInt(KEY_BASE, reading);
            if (reading < base) {
                // The device restarted and its counter began again at 0: today's steps so far go on from there.
                base = reading - prefs.getInt(today, 0);
            }
        }
        prefs.edit()
                .putString(KEY_DATE, today)
                .putInt(KEY_BASE, base)
                .putInt(today, reading - base)
                .apply();
        if (notificationEnabled) showNotification();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // A step count has no accuracy to follow.
    }

    /** The "enableNotification" extra of a start or bind intent turns the notification on or off. */
    private void readOptions(Intent intent) {
        if (intent == null || !intent.hasExtra("enableNotification")) return;
        notificationEnabled = intent.getBooleanExtra("enableNotification", false);
        if (notificationEnabled) {
            showNotification();
        } else {
            notificationManager().cancel(NOTIFICATION_ID);
        }
    }

    private int stepsOf(Calendar day) {
        return prefs.getInt(dayKey(day), 0);
    }

    private String weekSteps() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -6);
        JSONArray list = new JSONArray();
        try {
            for (int i = 0; i < 7; i++) {
                list.put(new JSONObject().put("date", dayKey(day)).put("step", stepsOf(day)));
                day.add(Calendar.DAY_OF_YEAR, 1);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list.toString();
    }

    private static String dayKey(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    private void showNotification() {
        NotificationManager manager = notificationManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "计步", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_directions)
                .setContentTitle("今日步数")
                .setContentText(stepsOf(Calendar.getInstance()) + " 步")
                .setOngoing(true)
                .build());
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
