/*
 * Keeps the view's current layout height and passes only the target width on to
 * ResizeDimensionAnimation.
 */
package think.kaptan;

import android.view.View;

public class ResizeWidthAnimation extends ResizeDimensionAnimation {

    public ResizeWidthAnimation(View view, int targetWidth) {
        super(view, targetWidth, view.getLayoutParams().height);
    }

}
