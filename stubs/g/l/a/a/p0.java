// Stand-in for the PictureSelector 2.x library: PictureSelectionModel (compiled name g.l.a.a.p0), here backed
// by Android's own gallery pick. c = imageEngine(engine), a = forResult(requestCode).
package g.l.a.a;

import android.content.Intent;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.ImageEngine;

public final class p0 {
    public final q0 selector;
    public final PictureSelectionConfig a_4 = new PictureSelectionConfig();

    /** @param mimeType 1 = images */
    public p0(q0 selector, int mimeType) {
        this.selector = selector;
        a_4.chooseMode = mimeType;
    }

    /** Android's gallery draws its own thumbnails, so the engine is not needed. */
    public p0 c(ImageEngine engine) {
        return this;
    }

    /** Opens the gallery; the picked image returns to the Activity's onActivityResult with requestCode. */
    public void a(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType(a_4.chooseMode == 1 ? "image/*" : "*/*");
        if (a_4.E != 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        selector.activity.startActivityForResult(intent, requestCode);
    }
}
