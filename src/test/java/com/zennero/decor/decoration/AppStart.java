/*
 * Finds the activity that the manifest marks MAIN/LAUNCHER in the app's own package and drives it
 * through Robolectric's lifecycle. It then draws the laid-out decor view into a bitmap and walks
 * the view tree depth-first. Control runs in one straight line from resolving the intent, to
 * building the activity, to drawing, to printTexts, with no shared state.
 */
package com.zennero.decor.decoration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the Android host would: the manifest's MAIN/LAUNCHER activity, rendered for
 * real. It saves target/screen.png and prints the texts on the screen. Run it with
 * mvn -q test -Dtest=AppStart (the suite leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Limiting the intent to the app's package keeps other packages' launchers out. With no
        // such activity in the manifest this gives null and the next line cannot go on.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(context, launcher.activityInfo.name);
        // The class is loaded by the name the manifest gave, so the cast to an Activity subclass
        // is unchecked; that is why the method suppresses the warning.
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // setup() runs create, start, resume and makes the window visible, so the decor view has
        // been measured and laid out before it is drawn.
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();

        View screen = activity.getWindow().getDecorView();
        // Width and height come from that layout; Bitmap.createBitmap rejects a zero size, so a
        // window that was never laid out fails here.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, which for a Maven run is the
        // project root. Try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.activityInfo.name + "; screenshot: target/screen.png");
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // isShown also checks every ancestor's visibility, so texts inside a hidden parent are
        // skipped. TextView subclasses such as buttons print as well. A TextView is not a
        // ViewGroup, so a hidden or empty one ends the walk on that branch.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
