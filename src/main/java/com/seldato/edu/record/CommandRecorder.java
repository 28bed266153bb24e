/*
 * Turns whiteboard actions into a JSON list of timed commands, and at the end writes that list, a
 * screenshot and a database row for the recording. One shared instance, got through getInstance,
 * holds the session folder, the growing commands array and the clock state that every add method
 * reads. Each add method builds an object with "order", usually "mid", "startTime", "endTime" and
 * often "detail", and appends it to commands. Times are in seconds: while recording they are the
 * event time minus sessionStart plus the banked elapsedTime, and otherwise every time is the
 * banked elapsedTime alone. save reads commands, so it must come after the add calls whose
 * commands it should include.
 */
package com.seldato.edu.record;

import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.seldato.edu.database.DbUtils;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.storage.StorageConfig;
import com.seldato.edu.util.BitmapUtil;
import com.seldato.edu.util.CommonUtils;
import com.seldato.edu.util.DateUtils;
import com.seldato.edu.util.HexColor;

/**
 * A process-wide singleton: the private constructor means instances come only from getInstance,
 * and reset drops the shared one so the next getInstance starts a new session folder.
 */
public class CommandRecorder {

    /**
     * Last id handed out by nextId; it starts at 0, so the first id is 1 unless setIdCounter moves
     * it.
     */
    private int idCounter = 0;

    /**
     * Milliseconds banked from recording segments already finished; accumulateElapsed adds to it,
     * and every timestamp is offset by it, so a resumed segment continues the timeline rather than
     * restarting at zero.
     */
    private long elapsedTime = 0;

    /**
     * Wall-clock milliseconds at which the current recording segment began; event times from items
     * are subtracted from it, so they must be on the same millisecond clock.
     */
    private long sessionStart = 0;

    /**
     * Divisor that turns milliseconds into the seconds stored in commands, so 7500 ms becomes 7.5.
     */
    private float timeScale = 1000;

    /**
     * Chooses the timestamp rule in each add method: true uses the event's own time, false stamps
     * everything at the banked elapsedTime.
     */
    private boolean recording = false;

    /**
     * Root of the saved command file; save adds the screen size and the commands array to it.
     */
    private JSONObject header = new JSONObject();

    /**
     * Ordered list of recorded commands; every add method appends to it, and clearCommandTimes
     * rewrites its entries in place.
     */
    private JSONArray commands = new JSONArray();

    private String title;

    /**
     * Session directory path ending in a separator, so file names can be appended to it directly.
     */
    private String folder;

    /**
     * Name of the audio file, sessionId plus ".adt"; save records it as the audio file and lists
     * it among the files.
     */
    private String fileName;

    /**
     * Files belonging to the recording; save appends page files, the command file, the audio file
     * and the screenshot, and the joined list goes to the database.
     */
    private List<String> fileNames;

    /**
     * Timestamp string from DateUtils taken at construction; it names the session folder, the
     * command file and the audio file.
     */
    private String sessionId;

    /**
     * Set by saveScreenshot; save reads it to avoid taking a second screenshot.
     */
    private boolean screenshotSaved = false;

    /**
     * Shared instance; getInstance creates it lazily and reset clears it.
     */
    private static CommandRecorder instance = null;

    private CommandRecorder() {
        // Each construction takes a fresh timestamp, so a new instance after reset writes into its
        // own folder.
        sessionId = DateUtils.getTimestampString();
        folder = StorageConfig.peekInstance().getPersonalDir() + sessionId + File.separator; //本地缓存目录
        File file = new File(folder);
        // mkdir creates only the last path element, so the personal directory must already exist
        // for the session folder to be created.
        if (!file.exists())
            file.mkdir();  //根据sessionID生成文件夹
        fileName = sessionId + ".adt";  //根据SessionID生成视频文件
        fileNames = new ArrayList<String>();
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and build two instances,
     * each with its own folder.
     */
    public synchronized static CommandRecorder getInstance() {
        if (instance == null) {
            instance = new CommandRecorder();
        }
        return instance;
    }

    public JSONObject getHeader() {
        return header;
    }

    public void setHeader(JSONObject header) {
        this.header = header;
    }

    public JSONArray getCommands() {
        return commands;
    }

    public void setCommands(JSONArray commands) {
        this.commands = commands;
    }

    /**
     * Sets the counter directly; after setIdCounter(5) the next nextId returns 6.
     */
    public void setIdCounter (int idCounter) {
        this.idCounter = idCounter;
    }

    /**
     * Pre-increments, so ids start at 1 and each call gives a new value; the page and background
     * commands use it for their mid.
     */
    public int nextId() {
        return ++idCounter;
    }

    public long getElapsed() {
        return elapsedTime;
    }

    /**
     * Banks the length of the segment that began at sessionStart; call it once when a segment ends
     * and before sessionStart is set again, or the same span is counted twice. Example:
     * sessionStart 10000, now 13000 and elapsedTime 2000 leave elapsedTime at 5000.
     */
    public void accumulateElapsed() {
        elapsedTime += DateUtils.getCurrentMillis() - sessionStart;  //从sessionStart开始到现在所歷經的時間
    }

    public long getSessionStart() {
        return sessionStart;
    }

    /**
     * Set when a segment starts; together with elapsedTime it anchors every recorded time.
     */
    public void setSessionStart(long start) {
        this.sessionStart = start;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public String getFolder() {
        return folder;
    }

    public String getFileName() {
        return fileName;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isScreenshotSaved() {
        return screenshotSaved;
    }

    /**
     * Records a freehand or eraser stroke as a "Pencil" or "Rubber" command whose detail holds the
     * style and the point list. While recording, point i is timed from getPointTimes().get(i), so
     * that list must have at least as many entries as getPoints(). Example: sessionStart 10000,
     * elapsedTime 5000 and a point time of 12500 give (12500 - 10000 + 5000) / 1000 = 7.5 seconds.
     */
    public void addPencil(DrawItem item) {
        JSONObject pencilRoot = new JSONObject();
        JSONObject pencil = new JSONObject();
        JSONArray pencilData = new JSONArray(); //数组
        try {
            pencil.put("mid", item.getMid());
            // type 11 is the eraser
            boolean rubber = item.getType() == 11;
            // Eraser strokes always store width 20; other strokes store twice the paint's stroke
            // width, so a width of 3 is written as 6.
            float thickness = rubber ? 20 : item.getPaint().getStrokeWidth()*2;
            Log.e("BBBBB", "画笔的粗细  === " + thickness);
            pencil.put("rubber", rubber);
            // LineStyle 0 marks this stroke kind; the other shape methods use 1 for arrow, 2 for
            // ellipse, 3 for line and 4 for rectangle.
            pencil.put("LineStyle", 0);
            pencil.put("thickness", thickness);
            pencil.put("color", HexColor.formatHex(item.getPaint().getColor()));
            // Each point array holds x, y, dx and dy in that order, and all four are copied.
            for (int i = 0, size = item.getPoints().size(); i < size; i++) {
                float[] loc = item.getPoints().get(i);
                JSONObject dataPoint = new JSONObject();
                dataPoint.put("x", loc[0]);
                dataPoint.put("y", loc[1]);
                dataPoint.put("dx", loc[2]);
                dataPoint.put("dy", loc[3]);
                // When not recording, every point gets the same time, the banked elapsedTime, so
                // the whole stroke sits at one instant on the timeline.
                if (recording)
                    dataPoint.put("time", (item.getPointTimes().get(i) - sessionStart + elapsedTime) / timeScale);
                else
                    dataPoint.put("time", elapsedTime / timeScale);
                pencilData.put(dataPoint);
            }
            pencil.put("data", pencilData);

            pencilRoot.put("mid", item.getMid());
            pencilRoot.put("order", rubber ? "Rubber" : "Pencil");
            // The command's span comes from the item's own start and end times, on the same scale
            // as its points.
            if (recording) {
                pencilRoot.put("startTime", (item.getStartTime() - sessionStart + elapsedTime) / timeScale);
                pencilRoot.put("endTime", (item.getEndTime() -sessionStart + elapsedTime) / timeScale);
            } else {
                pencilRoot.put("startTime", elapsedTime / timeScale);
                pencilRoot.put("endTime", elapsedTime / timeScale);
            }

            pencilRoot.put("detail", pencil);

            commands.put(pencilRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records an arrow as an "Arrow" command with LineStyle 1, taking the style from the arrow
     * paint and the points from getArrowPoints.
     */
    public void addArrow(DrawItem item) {
        JSONObject arrowRoot = new JSONObject();
        JSONObject arrow = new JSONObject();
        JSONArray arrowData = new JSONArray();
        try {
            arrow.put("mid", item.getMid());
            arrow.put("rubber", false);
            arrow.put("LineStyle", 1);
            arrow.put("thickness", item.getArrowPaint().getStrokeWidth());
            arrow.put("color", HexColor.formatHex(item.getArrowPaint().getColor()));
            // Only x and y are taken from each point; dx and dy are written as 0.
            for (float[] loc : item.getArrowPoints()) {
                JSONObject dataPoint = new JSONObject();
                dataPoint.put("x", loc[0]);
                dataPoint.put("y", loc[1]);
                dataPoint.put("dx", 0);
                dataPoint.put("dy", 0);
                // arrowData.length() equals the index of the point being added, since one point is
                // appended per pass, so it pairs the n-th arrow point with the n-th entry of
                // getPointTimes.
                if (recording)
                    dataPoint.put("time", (item.getPointTimes().get(arrowData.length()) - sessionStart + elapsedTime) / timeScale);
                else
                    dataPoint.put("time", elapsedTime / timeScale);
                arrowData.put(dataPoint);
            }
            arrow.put("data", arrowData);

            arrowRoot.put("mid", item.getMid());
            arrowRoot.put("order", "Arrow");
            if (recording) {
                arrowRoot.put("startTime", (item.getStartTime() - sessionStart + elapsedTime) / timeScale);
                arrowRoot.put("endTime", (item.getEndTime() -sessionStart + elapsedTime) / timeScale);
            } else {
                arrowRoot.put("startTime", elapsedTime / timeScale);
                arrowRoot.put("endTime", elapsedTime / timeScale);
            }
            arrowRoot.put("detail", arrow);

            commands.put(arrowRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a straight line as a "Line" command with LineStyle 3, using the line paint and
     * getRedLinePoints; timing follows the same rules as addArrow.
     */
    public void addLine(DrawItem item) {
        JSONObject lineRoot = new JSONObject();
        JSONObject line = new JSONObject();
        JSONArray lineData = new JSONArray();
        try {
            line.put("mid", item.getMid());
            line.put("rubber", false);
            line.put("LineStyle", 3);
            line.put("thickness", item.getLinePaint().getStrokeWidth());
            line.put("color", HexColor.formatHex(item.getLinePaint().getColor()));
            for (float[] loc : item.getRedLinePoints()) {
                JSONObject dataPoint = new JSONObject();
                dataPoint.put("x", loc[0]);
                dataPoint.put("y", loc[1]);
                dataPoint.put("dx", 0);
                dataPoint.put("dy", 0);
                if (recording)
                    dataPoint.put("time", (item.getPointTimes().get(lineData.length()) - sessionStart + elapsedTime) / timeScale);
                else
                    dataPoint.put("time", elapsedTime / timeScale);
                lineData.put(dataPoint);
            }
            line.put("data", lineData);

            lineRoot.put("mid", item.getMid());
            lineRoot.put("order", "Line");
            if (recording) {
                lineRoot.put("startTime", (item.getStartTime() - sessionStart + elapsedTime) / timeScale);
                lineRoot.put("endTime", (item.getEndTime() -sessionStart + elapsedTime) / timeScale);
            } else {
                lineRoot.put("startTime", elapsedTime / timeScale);
                lineRoot.put("endTime", elapsedTime / timeScale);
            }
            lineRoot.put("detail", line);

            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records pointer movement as a "Cursor" command; unlike the shape methods, detail is the bare
     * point array, with no style fields and no inner mid.
     */
    public void addCursor(DrawItem item) {
        JSONObject cursorEffect = new JSONObject();
        JSONArray cursorData = new JSONArray();
        try {
            for (int i=0, size = item.getCursorPoints().size(); i<size; i++) {
                float[] loc = item.getCursorPoints().get(i);
                JSONObject p = new JSONObject();
                p.put("x", loc[0]);
                p.put("y", loc[1]);
                p.put("dx", 0);
                p.put("dy", 0);
                // Point i is paired with getPointTimes().get(i), so while recording that list must
                // be at least as long as getCursorPoints().
                if (recording)
                    p.put("time", (item.getPointTimes().get(i) - sessionStart + elapsedTime) / timeScale);
                else
                    p.put("time", elapsedTime / timeScale);
                cursorData.put(p);
            }
            cursorEffect.put("mid", item.getMid());
            cursorEffect.put("order", "Cursor");
            if (recording) {
                cursorEffect.put("startTime", (item.getStartTime() - sessionStart + elapsedTime) / timeScale);
                cursorEffect.put("endTime", (item.getEndTime() -sessionStart + elapsedTime) / timeScale);
            } else {
                cursorEffect.put("startTime", elapsedTime / timeScale);
                cursorEffect.put("endTime", elapsedTime / timeScale);
            }
            cursorEffect.put("detail", cursorData);

            commands.put(cursorEffect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records an ellipse as an "Ellipse" command with LineStyle 2, from the oval paint and
     * getOvalPoints, with the n-th point timed by the n-th point time while recording.
     */
    public void addEllipse(DrawItem item) {
        JSONObject ellipseRoot = new JSONObject();
        JSONObject ellipse = new JSONObject();
        JSONArray ellipseData = new JSONArray();
        try {
            ellipse.put("mid", item.getMid());
            ellipse.put("rubber", false);
            ellipse.put("LineStyle", 2);
            ellipse.put("thickness", item.getOvalPaint().getStrokeWidth());
            ellipse.put("color", HexColor.formatHex(item.getOvalPaint().getColor()));
            for (float[] loc : item.getOvalPoints()) {
                JSONObject dataPoint = new JSONObject();
                dataPoint.put("x", loc[0]);
                dataPoint.put("y", loc[1]);
                dataPoint.put("dx", 0);
                dataPoint.put("dy", 0);
                if (recording)
                    dataPoint.put("time", (item.getPointTimes().get(ellipseData.length()) -sessionStart + elapsedTime) / timeScale);
                else
                    dataPoint.put("time", elapsedTime / timeScale);
                ellipseData.put(dataPoint);
            }
            ellipse.put("data", ellipseData);
            ellipseRoot.put("mid", item.getMid());
            ellipseRoot.put("order", "Ellipse");
            if (recording) {
                ellipseRoot.put("startTime", (item.getStartTime() - sessionStart + elapsedTime) / timeScale);
                ellipseRoot.put("endTime", (item.getEndTime() -sessionStart + elapsedTime) / timeScale);
            } else {
                ellipseRoot.put("startTime", elapsedTime / timeScale);
                ellipseRoot.put("endTime", elapsedTime / timeScale);
            }
            ellipseRoot.put("detail", ellipse);
            commands.put(ellipseRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a rectangle as a "Rect" command with LineStyle 4, from the rect paint and
     * getRectPoints; the local names match addLine, but every value read is the rectangle's.
     */
    public void addRect(DrawItem item) {
        JSONObject lineRoot = new JSONObject();
        JSONObject line = new JSONObject();
        JSONArray lineData = new JSONArray();
        try {
            line.put("mid", item.getMid());
            line.put("rubber", false);
            line.put("LineStyle", 4);
            line.put("thickness", item.getRectPaint().getStrokeWidth());
            line.put("color", HexColor.formatHex(item.getRectPaint().getColor()));
            for (float[] loc : item.getRectPoints()) {
                JSONObject dataPoint = new JSONObject();
                dataPoint.put("x", loc[0]);
                dataPoint.put("y", loc[1]);
                dataPoint.put("dx", 0);
                dataPoint.put("dy", 0);
                if (recording)
                    dataPoint.put("time", (item.getPointTimes().get(lineData.length()) - sessionStart + elapsedTime) / timeScale);
                else
                    dataPoint.put("time", elapsedTime / timeScale);
                lineData.put(dataPoint);
            }
            line.put("data", lineData);

            lineRoot.put("mid", item.getMid());
            lineRoot.put("order", "Rect");
            if (recording) {
                lineRoot.put("startTime", (item.getStartTime() - sessionStart + elapsedTime) / timeScale);
                lineRoot.put("endTime", (item.getEndTime() -sessionStart + elapsedTime) / timeScale);
            } else {
                lineRoot.put("startTime", elapsedTime / timeScale);
                lineRoot.put("endTime", elapsedTime / timeScale);
            }
            lineRoot.put("detail", line);

            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //清除记录
    public void addClearRecord(ArrayList<Integer> mids,long back) {
        // Records the clearing of the listed marks as "ClearRec" with mid -1; back is the
        // millisecond time of the clear and is placed on the timeline like a point time.
        JSONObject object = new JSONObject();
        try {
            object.put("order", "ClearRec");
            object.put("mid", -1);
            // The list's bracketed toString form is cut down to comma-separated ids: [3, 7, 12]
            // becomes "3,7,12", and an empty list gives "".
            String str = mids.toString();
            str = str.substring(str.indexOf("[")+1, str.lastIndexOf("]"));
            str = str.replaceAll(" ", "");
            object.put("mids", str);
            // As for the drawing commands, the time banked from earlier segments is added.
            if (recording) {
                // Example: back 20000, sessionStart 18000 and elapsedTime 1000 give 3.0 for both
                // start and end.
                object.put("startTime", (back - sessionStart + elapsedTime) / timeScale);
                object.put("endTime", (back - sessionStart + elapsedTime) / timeScale);
            } else {
                object.put("startTime", elapsedTime / timeScale);
                object.put("endTime", elapsedTime / timeScale);
            }
            commands.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //插入文本
    public void addText(float x, float y, float width, float height, DrawItem item) {
        // Records text placed on the board as "AddText"; the position comes from the x and y
        // arguments, while size, words, colour and font size come from the item, with the colour
        // written as a hex string by HexColor.
        JSONObject lineRoot = new JSONObject();
        JSONObject line = new JSONObject();
        try {
            line.put("x", x);
            line.put("y", y);
            line.put("width", item.getWidth());
            line.put("height", item.getHeight());
            line.put("words", item.getWords());
            line.put("fontColor", HexColor.formatHex(item.getFontColor()));
            line.put("fontSize", item.getFontSize());
            lineRoot.put("order", "AddText");
            lineRoot.put("mid", item.getMid());
            // Text and image additions are stamped at the moment they are made on the timeline.
            lineRoot.put("startTime", timelineNow());
            lineRoot.put("endTime", timelineNow());
            lineRoot.put("detail", line);
            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void addTextItem(EditableTextView textItem) {
        // Records an "AddText" command from an on-screen text view with the same detail keys as
        // addText; every value, position included, is read from the view.
        JSONObject lineRoot = new JSONObject();
        JSONObject line = new JSONObject();
        try {
            line.put("x", textItem.getX());
            line.put("y", textItem.getY());
            line.put("width", textItem.getWidth());
            line.put("height", textItem.getHeight());
            line.put("words", textItem.getTextStr());
            line.put("fontColor", HexColor.formatHex(textItem.getColor()));
            line.put("fontSize", textItem.getSize());
            lineRoot.put("order", "AddText");
            lineRoot.put("mid", textItem.getMid());
            lineRoot.put("startTime", timelineNow());
            lineRoot.put("endTime", timelineNow());
            lineRoot.put("detail", line);
            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //修改文本
    public void modifyText(DrawItem item) {
        // Records a text edit as "ModifyText": lastProperty keeps the old words, colour and font
        // size, detail holds the new ones, and both use the text's current x and y.
        JSONObject lineRoot = new JSONObject();
        JSONObject line = new JSONObject();
        JSONObject lastLine = new JSONObject();
        try {
            lastLine.put("x", item.getText().getX());
            lastLine.put("y", item.getText().getY());
            // The old size is read from getEtWidth and getEtHeight, while the new size below uses
            // getWidth and getHeight of the same text object.
            lastLine.put("width", item.getText().getEtWidth());
            lastLine.put("height", item.getText().getEtHeight());
            lastLine.put("words", item.getWords());
            lastLine.put("fontColor", HexColor.formatHex(item.getFontColor()));
            lastLine.put("fontSize", item.getFontSize());

            line.put("x", item.getText().getX());
            line.put("y", item.getText().getY());
            line.put("width", item.getText().getWidth());
            line.put("height", item.getText().getHeight());
            line.put("words", item.getNewWords());
            line.put("fontColor", HexColor.formatHex(item.getNewFontColor()));
            line.put("fontSize", item.getNewFontSize());

            lineRoot.put("lastProperty", lastLine);
            lineRoot.put("order", "ModifyText");
            // The mid is the text object's, not the DrawItem's, so the command names the text
            // being edited.
            lineRoot.put("mid", item.getText().getMid());
            if (recording) {
                lineRoot.put("startTime", (item.getStartTime() - sessionStart + elapsedTime) / timeScale);
                lineRoot.put("endTime", (item.getEndTime() -sessionStart + elapsedTime) / timeScale);
            } else {
                lineRoot.put("startTime", elapsedTime / timeScale);
                lineRoot.put("endTime", elapsedTime / timeScale);
            }
            lineRoot.put("detail", line);
            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //删除文本
    public void deleteText(DrawItem item) {
        // Records the removal of a text as "DeleteText" with no detail; the mid again comes from
        // item.getText().
        JSONObject lineRoot = new JSONObject();
        try {
            lineRoot.put("order", "DeleteText");
            lineRoot.put("mid", item.getText().getMid());
            if (recording) {
                lineRoot.put("startTime", (item.getStartTime() - sessionStart + elapsedTime) / timeScale);
                lineRoot.put("endTime", (item.getEndTime() -sessionStart + elapsedTime) / timeScale);
            } else {
                lineRoot.put("startTime", elapsedTime / timeScale);
                lineRoot.put("endTime", elapsedTime / timeScale);
            }
            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //移动文本
    public void moveText(DrawItem item) {
        // Records a drag of a text as "MoveText", with detail.data holding one x, y and time per
        // point; dx and dy are not stored here, unlike in the stroke commands.
        JSONObject lineRoot = new JSONObject();
        JSONObject line = new JSONObject();
        JSONArray lineData = new JSONArray();
        try {
            lineRoot.put("order", "MoveText");
            lineRoot.put("mid", item.getText().getMid());
            if (recording) {
                lineRoot.put("startTime", (item.getStartTime() - sessionStart + elapsedTime) / timeScale);
                lineRoot.put("endTime", (item.getEndTime() -sessionStart + elapsedTime) / timeScale);
            } else {
                lineRoot.put("startTime", elapsedTime / timeScale);
                lineRoot.put("endTime", elapsedTime / timeScale);
            }
            // Point i pairs with times.get(i), so while recording the time list must be at least
            // as long as the point list.
            List<Long> times  = item.getPointTimes();
            for (int i = 0; i < item.getPoints().size(); i++) {
                float[] locs = item.getPoints().get(i);
                JSONObject x_y = new JSONObject();
                x_y.put("x", locs[0]);
                x_y.put("y", locs[1]);
                if (recording)
                    x_y.put("time",(times.get(i) - sessionStart + elapsedTime) / timeScale);
                else
                    x_y.put("time",elapsedTime / timeScale);
                lineData.put(x_y);
            }
            line.put("data", lineData);
            lineRoot.put("detail", line);
            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //撤销
    public void undo() {
        // Records an undo as "Undo" with no mid or detail; while recording it is stamped at the
        // current wall-clock time, which must be on the same clock as sessionStart.
        JSONObject lineRoot = new JSONObject();
        try {
            lineRoot.put("order", "Undo");
            if (recording) {
                // currentTimeMillis is read separately for start and end, so the two can differ by
                // the milliseconds between the calls.
                lineRoot.put("startTime", (System.currentTimeMillis() - sessionStart + elapsedTime) / timeScale);
                lineRoot.put("endTime", (System.currentTimeMillis() -sessionStart + elapsedTime) / timeScale);
            } else {
                lineRoot.put("startTime", elapsedTime / timeScale);
                lineRoot.put("endTime", elapsedTime / timeScale);
            }
            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //重做
    public void redo() {
        // Records a redo as "Redo", stamped the same way as an undo.
        JSONObject lineRoot = new JSONObject();
        try {
            lineRoot.put("order", "Redo");
            if (recording) {
                lineRoot.put("startTime", (System.currentTimeMillis() - sessionStart + elapsedTime) / timeScale);
                lineRoot.put("endTime", (System.currentTimeMillis() -sessionStart + elapsedTime) / timeScale);
            } else {
                lineRoot.put("startTime", elapsedTime / timeScale);
                lineRoot.put("endTime", elapsedTime / timeScale);
            }
            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //新建页
    public void addNewPage(int pid) {
        // Records the creation of a page as "NewPage"; detail.old_pid holds the given page id, and
        // the command draws a fresh mid from nextId, which advances the shared counter.
        JSONObject lineRoot = new JSONObject();
        JSONObject line = new JSONObject();
        try {
            line.put("old_pid", pid);
            lineRoot.put("order", "NewPage");
            lineRoot.put("mid", nextId());
            if (recording) {
                lineRoot.put("startTime", (System.currentTimeMillis() - sessionStart + elapsedTime) / timeScale);
                lineRoot.put("endTime", (System.currentTimeMillis() -sessionStart + elapsedTime) / timeScale);
            } else {
                lineRoot.put("startTime", elapsedTime / timeScale);
                lineRoot.put("endTime", elapsedTime / timeScale);
            }
            lineRoot.put("detail", line);
            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //复制页
    public void addCopyPage(int pid) {
        // Records a page copy as "CopyPage", with detail.old_pid set to the given id and a new mid
        // from nextId.
        JSONObject lineRoot = new JSONObject();
        JSONObject line = new JSONObject();
        try {
            line.put("old_pid", pid);
            lineRoot.put("order", "CopyPage");
            lineRoot.put("mid", nextId());
            if (recording) {
                lineRoot.put("startTime", (System.currentTimeMillis() - sessionStart + elapsedTime) / timeScale);
                lineRoot.put("endTime", (System.currentTimeMillis() -sessionStart + elapsedTime) / timeScale);
            } else {
                lineRoot.put("startTime", elapsedTime / timeScale);
                lineRoot.put("endTime", elapsedTime / timeScale);
            }
            lineRoot.put("detail", line);
            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //翻页
    public void addFlipPage(int pid) {
        // Records a page turn as "FlipPage"; the argument is written as detail.offset, and the mid
        // comes from nextId.
        JSONObject lineRoot = new JSONObject();
        JSONObject line = new JSONObject();
        try {
            line.put("offset", pid);
            lineRoot.put("order", "FlipPage");
            lineRoot.put("mid", nextId());
            if (recording) {
                lineRoot.put("startTime", (System.currentTimeMillis() - sessionStart + elapsedTime) / timeScale);
                lineRoot.put("endTime", (System.currentTimeMillis() -sessionStart + elapsedTime) / timeScale);
            } else {
                lineRoot.put("startTime", elapsedTime / timeScale);
                lineRoot.put("endTime", elapsedTime / timeScale);
            }
            lineRoot.put("detail", line);
            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //背景改变
    public void addBackgroundChange(int color) {
        // Records a background colour change as "Cbackground"; the colour goes into
        // detail.cBackground as the raw int, unlike stroke colours, which are hex strings.
        JSONObject lineRoot = new JSONObject();
        JSONObject line = new JSONObject();
        try {
            line.put("cBackground", color);
            lineRoot.put("order", "Cbackground");
            lineRoot.put("mid", nextId());
            if (recording) {
                lineRoot.put("startTime", (System.currentTimeMillis() - sessionStart + elapsedTime) / timeScale);
                lineRoot.put("endTime", (System.currentTimeMillis() -sessionStart + elapsedTime) / timeScale);
            } else {
                lineRoot.put("startTime", elapsedTime / timeScale);
                lineRoot.put("endTime", elapsedTime / timeScale);
            }
            lineRoot.put("detail", line);
            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //插入图片
    public synchronized void addImage(ImageItem image) {
        // Synchronized on the recorder instance, so calls to addImage from different threads run
        // one at a time.
        JSONObject lineRoot = new JSONObject();
        JSONObject line = new JSONObject();
        try {
            // Position and size come from the image's bounds: left 100, top 50, right 300 and
            // bottom 200 give x 100, y 50, width 200 and height 150.
            line.put("x", image.left);
            line.put("y", image.top);
            line.put("width", image.right - image.left);
            line.put("height", image.bottom - image.top);
            line.put("source", image.getImgName());
            // A new image starts at angle 0 and scale 1; rotateImage and scaleImage record later
            // changes as separate commands.
            line.put("angle", 0);
            line.put("scale", 1);
            lineRoot.put("order", "AddImage");
            lineRoot.put("mid", image.getMid());
            lineRoot.put("startTime", timelineNow());
            lineRoot.put("endTime", timelineNow());
            lineRoot.put("detail", line);
            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //删除图片
    public void deleteImage(DrawItem item) {
        // Records the removal of an image as "DeleteImage"; the mid is the image's, taken from
        // item.getImage().
        JSONObject lineRoot = new JSONObject();
        try {
            lineRoot.put("order", "DeleteImage");
            lineRoot.put("mid", item.getImage().getMid());
            if (recording) {
                lineRoot.put("startTime", (item.getStartTime() - sessionStart + elapsedTime) / timeScale);
                lineRoot.put("endTime", (item.getEndTime() -sessionStart + elapsedTime) / timeScale);
            } else {
                lineRoot.put("startTime", elapsedTime / timeScale);
                lineRoot.put("endTime", elapsedTime / timeScale);
            }
            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //移动图片
    public void moveImage(DrawItem item) {
        // Records an image drag as "MoveImage", with one x, y and time per point in detail.data,
        // paired by index with getPointTimes.
        JSONObject lineRoot = new JSONObject();
        JSONObject line = new JSONObject();
        JSONArray lineData = new JSONArray();
        try {
            lineRoot.put("order", "MoveImage");
            lineRoot.put("mid", item.getImage().getMid());
            if (recording) {
                lineRoot.put("startTime", (item.getStartTime() - sessionStart + elapsedTime) / timeScale);
                lineRoot.put("endTime", (item.getEndTime() -sessionStart + elapsedTime) / timeScale);
            } else {
                lineRoot.put("startTime", elapsedTime / timeScale);
                lineRoot.put("endTime", elapsedTime / timeScale);
            }
            List<Long> times  = item.getPointTimes();
            for (int i = 0; i < item.getPoints().size(); i++) {
                float[] locs = item.getPoints().get(i);
                JSONObject x_y = new JSONObject();
                x_y.put("x", locs[0]);
                x_y.put("y", locs[1]);
                if (recording)
                    x_y.put("time",(times.get(i) - sessionStart + elapsedTime) / timeScale);
                else
                    x_y.put("time",elapsedTime / timeScale);
                lineData.put(x_y);
            }
            line.put("data", lineData);
            lineRoot.put("detail", line);
            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //旋转图片
    public void rotateImage(DrawItem item) {
        // Records an image rotation as "RotateImage"; each entry of getRotations becomes an angle
        // with the time at the same index of getPointTimes, so while recording that list must be
        // at least as long.
        JSONObject lineRoot = new JSONObject();
        JSONObject line = new JSONObject();
        JSONArray lineData = new JSONArray();
        try {
            lineRoot.put("order", "RotateImage");
            lineRoot.put("mid", item.getImage().getMid());
            if (recording) {
                lineRoot.put("startTime", (item.getStartTime() - sessionStart + elapsedTime) / timeScale);
                lineRoot.put("endTime", (item.getEndTime() -sessionStart + elapsedTime) / timeScale);
            } else {
                lineRoot.put("startTime", elapsedTime / timeScale);
                lineRoot.put("endTime", elapsedTime / timeScale);
            }
            List<Long> times  = item.getPointTimes();
            for (int i = 0; i < item.getRotations().size(); i++) {
                JSONObject angle = new JSONObject();
                angle.put("angle", item.getRotations().get(i));
                if (recording)
                    angle.put("time",(times.get(i) - sessionStart + elapsedTime) / timeScale);
                else
                    angle.put("time",elapsedTime / timeScale);
                lineData.put(angle);
            }
            line.put("data", lineData);
            lineRoot.put("detail", line);
            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //缩放图片
    public void scaleImage(DrawItem item) {
        // Records a scale change as "ScaleImage", pairing each value of getScales with the point
        // time at the same index.
        JSONObject lineRoot = new JSONObject();
        JSONObject line = new JSONObject();
        JSONArray lineData = new JSONArray();
        try {
            lineRoot.put("order", "ScaleImage");
            lineRoot.put("mid", item.getImage().getMid());
            if (recording) {
                lineRoot.put("startTime", (item.getStartTime() - sessionStart + elapsedTime) / timeScale);
                lineRoot.put("endTime", (item.getEndTime() -sessionStart + elapsedTime) / timeScale);
            } else {
                lineRoot.put("startTime", elapsedTime / timeScale);
                lineRoot.put("endTime", elapsedTime / timeScale);
            }
            List<Long> times  = item.getPointTimes();
            for (int i = 0; i < item.getScales().size(); i++) {
                JSONObject scale = new JSONObject();
                scale.put("scale", item.getScales().get(i));
                if (recording)
                    scale.put("time",(times.get(i) - sessionStart + elapsedTime) / timeScale);
                else
                    scale.put("time",elapsedTime / timeScale);
                lineData.put(scale);
            }
            line.put("data", lineData);
            lineRoot.put("detail", line);
            commands.put(lineRoot);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /***
     * 创建缩略图
     * @param view
     */
    public void saveScreenshot(View view) {
        // Writes the view's drawing cache, compressed by BitmapUtil, to screenshot.pdt in the
        // session folder, and sets screenshotSaved when that succeeds.
        OutputStream outputSteam = null;
        try {
            // buildDrawingCache must run before getDrawingCache so that the cache holds the view's
            // current content.
            view.buildDrawingCache();
            byte[] bytes = BitmapUtil.compress(view.getDrawingCache(), 500);
            outputSteam = new FileOutputStream(folder + "screenshot" + ".pdt"); //本地缓存目录
            outputSteam.write(bytes);   //写入流
            outputSteam.flush();
            screenshotSaved = true;
        } catch (Exception e) {
            screenshotSaved = false;
        } finally {
            // The stream is closed on every path; it is null only if opening the file failed.
            if (outputSteam != null) {
                try {
                    outputSteam.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /***
     *
     * @param width  宽
     * @param height 高
     * @param view
     * @param pages
     * @param pdt  是否保留各页的pdt文件
     * @throws IOException
     * @throws JSONException
     */
    public void save(int width, int height, View view, List<DrawHost> pages, boolean pdt) throws IOException, JSONException {
        // header keeps a reference to commands, so the written file holds every command present at
        // this moment.
        header.put("screenWidth", width); //宽
        header.put("screenHeight", height); //高
        header.put("Commands", commands);
        // The current lesson's settings object is filled in with this session's ids and file names
        // and then used for the database row.
        AppSettings account = StorageConfig.peekInstance().getCurrentLesson();
        account.setVideoId(DbUtils.generateUuid());
        account.setFolder(sessionId);
        account.setCommandFile(sessionId + ".tdt");
        account.setAudioFile(fileName);
        // Duration is the banked elapsedTime in milliseconds, as a string, so a segment still
        // running counts only if accumulateElapsed was called first.
        account.setDuration(String.valueOf(elapsedTime));//视频的播放时长
        account.setCreateTime(DateUtils.formatDateTime());
        account.setVideoType("video");

        // The command file is sessionId plus ".tdt" in the session folder; getBytes uses the
        // platform's default charset.
        OutputStream outputStream = new FileOutputStream(folder + account.getCommandFile());
        outputStream.write(header.toString().getBytes());
        outputStream.flush();
        outputStream.close();
        // A screenshot already taken is reused; otherwise one is made now from the given view.
        if (!screenshotSaved)
            saveScreenshot(view);  //生成缩略图

        int maxcache;
        String numbers;
        // With pdt true the page files are kept: names run from "0.pdt" to "(n-1).pdt", so three
        // pages give "0.pdt,1.pdt,2.pdt" once the trailing comma is cut, and the type becomes
        // "note".
        if (pdt) {
            numbers = "";
            for (int i = 0; i < pages.size(); i++) {
                numbers += i + ".pdt"
                        + "," ;
            }
            // With an empty page list numbers is "" and subSequence(0, -1) throws
            // StringIndexOutOfBoundsException, so pdt true needs at least one page.
            numbers = numbers.subSequence(0, numbers.length() - 1).toString()
                    .trim();
            String[] str = numbers.split(",");
            for (int i = 0; i < str.length; i++)
                fileNames.add(str[i]);
            account.setVideoType("note");
            maxcache = pages.size();   //页数
        } else {
            // With pdt false, each page file in the session folder is deleted, and no page images
            // or page count are recorded.
            for (int j = 0; j < pages.size(); j++)
            CommonUtils.deleteFile(CommandRecorder.getInstance().getFolder()
                    + j + ".pdt", true);
            numbers = "";
            maxcache = 0;
        }
        account.setNoteImages(numbers);
        // Entries are appended to whatever fileNames already holds; for two kept pages and an
        // empty list before, files becomes
        // "0.pdt,1.pdt,<sessionId>.tdt,<sessionId>.adt,screenshot.pdt".
        fileNames.add(account.getCommandFile());
        fileNames.add(account.getAudioFile());
        fileNames.add("screenshot" + ".pdt");
        account.setPages(maxcache);
        account.setFiles(CommonUtils.join(fileNames, ","));
        // The downloaded flag set here is 1, the same value the insert below writes directly into
        // ISDOWNLOAD.
        account.setDownloaded(1);
        // 数据表 视频录制保存工作
        if (!DbUtils
                .execSql("insert into T_VIDEO(VIDEO_ID,VIDEO_NAME,VIDEO_DESC,VIDEO_PATH,VIDEO_VOICE,"
                                + "VIDEO_TEXT,VIDEO_FILES,USER_ID,SUBJECT_ID,GRADE_ID,KNOW_FIRST,KNOW_SECOND,"
                                + "KNOW_THIRD,VIDEO_TIME,KEYS,ROLES,ISDOWNLOAD,CREATE_TIME,VIDEO_TYPE,VIDEO_PAGES,NOTEIMAGES) values('"
                                + escapeSql(account.getVideoId()) + "','"
                                + escapeSql(account.getTitle()) + "','"
                                + escapeSql(account.getDescription()) + "','"
                                + escapeSql(account.getFolder()) + "','"
                                + escapeSql(account.getAudioFile()) + "','"
                                + escapeSql(account.getCommandFile()) + "','"
                                + escapeSql(account.getFiles()) + "','"
                                + escapeSql(account.getUserId()) + "','"
                                + escapeSql(account.getSubjectId()) + "','"
                                + escapeSql(account.getGradeId()) + "','"
                                + escapeSql(account.getKnowFirst()) + "','"
                                + escapeSql(account.getKnowSecond()) + "','"
                                + escapeSql(account.getKnowThird()) + "','"
                                + escapeSql(account.getDuration()) + "','"
                                + escapeSql(account.getTags()) + "','"
                                + escapeSql(account.getRoles()) + "',"
                                + 1 + ",'"
                                + escapeSql(account.getCreateTime()) + "','"
                                + escapeSql(account.getVideoType()) + "','"
                                + escapeSql(account.getPages()) + "','"
                                + escapeSql(account.getNoteImages()) + "')")) {
            // A false result from execSql comes out as an IOException, so callers see a failed
            // insert the same way as a failed file write; the files written above stay on disk.
            throw new IOException("数据库存储失败");
        }
    }

    /**
     * Zeroes startTime and endTime of every recorded command in place. A "Pencil", "Arrow" or
     * "Ellipse" command with a nonzero time also has its order replaced by "", while one already
     * at 0 keeps its order, and other orders such as "Rubber", "Line" or "Rect" keep theirs.
     * Example: a Pencil from 3.2 to 4.0 ends with order "" and both times 0.
     */
    public void clearCommandTimes() {
        for (int i = 0, size = commands.length(); i < size; i++) {
            try {
                JSONObject command = commands.getJSONObject(i);
                String order = command.getString("order");
                double startTime = command.getDouble("startTime");
                double endTime = command.getDouble("endTime");
                if ((startTime != 0 || endTime != 0) && (order.equals("Pencil")||order.equals("Arrow") || order.equals("Ellipse"))) {
                    command.remove("order");
                    command.put("order", "");
                }
                command.remove("startTime");
                command.remove("endTime");
                command.put("startTime", 0);
                command.put("endTime", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Zeroes startTime and endTime of each object in the given array in place and returns that
     * same array. If an element is not an object, null is returned at once, and the elements
     * before it stay changed.
     */
    public JSONArray clearArrayTimes(JSONArray array) {
        for (int i = 0, size = array.length(); i < size; i++) {
            try {
                JSONObject command = array.getJSONObject(i);
                command.remove("startTime");
                command.remove("endTime");
                command.put("startTime", 0);
                command.put("endTime", 0);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return array;
    }

    /** The present moment on the recorded timeline, in seconds. */
    private float timelineNow() {
        // Same rule as the inline timestamps: recording gives (now - sessionStart + elapsedTime) /
        // 1000, otherwise elapsedTime / 1000; sessionStart 10000, now 11500 and elapsedTime 4000
        // give 5.5.
        return ((recording ? System.currentTimeMillis() - sessionStart : 0) + elapsedTime) / timeScale;
    }

    /**
     * Only clears the shared reference; holders of the old instance keep using it, and the next
     * getInstance builds a new recorder with a new session folder and empty commands.
     */
    public void reset() {
        instance = null;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(Object value) {
        // String.valueOf turns null into the text "null", and each single quote is doubled, so
        // it's becomes it''s inside the literal.
        return String.valueOf(value).replace("'", "''");
    }
}
