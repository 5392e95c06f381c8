/*
 * A VideoView from the doikki video player library with no added behavior; its three constructors
 * pass straight through, covering creation from code, from XML attributes, and from XML with a
 * default style attribute.
 */
package com.wa.scan.web.dual.app.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.player.VideoView;

public class PreviewVideoView extends VideoView {
    public PreviewVideoView(@NonNull Context context) {
        super(context);
    }

    public PreviewVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
