/*
 * Loads images through one shared loader that runs each Request on a pool of two threads. The
 * first run decodes the bitmap, from a URL when the source starts with "http" and from a local
 * file otherwise. It then posts the same Request to the main thread, where the second run finds
 * the bitmap set and shows it. When decoding fails or gives null, the error is printed and the
 * view keeps its current image.
 */
package imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads an image from a URL or a file path into an ImageView off the main thread. */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * At most two images decode at once; further requests wait in the executor's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ImageLoader get() {
        return INSTANCE;
    }

    public Request load(String source) {
        return new Request(source);
    }

    /** Loads off the main thread, then posts itself to the main thread to show the bitmap. */
    public final class Request implements Runnable {
        private final String source;
        private ImageView view;
        private Bitmap bitmap;

        Request(String source) {
            this.source = source;
        }

        public void into(ImageView view) {
            this.view = view;
            executor.execute(this);
        }

        @Override
        public void run() {
            // Only the main-thread pass reaches this branch, because the bitmap is set only after
            // the worker has decoded it.
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                return;
            }
            try {
                // The prefix test also sends "https" sources down the URL path.
                if (source.startsWith("http")) {
                    try (InputStream in = new URL(source).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(source);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                main.post(this);
            }
        }
    }
}
