// Stand-in for the PictureSelector 2.x library: PictureSelector (compiled name g.l.a.a.q0), the entry that
// holds the calling Activity.
package g.l.a.a;

import android.app.Activity;

public final class q0 {
    public final Activity activity;

    public q0(Activity activity) {
        this.activity = activity;
    }
}
