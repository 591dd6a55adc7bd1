/*
 * Writes a week of paired calendar reminders and reports the outcome through a callback, an
 * EventBus event or a toast. checkCalendarPermissions is the entry point. With both calendar
 * permissions and a calendar account, it either rewrites the reminders after a permission result
 * or clears them otherwise; without the permissions it reports 0 through callBack. Calendar work
 * runs in RxJava Observables on the IO scheduler, and results are handled on the main thread. The
 * companion helpers need no instance.
 */
package com.garrilix.walk.utils.calendarutil

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.garrilix.common.bean.SignCalendarRemindEvent
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import unnamed.DateUtil
import unnamed.ToastHelper

class SignRemindCalendarUtil {

    /**
     * Receives 1 after the reminders are written and found again, and 0 when either calendar
     * permission is missing; it is a no-op until setCallBack is called.
     */
    private var callBack: (isSuccess: Int) -> Unit = {}

    fun setCallBack(callBack: (isSuccess: Int) -> Unit) {
        this.callBack = callBack
    }

    companion object {
        // 判断两条提醒是否都尚未添加
        fun shouldShowReminder(context: Context): Boolean {
            val expiryReminderTitle = "【多彩计步】⚠️紧急提醒，您有金额未提现，将在24时失效！"
            val withdrawReminderTitle = "【多彩计步】🧧可以登录提现啦~最高5元，看你能提多少"

            return !CalendarUtil.hasReminder(context.applicationContext, withdrawReminderTitle) &&
                    !CalendarUtil.hasReminder(context.applicationContext, expiryReminderTitle)
        }

        /**
         * month is zero-based as Calendar.MONTH expects, so toTimeMillis(2024, 0, 15, 9, 30) is 15
         * January 2024 at 09:30:00.000 in the default time zone. Seconds and milliseconds are
         * cleared, so equal minutes give equal values.
         */
        fun toTimeMillis(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }
    }

    // 插入新的提醒
    @SuppressLint("CheckResult")
    private fun addCalendarReminders(context: Context) {
        // Emits one Boolean after the calendar writes on the IO scheduler. true reports 1 through
        // callBack, and false shows the permission toast instead.
        Observable.create<Boolean> { e ->
            // 生成一个提现通知事件列表并写入日历
            generateReminderEvents(context, e)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isAdded ->
                if (isAdded) {
                    // 成功添加提醒
                    callBack.invoke(1)
                } else {
                    showCalendarPermissionTip(context)
                }
            }
    }

    private fun generateReminderEvents(
        context: Context,
        e: ObservableEmitter<Boolean>
    ) {
        val withdrawReminderTitle = "【多彩计步】🧧可以登录提现啦~最高5元，看你能提多少"
        val expiryReminderTitle = "【多彩计步】⚠️紧急提醒，您有金额未提现，将在24时失效！"
        val reminderDescription = "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://download.example/index.html"

        // 删除同名日历
        CalendarUtil.deleteEvent(context, withdrawReminderTitle)
        CalendarUtil.deleteEvent(context, expiryReminderTitle)

        val currentTimeMillis = System.currentTimeMillis()
        val date = DateUtil.format(currentTimeMillis, "yyyyMMdd")

        // Adds 0 to 6 to the yyyyMMdd number, giving seven date strings. Past the end of a month
        // the day can overflow: 20240131 + 1 gives day 32, which the lenient default Calendar in
        // toTimeMillis rolls over to 1 February.
        val reminderDates = Array(7) { (date.toInt() + it).toString() }

        reminderDates.indices.forEach { i ->
            val dateStr = reminderDates[i]

            // Each day gets the withdraw reminder at 09:30 and the expiry reminder at 20:30, which
            // is 14 inserts in all.
            val startTime = toTimeMillis(
                dateStr.substring(0, 4).toInt(),
                dateStr.substring(4, 6).toInt() - 1,
                dateStr.substring(6, 8).toInt(),
                9,
                30
            )

            val endTime = toTimeMillis(
                dateStr.substring(0, 4).toInt(),
                dateStr.substring(4, 6).toInt() - 1,
                dateStr.substring(6, 8).toInt(),
                20,
                30
            )

            CalendarUtil.insertEvent(context, withdrawReminderTitle, reminderDescription, startTime, 0)
            CalendarUtil.insertEvent(context, expiryReminderTitle, reminderDescription, endTime, 0)
        }

        // True when both titles have an event carrying the shared description.
        val isAdded = CalendarUtil.hasReminderWithDesc(context.applicationContext, withdrawReminderTitle, reminderDescription) && CalendarUtil.hasReminderWithDesc(context.applicationContext, expiryReminderTitle, reminderDescription)

        // Only onNext is called, so the subscriber gets exactly one value per run.
        e.onNext(isAdded)
    }

    //检测并设置日历提醒
    @SuppressLint("CheckResult")
    fun checkCalendarPermissions(activity: Activity, isActivityResult: Boolean) {
        // A RuntimeException from either permission check ends the method with no callback, toast
        // or event.
        val writeCalendar = try {
            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }

        val readCalendar = try {
            ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }

        val hasWritePermission = writeCalendar == PackageManager.PERMISSION_GRANTED
        val hasReadPermission = readCalendar == PackageManager.PERMISSION_GRANTED

        if (hasWritePermission && hasReadPermission) {
            // 添加签到提现提醒
            Observable.create<Boolean> { e ->
                if (isActivityResult) {
                    if (CalendarUtil.hasCalendarAccount(activity)) {
                        addCalendarReminders(activity)
                        e.onNext(true)
                    }else {
                        e.onNext(false)
                    }
                } else {
                    if (CalendarUtil.hasCalendarAccount(activity)) {
                        ensureRemindersAdded(activity)
                        e.onNext(true)
                    }else {
                        e.onNext(false)
                    }
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    if (!result) {
                        showCalendarPermissionTip(activity)
                    }
                }
        } else {
            // With either permission missing, the method reports 0 and starts no calendar work.
            callBack.invoke(0)
        }
    }

    @SuppressLint("CheckResult")
    private fun ensureRemindersAdded(context: Context?) {
        if (context == null) return
        Observable.create<Boolean> { e ->
            // 删除已有的提现提醒并检查结果
            checkReminderExists(context, e)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isAdded ->
                if (isAdded) {
                    // Posted once the first title is no longer found after deletion; otherwise the
                    // permission toast appears even though both permissions were granted.
                    EventBus.getDefault().post(SignCalendarRemindEvent(false))
                } else {
                    showCalendarPermissionTip(context)
                }
            }
    }

    private fun checkReminderExists(context: Context, e: ObservableEmitter<Boolean>) {
        val withdrawReminderTitle = "【多彩计步】🧧可以登录提现啦~最高5元，看你能提多少"
        val expiryReminderTitle = "【多彩计步】⚠️紧急提醒，您有金额未提现，将在24时失效！"

        // 删除同名日历事件
        CalendarUtil.deleteEvent(context, withdrawReminderTitle)
        CalendarUtil.deleteEvent(context, expiryReminderTitle)

        // Emits true only when there is a calendar account and the first title is no longer found
        // after deletion.
        e.onNext(
            CalendarUtil.hasCalendarAccount(context.applicationContext) &&
                    !CalendarUtil.hasReminder(context.applicationContext, withdrawReminderTitle)
        )
    }

    /**
     * Every failure path in the class ends here, and all of them show the same fixed toast text.
     */
    private fun showCalendarPermissionTip(context: Context) {
        ToastHelper.showToast("请前往设置打开日历权限，否则将无法设置签到提现提醒。")
    }

}
