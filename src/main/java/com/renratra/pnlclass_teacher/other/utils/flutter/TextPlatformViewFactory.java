/*
 * Supplies Flutter with a centred native TextView. create builds a TextPlatformView from the
 * decoded creation arguments, and getView hands back the same TextView each time.
 */
package com.renratra.pnlclass_teacher.other.utils.flutter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/**
 * Factory for the native text view embedded in Flutter pages. The creation arguments may carry
 * the text under the key "text"; a plain string argument is shown as it is.
 */
public class TextPlatformViewFactory extends PlatformViewFactory {

    public TextPlatformViewFactory(MessageCodec<Object> createArgsCodec) {
        // The codec passed here decodes the creation arguments that arrive in create as args.
        super(createArgsCodec);
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        return new TextPlatformView(context, viewId, args);
    }

    private static class TextPlatformView implements PlatformView {
        private final TextView textView;

        TextPlatformView(Context context, int viewId, Object args) {
            textView = new TextView(context);
            // The view takes the platform view id as its Android view id.
            textView.setId(viewId);
            textView.setGravity(Gravity.CENTER);
            if (args instanceof Map) {
                // Any value under "text" is shown via String.valueOf, so a number 5 shows as "5".
                // Arguments that are neither a Map nor a String leave the view empty.
                Object text = ((Map<?, ?>) args).get("text");
                if (text != null) {
                    textView.setText(String.valueOf(text));
                }
            } else if (args instanceof String) {
                textView.setText((String) args);
            }
        }

        @Override
        public View getView() {
            return textView;
        }

        @Override
        public void dispose() {
        }
    }
}
