package com.dornemex.makkah.activities;

import android.app.Application;

import com.dornemex.makkah.R;
import com.onesignal.OneSignal;

import org.solovyev.android.checkout.Billing;

/**
 * The application: holds the one Checkout Billing that every screen's Checkout is made from, and
 * starts OneSignal for the Salah time reminder.
 */
public class MyApplication extends Application {

    private static MyApplication sInstance;

    private Billing mBilling;

    public static MyApplication get() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mBilling = new Billing(this, new Billing.DefaultConfiguration() {
            @Override
            public String getPublicKey() {
                return getString(R.string.billing_public_key);
            }
        });
        OneSignal.startInit(this).init();
    }

    public Billing getBilling() {
        return mBilling;
    }
}
