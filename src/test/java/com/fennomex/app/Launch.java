package com.fennomex.app;


import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The README's start command (mvn test -Dtest=Launch): starts the server stand-in, launches the manifest's
 * launcher activity through the real Application class, and writes what the screen shows as PNGs under target/.
 * Not a test of its own (its name keeps it out of the default test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        TestSupport.startServer();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // found.get(0) throws when the manifest declares no launcher activity; when there are
        // several, the first one resolved is used.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity first = TestSupport.launch(main);
        TestSupport.idleUntil("the first screen", 2000, () -> true);
        // Null when no dialog has been shown, and both shot and the click below allow for that.
        Dialog privacy = ShadowDialog.getLatestDialog();
        shot(first, privacy, "screen-1-start.png");
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(R.id.ok_btn).performClick();
        }
        Activity next = TestSupport.launch(TestSupport.nextStarted(first, 20000));
        TestSupport.idleUntil("the main screen", 2000, () -> true);
        shot(next, null, "screen-2-main.png");
    }

    private static void shot(Activity activity, Dialog dialog, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // Black at alpha 0x99 dims the screen under the dialog.
            canvas.drawColor(0x99000000);
            // Centres the dialog on the screen: w360dp-h640dp-xhdpi gives a 720x1280 px screen, so
            // a 600x400 dialog is drawn from (60, 440).
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        // FileOutputStream fails when target/ does not exist in the working directory.
        File out = new File("target", name);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Launch: wrote " + out.getAbsolutePath() + " (" + activity.getClass().getSimpleName() + ")");
    }
}
