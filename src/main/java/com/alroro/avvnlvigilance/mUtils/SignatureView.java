/*
 * Draws a black stroke that follows the finger along a single Path. Touch events extend the path
 * and request a redraw, onDraw paints it, and clear empties it. save does not capture just this
 * pad: it renders whatever container view is passed onto a white bitmap. It then writes the JPEG
 * bytes to the given file and returns those same bytes in Base64.
 */
package com.alroro.avvnlvigilance.mUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.alroro.avvnlvigilance.R;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** A pad that draws the finger's path; save writes it as a JPEG and returns it in Base64. */
public class SignatureView extends View {

    private final Paint paint = new Paint();
    private final Path path = new Path();

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(5f);
    }

    /** Renders the container holding the pad into path as a JPEG; returns the image in Base64. */
    public String save(View container, String path) throws IOException {
        // Both sizes are clamped to at least 1, because createBitmap rejects a zero size, which a
        // container that has not been laid out yet reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(container.getWidth(), 1), Math.max(container.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap starts transparent and JPEG has no alpha channel, so it is filled white first
        // to keep the background white behind the strokes.
        canvas.drawColor(Color.WHITE);
        container.draw(canvas);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes.toByteArray());
        }
        // The file and the returned string come from the same byte array, so both hold the
        // identical image; Base64.DEFAULT wraps the text with line breaks.
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down starts a new subpath, so separate strokes are not joined by a
                // line from the previous lift point.
                path.moveTo(x, y);
                // A stroke gives something to save: the dialog's Save starts disabled, as Clear leaves it.
                View save = getRootView().findViewById(R.id.saveBtn);
                if (save != null) {
                    save.setEnabled(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            // UP adds the lift point too, so the stroke ends exactly where the finger left the
            // screen.
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                invalidate();
                return true;
            default:
                return false;
        }
    }
}
