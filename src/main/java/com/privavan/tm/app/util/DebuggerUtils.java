/*
 * Detects debugging through three signals, namely the debuggable flag, an attached debugger and a
 * nonzero TracerPid, and ends the process when one is seen. checkDebuggableInNotDebugModel runs
 * the flag and trace checks once on the calling thread. It also starts a background thread that
 * keeps polling the debugger and trace checks, and exitApp is the shared way out.
 */
package com.privavan.tm.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public class DebuggerUtils {
    // 1.0 检查调试设置
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            //检测ApplicationInfo中的debuggable标志位
            debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        // An exception while reading the flags leaves this false.
        return debuggable;
    }

    public static void checkDebuggableInNotDebugModel(final Context context) {
        if(isDebuggable(context)) {
            exitApp(context);
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls every 300 ms for the life of the process; an interruption is only logged
                // and the loop goes on.
                while(true) {
                    try {
                        Thread.sleep(300);

                        //2.0 检查调试端口
                        if(Debug.isDebuggerConnected()) {
                            exitApp(context);
                        }

                        //3.0 检查被调试
                        if(isUnderTraced()) {
                            exitApp(context);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "SafeGuardThread");
        thread.start();
        //3.0 检查被调试
        if(isUnderTraced()) {
            exitApp(context);
        }
    }

    // 读取/proc/<pid>/status中的TracerPid，非0表示正被跟踪
    private static boolean isUnderTraced() {
        String statusPath = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
        File statusFile = new File(statusPath);
        try (BufferedReader reader = new BufferedReader(new FileReader(statusFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A line such as TracerPid:\t1234 splits into two parts and parses to 1234, so the
                // process counts as traced, while TracerPid:\t0 gives 0 and is not traced.
                if (line.contains("TracerPid")) {
                    String[] parts = line.split(":");
                    if (parts.length == 2 && Integer.parseInt(parts[1].trim()) != 0) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            // Any failure to read or parse the file reports not traced.
            e.printStackTrace();
        }
        return false;
    }

    public static void exitApp(Context context) {
        ActivityManager manager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finishing and removing each app task also drops it from the recents list before the
        // process is killed.
        for(ActivityManager.AppTask appTask: manager.getAppTasks()) {
            appTask.finishAndRemoveTask();
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
