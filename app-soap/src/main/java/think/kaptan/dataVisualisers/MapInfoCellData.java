package think.kaptan.dataVisualisers;

import android.graphics.drawable.Drawable;

/**
 * One row of a map info window: an optional image, its text and whether the text is dimmed.
 */
public class MapInfoCellData {
    private final Drawable drawable;
    private final String text;
    private final Boolean dimmed;

    public MapInfoCellData(Drawable drawable, String text, Boolean dimmed) {
        this.drawable = drawable;
        this.text = text;
        this.dimmed = dimmed;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getText() {
        return text;
    }

    public Boolean getDimmed() {
        return dimmed;
    }
}
