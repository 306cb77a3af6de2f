/*
 * Keeps the view's current layout width and passes only the target height on to
 * ResizeDimensionAnimation.
 */
package think.kaptan;

import android.view.View;

public class ResizeHeightAnimation extends ResizeDimensionAnimation {

    public ResizeHeightAnimation(View view, int targetHeight) {
        super(view, view.getLayoutParams().width, targetHeight);
    }

}
