/*
 * Restarts the app from an IntentService worker thread. onHandleIntent kills the running process
 * whose name equals the package name, waits one second, starts the package's launcher activity,
 * then stops the service and kills the process it runs in.
 */
package com.jalnovan.android.apps.ui.authentication.services;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public class RestartService extends IntentService {

    public RestartService() {
        super("RestartService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> piList = am.getRunningAppProcesses();

        // Stops at the first process whose name equals the package name exactly; processes with
        // any other name are left running.
        for (int i = 0; i < piList.size(); i++) {
            ActivityManager.RunningAppProcessInfo runningProcess = piList.get(i);
            if (runningProcess.processName.equals(getPackageName())) {
                android.os.Process.killProcess(piList.get(i).pid); // kill the process
                break;
            }
        }

        try {
            // If interrupted, the stack trace is printed and the restart goes ahead without the
            // full wait.
            Thread.sleep(1000);  // wait a second before relaunching
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        startLauncherActivity(this, getPackageName()); // re-start the application

        stopSelf();
        // The service's own process is ended after the launch has been requested.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void startLauncherActivity(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Starts the launch intent declared for the package, which is the same entry the home
        // screen uses.
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        context.startActivity(launchIntent);
    }
}
