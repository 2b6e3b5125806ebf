package com.dradanor.orunningplus.function.ecg;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report's share: one PDF of the screen offered to other apps, and a second tap within a second is dropped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EcgReportShareTest {
    @Test public void sharesTheReportAsOnePdf() throws Exception {
        EcgReportActivity activity = Robolectric.buildActivity(EcgReportActivity.class).setup().get();
        EcgReportActivity.Companion.sharePdf(activity);
        EcgReportActivity.Companion.sharePdf(activity);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        byte[] pdf = Files.readAllBytes(new File(activity.getCacheDir(), uri.getLastPathSegment()).toPath());
        String text = new String(pdf, "ISO-8859-1");
        assertTrue(text.startsWith("%PDF-1.4") && text.endsWith("%%EOF\n"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
