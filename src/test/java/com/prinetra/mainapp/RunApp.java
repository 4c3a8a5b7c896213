/*
 * Runs the app end to end under Robolectric as a program rather than a test. main hands this class
 * to JUnitCore. run starts the stub site and launches through AppDriver until the main screen is
 * up. It then prints whether consent was given and the SDKs started, dumps every shown text, and
 * writes a screenshot. Native graphics mode makes the draw produce real pixels for the PNG.
 */
package com.prinetra.mainapp;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.AppDriver;
import com.prinetra.StubSite;
import com.prinetra.main.WL_MainActivity;
import com.prinetra.set.SetUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.bootstrap.CachePaths;

/**
 * The program as a user starts it, with Robolectric as its host: the stub book site on this
 * machine, the Application from the manifest, then the launcher; agrees to the privacy dialog and
 * the permission prompt as a user would, lands on the main screen and prints what it shows
 * (target/screen.png holds a screenshot). Not a test of its own (surefire's default includes skip
 * it); README names the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(RunApp.class);
        // Failures are printed only when the run failed; the exit code is 0 on success and 1
        // otherwise, so a shell can test it.
        if (!result.wasSuccessful()) {
            System.out.println(result.getFailures());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("Stub site: port " + StubSite.server().port());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        AppDriver driver = new AppDriver().launch();
        System.out.println("Launcher: " + driver.current.getClass().getName());
        Activity main = driver.runUntil(WL_MainActivity.class, 60000);
        driver.settle(3000);
        System.out.println("  privacy agreed: " + SetUtils.getInstance().getAllowYs()
                + ", SDKs started: " + (CachePaths.jsonPath.length() > 0));
        System.out.println("Main screen: " + main.getClass().getName());
        printTexts(main.getWindow().getDecorView(), "  ");
        View root = main.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a root that was never laid out
        // still yields a 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        // The file path is relative to the working directory; PNG is lossless, so the quality of
        // 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    static void printTexts(View view, String indent) {
        // A view that is not VISIBLE is skipped with its whole subtree, and empty TextViews are
        // not printed. The indent stays the same at every depth.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
