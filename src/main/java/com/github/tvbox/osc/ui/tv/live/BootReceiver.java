/*
 * Reacts only to the boot-completed broadcast, ignoring any other action, and opens LoginActivity
 * from the receiver's context.
 */
package com.github.tvbox.osc.ui.tv.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.github.tvbox.osc.ui.activity.LoginActivity;

/**
 * Starts the player, through its splash screen, once the device has booted.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            onBoot(context);
        }
    }

    public void onBoot(Context context) {
        // A receiver's context is not an activity, so an activity can only be started from it with
        // the new-task flag.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
