/*
 * Keeps the drawing board's edit history. undoList holds the items on the page in order and
 * redoList holds undone items. baseList holds shapes replayed from a loaded list, which every
 * shape undo repaints underneath. pendingList mirrors added items so that redrawPending can
 * rebuild the page. A new action clears redo, is recorded in the CommandRecorder singleton and is
 * pushed onto undoList. undo and redo take the last item, restore its effect through Painter or
 * DrawHost, move it to the other list and mirror the step in CommandRecorder. Changes to
 * pendingList are skipped while ScreenCAPActivity.skipPending is set or when the item type is 15.
 */
package com.seldato.edu.record;

import android.util.Log;

import com.seldato.edu.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class OperationHistory {
	private ArrayList <DrawItem> pendingList;
	private ArrayList <DrawItem> baseList;
	private ArrayList <DrawItem> undoList;
	public ArrayList <DrawItem> redoList;
	private DrawHost host;
	private float tempPoint[];


	public OperationHistory(DrawHost host) {
		this.host = host;

		baseList = new ArrayList <DrawItem>();
		undoList = new ArrayList <DrawItem>();
		redoList = new ArrayList <DrawItem>();
		pendingList=new ArrayList<DrawItem>();
	}
    public List <DrawItem> getUndoList(){
    	return undoList;
    }

    public List<DrawItem> getBaseList(){
    	return baseList;
    }
    /**
     * Clears the canvas, replays every shape-type item in undoList, then commits once; text (20)
     * and image (30) items are not drawn here.
     */
    public void renderAll(Painter painter){
		painter.clearCanvas();
		 int N = undoList.size();
			for(int i=0;i<N;i++){
				if(undoList.get(i).getType()==10||undoList.get(i).getType()==11){
					painter.replayPencil(undoList.get(i));
				}
				if(undoList.get(i).getType()==14){
					painter.replayArrow(undoList.get(i));
				}
				if(undoList.get(i).getType()==13){
					painter.replayEllipse(undoList.get(i));
				}
				if(undoList.get(i).getType()==12){
					painter.replayRect(undoList.get(i));
				}
				if(undoList.get(i).getType()==16){
					painter.replayLine(undoList.get(i));
				}
				if(undoList.get(i).getType()==17){
					painter.replayCursor(undoList.get(i));
				}
			}
			painter.commit();
		
	}

	/**
	 * 记录新动作：清空重做栈，写入指令记录并加入撤销栈。
	 * */
    public synchronized void  addAction(DrawItem item){
    	// A type 15 item keeps the redo stack, stays out of pendingList, has no CommandRecorder
    	// case and is not added to undoList.
    	if(item.getType()!=15){
    		clearRedo();	
    	}
    	if(!ScreenCAPActivity.skipPending&&item.getType()!=15)
    		 pendingList.add(item);
		switch(item.getType()){
			case 10:
			case 11:
				CommandRecorder.getInstance().addPencil(item);
				break;
			case 12:
				CommandRecorder.getInstance().addRect(item);
				break;
			case 14:
				CommandRecorder.getInstance().addArrow(item);
				break;
			case 13:
				CommandRecorder.getInstance().addEllipse(item);
				break; 
			case 17:
				CommandRecorder.getInstance().addCursor(item);
				break; 
			case 16:
				CommandRecorder.getInstance().addLine(item);
				break;  
			case 20:
				CommandRecorder.getInstance().addTextItem(item.getText());
				break;
			case 30:{
				Log.e("AAAAAAAA", "图片的名称  === "+item.getImage().getImgName());
				CommandRecorder.getInstance().addImage(item.getImage());
				break;
			}
		}
	   // Type 17 is recorded through addCursor but never enters undoList, so undo never reaches
	   // it.
	   if(item.getType()!=15&&item.getType()!=17){//鼠标指针时，不用加入页面
			host.refresh();
			undoList.add(item);
	  }
    }
   
    /**
     * Hides every text and image in undoList through the host before emptying both stacks; shape
     * pixels are left to the caller's canvas clear.
     */
    public void resetAll(){
    	for(int i=0;i<undoList.size();i++){
    		DrawItem item=undoList.get(i);
    		switch(item.getType()){
    		case 20:
    			host.setTextShown(item.getText(), false);
    			break;
    		case 30:
    			host.setImageShown(item.getImage(), false);
    			break;
    		}
    	}
    	undoList.clear();
    	redoList.clear();	
	}
    
    /**
     * Wipes the canvas, hides text and images through resetAll, then redraws each pending item in
     * order and re-adds it to undoList, so the new undo order matches pendingList; nothing is sent
     * to CommandRecorder again.
     */
    public void redrawPending(Painter painter){
    	try {
			painter.clearCanvas();
			painter.commit();
			host.setDelPencilNum(pendingList.size());
			resetAll();
			for(int i=0;i<pendingList.size();i++){

				DrawItem item=pendingList.get(i);
				
				switch(item.getType()){
					case 10:
					case 11:
						painter.drawPencil(item,painter.paint);
						break;
					case 12:
						painter.drawRect(item,painter.paint);
						break;
					case 13:
						painter.drawEllipse(item,painter.paint);
						break;
					case 14:
						painter.drawArrow(item,painter.paint);
						break; 
					case 16:
						painter.drawLine(item, painter.paint);
						break;
					case 20:
						host.showText(item.getText());
						break;
					case 30:
						host.showImage(item.getImage());
						break;
				}
				painter.commit();
				undoList.add(item);	
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * The parameter shadows the undoList field. Shapes replayed here go into baseList rather than
     * undoList, so undo cannot remove them but repaints them beneath the rest.
     */
    public void renderList(Painter painter,ArrayList<DrawItem> undoList){
    	try {
			painter.commit();
			for(int i=0;i<undoList.size();i++){
				DrawItem item=undoList.get(i);

				switch(item.getType()){
					case 10:
					case 11:
						painter.replayPencil(item);
						break;
					case 12:
						painter.replayRect(item);
						break;
					case 13:
						painter.replayEllipse(item);
						break;
					case 14:
						painter.replayArrow(item);
						break; 
					case 16:
						painter.replayLine(item);
						break;
					case 20:
						host.replayTextItem(item);
						break;
					case 30:
						host.replayImageItem(item);
						break;
				}
				painter.commit();
				if(item.getType()!=30&&item.getType()!=20){//IS NOT IMAGE  OR TEXT item 
					initOnce(item);	
					baseList.add(item);
				}	
			}					
		} catch (Exception e) {
			
		}
	}
    
	/**
	 * 每个 id 只在首次出现时写入指令记录
	 * */
    private void initOnce(DrawItem item){
    	// host.usedIds makes this run once per mid: a second item with the same mid is replayed
    	// but not timestamped or recorded again.
    	if(!host.usedIds.contains(item.getMid())){
    		host.usedIds.add(item.getMid());
    		item.setCreatedAt(DateUtils.getCurrentMillis());
				item.setUpdatedAt(DateUtils.getCurrentMillis());
	    switch(item.getType()){
			case 10:
			case 11:
				CommandRecorder.getInstance().addPencil(item);
				break;
			case 12:
				CommandRecorder.getInstance().addRect(item);
				break;
			case 14:
				CommandRecorder.getInstance().addArrow(item);
				break;
			case 13:
				CommandRecorder.getInstance().addEllipse(item);
				break; 
			case 16:
				CommandRecorder.getInstance().addLine(item);
				break;  
		}	
    	}
    }
    /**
     * Moves the item to the redo side without repainting and without notifying CommandRecorder,
     * unlike undo.
     */
    public void markUndone(DrawItem item){
    	redoList.add(item);
		undoList.remove(item);
		if(!ScreenCAPActivity.skipPending&&item.getType()!=15)
			pendingList.remove(item);
    }
	/**
	 * For shape types, the page is rebuilt rather than erased piecewise: the canvas is cleared,
	 * baseList is drawn, then undoList minus its last entry. For example, with undoList [A, B, C],
	 * the canvas gets baseList plus A and B, and C is removed.
	 */
	public void undo(Painter painter) {
		if(undoList.size()>=1) {
			DrawItem item=undoList.get(undoList.size()-1);
			painter.restoring=true;
			//首先复原笔迹不同类型item所对应的布局
			int type = item.getType();
			if(type==10||type==11||type==14||
					type==13||type==16||type==12){
				painter.clearCanvas();
				int N = baseList.size();
				for(int i=0;i<N;i++){
					if(baseList.get(i).getType()==10||
					   baseList.get(i).getType()==11){
						painter.drawPencil(baseList.get(i), painter.paint);
						continue;
					}
					if(baseList.get(i).getType()==14){
						painter.drawArrow(baseList.get(i), painter.paint);
							continue;
					}
					if(baseList.get(i).getType()==13){
						painter.drawEllipse(baseList.get(i), painter.paint);
							continue;
					}
					if(baseList.get(i).getType()==16){
						painter.drawLine(baseList.get(i), painter.paint);
							continue;
					}
					if(baseList.get(i).getType()==12){
						painter.drawRect(baseList.get(i), painter.paint);
							continue;
					}
				}
				N = undoList.size() - 1;
				for (int i = 0; i < N; i++) {
					if (undoList.get(i).getType() == 10
							|| undoList.get(i).getType() == 11) {
						painter.drawPencil(undoList.get(i), painter.paint);
						continue;
					}
					if (undoList.get(i).getType() == 14) {
						painter.drawArrow(undoList.get(i), painter.paint);
						continue;
					}
					if (undoList.get(i).getType() == 13) {
						painter.drawEllipse(undoList.get(i), painter.paint);
						continue;
					}
					if (undoList.get(i).getType() == 16) {
						painter.drawLine(undoList.get(i), painter.paint);
						continue;
					}
					if (undoList.get(i).getType() == 12) {
						painter.drawRect(undoList.get(i), painter.paint);
						continue;
					}
				}
				painter.commit();
			}
			//非笔迹类型的撤销处理
			switch (item.getType()) {
				case 20:
					host.setTextShown(item.getText(), false);
					break;
				case 30:

					host.setImageShown(item.getImage(), false);
					break;
				// Reverses a scale by dividing 1 by each recorded factor: with scales [2, 1.5],
				// temp is 1/2/1.5 ≈ 0.333, cancelling the total 3x.
				case 34: {
					List<Float> scales = item.getScales();
					int num = scales.size();
					float temp = (float) 1;
					for (int i = 0; i < num; i++) {
						temp /= scales.get(i);
					}
					item.getImage().scale(temp, false);
					break;
				}
				// Restores the old words, size and color; redo applies the new ones.
				case 21:
					item.getText().setTextStr(item.getWords());
					item.getText().setSize(item.getFontSize());
					item.getText().setColor(item.getFontColor());
					break;
				// Undoing a text deletion shows the text again; case 32 does the same for an
				// image.
				case 22:
					host.showText(item.getText());
					break;
				// Moves return to the first recorded point; redo uses the last point.
				case 23:
					tempPoint = (float[]) item.getPoints().get(0);
					item.getText().moveTo(tempPoint[0], tempPoint[1]);
					break;
				case 31:
					tempPoint = (float[]) item.getPoints().get(0);
					item.getImage().moveTo(tempPoint[0], tempPoint[1]);
					break;
				case 32:
					host.showImage(item.getImage());
					break;
				case 33:
					item.getImage().setFlippedUndo(false);
					break;
			}
			// The item moves to the end of redoList, where redo picks it up next;
			// CommandRecorder.undo mirrors the step.
			redoList.add(item);
			undoList.remove(item);
			if(!ScreenCAPActivity.skipPending&&item.getType()!=15)
				pendingList.remove(item);
			CommandRecorder.getInstance().undo();
		}
		
	}
	/**
	 * Shape redo draws the item over the current canvas without clearing, since it becomes the
	 * topmost entry again.
	 */
	public void redo(Painter painter) {
		if(redoList.size()>=1) {
			DrawItem item=redoList.get(redoList.size()-1);
			painter.restoring=true;
			switch(item.getType()){
				case 20:
					host.showText(item.getText());
					break;
				case 30:
					host.showImage(item.getImage());
					break;
				case 10:
				case 11:
					painter.drawPencil(item, painter.paint);
					painter.commit();
					break;
				case 12:
					painter.drawRect(item, painter.paint);
					painter.commit();
					break;
				case 13:
					painter.drawEllipse(item, painter.paint);
					painter.commit();
					break;
				case 14:
					painter.drawArrow(item, painter.paint);
					painter.commit();
					break;
				case 16:
					painter.drawLine(item,painter.paint);
					painter.commit();
					break;
				case 21:
					item.getText().setTextStr(item.getNewWords());
					item.getText().setSize(item.getNewFontSize());
					item.getText().setColor(item.getNewFontColor());
					break;
				case 23:
					tempPoint=(float[]) item.getPoints().get(item.getPoints().size()-1);
					item.getText().moveTo(tempPoint[0], tempPoint[1]);
					break;	
				case 31:
					int size1=item.getPoints().size();
					System.out.println(size1);
					tempPoint=(float[]) item.getPoints().get(item.getPoints().size()-1);
					item.getImage().moveTo(tempPoint[0], tempPoint[1]);
					break;		
				case 22:
					host.setTextShown(item.getText(), false);
					break;
				case 32:
					host.setImageShown(item.getImage(), false);
					break;
				// Reapplies the product of the recorded factors: with [2, 1.5], temp is 3,
				// matching undo's 1/3.
				case 34:
					{
						List<Float> scales=item.getScales();
						int num=scales.size();
						float temp=1;
						for(int i=0;i<num;i++){
							temp*=scales.get(i);
						}
						item.getImage().scale(temp, false);
					}
					break;
				case 33:
					item.getImage().setFlipped(false);
					break;
			}
			// Returning the item to the end of undoList makes an undo followed by a redo restore
			// the same order.
			undoList.add(item);	
			if(!ScreenCAPActivity.skipPending&&item.getType()!=15)
				pendingList.add(item);
			redoList.remove(item);
			CommandRecorder.getInstance().redo();
		}
	}
	/**
	 * 橡皮擦操作记录，同时从 pendingList 中移除对应的文字或图片
	 * */
	public void eraseAction(DrawItem item){
		// Only types 22 and 32 are pushed to undoList and recorded as deletions; other types just
		// clear redo and prune pendingList.
		clearRedo();
		if(item.getType()==22){
			undoList.add(item);
			CommandRecorder.getInstance().deleteText(item);
		}else if(item.getType()==32){
			undoList.add(item);
			CommandRecorder.getInstance().deleteImage(item);
		}
		if(!ScreenCAPActivity.skipPending&&item.getType()!=15)
			for(int i=0;i<pendingList.size();i++){
				// Drops every pending entry that shares the erased item's image or text object by
				// reference; i-- keeps the index on the element shifted into the removed slot.
				if(pendingList.size()>0&&item.getImage()!=null&&item.getImage()==pendingList.get(i).getImage())
					pendingList.remove(i--);
				else if(pendingList.size()>0&&item.getText()!=null&&item.getText()==pendingList.get(i).getText())
					pendingList.remove(i--);
		}
		
	}
	/**
	 * 加入撤销栈并写入指令记录，不清空重做栈
	 * */
	public void pushAction(DrawItem item){
		// Only appends and refreshes, leaving the redo stack and CommandRecorder untouched.
		undoList.add(item);
		host.refresh();
	}
	/**
	 * Clears redo and tags the item's opt type for 24 and 35, but does not push the item onto
	 * undoList.
	 */
	public void toggleStyle(DrawItem item){
		clearRedo();
		if(item.getType()==24){
			item.setOptType(24);
		}else if(item.getType()==35){
			
			item.setOptType(35);
		}
		
	}
	/**
	 * Types 23 and 31 are recorded as moves, yet any item type is pushed onto undoList.
	 */
	public void addShape(DrawItem item){
		clearRedo();
		if(item.getType()==23){
			CommandRecorder.getInstance().moveText(item);
		}else if(item.getType()==31){
			CommandRecorder.getInstance().moveImage(item);
		}
		undoList.add(item);
		host.refresh();
	}
	/**
	 * 修改批注文字
	 * */
	public void addMarkItem(DrawItem item){
		// Records the text edit; undo and redo later switch between the item's old and new words,
		// size and color (type 21).
		clearRedo();
		host.refresh();
		undoList.add(item);
		CommandRecorder.getInstance().modifyText(item);
	}
	/**
	 * 旋转图片的操作
	 * */
	public void addPaintItem(DrawItem item){
		// Records the image rotation and pushes the item onto undoList; no undo or redo case
		// handles a rotation type.
		clearRedo();
		host.refresh();
		undoList.add(item);
		CommandRecorder.getInstance().rotateImage(item);
	}
	public void clearRedo(){
			redoList.clear();
	}
	public void clearUndo(){
		undoList.clear();
	}

}
