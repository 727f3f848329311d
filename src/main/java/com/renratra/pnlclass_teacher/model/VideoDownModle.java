/*
 * Starts and removes OkDownload tasks for videos. VideoDownload keys each task by the music id as
 * a string and saves the task with the ListBean attached. RemoveVideo finds a task by that same
 * key.
 */
package com.renratra.pnlclass_teacher.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.renratra.pnlclass_teacher.bean.ListBean;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;

import java.io.File;

public class VideoDownModle extends BaseModel {

    public void VideoDownload(ListBean listBean, LogDownloadListener logDownloadListener){
        GetRequest<File> request = OkGo.<File>get(listBean.getPrivateUrl());
        // For musicId 7, the task tag is "7" and the file is "7.mp4". RemoveVideo(7) finds the
        // task by that same tag.
        DownloadTask task = OkDownload.request(listBean.getMusicId()+"", request)
                .extra1(listBean).save()
                .fileName(listBean.getMusicId()+".mp4");

        task.register(logDownloadListener).start();

    }

    public void RemoveVideo(int id){
        DownloadTask task = OkDownload.getInstance().getTask(id+"");
        if(task!=null){
            // Passing true also deletes the downloaded file. A missing task is ignored.
            task.remove(true);
        }
    }
}
