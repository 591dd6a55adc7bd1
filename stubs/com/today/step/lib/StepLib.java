/*
 * Stand-in for the step-counter library (com.today.step.lib, not served here): its start-up call.
 */
package com.today.step.lib;

import android.app.Application;
import android.content.Intent;

public class StepLib {

    /** Starts the step service (TodayStepService), which counts from then on. */
    public static void init(Application application) {
        application.startService(new Intent(application, TodayStepService.class));
    }
}
