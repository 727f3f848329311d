// Stand-in for android-gif-drawable (native decoder, not usable on the JVM): ImageView that shows GIF resources animated.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;

import java.io.InputStream;

import androidx.appcompat.widget.AppCompatImageView;

public class GifImageView extends AppCompatImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySrc(attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applySrc(attrs);
    }

    private void applySrc(AttributeSet attrs) {
        if (attrs == null || isInEditMode()) return;
        int src = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (src != 0) setImageResource(src);
    }

    /** A GIF resource becomes a GifDrawable; anything else is shown as usual. */
    @Override
    public void setImageResource(int resId) {
        if (resId != 0 && isGif(resId)) {
            try {
                setImageDrawable(new GifDrawable(getResources(), resId));
                return;
            } catch (Exception ignored) {
                // the platform cannot decode it: shown as usual below
            }
        }
        super.setImageResource(resId);
    }

    private boolean isGif(int resId) {
        try (InputStream in = getResources().openRawResource(resId)) {
            byte[] header = new byte[4];
            return in.read(header) == 4 && header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8';
        } catch (Exception e) {
            return false;
        }
    }
}
