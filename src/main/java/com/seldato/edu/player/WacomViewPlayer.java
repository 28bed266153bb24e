package com.seldato.edu.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.seldato.edu.R;
import com.seldato.edu.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * WacomViewPlayer is the view that replays the board actions.
 * 
 * It is a View rendered using bitmap + canvas + paint.
 * 
 * Here are a few notes:
 * 1. Antialias is set to true for the paints to avoid jagged edges.
 * 2. Dither is set to true to smooth the pixel colors.
 * 3. When drawing strokes, the last point and the current point are joined with a
 *    quadratic curve to keep the stroke smooth; moves of less than one pixel are not
 *    added to the path.
 */
public class WacomViewPlayer extends View{

	private static final float DEFAULT_SCALE = 1.0f;
	
	private int viewHeight = 0;
	private int viewWidth = 0;

	private Bitmap canvasBitmap;
	private Canvas bitmapCanvas;

	private Paint bitmapPaint;
	private Paint strokePaint;
	private Paint linePaint;
	private Paint arrowPaint;
	private Paint ovalPaint;
	private Paint rectPaint;
	private Paint stampPaint; 

	private Bitmap cursorBitmap; 
	
	private Path currentPath; 
	
	private float lastX, lastY;
	private float startX, startY;
	private float shapeStartX, shapeStartY;

	private float[] lastPoint, currentPoint;

	private PlayerActivity player;
	private List<PlayerAction> items;
	
	private PlayerAction currentStroke;
	private PlayerAction currentLine;
	private PlayerAction currentOval;
	private PlayerAction currentRect;
	private PlayerAction currentArrow;
	private PlayerAction currentStamp;

	/**
	 * Create the new WacomViewPlayer
	 */
	public WacomViewPlayer(Context context) {
		super(context);
		loadCursor();
	}

	/**
	 * This is the constructor for the inflated view (coming from the layout file)
	 */
	public WacomViewPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadCursor();
	}

	/**
	 * set player
	 */
	public void setPlayer(PlayerActivity pa){
		player = pa;
		loadCursor();
	}
	/**
	 * load cursor bitmap
	 */
	private void loadCursor() {
		// Called from both constructors and setPlayer; the guard decodes the cursor only once.
		if (cursorBitmap == null)
			cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cursor);
	}
	
	/**
	 * The on draw method of the view.
	 * 
	 * It simply copies the saved bitmap into a canvas, which later on the view object
	 * will be drawn onto the screen.
	 * 
	 * If we are in the mode of drawing, then we also draw the current path
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		ensureCanvas();
		canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
		
		// player is read here; any exception, including one from a player not yet set, is logged
		// instead of leaving onDraw.
		try {
			if(currentPath!=null){
				// Erase paths are already applied to the bitmap in continueStroke, so only a
				// draw-mode path is drawn over it here.
				if (player.drawMode == 10) // draw mode
					canvas.drawPath(currentPath, strokePaint);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Make sure we have a bitmap and canvas ready
	 * 
	 * Create a blank bitmap if needed, as well as the canvas
	 */
	private void ensureCanvas() {
		if (canvasBitmap == null) {
			// The size is captured once, on first use, and recreateBitmap keeps it. getWidth and
			// getHeight must be non-zero by then, because Bitmap.createBitmap rejects a zero size.
			viewWidth = getWidth();
			viewHeight = getHeight();
			canvasBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
			canvasBitmap.eraseColor(0);//erase background to transparent
			bitmapCanvas = new Canvas(canvasBitmap);
			bitmapPaint = new Paint(Paint.DITHER_FLAG);
		}
	}
	
	/**
	 * Create the paint for the stroke; in erase mode it clears pixels
	 */
	private void createStrokePaint(int color, int width) {
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);		
		// Erase mode is fixed when the paint is created: a CLEAR xfermode sets covered pixels of
		// the bitmap to transparent, whatever the color. The paint belongs to the stroke's action
		// and is reused when redrawAll replays it, so each stroke needs a new one.
		strokePaint.setColor(player.drawMode == 11 ? Color.TRANSPARENT : color);
		strokePaint.setXfermode(player.drawMode == 11 ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeWidth(width);
	}
	
	/**
	 * Start a new stroke at the given point
	 */
	public synchronized void startStroke(float x, float y, int color, int width, boolean redraw, int actionType) {
		currentPath = new Path();
		createStrokePaint(color, width); //create new paint
		currentPath.moveTo(x, y);
		lastX = x;
		lastY = y;
		if (redraw) invalidate();
		
		currentStroke = new PlayerAction(1);		
		currentStroke.setActionType(actionType);
		currentStroke.setPath(currentPath);
		currentStroke.setStrokePaint(strokePaint);
		currentStroke.setStartTime(DateUtils.getCurrentMillis());

		// x, y, pressure, tilt
		this.currentPoint = new float[]{x,y,0.0f, 0.0f};
		currentStroke.getTimestamps().add(currentStroke.getStartTime());
		currentStroke.getStrokePoints().add(this.currentPoint);
	}

	/**
	 * Continue the stroke, with the newly come x and y coordinates
	 */
	public synchronized void continueStroke(float x, float y, boolean redraw) {
		if (currentPath != null) {
			float dx = Math.abs(lastX - x);
			float dy = Math.abs(lastY - y);
			// Moves under one pixel on both axes leave the path and lastX/lastY alone, but the
			// point and its timestamp are still recorded below.
			if (dx >= 1 || dy >= 1) {
				// onDraw shows the live path only in draw mode, so an erase stroke has to be
				// written straight into the bitmap on each move to be seen. Repeating the CLEAR
				// path over the same pixels leaves them cleared.
				if (player.drawMode == 11) { // erase mode
					currentPath.lineTo(x, y);
					if (redraw) bitmapCanvas.drawPath(currentPath, strokePaint);
				} else {
					// Each segment uses the previous point as control and ends at the midpoint
					// between it and the new point, so the path trails the pen by half a step.
					// From (10,10) to (20,14) the curve ends at (15,12).
					currentPath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
				}
				
				lastX = x;
				lastY = y;
				if (redraw) invalidate();
			}
			this.currentPoint = new float[]{x,y,0.0f, 0.0f};
			currentStroke.getTimestamps().add(System.currentTimeMillis());
			currentStroke.getStrokePoints().add(this.currentPoint);
		} 
	}   

	/**
	 * End the current stroke, as well as saving the stroke
	 */
	public synchronized void endStroke(boolean redraw) {
		if (currentPath != null) {
			// Quad segments end at midpoints, so this line carries the stroke on to the last
			// accepted point before it is committed to the bitmap.
			currentPath.lineTo(lastX, lastY); 
			if (redraw) bitmapCanvas.drawPath(currentPath, strokePaint);
			currentPath = null;
			// The action keeps its own reference to the path and paint, so clearing these fields
			// only ends the live stroke. A later endStroke without a new startStroke does nothing.
			strokePaint = null; 
			if (redraw) invalidate();
			
			currentStroke.setEndTime(System.currentTimeMillis());
			saveStroke();
		}
	}
	
	///////////////////////// Line	
	/**
	 * Start a new line at the given point
	 */	
	public synchronized void startLine(float x, float y, int color, int width, boolean redraw, int actionType) {
		//erase before start new paint
		if (redraw) redrawAll();
		
		this.startX = x;
		this.startY = y;
		linePaint = new Paint();
		linePaint.setDither(true);
		linePaint.setAntiAlias(true);		
		linePaint.setColor(color);
		linePaint.setStrokeWidth(width);
		linePaint.setStyle(Paint.Style.STROKE);

		currentArrow = new PlayerAction(7);
		currentArrow.setActionType(actionType);
		currentArrow.setLinePaint(linePaint);
		currentArrow.setStartTime(DateUtils.getCurrentMillis());
		lastPoint = new float[]{x,y};
		currentArrow.getTimestamps().add(currentArrow.getStartTime());
		currentArrow.getLinePoints().add(lastPoint);
	}	
	
	/**
	 * Continue the Line, with the newly come x and y coordinates
	 */
	public synchronized void continueLine(float x, float y, boolean redraw) {
		ensureCanvas();
		
		// Each move rebuilds the bitmap from the undo stack and draws only the newest preview on
		// top, so earlier previews vanish. With redraw false, previews pile up on the bitmap.
		if (redraw) redrawAll();
		lastX = x;
		lastY = y;
		this.drawLineOnCanvas(startX, startY, lastX, lastY, linePaint);
		invalidate();
		this.lastPoint = new float[]{lastX,lastY};
		currentArrow.getTimestamps().add(System.currentTimeMillis());
		currentArrow.getLinePoints().add(lastPoint);
	}

	/**
	 * End the current Line, as well as saving the Line
	 */
	public synchronized void endLine(float x, float y, boolean redraw) {
		currentArrow.setEndTime(DateUtils.getCurrentMillis());
		// linePaint is cleared after saving, so a second endLine without a new startLine does not
		// push the action again.
		if(linePaint!=null){
			saveArrow();
		}
		linePaint = null;
	}
	public void addLineShape(float sx, float sy, float tx, float ty, int color, int width, int actionType){
		ensureCanvas();
		
		linePaint = new Paint();
		linePaint.setDither(true);
		linePaint.setAntiAlias(true);		
		linePaint.setColor(color);
		linePaint.setStrokeWidth(width);
		linePaint.setStyle(Paint.Style.STROKE);
		
		//draw line on canvas
		this.drawLineOnCanvas(sx, sy, tx, ty, linePaint);
		
		//create PlayerAction
		currentArrow = new PlayerAction(7);
		currentArrow.setActionType(actionType);
		currentArrow.setLinePaint(linePaint);
		currentArrow.setStartTime(DateUtils.getCurrentMillis());
		lastPoint = new float[]{sx,sy};
		currentArrow.getTimestamps().add(currentArrow.getStartTime());
		currentArrow.getLinePoints().add(lastPoint);
		lastPoint = new float[]{tx,ty};
		currentArrow.getTimestamps().add(System.currentTimeMillis());
		currentArrow.getLinePoints().add(lastPoint);
		currentArrow.setEndTime(DateUtils.getCurrentMillis());
		
		saveArrow();
		
		linePaint = null;
	}
	public void drawLineOnCanvas(float startX, float startY, float lastX, float lastY, Paint linePaint) {
		bitmapCanvas.drawLine(startX, startY, lastX, lastY, linePaint);
	}

	///////////////////// Stamp	
	/**
	 * Start a new stamp at the given point
	 */	
	public synchronized void startStamp(float x, float y, boolean redraw, int actionType) {
		//erase before start new paint
		if (redraw) redrawAll();
		
		this.startX = x;
		this.startY = y;
		if(stampPaint!=null)
			stampPaint = null;
		stampPaint = new Paint();
		stampPaint.setDither(true);
		stampPaint.setAntiAlias(true);		
		stampPaint.setColor(Color.BLACK);
		stampPaint.setStyle(Paint.Style.STROKE);

		currentStamp = new PlayerAction(8);
		currentStamp.setStampPaint(stampPaint);
		currentStamp.setActionType(actionType);
		currentStamp.setStartTime(DateUtils.getCurrentMillis());
		lastPoint = new float[]{x,y};
		currentStamp.getTimestamps().add(currentStamp.getStartTime());
		currentStamp.getStampPoints().add(lastPoint);
	}	
	
	/**
	 * Continue the Stamp, with the newly come x and y coordinates
	 */
	public synchronized void continueStamp(float x, float y, boolean redraw) {
		ensureCanvas();

		if (redraw) redrawAll();
		lastX = x;
		lastY = y;
		this.drawStampOnCanvas(startX, startY, lastX, lastY, stampPaint);
		invalidate();
		this.lastPoint = new float[]{lastX,lastY};
		currentStamp.getTimestamps().add(System.currentTimeMillis());
		currentStamp.getStampPoints().add(lastPoint);
	}

	/**
	 * End the current Stamp
	 */
	public synchronized void endStamp(float x, float y, boolean redraw) {
		lastX = x;
		lastY = y;
		if (redraw) redrawAll();
		currentStamp.setEndTime(DateUtils.getCurrentMillis());
	}
	public void drawStampOnCanvas(float startX, float startY, float lastX, float lastY, Paint stampPaint) {
		// Only the last point is used; the cursor bitmap's top-left corner goes there.
		bitmapCanvas.drawBitmap(cursorBitmap, lastX, lastY, stampPaint); 
	}
	
	///////////////// Arrow
	/**
	 * Start a new Arrow at the given point
	 */	
	public synchronized void startArrow(float x, float y, int color, int width, boolean redraw, int actionType) {
		//erase before start new paint
		if (redraw) redrawAll();
		
		this.startX = x;
		this.startY = y;
		arrowPaint = new Paint();
		arrowPaint.setDither(true);
		arrowPaint.setAntiAlias(true);		
		arrowPaint.setColor(color);
		arrowPaint.setStrokeWidth(width);
		arrowPaint.setStyle(Paint.Style.STROKE);

		currentLine = new PlayerAction(4);
		currentLine.setActionType(actionType);
		currentLine.setArrowPaint(arrowPaint);
		currentLine.setStartTime(DateUtils.getCurrentMillis());
		lastPoint = new float[]{x,y};
		currentLine.getTimestamps().add(currentLine.getStartTime());
		currentLine.getArrowPoints().add(lastPoint);
	}	
	
	/**
	 * Continue the Arrow, with the newly come x and y coordinates
	 */
	public synchronized void continueArrow(float x, float y, boolean redraw) {
		ensureCanvas();

		if (redraw) redrawAll();
		lastX = x;
		lastY = y;
		this.drawArrowLine(startX, startY, lastX, lastY, arrowPaint);
		invalidate();
		this.lastPoint = new float[]{lastX,lastY};
		currentLine.getTimestamps().add(System.currentTimeMillis());
		currentLine.getArrowPoints().add(lastPoint);
	}

	/**
	 * End the current Arrow, as well as saving the Arrow
	 */
	public synchronized void endArrow(float x, float y, boolean redraw) {
		currentLine.setEndTime(DateUtils.getCurrentMillis());
		if(arrowPaint!=null){
			saveLine();
		}
		arrowPaint = null;
	}
	
	public void addArrowShape(float sx, float sy, float tx, float ty, int color, int width, int actionType){
		ensureCanvas();
		
		arrowPaint = new Paint();
		arrowPaint.setDither(true);
		arrowPaint.setAntiAlias(true);		
		arrowPaint.setColor(color);
		arrowPaint.setStrokeWidth(width);
		arrowPaint.setStyle(Paint.Style.STROKE);
		
		//draw arrow on canvas
		this.drawArrowLine(sx, sy, tx, ty, arrowPaint);
		
		//create PlayerAction
		currentLine = new PlayerAction(4);
		currentLine.setActionType(actionType);
		currentLine.setArrowPaint(arrowPaint);
		currentLine.setStartTime(DateUtils.getCurrentMillis());
		lastPoint = new float[]{sx,sy};
		currentLine.getTimestamps().add(currentLine.getStartTime());
		currentLine.getArrowPoints().add(lastPoint);
		lastPoint = new float[]{tx,ty};
		currentLine.getTimestamps().add(System.currentTimeMillis());
		currentLine.getArrowPoints().add(lastPoint);
		currentLine.setEndTime(DateUtils.getCurrentMillis());
		
		saveLine();
		
		arrowPaint = null;
	}

	public void drawArrowLine(float startX, float startY, float lastX, float lastY, Paint arrowPaint) {
		bitmapCanvas.drawLine(startX, startY, lastX, lastY, arrowPaint);
		// The head uses the shaft's paint, which is STROKE style, so the triangle is outlined, not
		// filled.
		drawArrowHead(startX, startY, lastX, lastY, bitmapCanvas, arrowPaint);
	}
	
	public synchronized void drawArrowHead(float lastX, float lastY, float lastX2, float lastY2, Canvas canvas, Paint drawPaint) {
	    // Only the direction is taken from these truncated ends; the tip of the head stays at the
	    // float end point. Start and end must differ after truncation, since rotateVector divides
	    // by the vector length.
	    int x1 = (int) lastX;
	    int y1 = (int) lastY;
	    int x2 = (int) lastX2;
	    int y2 = (int) lastY2;
	    
	    //choose appropriate length & angle for the arrow head
	    double barb = 8;
	    // The head sides are 8 along the shaft and 3.5 across it, so th is atan(3.5/8), about 0.41
	    // rad, and each side is sqrt(8*8 + 3.5*3.5), about 8.73 long. For a shaft from (0,0) to
	    // (100,0) the corners come out at (92,-3.5) and (92,3.5) before truncation.
	    double th = Math.atan(3.5 / 8);

	    //right side of arrow head
	    double[] newPointR = rotateVector(x2 - x1, y2 - y1, th, true, Math.sqrt((barb*barb + 3.5*3.5)));
	    double newPointR_X = (lastX2-newPointR[0]);
	    double newPointR_Y = (lastY2-newPointR[1]);
	    
	    //left side of arrow head
	    double[] newPointL = rotateVector(x2 - x1, y2 - y1, -th, true, Math.sqrt((barb*barb + 3.5*3.5)));
	    double newPointL_X = (lastX2-newPointL[0]);
	    double newPointL_Y = (lastY2-newPointL[1]);
	    
	    // The int cast truncates toward zero, so the corner (92,-3.5) becomes (92,-3).
	    int newPointR_x = (int) newPointR_X;
	    int newPointR_y = (int) newPointR_Y;
	    int newPointL_x = (int) newPointL_X;
	    int newPointL_y = (int) newPointL_Y;
	    
	    //draw the triangle of the arrow head
	    Path path = new Path();
	    path.moveTo(lastX2, lastY2); //head
	    path.lineTo(newPointR_x, newPointR_y); //right
	    path.lineTo(newPointL_x, newPointL_y); //left
	    path.close();
	    
	    canvas.drawPath(path, drawPaint);
	}
	
	/**
	 * Rotate the vector (x, y) by angle and scale it to length.
	 * When newLength is false the result stays {0, 0}.
	 */
	public double[] rotateVector(int x, int y, double angle, boolean newLength, double length) {
		double[] arr = new double[2];
	    double s = Math.sin(angle);
	    double c = Math.cos(angle);

	    // rotate point
	    double xnew = x * c - y * s;
	    double ynew = x * s + y * c;

	    // normalize
	    if (newLength) {
	        // The rotated vector is rescaled to the given length and keeps its direction. When
	        // newLength is false arr stays {0, 0}.
	        double dist = Math.sqrt(xnew * xnew + ynew * ynew);
	        arr[0] = xnew / dist * length;
	        arr[1] = ynew / dist * length;
	    }
	    return arr;
	}

	///////////////////// Oval
	/**
	 * Add an oval in one step and save it.
	 */
	public void addOvalShape(float startX, float startY, float endX, float endY, int color, int width, int actionType, boolean redraw) {
		// This draws into bitmapCanvas without calling ensureCanvas, so the canvas must already
		// exist.
		ovalPaint = new Paint();
		ovalPaint.setDither(true);
		ovalPaint.setAntiAlias(true);		
		ovalPaint.setColor(color);
		ovalPaint.setStrokeWidth(width);
		ovalPaint.setStyle(Paint.Style.STROKE);

		currentOval = new PlayerAction(5);
		currentOval.setActionType(actionType);
		currentOval.setOvalPaint(ovalPaint);
		currentOval.setStartTime(DateUtils.getCurrentMillis());
		lastPoint = new float[]{startX,startY};
		currentOval.getOvalPoints().add(lastPoint);
		lastPoint = new float[]{endX,endY};
		currentOval.getTimestamps().add(currentOval.getStartTime());
		currentOval.getOvalPoints().add(lastPoint);
		currentOval.setEndTime(DateUtils.getCurrentMillis());

		drawOval(startX, startY, endX, endY, ovalPaint);

		saveOval();
	}

	/**
	 * Start a new oval at the given point
	 */
	public synchronized void startOval(float x, float y, int color, int width, boolean redraw, int actionType) {
		//erase before start new paint
		if (redraw) redrawAll();

		this.shapeStartX = x;
		this.shapeStartY = y;
		ovalPaint = new Paint();
		ovalPaint.setDither(true);
		ovalPaint.setAntiAlias(true);		
		ovalPaint.setColor(color);
		ovalPaint.setStrokeWidth(width);
		ovalPaint.setStyle(Paint.Style.STROKE);

		currentOval = new PlayerAction(5);
		currentOval.setActionType(actionType);
		currentOval.setOvalPaint(ovalPaint);
		currentOval.setStartTime(DateUtils.getCurrentMillis());
		lastPoint = new float[]{shapeStartX,shapeStartY};
		currentOval.getTimestamps().add(currentOval.getStartTime());
		currentOval.getOvalPoints().add(lastPoint);		
	}

	/**
	 * Continue the oval, with the newly come x and y coordinates
	 */
	public synchronized void continueOval(float x, float y, boolean redraw) {
		ensureCanvas();

		if (redraw) redrawAll();

		lastX = x;
		lastY = y;
		this.drawOval(shapeStartX, shapeStartY, this.lastX, this.lastY, ovalPaint);
		invalidate();
		lastPoint = new float[]{lastX,lastY};
		currentOval.getTimestamps().add(DateUtils.getCurrentMillis());
		currentOval.getOvalPoints().add(lastPoint);
	}   

	/**
	 * End the current oval, as well as saving the oval
	 */
	public synchronized void endOval(float x, float y, boolean redraw) {
		currentOval.setEndTime(DateUtils.getCurrentMillis());
		if(ovalPaint!=null){
			saveOval();
		}
		ovalPaint = null;
	}
	
	public void addOvalInstant(float sx, float sy, float ex, float ey, int color, int width, int actionType) {
		ensureCanvas();
		
		ovalPaint = new Paint();
		ovalPaint.setDither(true);
		ovalPaint.setAntiAlias(true);		
		ovalPaint.setColor(color);
		ovalPaint.setStrokeWidth(width);
		ovalPaint.setStyle(Paint.Style.STROKE);
		
		//draw oval on canvas
		this.drawOval(sx, sy, ex, ey, ovalPaint);
		
		//create PlayerAction
		currentOval = new PlayerAction(5);
		currentOval.setActionType(actionType);
		currentOval.setOvalPaint(ovalPaint);
		currentOval.setStartTime(DateUtils.getCurrentMillis());
		lastPoint = new float[]{sx,sy};
		currentOval.getTimestamps().add(currentOval.getStartTime());
		currentOval.getOvalPoints().add(lastPoint);
		lastPoint = new float[]{ex,ey};
		currentOval.getTimestamps().add(DateUtils.getCurrentMillis());
		currentOval.getOvalPoints().add(lastPoint);
		currentOval.setEndTime(DateUtils.getCurrentMillis());
		
		saveOval();

		ovalPaint = null;
	}
	
	public synchronized void drawOval(float startX, float startY, float endX, float endY, Paint paint) {
		// Ovals and rectangles are scaled by PlayerActivity.scalar at draw time while the stored
		// points stay unscaled, so replay scales them the same way. With scalar 2, (10,20) to
		// (30,40) draws in (20,40,60,80).
		float childStartX = PlayerActivity.scalar*startX;
        float childStartY = PlayerActivity.scalar*startY;
        float childEndX   = PlayerActivity.scalar*endX;
        float childEndY   = PlayerActivity.scalar*endY;
        RectF rect = new RectF(childStartX,childStartY,childEndX,childEndY);
    	bitmapCanvas.drawOval(rect, paint);
	}
	
	///////////////////// Rect
	/**
	 * Start a new rectangle at the given point
	 */
	public synchronized void startRect(float x, float y, int color, int width, boolean redraw, int actionType) {
		//erase before start new paint
		if (redraw) redrawAll();

		this.shapeStartX = x;
		this.shapeStartY = y;
		rectPaint = new Paint();
		rectPaint.setDither(true);
		rectPaint.setAntiAlias(true);		
		rectPaint.setColor(color);
		rectPaint.setStrokeWidth(width);
		rectPaint.setStyle(Paint.Style.STROKE);

		currentRect = new PlayerAction(6);
		currentRect.setActionType(actionType);
		currentRect.setRectPaint(rectPaint);
		currentRect.setStartTime(DateUtils.getCurrentMillis());
		lastPoint = new float[]{shapeStartX, shapeStartY};
		currentRect.getTimestamps().add(currentRect.getStartTime());
		currentRect.getRectPoints().add(lastPoint);
	}

	/**
	 * Continue the rectangle, with the newly come x and y coordinates
	 */
	public synchronized void continueRect(float x, float y, boolean redraw) {
		ensureCanvas();

		if (redraw) redrawAll();

		this.lastX = x;
		this.lastY = y;
		this.drawRect(shapeStartX, shapeStartY, this.lastX, this.lastY, rectPaint);
		invalidate();
		lastPoint = new float[]{lastX,lastY};
		currentRect.getTimestamps().add(DateUtils.getCurrentMillis());
		currentRect.getRectPoints().add(lastPoint);
	}   

	/**
	 * End the current rectangle, as well as saving the rect
	 */
	public synchronized void endRect(float x, float y, boolean redraw) {
		currentRect.setEndTime(DateUtils.getCurrentMillis());
		if(rectPaint!=null){
			saveRect();
		}
		rectPaint = null;
	}
	
	public void addRectShape(float sx, float sy, float tx, float ty, int color, int width, int actionType){
		ensureCanvas();
		
		rectPaint = new Paint();
		rectPaint.setDither(true);
		rectPaint.setAntiAlias(true);		
		rectPaint.setColor(color);
		rectPaint.setStrokeWidth(width);
		rectPaint.setStyle(Paint.Style.STROKE);
		
		//draw rectangle on canvas
		this.drawRect(sx, sy, tx, ty, rectPaint);
		
		//create PlayerAction
		currentRect = new PlayerAction(6);
		currentRect.setActionType(actionType);
		currentRect.setRectPaint(rectPaint);
		currentRect.setStartTime(DateUtils.getCurrentMillis());
		lastPoint = new float[]{sx,sy};
		currentRect.getTimestamps().add(currentRect.getStartTime());
		currentRect.getRectPoints().add(lastPoint);
		lastPoint = new float[]{tx,ty};
		currentRect.getTimestamps().add(DateUtils.getCurrentMillis());
		currentRect.getRectPoints().add(lastPoint);
		currentRect.setEndTime(DateUtils.getCurrentMillis());
		
		saveRect();
		
		rectPaint = null;
	}
	
	//draw rectangle
	public synchronized void drawRect(float startX, float startY, float endX, float endY, Paint paint) {
		// Same scaling as drawOval; the stored points are not scaled.
		float childStartX = PlayerActivity.scalar*startX;
        float childStartY = PlayerActivity.scalar*startY;
        float childEndX   = PlayerActivity.scalar*endX;
        float childEndY   = PlayerActivity.scalar*endY;
        RectF rect = new RectF(childStartX,childStartY,childEndX,childEndY);
    	bitmapCanvas.drawRect(rect, paint);
	}
	
	///////////////
	/**
	 * Invalidate the view; the given area is not used
	 */
	public synchronized void invalidateArea(float left, float top, float right, float bottom) {
		invalidate();
	}
/////////////////pushing undos	
	
	/**
	 * Save the stroke and record this action in the undo stack
	 */
	private void saveStroke() {
		if(player.drawMode == 10){ // draw mode
			currentStroke.setType(10);
			player.actionHistory.pushUndo(currentStroke);
		}else{
			currentStroke.setType(11);
			player.actionHistory.pushUndo(currentStroke);
		}	
	}

	private void saveLine(){
		currentLine.setType(14);
		player.actionHistory.pushUndo(currentLine);
	}
	
	public void saveOval() {
		currentOval.setType(13);
		player.actionHistory.pushUndo(currentOval);
	}
	
	public void saveRect() {
		currentRect.setType(12);
		player.actionHistory.pushUndo(currentRect);
	}
	
	public void saveArrow(){
		currentArrow.setType(16);
		player.actionHistory.pushUndo(currentArrow);	
	}
	
	public void saveStamp(){
		currentStamp.setType(17);
		player.actionHistory.pushUndo(currentStamp);	
	}
	
	//////////////// Actions
	public synchronized void recreateBitmap(){
		// The new bitmap reuses the size captured by ensureCanvas, and bitmapCanvas is pointed at
		// it, so all later drawing lands on a blank surface.
		ensureCanvas();
		canvasBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		bitmapCanvas.setBitmap(canvasBitmap);
	}

	public synchronized void drawStrokeAction(PlayerAction stroke) {
		bitmapCanvas.drawPath(stroke.getPath(), stroke.getStrokePaint());
	}
	
	public synchronized void drawArrowAction(PlayerAction action) {
		// Only the first and last recorded points are replayed; the points in between are kept but
		// not drawn.
		float[] startPoint = action.getArrowPoints().get(0);
		float[] endPoint = action.getArrowPoints().get(action.getArrowPoints().size()-1);
		this.drawArrowLine(startPoint[0], startPoint[1], endPoint[0], endPoint[1], action.getArrowPaint());
	}
	
	public synchronized void drawLineAction(PlayerAction action) {
		float[] startPoint = action.getLinePoints().get(0);
		float[] endPoint = action.getLinePoints().get(action.getLinePoints().size()-1);
		this.drawLineOnCanvas(startPoint[0], startPoint[1], endPoint[0], endPoint[1], action.getLinePaint());
	}
	
	public synchronized void drawStampAction(PlayerAction action) {
		float[] startPoint = action.getStampPoints().get(0);
		float[] endPoint = action.getStampPoints().get(action.getStampPoints().size()-1);
		this.drawStampOnCanvas(startPoint[0], startPoint[1], endPoint[0], endPoint[1], action.getStampPaint());
	}
	
	public synchronized void drawOvalAction(PlayerAction action) {
		float[] startPoint = action.getOvalPoints().get(0);
		float[] endPoint = action.getOvalPoints().get(action.getOvalPoints().size()-1);
		this.drawOval(startPoint[0], startPoint[1], endPoint[0], endPoint[1], action.getOvalPaint());
	}
	
	public synchronized void drawRectAction(PlayerAction action) {
		float[] startPoint = action.getRectPoints().get(0);
		float[] endPoint = action.getRectPoints().get(action.getRectPoints().size()-1);
		this.drawRect(startPoint[0], startPoint[1], endPoint[0], endPoint[1], action.getRectPaint());
	}
	
	public synchronized void refresh(){
		invalidate();
	}
	
	/**
	 * Redraw everything based on the undo stack
	 */
	public synchronized void redrawAll() {
		// Actions are replayed in undo-stack order, so later items paint over earlier ones and
		// erase strokes clear only what came before them. Type 14 is set by saveLine on
		// currentLine, which holds arrow points; 16 is set by saveArrow on currentArrow, which
		// holds line points.
		items = player.actionHistory.getUndoStack();
		recreateBitmap();
		for (int i = 0; i < items.size(); i++) {
			int type = items.get(i).getType();
			if ((type == 10) || (type == 11)) { // draw or erase
				drawStrokeAction(items.get(i));				
			}else if(type == 14){
				drawArrowAction(items.get(i));
			}else if(type == 13){
				drawOvalAction(items.get(i));
			}else if(type == 12){
				drawRectAction(items.get(i));
			}else if(type == 16){
				drawLineAction(items.get(i));
			}
			invalidate();
		}
	}
	/**
	 * Move the actions whose ids are in strokes from the undo stack to the redo stack
	 */
	public void removeStrokesById(ArrayList<String> strokes) {
		List<PlayerAction> items = player.actionHistory.getUndoStack();
		for (int i = 0; i < items.size(); i++) {
			PlayerAction s = items.get(i);
			for (int j = 0; j < strokes.size(); j++) {
				// Each id must parse as an int; Integer.parseInt throws NumberFormatException
				// otherwise.
				int id = Integer.parseInt(strokes.get(j));
				if (s.getId() == id) {
					player.actionHistory.pushRedo(s);
					items.remove(s);
					// Stepping i back after the removal checks the element that moved into this
					// index.
					i--;
					// The refresh is handed to the UI thread, once per removed action.
					player.runOnUiThread(new RefreshTask(this));
				}
			}
		}
	}
	   
     
	private int widthForType(int type){
		 switch (type) {
	      case 1:
	       return 2;
	      case 2:
	       return 4;
	      case 4:
	          return 6;
	      // Any type other than 1, 2 or 4 gets width 8.
	      default:
	       return 8;
	     }
	}
	
	public void release(){
		// The guard makes repeated calls harmless. With canvasBitmap null, the next ensureCanvas
		// builds a new bitmap and canvas.
		if(canvasBitmap!=null && !canvasBitmap.isRecycled()){
			canvasBitmap.recycle();
			canvasBitmap = null;
			System.gc();
		}
	}
}
