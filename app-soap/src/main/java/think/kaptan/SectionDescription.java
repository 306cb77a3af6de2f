/*
 * Holds one menu section: its title, a temporary title, normal and selected images, an HTML
 * description, an expanded view mode and a DataVisualiser. Setting the menu title also resets the
 * temporary title, so a temporary label lasts only until setMenuTitle is called again.
 * getMenuImageSelected returns the alt image.
 */
package think.kaptan;

import android.graphics.drawable.Drawable;

import think.kaptan.dataVisualisers.DataVisualiser;

public class SectionDescription implements MenuViewable {
    private String menuTitle;
    /**
     * This field is public, so it can be changed directly as well as through
     * setTemporaryMenuTitle.
     */
    public String temporaryMenuTitle;
    private String htmlDescription;

    private TopMenuFragment.ViewMode expandedViewMode;
    public DataVisualiser dataVisualiser;

    /**
     * The strings start empty, while the images, the view mode and the visualiser stay null until
     * they are set.
     */
    public SectionDescription() {
        menuTitle = "";
        temporaryMenuTitle = "";
        htmlDescription = "";
    }

    public SectionDescription(String menuTitle, Drawable image, Drawable altImage,
                              TopMenuFragment.ViewMode expandedViewMode, DataVisualiser dataVisualiser, String htmlDescription) {
        // Going through setMenuTitle makes the temporary title start equal to the main title.
        setMenuTitle(menuTitle);
        menuImage = image;
        this.altImage = altImage;
        this.expandedViewMode = expandedViewMode;
        this.dataVisualiser = dataVisualiser;
        this.htmlDescription = htmlDescription;
    }

    public String getHtmlDescription() {
        return htmlDescription;
    }

    public void setHtmlDescription(String htmlDescription) {
        this.htmlDescription = htmlDescription;
    }

    @Override
    public Drawable getMenuImage() {
        return menuImage;
    }

    public void setMenuImage(Drawable image) {
        this.menuImage = image;
    }

    @Override
    public String getMenuTitle() {
        return menuTitle;
    }

    public String getTemporaryMenuTitle() {
        return temporaryMenuTitle;
    }

    public void setMenuTitle(String title) {
        // Overwrites any temporary title that was set before.
        this.menuTitle = title;
        this.temporaryMenuTitle = title;
    }

    /**
     * Changes only the temporary title, and getMenuTitle keeps returning the main title.
     */
    public void setTemporaryMenuTitle(String title) {
        this.temporaryMenuTitle = title;
    }

    private Drawable menuImage;

    public Drawable getAltImage() {
        return altImage;
    }

    public void setAltImage(Drawable altImage) {
        this.altImage = altImage;
    }

    private Drawable altImage;

    /**
     * The selected-state image is the same object as altImage, so setAltImage changes it too.
     */
    @Override
    public Drawable getMenuImageSelected() {

        return altImage;
    }

    public TopMenuFragment.ViewMode getExpandedViewMode() {
        return expandedViewMode;
    }

    public void setExpandedViewMode(TopMenuFragment.ViewMode expandedViewMode) {
        this.expandedViewMode = expandedViewMode;
    }

    public DataVisualiser getDataVisualiser() {
        return dataVisualiser;
    }

    public void setDataVisualiser(DataVisualiser dataVisualiser) {
        this.dataVisualiser = dataVisualiser;
    }
}
