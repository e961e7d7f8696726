// Stand-in for PdfViewPager (es.voghdev.pdfviewpager; the app uses a variant not served by any registry):
// only the members this app calls.
// Renders pages with android.graphics.pdf.PdfRenderer, one ImageView per page.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import es.voghdev.pdfviewpager.library.render.PDFRenderType;

import java.io.File;

public class PDFPagerAdapter extends PagerAdapter {
    private static final String TAG = "PDFPagerAdapter";

    public interface PDFPagerAdapterListener {
        void onRenderError(int pageIndex);
    }

    protected final Context context;
    protected final String pdfPath;
    protected final PDFRenderType renderType;
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;
    private PDFPagerAdapterListener adapterListener;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this(context, pdfPath, PDFRenderType.AUTO);
    }

    public PDFPagerAdapter(Context context, String pdfPath, PDFRenderType renderType) {
        this.context = context;
        this.pdfPath = pdfPath;
        this.renderType = renderType;
        init();
    }

    public PDFPagerAdapter(Context context, File pdfFile, PDFRenderType renderType) {
        this(context, pdfFile.getAbsolutePath(), renderType);
    }

    private void init() {
        try {
            File file = new File(pdfPath);
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fileDescriptor);
        } catch (Exception | LinkageError e) {
            Log.e(TAG, "cannot open " + pdfPath, e);
            close();
        }
    }

    public void setAdapterListener(PDFPagerAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public int getCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try {
            PdfRenderer.Page page = renderer.openPage(position);
            int width = Math.max(1, container.getWidth() > 0 ? container.getWidth() : page.getWidth() * 2);
            int height = Math.max(1, (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            imageView.setImageBitmap(bitmap);
        } catch (Exception | LinkageError e) {
            Log.e(TAG, "cannot render page " + position, e);
            if (adapterListener != null) {
                adapterListener.onRenderError(position);
            }
        }
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void close() {
        try {
            if (renderer != null) {
                renderer.close();
            }
        } catch (Exception ignored) {
        }
        try {
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (Exception ignored) {
        }
        renderer = null;
        fileDescriptor = null;
    }
}
