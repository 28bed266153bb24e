/*
 * Runs on the UI thread and turns the integer codes that worker runnables send into changes on the
 * ScreenCAPActivity it holds. Code 96 starts the save worker, which later sends 80 on success or
 * 100 on failure; both close the progress dialog and pop the activity from ActivityStack. Codes 91
 * to 94 toggle the undo and redo buttons, and 101, 107 and 108 add imported bitmaps or files to
 * screenView. Several codes share activity.progressDialog, so each one checks it for null before
 * dismissing it.
 */
package com.seldato.edu.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.seldato.edu.R;
import com.seldato.edu.storage.AppConfig;
import com.seldato.edu.fremework.ActivityStack;

import java.util.ArrayList;

/**
 * Основной обработчик событий (вешается на Activity)
 * в главном потоке UI
 * 
 *
 */
class ActivityHandler extends Handler {
    final ScreenCAPActivity activity;

    ActivityHandler(ScreenCAPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                this.activity.showToast(R.string.Image_load_bad);
                break;
            }
            case 80: {// 语音和白板保存完毕
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                // With no note target, the caller gets RESULT_OK and the isNoteRecorde flag
                // through the result Intent. With a target, a recorded note is published through
                // the static AppConfig fields instead, and nothing is set when no note was
                // recorded.
                if (this.activity.noteTarget == null) {
                    Intent intent = new Intent();
                    intent.putExtra("isNoteRecorde", activity.isNoteRecorded);
                    this.activity.setResult(Activity.RESULT_OK, intent);
                } else {
                    if (this.activity.isNoteRecorded) {
                        AppConfig.noteRecorded = true;
                        AppConfig.noteTarget = this.activity.noteTarget;
                    }
                }
                // Both branches reach this line, so the activity always leaves the stack once
                // saving succeeds.
                ActivityStack.getInstance().removeActivity(this.activity);
                break;
            }
            case 91: {
                this.activity.undoButton.setEnabled(false);
                // A disabled button is dimmed to alpha 100/255, about 0.39, and an enabled one is
                // restored to 1.0.
                this.activity.undoButton.setAlpha(100 / 255.0F);
                this.activity.redoButton.setEnabled(true);
                this.activity.redoButton.setAlpha(1.0F);
                break;
            }
            case 92: {
                this.activity.redoButton.setEnabled(true);
                this.activity.redoButton.setAlpha(1.0F);
                break;
            }
            case 93: {
                this.activity.undoButton.setEnabled(true);
                this.activity.undoButton.setAlpha(1.0F);
                this.activity.redoButton.setEnabled(false);
                this.activity.redoButton.setAlpha(100 / 255.0F);
                break;
            }
            case 94: {
                this.activity.undoButton.setEnabled(true);
                this.activity.undoButton.setAlpha(1.0F);
                break;
            }
            case 95: {
                // Loads the saved records of the current page into that page's board. A pageIndex
                // at or past the end of pageRecords does nothing, but pages itself is not
                // bounds-checked.
                if (this.activity.pageIndex < this.activity.pageRecords.size()) {
                    ArrayList list = (ArrayList) this.activity.pageRecords.get(this.activity.pageIndex);
                    this.activity.pages.get(this.activity.pageIndex).board.loadRecords(this.activity.boardConfig, list);
                }
                break;
            }
            case 96: {
                // Saving runs on a new thread so the UI thread keeps handling messages;
                // SaveRunnable reports back with code 80 or 100.
                new Thread(new SaveRunnable(this)).start();
                break;
            }
            case 100: {
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                Toast.makeText(this.activity.getApplicationContext(), R.string.save_fail, Toast.LENGTH_SHORT).show();
                // RESULT_CANCELED lets the caller tell a failed save from the RESULT_OK path of
                // code 80.
                this.activity.setResult(Activity.RESULT_CANCELED);
                ActivityStack.getInstance().removeActivity(this.activity);
                break;
            }
            case 101: {
                // msg.obj must be a Bitmap, as sent by ImportRunnable and ThumbnailLoaderRunnable.
                // The new item takes the current recorder title and a fresh id, and operate mode 1
                // is paired with the hand tool icon.
                this.activity.screenView.addBitmapItem((Bitmap) msg.obj, CommandRecorder.getInstance().getTitle(),
                        CommandRecorder.getInstance().nextId());
                this.activity.screenView.refresh();
                this.activity.screenView.setOperate(1);
                this.activity.toolIcon.setImageResource(R.drawable.opt_hand);
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                break;
            }
            case 102: {// 导入图片时解析文件失败
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                this.activity.showToast(R.string.Image_load_fail);
                break;
            }
            case 105: {
                this.activity.onImportMessage(msg);
                break;
            }
            case 106: {
                // Code 106 comes from a failed download in ImportListRunnable and only closes the
                // dialog.
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();// 关闭进度条
                }
                break;
            }
            case 107: {

                this.activity.screenView
                        .addFileItem(activity.itemLoader, (String) msg.obj,
                                activity.commandRecorder.getTitle(),
                                activity.commandRecorder.nextId());
                this.activity.screenView.refresh();
                this.activity.screenView.setOperate(1);
                this.activity.toolIcon.setImageResource(R.drawable.opt_hand);
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                    // The field is cleared so that later null checks treat the dialog as gone.
                    activity.progressDialog = null;
                }
                break;
            }
            case 108: {
                // For a multi-file import, each file after the first goes on a new page.
                // importCount is still 0 for the first message, so only later messages call
                // addPage.
                if (this.activity.importFiles.size() > 1 && this.activity.importCount != 0) {
                    this.activity.addPage();
                }
                // msg.obj must be a String array holding the title at index 0 and the path at
                // index 1.
                String[] paths = (String[]) msg.obj;
                String title = paths[0];
                String path = paths[1];
                int uid = activity.commandRecorder.nextId();
                this.activity.screenView.addFileItem(activity.itemLoader, path, title, uid);
                this.activity.screenView.refresh();
                // The post-increment compares the old count against the last index. With three
                // files the messages see 0, 1 and 2, and only the third (2 >= 2) finishes the
                // import.
                if (this.activity.importCount++ >= this.activity.importFiles.size() - 1) {
                    this.activity.screenView.setOperate(1);
                    this.activity.toolIcon.setImageResource(R.drawable.opt_hand);
                    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                        // The counter and edit mode are reset only when a dialog is showing;
                        // otherwise importCount keeps counting past the file total.
                        this.activity.importCount = 0;
                        this.activity.importPanel.setEditMode(false);
                        this.activity.progressDialog.dismiss();
                        activity.progressDialog = null;
                    }

                }

                break;
            }
            default:
                break;
        }
    }
}
