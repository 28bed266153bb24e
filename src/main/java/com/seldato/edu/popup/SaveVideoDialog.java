/*
 * Collects a title, tags and topic for the current lesson, then asks the activity to save it as a
 * finished video or as a draft. onCreate sizes the dialog from the stored screen size, prefills
 * the text fields from the given settings and loads the topic list. The period box opens a
 * SelectBoxPopup over those topics. Confirm writes the fields into the lesson held by
 * StorageConfig, closes the dialog, and only then calls saveRecording.
 */
package com.seldato.edu.popup;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldato.edu.R;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.model.SubjectNode;
import com.seldato.edu.record.CommandRecorder;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.ui.SelectBoxView;
import com.seldato.edu.util.CatalogManager;

import java.util.List;

public class SaveVideoDialog extends Dialog implements View.OnClickListener {
    private ScreenCAPActivity activity;
    /**
     * When true, the heading shows the drafts text and confirm proceeds even when nothing has been
     * recorded.
     */
    private boolean isDraft;
    private TextView cancelBtn;
    private TextView confirmBtn;
    private SelectBoxView periodBox;
    private EditText titleEdit;
    private EditText tagEdit;
    private TextView titleLabel;
    private SelectBoxPopup topicPopup;
    /**
     * Index into topics, -1 until selectTopic is called. Confirm uses it to override the grade id.
     */
    private int selectedTopic = -1;
    private List<SubjectNode> topics;//主题分类

    private int selectedPeriod = -1;
    private List<SubjectNode> extraTopics;

    private InputMethodManager inputManager;

    /**
     * Written to the lesson through setRoles on save. Nothing in this class changes it.
     */
    private String workType = "1";
    private AppSettings work;

    public SaveVideoDialog(ScreenCAPActivity activity, boolean isDraft, AppSettings work) {
        super(activity, R.style.EditVideoDialogTheme);
        this.activity = activity;
        this.isDraft = isDraft;
        this.work = work;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mScreenWidth = StorageConfig.peekInstance().getScreenWidth();
        int mScreenHeight = StorageConfig.peekInstance().getScreenHeight();
        View win = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(
                R.layout.savevideo_dialog, null);
        // The dialog takes 4/7 of the screen width and 85% of its height. On 1280 x 800 that is
        // 731 x 680, because integer division drops the fraction.
        setContentView(win, new LinearLayout.LayoutParams(mScreenWidth * 4 / 7, mScreenHeight * 85 / 100));
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new SaveVideoKeyListener(this));
        this.inputManager = (InputMethodManager) activity.getSystemService("input_method");
        this.cancelBtn = (TextView) findViewById(R.id.save_cancel_btn);
        this.confirmBtn = (TextView) findViewById(R.id.save_confirm_btn);
        this.periodBox = (SelectBoxView) findViewById(R.id.year_period_layout);
        this.titleEdit = (EditText) findViewById(R.id.save_title_et);
        this.tagEdit = ((EditText) findViewById(R.id.save_tag_et));
        // Prefills from the same two fields that confirm writes back: getTitle as the title and
        // getTags as the tag.
        if (this.work != null) {
            this.titleEdit.setText(this.work.getTitle());
            this.tagEdit.setText(this.work.getTags());
        }
        this.titleLabel = ((TextView) findViewById(R.id.save_title));
        if (this.isDraft) {
            this.titleLabel.setText(R.string.save_drafts);
        }
        // May be null; the period box branch checks for this and shows a toast instead of opening
        // the popup.
        this.topics = CatalogManager.getInstance().getGrades();
        this.topicPopup = new SelectBoxPopup(activity);
        this.periodBox.setImgResouce(R.drawable.select_down);
        this.periodBox.setText(getContext().getString(R.string.topic_1));
        this.cancelBtn.setOnClickListener(this);
        this.confirmBtn.setOnClickListener(this);
        this.periodBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_cancel_btn:
                dismiss();
                break;
            case R.id.save_confirm_btn:
                // A non-draft save is refused while the recorder's elapsed time is zero or less,
                // and the dialog stays open.
                if ((CommandRecorder.getInstance().getElapsed() <= 0) && (!this.isDraft)) {
                    Toast.makeText(activity, R.string.click_bt_give_up, Toast.LENGTH_SHORT).show();
                    break;
                }
                String titleText = this.titleEdit.getText().toString().trim();
                String tagText = this.tagEdit.getText().toString().trim();
                // The values are written to the lesson from StorageConfig, not to the work object
                // used for the prefill.
                AppSettings currentLesson = StorageConfig.peekInstance().getCurrentLesson();
                // Fallback used when the lesson has no grade. A picked topic's title replaces it.
                if (currentLesson.getGradeId() == null) {
                    currentLesson.setGradeId("118");
                }
                if (this.selectedTopic != -1) {
                    currentLesson.setGradeId(this.topics.get(this.selectedTopic).getTitle());
                }
                // A title that is empty after trimming, such as all spaces, is replaced by the
                // default works name.
                String title = "".equals(titleText) ? getContext().getString(R.string.works_default_name) : titleText;
                currentLesson.setTitle(title);
                currentLesson.setTags(tagText);
                currentLesson.setDescription("");
                currentLesson.setRoles(this.workType);
                currentLesson.setUserId(StorageConfig.peekInstance().getCurrentUser().getUserId());
                // dismiss comes before saveRecording, so the dialog is already closing when the
                // save starts.
                dismiss();
                activity.saveRecording(isDraft);
                break;
            case R.id.year_period_layout:
                // Hides the keyboard opened from the title field before the topic list appears.
                this.inputManager.hideSoftInputFromWindow(this.titleEdit.getWindowToken(), 0);
                if (this.topics == null) {
                    Toast.makeText(activity, R.string.no_topic, Toast.LENGTH_SHORT).show();
                } else {
                    this.periodBox.setImgResouce(R.drawable.select_up);//下拉箭头变上拉
                    // Passing this dialog to the popup lets the popup reach it with the pick.
                    this.topicPopup.show(this.periodBox, this, this.topics, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A repeat of the current pick is ignored. On a change it stores the index, shows that topic's
     * subtitle in the box and resets selectedPeriod to -1. The box shows the subtitle, while
     * confirm stores the title.
     */
    public void selectTopic(int position) {
        if (this.selectedTopic != position) {
            this.selectedTopic = position;
            this.periodBox.setText(this.topics.get(position).getSubtitle());
            this.selectedPeriod = -1;
        }
    }

    public void setSelectedPeriod(int selectedPeriod) {
        this.selectedPeriod = selectedPeriod;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN, so the keyboard is hidden once per touch. It is hidden only
        // when some view has focus and is attached to a window.
        if (event.getAction() == 0
                && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            this.inputManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }
}
