/*
 * Records microphone audio as a series of timestamped AMR-WB segment files in the CommandRecorder
 * folder, then joins them into one file. startRecording opens a segment and stopRecording closes
 * it, listing its name only if the stop succeeded. mergeSegments copies the listed segments in
 * order into the folder's target file and deletes each segment after copying it. fileName is
 * shared: start and stop use it for the current segment, and merge overwrites it with the merged
 * path, so a merge belongs between recordings.
 */
package com.seldato.edu.record;

import android.media.MediaRecorder;

import com.seldato.edu.util.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AudioRecorder  {
    private MediaRecorder recorder = null;
    private String fileName;
    /**
     * Segment names in recording order, relative to the CommandRecorder folder; merge reads them
     * in this order.
     */
    private List <String> segmentNames;
    public AudioRecorder() {
	   try{
		   segmentNames = new ArrayList <String> ();
	    }catch(Exception e){
		e.printStackTrace();
	    }
	  }

    public void startRecording() {
    	try {
            // The segment name comes from the current timestamp, so two starts within the same
            // timestamp would reuse the same file.
            fileName = DateUtils.getTimestampString()+".amr";
       
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
            recorder.setOutputFile(CommandRecorder.getInstance().getFolder()+fileName);
            recorder.prepare();
            recorder.start();
        	} catch (IllegalStateException | IOException e) {
            	e.printStackTrace();
            	// Not started: released here, so a later stop has nothing to stop.
            	recorder.release();
            	recorder = null;
        	}
		 
    }
    /**
     * mergeSegments does not empty the list, so this must be called before the deleted segments
     * could be merged again.
     */
    public void clearSegments(){
    	segmentNames.clear();
    }
    public void stopRecording() {
    	if(recorder != null) {
    		boolean stopped = true;
    		try {
    			recorder.stop();
    		} catch (RuntimeException e) {
    			// Stopped before any audio arrived: the segment file holds nothing to keep.
    			stopped = false;
    		}
    		recorder.release();
    		recorder = null;
	    	// Only segments that stopped cleanly enter the merge list.
	    	if (stopped)
	    		segmentNames.add(fileName);
    	}
	}
	
    public void mergeSegments() throws IOException{
		// With no segments, nothing is written and fileName keeps the last segment name.
		if(segmentNames.size()<1)
			return;
    	fileName = CommandRecorder.getInstance().getFolder()+CommandRecorder.getInstance().getFileName();
		File resultFile = new File(fileName);
		OutputStream os = new FileOutputStream(resultFile);
		for(int i=0; i<segmentNames.size(); i++) {
			File f = new File(CommandRecorder.getInstance().getFolder()+segmentNames.get(i));
			FileInputStream is = new FileInputStream(f);
			
			// The buffer is sized by available() and is expected to take the whole segment in one
			// read.
			byte []buffer = new byte[is.available()];
			int length = buffer.length;
			int byteCountNo_amr = 9;
			if(i==0){//如果是第一段录音amr文件，则将amr文件编码头写入输出流中
				if(length>0){
					while(is.read(buffer)!=-1){
						os.write(buffer, 0, length);
					}
				}
			}else{//不是第一段，则不写入  以防出现太多的编码头
				while(is.read(buffer)!=-1){
					// Segments after the first drop their first byteCountNo_amr (9) bytes, so the
					// merged file keeps only segment 0's header.
					os.write(buffer, byteCountNo_amr, length - byteCountNo_amr);
				}
			}
			is.close();
			// Each segment file is deleted once it is copied, but its name stays in segmentNames.
			f.delete();
		}
		os.flush();
		os.close();
	}
}
