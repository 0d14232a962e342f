/*
 * Kills this app's process, waits one second, then starts the app's launcher activity and ends the
 * process running this service. The work runs on the IntentService worker thread when an intent
 * arrives.
 */
package com.jalnovan.android.app.ui.main.services;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class RestartService extends IntentService {

    public RestartService() {
        super("RestartService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Kill the app's running process before launching it again.
        ActivityManager mag = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList;
        processInfoList = mag.getRunningAppProcesses();
        // Only a process whose name equals the package name is killed, and the break stops after
        // the first match.
        for (int i = 0; i < processInfoList.size(); i++) {
            if (processInfoList.get(i).processName.equals(getPackageName())) {
                android.os.Process.killProcess(processInfoList.get(i).pid);
                break;
            }
        }
        try {
            // Puts a one-second pause between killing the app process and sending the launch
            // intent.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        launchApp(this, getPackageName());
        stopSelf();
        // Ends the process hosting this service once the launch has been requested.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void launchApp(Context context, String packageName) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        context.startActivity(launchIntent);
    }

}
