/*
 * Floating menu with delete, rotate and lock buttons acting on the ImageItem given to show().
 * show() must come before any click, since selectedItem is set only there. The window is 180 by 60
 * density-independent units, scaled by the stored density. Delete removes the item from its parent
 * DrawHost and closes the menu; rotate turns the item; lock toggles the item's lock, swaps the
 * button background and records the change in the parent's command history.
 */
package com.seldato.edu.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.seldato.edu.R;
import com.seldato.edu.record.DrawHost;
import com.seldato.edu.record.DrawItem;
import com.seldato.edu.record.ImageItem;
import com.seldato.edu.storage.StorageConfig;

public class ImagePopupMenu  implements View.OnClickListener {

    private PopupWindow popupWindow;
    private ImageItem selectedItem;
    private ImageButton deleteButton, rotateButton, lockButton;

    public ImagePopupMenu(Context context) {

        View  popupWindowContentView = LayoutInflater.from(context).inflate(R.layout.float_imageview, null);

        deleteButton = (ImageButton) popupWindowContentView.findViewById(R.id.image_del_btn);
        rotateButton = (ImageButton) popupWindowContentView.findViewById(R.id.rotate_btn);
        lockButton = (ImageButton) popupWindowContentView.findViewById(R.id.image_lock_btn);
        deleteButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);

        // 创建一个PopupWindow
        // 参数1:contentView 指定PopupWindow的内容
        // 参数2:width 指定PopupWindow的宽度
        // 参数3:height 指定PopupWindow的高度
        popupWindow = new PopupWindow(popupWindowContentView, (int) (180 * StorageConfig.peekInstance().getDensity()), (int)(60 * StorageConfig.peekInstance().getDensity()));

        // 设置PopupWindow背景图片
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.edit_popup_bg));
        // The window closes when touched outside.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupMenuDismissListener(this));
    }

    public void show(View anchorView, ImageItem item) {
        // Kept for the button clicks that follow.
        selectedItem = item;
        int x[] = new int[2];
        // x centres the popup on the anchor: anchor at screen x 100, width 400, popup 360 wide at
        // density 2, gives 100 + 20 = 120; y uses the anchor's height only, so height 500 and
        // popup 120 give 370.
        anchorView.getLocationOnScreen(x);
        // 设置PopupWindow的显示位置
        // 参数1:anchorView 锚点view
        // 参数2:gravity 对齐方式
        // 参数3:x x坐标
        // 参数4:y y坐标
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                x[0] + (anchorView.getWidth() - popupWindow.getWidth()) / 2,
                anchorView.getHeight() - popupWindow.getHeight() - 10);
    }

    public boolean isShowing(){
        return  popupWindow.isShowing();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The item's parent is cast to DrawHost and must be one.
            case R.id.image_del_btn:
                ((DrawHost)selectedItem.getParent()).removeItem(selectedItem, true);
                popupWindow.dismiss();
                break;
            case R.id.rotate_btn:
                selectedItem.rotate(true);
                break;
            case R.id.image_lock_btn:
                // The button background is swapped each time the lock state flips.
                if(selectedItem.isLocked()){
                    selectedItem.setLock(false);
                    lockButton.setBackgroundResource(R.drawable.lock_bg);
                }
                else{
                    selectedItem.setLock(true);
                    lockButton.setBackgroundResource(R.drawable.unlock_bg);
                }

                //记录command
                DrawItem item = new DrawItem(3);
                // The command records the item and its new locked state, then goes to the parent's
                // commandHistory through toggleStyle.
                item.setOptType(35);
                item.setLocked(selectedItem.isLocked());
                item.setItem(selectedItem);
                ((DrawHost)selectedItem.getParent()).commandHistory.toggleStyle(item);
            default:
                break;
        }

    }
}
