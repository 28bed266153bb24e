/*
 * Dialog over the recording screen for choosing images: recommended images grouped by subject, a
 * web keyword search, a gallery pick or a new camera photo. The constructor builds a SearchThread
 * as workerThread and a SearchHandler as uiHandler, and onCreate starts the thread. switchMode and
 * the search button rewrite searchKeys, then call notify on the thread object to wake it. Gallery
 * and camera choices go to the activity with request codes 200 and 100 and then close the dialog.
 * stopWorking clears running, which onCreate sets just before starting the worker.
 */
package com.seldato.edu.popup;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.seldato.edu.R;
import com.seldato.edu.adapter.GradeSetAdapter;
import com.seldato.edu.adapter.RecommendImageAdapter;
import com.seldato.edu.model.SubjectNode;
import com.seldato.edu.model.TaskInfo;
import com.seldato.edu.data.DataManager;
import com.seldato.edu.fremework.ClickDebouncer;
import com.seldato.edu.record.CommandRecorder;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.ui.LoadingDialog;
import com.seldato.edu.util.CatalogManager;
import com.seldato.edu.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendDialog extends Dialog implements View.OnClickListener {
    ScreenCAPActivity activity;
    DataManager dataManager;
    private Button typeButton;
    private Button recommButton;
    private Button photoButton;
    private Button cameraButton;
    private Button webButton;
    private LinearLayout searchLayout;
    private EditText searchEdit;
    private Button searchButton;
    private Button cancelButton;
    private GridView knowGrid;
    private GridView imageGrid;
    List<SubjectNode> subjectNodes;
    LinearLayout typeLayout;
    private GradeSetAdapter typeAdapter;
    RecommendImageAdapter imageAdapter;
    List<TaskInfo> imageList;
    private float density = 1.0f;
    int pendingIndex = 0;
    private int itemWidth = 0;
    private int itemHeight = 0;
    private int columnCount = 4;
    String defaultType;
    List<String> searchKeys = new ArrayList();
    /**
     * Set true in onCreate just before the worker starts; only stopWorking sets it back to false.
     */
    boolean running = false;
    LoadingDialog loadingDialog;
    String userLabel;
    String userKey;
    /**
     * Holds "web" or another mode name such as "know". switchMode and onClick call equals on it,
     * so it must not be null.
     */
    String currentMode;
    private final int modeFirst;
    private final int modeSecond;
    private final int modeThird;
    Map<String, List<TaskInfo>> typeImages;
    Thread workerThread;
    Handler uiHandler;

    public RecommendDialog(ScreenCAPActivity activity, String mode) {
        super(activity, R.style.RecommendDialogTheme);
        this.modeFirst = 1;
        this.modeSecond = 2;
        this.modeThird = 3;
        this.typeImages = new HashMap<>();
        // Created here but started in onCreate. A Thread can be started only once, and this object
        // is also the monitor used to wake it.
        this.workerThread = new SearchThread(this);
        this.uiHandler = new SearchHandler(this);
        this.activity = activity;
        this.currentMode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.recommend_dialog);
        // Touches outside the dialog do not close it; among its own controls, only cancel, photo
        // and camera do.
        setCanceledOnTouchOutside(false);
        this.density = StorageConfig.peekInstance().getDensity();
        int screenWidth = StorageConfig.peekInstance().getScreenWidth();
        int screenHeight = StorageConfig.peekInstance().getScreenHeight();
        // Four columns with 10 dp gaps share the screen width. At width 1080 and density 2, (1080
        // - 3 * 10 * 2) / 4 = 255 px per cell.
        this.itemWidth = (int) ((screenWidth - (this.columnCount - 1) * 10 * this.density) / this.columnCount);
        // Cells keep the screen's aspect ratio. On a 1920 x 1080 screen with 255 px cells, 1920 /
        // 1080 * 255 = 453 px after truncation.
        this.itemHeight = (int) (((((float) screenHeight) * 1.0f) / ((float) screenWidth)) * ((float) this.itemWidth));
        this.typeButton = (Button) findViewById(R.id.fodder_type_btn);
        this.searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        this.searchEdit = (EditText) findViewById(R.id.search_et);
        this.searchButton = (Button) findViewById(R.id.search_btn);
        this.cancelButton = (Button) findViewById(R.id.cancel_btn);
        this.knowGrid = (GridView) findViewById(R.id.firstknow_gv);
        this.imageGrid = (GridView) findViewById(R.id.img_gv);
        this.typeLayout = (LinearLayout) findViewById(R.id.fodder_type_layout);
        this.recommButton = (Button) findViewById(R.id.recomm_btn);
        this.photoButton = (Button) findViewById(R.id.photo_btn);
        this.cameraButton = (Button) findViewById(R.id.camera_btn);
        this.webButton = (Button) findViewById(R.id.web_btn);
        this.typeButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        this.searchEdit.clearFocus();
        this.cancelButton.setOnClickListener(this);
        this.recommButton.setOnClickListener(this);
        this.photoButton.setOnClickListener(this);
        this.cameraButton.setOnClickListener(this);
        this.webButton.setOnClickListener(this);
        setOnDismissListener(new HideOnDismissListener(this));
        // initTypes runs first because it sets defaultType, which the non-web branch of switchMode
        // adds to searchKeys.
        initTypes();
        this.running = true;
        // Started before the first switchMode call, which notifies it.
        this.workerThread.start();
        switchMode(this.currentMode);
    }

    public void switchMode(String mode) {
        this.currentMode = mode;
        if (mode.equals("web")) {
            this.typeButton.setText(R.string.web_search);
        } else {
            this.typeButton.setText(R.string.sk_recommend);
        }
        // Both branches start from empty keys. The web branch leaves them empty until a search is
        // typed. The other branch adds only defaultType, which is null when initTypes found no
        // subjects.
        this.searchKeys.clear();
        if ("web".equals(mode)) {
            this.searchLayout.setVisibility(View.VISIBLE);
            this.knowGrid.setVisibility(View.GONE);
            // notify must be called while holding the thread object's monitor, or it throws
            // IllegalMonitorStateException.
            synchronized (this.workerThread) {
                this.workerThread.notify();
            }
            return;
        }
        this.searchLayout.setVisibility(View.INVISIBLE);
        this.knowGrid.setVisibility(View.VISIBLE);
        this.searchKeys.add(this.defaultType);
        synchronized (this.workerThread) {
            this.workerThread.notify();
        }
    }

    private void initTypes() {
        // Subjects are looked up by the current lesson's getSubjectId value. A null or empty list
        // hides the grid and skips the rest, leaving imageList, imageAdapter and dataManager null.
        this.subjectNodes = (List<SubjectNode>) CatalogManager.getInstance().getSubjectMap().get(StorageConfig.peekInstance().getCurrentLesson().getSubjectId());
        if (this.subjectNodes == null || this.subjectNodes.size() <= 0) {
            this.knowGrid.setVisibility(View.GONE);
            return;
        }
        this.knowGrid.setNumColumns(this.subjectNodes.size());
        this.typeAdapter = new GradeSetAdapter(this.activity, this.subjectNodes);
        this.knowGrid.setAdapter(this.typeAdapter);
        // One row with one column per subject: 110 dp per column minus a trailing 10 dp. Three
        // subjects at density 2 give (330 - 10) * 2 = 640 px.
        this.knowGrid.setLayoutParams(new LinearLayout.LayoutParams((int) ((((float) ((this.subjectNodes.size() * 110) - 10)) * 1.0f) * this.density), -2));
        // Stretch mode 0 is NO_STRETCH, so columns keep their width instead of stretching to fill
        // the grid; the selector is transparent.
        this.knowGrid.setStretchMode(0);
        this.knowGrid.setSelector(new ColorDrawable(0));
        this.knowGrid.setOnItemClickListener(new GradeItemClickListener(this));
        // Grade and subject ids of the current lesson, kept in package-visible fields; userKey is
        // the same subject id used for the lookup above.
        this.userLabel = StorageConfig.peekInstance().getCurrentLesson().getGradeId();
        this.userKey = StorageConfig.peekInstance().getCurrentLesson().getSubjectId();
        this.defaultType = this.subjectNodes.get(0).getTitle();
        this.dataManager = DataManager.getInstance();
        this.imageList = new ArrayList();
        this.imageAdapter = new RecommendImageAdapter(this.activity, this.imageList, this.imageGrid, this.itemWidth, this.itemHeight);
        this.imageGrid.setNumColumns(this.columnCount);
        this.imageGrid.setAdapter(this.imageAdapter);
        this.imageGrid.setOnItemClickListener(new WorkItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        // Nothing runs unless ClickDebouncer.allowClick returns true for this view.
        if (ClickDebouncer.allowClick(view)) {
            switch (view.getId()) {
                case R.id.cancel_btn:
                    dismiss();
                    return;

                case R.id.fodder_type_btn:
                    // 8 is View.GONE, so each tap shows the type list if it is gone and hides it
                    // otherwise.
                    if (this.typeLayout.getVisibility() == 8) {
                        this.typeLayout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        this.typeLayout.setVisibility(View.GONE);
                        return;
                    }

                case R.id.recomm_btn:
                    // Switches only from "web"; in any other mode the tap just hides the type
                    // list.
                    if (this.currentMode.equals("web")) {
                        this.typeButton.setText(R.string.sk_recommend);
                        switchMode("know");
                    }
                    this.typeLayout.setVisibility(View.GONE);
                    return;

                case R.id.search_btn:
                    this.typeLayout.setVisibility(View.GONE);
                    String searchKey = this.searchEdit.getText().toString().trim();
                    // An entry that is empty or all spaces only shows a toast, and the keys,
                    // keyboard and worker are left as they are.
                    if ("".equals(searchKey)) {
                        Toast.makeText(this.activity, R.string.input_search, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.searchEdit.getWindowToken(), 0);
                    // The keys become just the typed text, and the loading dialog is shown before
                    // the worker is woken.
                    this.searchKeys.clear();
                    this.searchKeys.add(searchKey);
                    this.loadingDialog = new LoadingDialog(this.activity, R.string.image_load);
                    this.loadingDialog.show();
                    synchronized (this.workerThread) {
                        this.workerThread.notify();
                    }
                    return;

                case R.id.photo_btn:
                    try {
                        Intent intent = new Intent("android.intent.action.PICK");
                        intent.setType("image/*");
                        this.activity.startActivityForResult(intent, 200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.typeLayout.setVisibility(View.GONE);
                    // The dialog closes even when the pick could not be started.
                    dismiss();
                    return;
                case R.id.camera_btn:
                    try {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The capture file name is a timestamp plus ".pdt", stored as
                            // CommandRecorder's title and read back from there to build the output
                            // path.
                            CommandRecorder.getInstance().setTitle(DateUtils.getTimestampString() + ".pdt");
                            intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StorageConfig.peekInstance().getTempDir() + CommandRecorder.getInstance().getTitle())));
                            this.activity.startActivityForResult(intent2, 100);
                        } else {
                            Toast.makeText(this.activity.getApplicationContext(), R.string.SD_sure, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    this.typeLayout.setVisibility(View.GONE);
                    dismiss();
                    return;
                case R.id.web_btn:
                    // Switches only from "know"; in any other mode the tap just hides the type
                    // list.
                    if (this.currentMode.equals("know")) {
                        this.typeButton.setText(R.string.web_search);
                        switchMode("web");
                    }
                    this.typeLayout.setVisibility(View.GONE);
                    return;
            }
        }
    }

    public void stopWorking() {
        this.running = false;
    }
}
