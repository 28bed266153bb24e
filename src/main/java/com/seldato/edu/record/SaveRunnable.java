/*
 * Merges the recorded segments first, then saves the pages at screenView's current size. It sends
 * the handler code 80 on success and 100 on any exception. A failure in the merge skips the save.
 */
package com.seldato.edu.record;

/**
 * 保存子线程
 * 
 *
 */
class SaveRunnable implements Runnable {
    final ActivityHandler handler;

    SaveRunnable(ActivityHandler activityHandler) {
        handler = activityHandler;
    }

    @Override
    public void run() {
        try {
            this.handler.activity.recordSession.mergeSegments();
            this.handler.activity.commandRecorder.save(handler.activity.screenView.getWidth(),
                    handler.activity.screenView.getHeight(),
                    this.handler.activity.screenView,
                    handler.activity.pages,
                    handler.activity.isNoteRecorded);
            this.handler.activity.handler.sendEmptyMessage(80);
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.activity.handler.sendEmptyMessage(100);
        }
    }
}
