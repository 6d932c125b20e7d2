/*
 * Shows a local PDF, named by the Intent's data URI, as a vertical list of page images drawn with
 * the platform PdfRenderer. onCreate opens the descriptor and renderer before the list exists, so
 * the adapter always reaches a live renderer, and onDestroy closes both. Each row renders its page
 * when it is shown.
 */
package com.dalrerio.oasmart.util.readerview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * 资料阅读（平实的替代实现）：用系统的 PdfRenderer 把下载好的 PDF（Intent 的 data，本地文件）逐页
 * 画成图片上下翻看。ISBUY 为 0 时提示当前是试读。
 */
public class MuPDFActivity extends Activity {

    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // A null URI, a missing or unreadable file, or a failure to load PdfRenderer all land
        // here: a toast, then the activity closes. onDestroy still closes whatever did open.
        try {
            File file = new File(uri.getPath());
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException | LinkageError e) {
            Toast.makeText(this, "无法打开此文件", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A missing ISBUY extra counts as 1, so only an explicit 0 shows the trial notice.
        if (getIntent().getExtras() != null && getIntent().getExtras().getInt("ISBUY", 1) == 0) {
            Toast.makeText(this, "试读中，购买后可阅读全部内容", Toast.LENGTH_LONG).show();
        }
        ListView pages = new ListView(this);
        pages.setBackgroundColor(Color.GRAY);
        pages.setDividerHeight((int) (6 * getResources().getDisplayMetrics().density));
        pages.setAdapter(new PageAdapter());
        setContentView(pages);
    }

    @Override
    protected void onDestroy() {
        if (renderer != null) {
            renderer.close();
        }
        try {
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException ignored) {
        }
        super.onDestroy();
    }

    private class PageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return renderer.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(MuPDFActivity.this);
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Before the first layout the parent is 0 wide; the floor of 1 keeps createBitmap from
            // failing on a zero size.
            int width = Math.max(parent.getWidth(), 1);
            PdfRenderer.Page page = renderer.openPage(position);
            try {
                // The height keeps the page's aspect ratio: a 1080 px list and a 612x792 page give
                // 1080*792/612 = 1397 px, using integer division.
                int height = Math.max(1, width * page.getHeight() / Math.max(page.getWidth(), 1));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // A new bitmap is transparent; without white, the gray list background would show
                // through blank parts of the page.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                image.setImageBitmap(bitmap);
            } finally {
                // PdfRenderer allows only one open page at a time, so the page must be closed
                // before the next row opens another.
                page.close();
            }
            return image;
        }
    }
}
