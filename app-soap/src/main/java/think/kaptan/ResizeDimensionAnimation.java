package think.kaptan;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout width and height from their current values to the targets. The
 * animation may be started on another view; it always resizes its own. A dimension whose target
 * equals its current value, such as MATCH_PARENT, is left as it is.
 */
public class ResizeDimensionAnimation extends Animation {
    private final View view;
    private final int startWidth;
    private final int startHeight;
    private final int targetWidth;
    private final int targetHeight;

    public ResizeDimensionAnimation(View view, int targetWidth, int targetHeight) {
        this.view = view;
        this.startWidth = view.getLayoutParams().width;
        this.startHeight = view.getLayoutParams().height;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.getLayoutParams().width = startWidth + Math.round((targetWidth - startWidth) * interpolatedTime);
        view.getLayoutParams().height = startHeight + Math.round((targetHeight - startHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
