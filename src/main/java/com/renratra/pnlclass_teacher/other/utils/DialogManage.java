package com.renratra.pnlclass_teacher.other.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows queued dialogs one at a time, highest priority first (equal priorities in the order
 * added). addDialog only queues: the dialog is shown on a later main-thread pass, after the caller
 * has set its content, and the next one is shown when it is dismissed.
 */
public class DialogManage {
    private final List<Dialog> dialogs = new ArrayList<>();
    private final List<Integer> priorities = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog showingDialog;

    public void addDialog(Dialog dialog, int priority) {
        int index = 0;
        while (index < priorities.size() && priorities.get(index) >= priority) {
            index++;
        }
        dialogs.add(index, dialog);
        priorities.add(index, priority);
        handler.post(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        });
    }

    private void showNext() {
        if (showingDialog != null || dialogs.isEmpty()) {
            return;
        }
        showingDialog = dialogs.remove(0);
        priorities.remove(0);
        showingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showingDialog = null;
                showNext();
            }
        });
        showingDialog.show();
    }
}
