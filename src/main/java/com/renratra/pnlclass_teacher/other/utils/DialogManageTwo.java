/*
 * Shows Android dialogs one at a time. Dialogs wait in dialogList, with an optional priority,
 * until show() runs. show() sorts that batch by priority, highest first, appends it to the queue
 * and shows the head. Every added dialog gets a dismiss listener that shows the next queued
 * dialog, so closing one opens the next until the queue is empty. Dialogs added after show() wait
 * for another show() call.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class DialogManageTwo {

    /**
     * Dialogs in display order; show() and nextDialog both take from its head.
     */
    Queue<DialogBean> queue = new LinkedList<>();

    /**
     * Dialogs added since the last show(); emptied once they are sorted into the queue.
     */
    List<DialogBean> dialogList = new ArrayList<>();

    /**
     * 按顺序展示
     */
    public void addDialog(Dialog dialog) {
        if (dialog != null) {
            DialogBean bean = new DialogBean();
            bean.setDialog(dialog);
            dialogList.add(bean);
            // Replaces any dismiss listener set on this dialog earlier; a listener the caller sets
            // later would cut the chain to the next dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    nextDialog();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling also dismisses, so the dismiss listener advances the queue.
                }
            });

        }
    }


    /**
     * 根据优先级展示
     */
    public void addDialog(Dialog dialog, int priority) {
        if (dialog != null) {
            DialogBean bean = new DialogBean();
            bean.setDialog(dialog);
            // Higher values show earlier; the one-argument overload leaves priority at 0.
            bean.setPriority(priority);
            dialogList.add(bean);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    nextDialog();
                }
            });


        }
    }

    /**
     * Each call enqueues only the dialogs added since the previous call.
     */
    public void show() {
        initDialogQueue();
        //从队列头拿出一个弹窗，显示
        DialogBean bean = queue.poll();
        if (bean != null) {
            bean.getDialog().show();
        }
    }


    private void nextDialog() {
        DialogBean bean = queue.poll();
        if (bean != null) {
            bean.getDialog().show();
        }
    }


    private void initDialogQueue() {
        // Only the batch added since the last show() is sorted, so dialogs already in the queue
        // stay ahead of it whatever their priority.
        quick(dialogList);
        for (DialogBean dialogBean : dialogList) {
            queue.add(dialogBean);
        }
        dialogList.clear();
    }


    public static class DialogBean {
        private Dialog dialog;
        private int priority;

        public Dialog getDialog() {
            return dialog;
        }

        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }
    }


    /**
     * Partitions list[low..high] around the first element's priority, moving higher priorities to
     * the front and lower ones to the back, and returns the pivot's final index. e keeps the pivot
     * because its slot is overwritten during the moves.
     */
    private int getMiddle(List<DialogBean> list, int low, int high) {
        int tmp = list.get(low).getPriority();
        DialogBean e = list.get(low);
        //数组的第一个作为中轴
        while (low < high) {
            while (list.get(high).getPriority() <= tmp && low < high) {
                high--;
            }
            //比中轴大的记录移到低端
            list.set(low, list.get(high));
            while (list.get(low).getPriority() >= tmp && low < high) {
                low++;
            }
            //比中轴小的记录移到高端
            list.set(high, list.get(low));
        }
        //中轴放回最终位置
        list.set(low, e);
        return low;
    }


    /**
     * Sorts list[low..high] by priority, highest first. Example: A=1, B=0, C=1 first splits at A
     * (index 0), then sorts B, C into C, B, giving A, C, B.
     */
    private void quickSort(List<DialogBean> list, int low, int high) {
        if (low < high) {
            int middle = getMiddle(list, low, high);//高低中轴分别赋值
            quickSort(list, low, middle - 1);   //递归调用 对低端记录排序
            quickSort(list, middle + 1, high);  //递归调用 对高端记录排序
        }
    }

    private void quick(List<DialogBean> list) {
        if (list.size() > 0) {  //检查数组的长度
            quickSort(list, 0, list.size() - 1);
        }
    }

}
