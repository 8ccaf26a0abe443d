package imagepick;

import android.net.Uri;

import com.telvinia.cr.launcher.bug_reports.GrandBugReport;

import java.util.ArrayList;

import picker.ImagesPickedListener;

/** The bug report's pick: the images the user picked are uploaded and become the report's links. */
public final class ImagePickCallback implements ImagesPickedListener {
    private final GrandBugReport report;

    public ImagePickCallback(GrandBugReport report) {
        this.report = report;
    }

    @Override
    public void onImagesPicked(ArrayList<Uri> images) {
        GrandBugReport.pickImages(report, images);
    }
}
