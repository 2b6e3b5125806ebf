// Stand-in for the PictureSelector 2.x library (com.luck.picture.lib): the selection settings the camera
// screen sets (selectionMode 1 = single, 2 = multiple).
package com.luck.picture.lib.config;

public final class PictureSelectionConfig {
    public int chooseMode = 1;
    public int selectionMode = 2, maxSelectNum, minSelectNum, imageSpanCount = 4;
    public boolean zoomAnim, isCamera = true, enablePreview;
}
