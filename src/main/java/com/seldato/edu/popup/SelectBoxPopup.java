/*
 * Drop-down list of SubjectNode entries shown just under a SelectBoxView. Each show() inflates a
 * new list and PopupWindow as wide as the anchor, focusable and closed by outside touches. A
 * chosen row's position goes to the SaveVideoDialog: mode 1 calls selectTopic, any other mode
 * calls setSelectedPeriod. The popup then closes, and its dismiss listener resets the anchor's
 * icon.
 */
package com.seldato.edu.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.seldato.edu.R;
import com.seldato.edu.adapter.KnowDropdownAdapter;
import com.seldato.edu.model.SubjectNode;
import com.seldato.edu.ui.SelectBoxView;

import java.util.List;

public class SelectBoxPopup implements AdapterView.OnItemClickListener {

    private ListView listView;
    private PopupWindow popupWindow;
    private SaveVideoDialog listener;
    private Context context;
    /**
     * Selects which SaveVideoDialog method gets the chosen position; set on each show().
     */
    private int mode = 0;

    public SelectBoxPopup(Context context) {
        this.context = context;
    }

    /**
     * 开始展示
     */
    public void show(SelectBoxView anchorView, SaveVideoDialog listener, List<SubjectNode> list, int mode) {
        this.listener = listener;
        this.mode = mode;
        // The view, adapter and window are rebuilt on each call, replacing any from an earlier
        // show().
        View popupWindowContentView = LayoutInflater.from(context).inflate(R.layout.know_dropdown, null);
        listView = (ListView) popupWindowContentView.findViewById(R.id.know_list);
        KnowDropdownAdapter adapter = new KnowDropdownAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        //创建一个PpopuWindow对象
        popupWindow = new PopupWindow(popupWindowContentView, anchorView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置PopupWindow获取焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow背景图片
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.select_box_bg));
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(new SelectBoxDismissListener(this, anchorView));
        int x[] = new int[2];
        anchorView.getLocationOnScreen(x);
        // Placed at the anchor's screen location, just under it.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x[0], x[1] + anchorView.getHeight());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i is the row's position in the list passed to show().
        if(mode == 1)
            listener.selectTopic(i);
        else
            listener.setSelectedPeriod(i);
        popupWindow.dismiss();
    }

}
