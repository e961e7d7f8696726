// Stand-in for PdfViewPager (es.voghdev.pdfviewpager; the app uses a variant not served by any registry):
// only the members this app calls.
package es.voghdev.pdfviewpager.library.render;

public enum PDFRenderType {
    AUTO,
    DISPLAY,
    PRINT
}
