// Stand-in for the PdfViewPager library's es.voghdev.pdfviewpager.library.PDFViewPager (not served by Maven Central):
// a ViewPager showing a PDF one page at a time through a PDFPagerAdapter.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context) {
        super(context);
    }

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
