/*
 * A menu entry contract: a title plus an image and a selected-state image.
 */
package think.kaptan;

import android.graphics.drawable.Drawable;

public interface MenuViewable {

    public Drawable getMenuImage();

    public Drawable getMenuImageSelected();

    public String getMenuTitle();
}
