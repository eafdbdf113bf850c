/*
 * Draws the same one-line credit footer on each PDF page. iText calls onEndPage as each page
 * finishes, and the method writes a one-cell table straight onto the page canvas at the margins.
 * The fonts and colour are built once in the static block and shared by all instances.
 */
package alvivex.propertycalculatormalaysia;

import android.util.Log;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

final class PdfFooterHelper extends PdfPageEventHelper {
    private static Font greyFont;
    private static Font brandFont;
    private static BaseColor brandColor = new BaseColor(0, 105, 192);
    private static String tag;
    private static float spacing;

    static {
        // Both fonts are 8-point Helvetica and differ only in colour, so the brand phrase stands
        // apart from the grey text around it.
        brandFont = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL, brandColor);
        greyFont = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL, BaseColor.DARK_GRAY);
        tag = PdfFooterHelper.class.getSimpleName();
        spacing = 10.0F;
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        try {
            PdfPTable footer = new PdfPTable(1);
            footer.setWidthPercentage(100f);

            Paragraph paragraph = new Paragraph();
            Phrase poweredBy = new Phrase("Powered by \u00A9 ", greyFont);
            Phrase brandName = new Phrase("PCMY - Property Calculator Malaysia", brandFont);
            Phrase tagline = new Phrase("  \u2022  Malaysia's Most Comprehensive Property & Real Estate Tools", greyFont);
            paragraph.add(poweredBy);
            paragraph.add(brandName);
            paragraph.add(tagline);

            PdfPCell cell = new PdfPCell(paragraph);
            cell.setBorder(Rectangle.NO_BORDER);
            footer.addCell(cell);
            // writeSelectedRows needs an absolute width; on a 595-point-wide page with 36-point
            // side margins this gives 523 points.
            footer.setTotalWidth(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin());
            // Rows 0 to -1 means every row, and the y given is the table's top edge, so the footer
            // hangs down from the bottom margin line.
            footer.writeSelectedRows(0, -1, document.leftMargin(), document.bottomMargin(), writer.getDirectContent());
        } catch (Exception e) {
            // Any failure is printed and logged under the class name instead of propagating out of
            // the page event.
            e.printStackTrace();
            Log.e(tag, e.toString());
        }
    }
}
