/*
 * Stand-in for the step-counter library (com.today.step.lib, not served here): the step service's interface, in
 * the shape of an AIDL interface. The service runs in the app's process, so asInterface hands back the service's
 * own binder object.
 */
package com.today.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface StepService extends IInterface {

    /** Today's steps. */
    int getStepCount() throws RemoteException;

    /** The last seven days' steps, oldest first, as a JSON array of {"date":"yyyy-MM-dd","step":n}. */
    String getWeekStepList() throws RemoteException;

    abstract class Stub extends Binder implements StepService {

        private static final String DESCRIPTOR = "com.today.step.lib.StepService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static StepService asInterface(IBinder binder) {
            if (binder == null) return null;
            return (StepService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
