package com.seldato.edu.pdf;

import android.graphics.Bitmap;

import com.e.a.d.ev;
import com.e.a.j;
import com.e.a.k;
import com.e.a.l;
import com.e.a.v;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.popup.NoteSharePopup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Export state lives in static fields, so every instance shares one lesson, page number and bitmap
 * list.
 */
public class PdfExporter {
	private static AppSettings lesson;
	private static int pageNumber;
	private static String outputPath;
	
	public PdfExporter(){
		
	}
	
	/**
	 * Runs the export with whatever static state the setters have already left.
	 */
	public static void main(String[] args) {
		System.out.println("Hello World");
		exportPdf();
	}

	private static void exportPdf(){
        // step 1: creation of a document-object
        j document = new j();
        try {
            // step 2:
            // we create a writer that listens to the document
            // and directs a PDF-stream to a file
        	if(pageNumber == -1){
        		outputPath = NoteSharePopup.shareName  + File.separator + lesson.getLanguage() + ".pdf";
        	}else if(pageNumber > -1){
        		outputPath = NoteSharePopup.shareName  + File.separator + lesson.getLanguage() + "_" + pageNumber + ".pdf";
        	}
            ev.a(document, new FileOutputStream(new File(outputPath)));
            
            // step 3: we open the document
            document.a();
            
            // step 4: we add each bitmap as a JPEG image, each followed by a new page
            for (int i = 0; i < pages.size(); i++) {
                // Each page gets a fresh stream, compressed at the highest JPEG quality (100).
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                pages.get(i).compress(Bitmap.CompressFormat.JPEG,100,stream);
                v image = v.a(stream.toByteArray()); 
                image.a(1);
                document.a((l) image);
            	document.c();
            	stream.close();
            }
        }
        catch(k de) {
            System.err.println(de.getMessage());
        }
        catch(IOException ioe) {
            System.err.println(ioe.getMessage());
        }

        // step 5: we close the document
        document.b();
	}
	
	private static List<Bitmap> pages;

	public List<Bitmap> getPages() {
		return pages;
	}

	public void setPages(List<Bitmap> pages) {
		// Writes the shared static list, so the last call from any instance wins.
		this.pages = pages;
	}

	public static int getPageNumber() {
		return pageNumber;
	}

	public static void setPageNumber(int pageNumber) {
		PdfExporter.pageNumber = pageNumber;
	}

	public static AppSettings getLesson() {
		return lesson;
	}

	public static void setLesson(AppSettings lesson) {
		PdfExporter.lesson = lesson;
	}
}
