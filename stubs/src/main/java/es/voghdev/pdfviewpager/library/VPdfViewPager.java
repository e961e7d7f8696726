// Stand-in for PdfViewPager (es.voghdev.pdfviewpager; the app uses a variant not served by any registry):
// only the members this app calls.
// A ViewPager of PDF pages. f4 (the field's name in the app's shrunk build) is the page counter
// view; when set, it shows "page/count" as pages change.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class VPdfViewPager extends ViewPager {
    public TextView f4;

    public VPdfViewPager(Context context) {
        super(context);
        init();
    }

    public VPdfViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PagerAdapter adapter = getAdapter();
                if (f4 != null && adapter != null) {
                    f4.setText((position + 1) + "/" + adapter.getCount());
                }
            }
        });
    }
}
