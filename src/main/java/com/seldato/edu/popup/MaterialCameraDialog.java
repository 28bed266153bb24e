/*
 * Dialog showing camera image paths in a four-column grid, with each cell sized from the screen's
 * width, height and density. Tap and long-press listeners share paths, adapter and activity with
 * it through package access, so setupGrid() must run after onCreate() has found the views. Finish
 * accepts one to thirty selected paths, sets the activity's importing flag, dismisses, then hands
 * the paths and adapter to the activity; cancel only dismisses.
 */
package com.seldato.edu.popup;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.seldato.edu.R;
import com.seldato.edu.adapter.CameraImageAdapter;
import com.seldato.edu.fremework.ClickDebouncer;
import com.seldato.edu.record.ScreenCAPActivity;
import com.seldato.edu.storage.StorageConfig;

import java.util.ArrayList;
import java.util.List;

public class MaterialCameraDialog extends Dialog implements View.OnClickListener {

    private float scale = 1.0f;
    private int itemWidth = 0;
    private int itemHeight = 0;
    private int columnCount = 4;

    private LinearLayout cancelButton, finishButton;
    private GridView gridView;
    List<String> paths = new ArrayList<>();
    CameraImageAdapter adapter;
    ScreenCAPActivity activity;

    public MaterialCameraDialog(ScreenCAPActivity activity, List<String> paths) {
        super(activity, R.style.RecommendDialogTheme);
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.materialcamera_dialog);

        setCanceledOnTouchOutside(false);

        scale = StorageConfig.peekInstance().getDensity();
        int screenWidth = StorageConfig.peekInstance().getScreenWidth();
        int screenHeight = StorageConfig.peekInstance().getScreenHeight();
        // Width leaves three gaps of 10 units across four columns: width 1080 at density 2 gives
        // (1080 - 60) / 4 = 255.
        itemWidth = (int)((screenWidth - (columnCount - 1) * 10 * scale) / columnCount);
        // Height keeps the screen's aspect ratio: 1920 / 1080 × 255 is 453.33, truncated to 453.
        itemHeight = (int)((float)screenHeight / screenWidth * itemWidth);
        gridView = (GridView) findViewById(R.id.view_gridView_camera);
        cancelButton = (LinearLayout) findViewById(R.id.mat_camera_cancel);
        cancelButton.setOnClickListener(this);
        finishButton = (LinearLayout) findViewById(R.id.mat_camera_finish);
        finishButton.setOnClickListener(this);

        setupGrid();
    }

    private void setupGrid() {

        adapter = new CameraImageAdapter(activity, paths, itemWidth, itemHeight);

        // Fixed at 4, the same value as columnCount used for the width.
        gridView.setNumColumns(4);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        gridView.setOnItemLongClickListener(new SelectModeListener(this));
    }

    @Override
    public void onClick(View view) {

        // Clicks that ClickDebouncer rejects for this view are dropped.
        if (!ClickDebouncer.allowClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.mat_camera_cancel:
                this.dismiss();
                break;
            case R.id.mat_camera_finish:
                 List<String>  l = adapter.getSelectedPaths();
                // A null or empty selection shows a toast and leaves the dialog open.
                if( l== null || l.size()<=0){
                    Toast.makeText(activity, "请选择图片", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Over 30 paths are refused, and the dialog stays open.
                if(l.size() >30){
                    Toast.makeText(activity, "选择图片不多于30张!", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The static flag is set before the dialog closes and the import starts.
                ScreenCAPActivity.importingImages = true;
                this.dismiss();
                activity.importImages(l , adapter);
                break;
            default:
                break;
        }
    }
}
