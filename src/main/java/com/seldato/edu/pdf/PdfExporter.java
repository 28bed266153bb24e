/*
 * Writes a list of bitmaps into one PDF, one centred JPEG image per page, named after a lesson
 * title. All inputs are static fields, so setLesson, setPageNumber and setPages must be called
 * before exportPdf runs, and exportPdf is reached only from main. The file goes into the folder
 * named by NoteSharePopup.shareName.
 */
package com.seldato.edu.pdf;

import android.graphics.Bitmap;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfWriter;
import com.seldato.edu.model.AppSettings;
import com.seldato.edu.popup.NoteSharePopup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PdfExporter {
	private static AppSettings lesson;
	/**
	 * A value of -1 gives title.pdf, and 0 or more gives a page suffix; for example, 3 gives
	 * title_3.pdf.
	 */
	private static int pageNumber;
	private static String outputPath;
	
	public PdfExporter(){
		
	}
	
	public static void main(String[] args) {
		System.out.println("Hello World");
		exportPdf();
	}

	private static void exportPdf(){
        // step 1: creation of a document-object
        Document document = new Document();
        try {
            // step 2:
            // we create a writer that listens to the document
            // and directs a PDF-stream to a file
        	if(pageNumber == -1){
        		outputPath = NoteSharePopup.shareName  + File.separator + lesson.getTitle() + ".pdf";
        	}else if(pageNumber > -1){
        		outputPath = NoteSharePopup.shareName  + File.separator + lesson.getTitle() + "_" + pageNumber + ".pdf";
        	}
            // Below -1 neither branch above runs, so outputPath keeps its previous value.
            PdfWriter.getInstance(document, new FileOutputStream(new File(outputPath)));
            
            // step 3: we open the document
            document.open();
            
            // step 4: we add each bitmap as a JPEG image, each followed by a new page
            for (int i = 0; i < pages.size(); i++) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Encodes the bitmap as quality-100 JPEG in memory, and those bytes become the
                // iText Image with no temporary file.
                pages.get(i).compress(Bitmap.CompressFormat.JPEG,100,stream);
                Image image = Image.getInstance(stream.toByteArray()); 
                image.setAlignment(Image.MIDDLE);
                document.add((Element) image);
            	document.newPage();
            	stream.close();
            }
        }
        catch(DocumentException de) {
            // Errors are only printed, and the document is still closed after the try.
            System.err.println(de.getMessage());
        }
        catch(IOException ioe) {
            System.err.println(ioe.getMessage());
        }

        // step 5: we close the document
        document.close();
	}
	
	private static List<Bitmap> pages;

	public List<Bitmap> getPages() {
		return pages;
	}

	/**
	 * pages is static, so this setter replaces the list for every instance.
	 */
	public void setPages(List<Bitmap> pages) {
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
