/*
 * Two actions on the current call. Both declare RemoteException, so every caller must catch it or
 * pass it on.
 */
package com.phone.telephony.aidl;

import android.os.RemoteException;

/**
 * 电话接听以及挂断的接口 (answer and end the current call), as CallInView and CallOutView call it.
 */
public interface TelephonyInterface {

    void answerCall() throws RemoteException;

    void endCall() throws RemoteException;
}
