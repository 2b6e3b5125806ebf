// Stand-in for the PictureSelector 2.x library (com.luck.picture.lib): the selection settings, under the
// compiled field names the camera screen sets (Q span count, E selection mode 1 = single, F/G min/max counts,
// f0 camera button, j0/c0 preview and zoom flags).
package com.luck.picture.lib.config;

public final class PictureSelectionConfig {
    public int chooseMode = 1;
    public int Q = 4, E = 2, F, G;
    public boolean f0 = true, j0, c0;
}
