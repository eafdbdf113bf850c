/*
 * Writes a multi-section A4 PDF report with iText to a given path, in portrait or landscape.
 * generatePdf drives the whole build: it removes any old file and opens a document with equal
 * margins and a footer page event. It then adds, in order, a header row, a rule, a logo row, up to
 * five sections and a closing disclaimer, where each section is a title, a striped two-column
 * table and a blank line. Each private helper builds one table or element from the shared static
 * fonts, colors and padding. The callback receives the file only after the document has been
 * closed with no exception thrown.
 */
package alvivex.propertycalculatormalaysia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Generates PDF reports using iText.
 * Supports configurable page orientation, a report header, up to five titled sections,
 * and ends with a disclaimer.
 */
final class PdfReportBuilder {

    /**
     * Tag for the log line written when closing the writer fails.
     */
    private static final String logTag = "f";

    // Consistent modern color palette
    private static BaseColor whiteColor = new BaseColor(255, 255, 255);  // White background
    /**
     * Shared colors: blue for titles, and grays for alternate rows and table borders.
     */
    private static BaseColor primaryBlue = new BaseColor(0, 105, 192);    // Primary blue
    private static BaseColor lightGray = new BaseColor(242, 242, 242);    // Very light gray background for rows
    private static BaseColor borderGray = new BaseColor(224, 224, 224);   // Subtle border color

    // Font definitions for report elements
    private static Font smallFont = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL, BaseColor.DARK_GRAY);
    /**
     * The fonts are static, so every report built in the process uses the same instances.
     */
    private static Font headerFont = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL, primaryBlue);
    private static Font whiteFont = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL, whiteColor);
    private static Font bodyFont = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL, BaseColor.DARK_GRAY);
    private static Font monoFont = new Font(Font.FontFamily.COURIER, 12, Font.NORMAL, BaseColor.DARK_GRAY);
    private static Font whiteBoldFont = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL, BaseColor.WHITE);

    // Layout constants
    private static float cellPadding = 10f;
    /**
     * The same margin, in points, is applied to all four sides.
     */
    private static float pageMargin = 38f;

    /**
     * Creates the report header table with the title on the left and a right-aligned text.
     */
    private static PdfPTable createHeaderTable(String headerTitle, String headerRight) throws DocumentException {
        // A 2:1 column ratio gives the title two thirds of the width and the right-hand text one
        // third.
        PdfPTable table = new PdfPTable(2);
        table.setWidths(new float[]{2.0f, 1.0f});
        table.setWidthPercentage(100);
        // The fixed prefix is in the body color and the title in blue, joined in one paragraph so
        // they flow as one line in the left cell.
        Phrase part1 = new Phrase("Report for ", bodyFont);
        Phrase part2 = new Phrase(headerTitle, headerFont);
        Paragraph combined = new Paragraph();
        combined.add(part1);
        combined.add(part2);
        PdfPCell cell = new PdfPCell(combined);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setBorderColor(borderGray);
        cell.setPaddingBottom(cellPadding);
        table.addCell(cell);
        PdfPCell cell2 = new PdfPCell(new Phrase(headerRight, bodyFont));
        cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell2.setBorder(Rectangle.NO_BORDER);
        cell2.setBorderColor(borderGray);
        cell2.setPaddingBottom(cellPadding);
        table.addCell(cell2);
        return table;
    }

    /**
     * A one-column table holding a centered blue heading with top padding, followed by the fixed
     * notice in the 8-point font.
     */
    private static PdfPTable createDisclaimerTable() {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        Paragraph disclaimerTitle = new Paragraph(new Phrase("Disclaimer", headerFont));
        PdfPCell titleCell = new PdfPCell(disclaimerTitle);
        titleCell.setBorder(Rectangle.NO_BORDER);
        titleCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        titleCell.setPaddingTop(cellPadding);
        table.addCell(titleCell);
        Paragraph disclaimerText = new Paragraph(new Phrase("All data and information provided by PCMY - Property Calculator Malaysia are for informational purposes only. We’ve made every effort to ensure the accuracy and reliability of the calculations, correctness, completeness, suitability, or validity of any information and we shall not be liable for any errors, omissions, or delays in this information or any losses, injuries, or damages arising from its display or use. All information is provided on an as-is basis. Should you require further information, please check with the respective personnel.", smallFont));
        PdfPCell textCell = new PdfPCell(disclaimerText);
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(textCell);
        return table;
    }

    /**
     * A LineSeparator wrapped in a Chunk draws a gray rule across the content width at the current
     * position.
     */
    private static void addSeparator(Document document) throws DocumentException {
        LineSeparator receiptLine = new LineSeparator();
        receiptLine.setLineColor(borderGray);
        Chunk chunkLine = new Chunk(receiptLine);
        document.add(chunkLine);
    }

    /**
     * Adds a row with the logo and the app name. The logo resource must be a bitmap drawable, or
     * the cast throws.
     */
    private static void addLogoHeader(Context context, Document document) throws Exception {
        PdfPTable headerTable = new PdfPTable(2);
        headerTable.setWidthPercentage(100);
        // A 1:2 column ratio puts the right-aligned logo in the left third, so it sits next to the
        // name.
        headerTable.setWidths(new float[]{1f, 2.0f});
        // Logo cell
        Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.logo_512)).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // iText's Image.getInstance takes encoded image bytes, so the bitmap is re-encoded as PNG
        // in memory. PNG is lossless, so the quality of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        Image logoImage = Image.getInstance(byteArray);
        logoImage.setWidthPercentage(100);
        // Shrinks the logo to fit a 32 by 32 point box while keeping its aspect ratio.
        logoImage.scaleToFit(32, 32);
        PdfPCell logoCell = new PdfPCell(logoImage);
        logoCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        logoCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        logoCell.setBorder(Rectangle.NO_BORDER);
        // Vertical placement in these cells is measured from the font ascender rather than the
        // leading.
        logoCell.setUseAscender(true);
        logoCell.setPaddingTop(cellPadding);
        logoCell.setPaddingBottom(cellPadding);
        headerTable.addCell(logoCell);
        // Text cell
        Paragraph paragraph = new Paragraph(new Phrase("PCMY - Property Calculator Malaysia", headerFont));
        PdfPCell textCell = new PdfPCell(paragraph);
        textCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        textCell.setBorder(Rectangle.NO_BORDER);
        textCell.setUseAscender(true);
        textCell.setPaddingTop(cellPadding);
        textCell.setPaddingBottom(cellPadding);
        headerTable.addCell(textCell);
        // Add the header table to the document
        document.add(headerTable);
    }

    /**
     * Builds a label/value table using the first two entries of each row, so a row with fewer than
     * two entries throws. Rows alternate white and light gray, starting with white.
     */
    private static PdfPTable createDataTable(List<String[]> dataMap) throws DocumentException {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100);
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

        boolean alternate = false;
        for (String[] row : dataMap) {
            BaseColor rowColor = alternate ? lightGray : whiteColor;

            // Left cell (label)
            PdfPCell leftCell = new PdfPCell(new Phrase(row[0], bodyFont));
            leftCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            leftCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            leftCell.setUseAscender(true);
            leftCell.setPadding(cellPadding);
            leftCell.setBackgroundColor(rowColor);
            leftCell.setBorderColor(borderGray);
            // The inner border is dropped on both cells of a row, so each row reads as one band
            // with only outer gray lines.
            leftCell.setBorderWidthRight(0);
            table.addCell(leftCell);

            // Right cell (value)
            PdfPCell rightCell = new PdfPCell(new Phrase(row[1], monoFont));
            // Values are right-aligned in monospaced Courier, so digits in successive rows line
            // up.
            rightCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            rightCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            rightCell.setUseAscender(true);
            rightCell.setPadding(cellPadding);
            rightCell.setBackgroundColor(rowColor);
            rightCell.setBorderColor(borderGray);
            rightCell.setBorderWidthLeft(0);
            table.addCell(rightCell);

            alternate = !alternate;
        }
        return table;
    }

    /**
     * The title is wrapped in a borderless, padded, full-width one-column table, so it spans the
     * same width as the data tables.
     */
    private static PdfPTable createSectionTitle(String sectionTitle) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        Paragraph p = new Paragraph(sectionTitle, headerFont);
        PdfPCell cell = new PdfPCell();
        // addElement switches the cell to composite mode, where the paragraph's own alignment
        // applies instead of the cell's.
        cell.addElement(p);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPadding(cellPadding);
        cell.setUseAscender(true);
        table.addCell(cell);
        return table;
    }

    /**
     * Generates a PDF report with configurable page orientation and section titles.
     *
     * @param context           The context of the Activity or Fragment.
     * @param pdfReportCallback The callback to be called when the Report is created.
     * @param headers           Header texts: right header, report title and the five section titles
     * @param body1             Rows of section 1
     * @param body2             Rows of section 2
     * @param body3             Rows of section 3
     * @param body4             Rows of section 4
     * @param body5             Rows of section 5
     * @param pdfName           The name of the file including the full path
     * @param isPortrait        true -> portrait orientation, false -> landscape orientation.
     */
    static void generatePdf(Context context, final PdfReportCallback pdfReportCallback, final String[] headers, final List<String[]> body1, final List<String[]> body2, final List<String[]> body3, final List<String[]> body4, final List<String[]> body5, String pdfName, boolean isPortrait) throws Exception {

        // Check the pdf name if is not ""
        if (pdfName.equals(""))
            throw new NullPointerException("PDF file name can't be null or blank. PDF file can't be created!");

        // Initialize the pdf file
        File file = new File(pdfName);

        // A null pdfName has already failed at the equals call, and an empty one throws
        // NullPointerException with a message. An existing file at the path is deleted, with a 10
        // ms pause before the new stream opens it.
        if (file.exists()) {
            file.delete();
            Thread.sleep(10);
        }

        // Initialize the document
        Document document = new Document();
        // Margins and page size are set before the document is opened, so the first page already
        // uses them. rotate() swaps A4's width and height for landscape.
        document.setMargins(pageMargin, pageMargin, pageMargin, pageMargin);
        document.setPageSize(isPortrait ? PageSize.A4 : PageSize.A4.rotate());
        // Closed also when building fails part way.
        FileOutputStream outputStream = new FileOutputStream(pdfName);
        try {
            // The writer must be bound to the document before open() for content to reach the
            // stream. PdfFooterHelper receives this writer's page events.
            PdfWriter pdfWriter = PdfWriter.getInstance(document, outputStream);
            pdfWriter.setFullCompression();
            pdfWriter.setPageEvent(new PdfFooterHelper());
            document.open();

            // set some attribute to the document
            setDocumentInfo(document);

            // headers must have at least seven entries, read by position: 0 is the right-hand
            // text, 1 the report title, and 2 to 6 the section titles. A shorter array throws
            // ArrayIndexOutOfBoundsException.
            String headerRight = headers[0], headerTitle = headers[1], title1 = headers[2];
            String title2 = headers[3], title3 = headers[4];
            String title4 = headers[5], title5 = headers[6];

            document.add(createHeaderTable(headerTitle, headerRight));
            addSeparator(document);
            addLogoHeader(context, document);

            // Sections (add title and body only if they exist)
            if (title1 != null) {
                // A null title skips its section and its body is never read, so that body may be
                // null. With a title present, the body must be a non-null list. Example: titles A,
                // null, C, null, null give two sections, A then C.
                document.add(createSectionTitle(title1));
                document.add(createDataTable(body1));
                addSpacing(document, 1);
            }

            if (title2 != null) {
                document.add(createSectionTitle(title2));
                document.add(createDataTable(body2));
                addSpacing(document, 1);
            }

            if (title3 != null) {
                document.add(createSectionTitle(title3));
                document.add(createDataTable(body3));
                addSpacing(document, 1);
            }

            if (title4 != null) {
                document.add(createSectionTitle(title4));
                document.add(createDataTable(body4));
                addSpacing(document, 1);
            }

            if (title5 != null) {
                document.add(createSectionTitle(title5));
                document.add(createDataTable(body5));
                addSpacing(document, 1);
            }

            // Add disclaimer at the end
            document.add(createDisclaimerTable());

            // Close the document
            document.close();
            // document.close() closes its listeners, the writer among them. An exception from this
            // extra close is logged rather than thrown, so the callback still runs.
            try {
                pdfWriter.close();
            } catch (Exception e) {
                Log.e(logTag, "Error While Closing pdfWriter : " + e.toString());
            }
        } finally {
            // When building throws, the exception propagates after this, so the callback below is
            // skipped.
            outputStream.close();
        }

        // The callback is optional, and it receives the File built from pdfName.
        if (pdfReportCallback != null) {
            pdfReportCallback.onReportReady(file);
        }

    }

    /**
     * Fills the document metadata with a creation date, author, creator and a custom header entry,
     * and is called after open().
     */
    private static void setDocumentInfo(Document document) {
        document.addCreationDate();
        document.addAuthor("PCMY - Property Calculator Malaysia");
        document.addCreator("Sample Labs");
        document.addHeader("Creator", "Jordan Example");
    }

    /**
     * Adds the given number of one-space paragraphs as vertical gaps, so a count of zero or less
     * adds nothing.
     */
    private static void addSpacing(Document document, int lines) throws DocumentException {
        for (int i = 0; i < lines; i++) {
            document.add(new Paragraph(" "));
        }
    }

    /**
     * Callback invoked once the PDF report file has been written.
     */
    public interface PdfReportCallback {
        /**
         * Called when PDF creation has been completed.
         *
         * @param file Created PDF file
         */
        void onReportReady(File file);
    }
}
