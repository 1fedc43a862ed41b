/*
 * Robolectric tests that check the packaged manifest and resources. The first test starts the
 * launcher activity and checks its class, title, fullscreen title-less theme, and the app's icon
 * and banner. The second resolves every int id in three generated R classes back to a resource of
 * the same type and name, then reads one styleable attribute. The third matches the meta-data
 * version entry to its integer resource. The tests share no state beyond the application field.
 */
package com.talberia.coindozercs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit builds a new test instance per method, so each test reads the application Robolectric
     * set up for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launch() throws Exception {
        PackageManager pm = app.getPackageManager();
        // A package with no launcher activity yields null here, and the next line then fails with
        // a NullPointerException.
        Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, intent).setup().get();
        TypedArray theme = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowFullscreen, android.R.attr.windowNoTitle});
        // Indexes 0 and 1 follow the attribute array's order; the false defaults make an unset
        // attribute fail the later assertions.
        boolean fullscreen = theme.getBoolean(0, false), noTitle = theme.getBoolean(1, false);
        ApplicationInfo info = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        System.out.println("activity: " + activity.getComponentName().flattenToShortString());
        System.out.println("title: " + activity.getTitle());
        System.out.println("fullscreen: " + fullscreen + ", no title bar: " + noTitle);
        System.out.println("label: " + pm.getApplicationLabel(info));
        System.out.println("icon: " + app.getResources().getResourceName(info.icon));
        // getResourceName throws for an unset banner id of 0, so a missing banner fails here
        // before the equality check.
        System.out.println("banner: " + app.getResources().getResourceName(info.banner));
        System.out.println("Play services version: " + info.metaData.getInt("com.google.android.gms.version"));
        assertEquals("com.unity3d.player.UnityPlayerActivity", activity.getClass().getName());
        assertEquals(app.getString(R.string.app_name), activity.getTitle().toString());
        assertTrue(fullscreen);
        assertTrue(noTitle);
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertNotNull(app.getDrawable(info.banner));
    }

    @Test
    public void everyIdOfTheThreeRClassesNamesItsResource() throws Exception {
        Resources res = app.getResources();
        for (String pkg : new String[] {"com.talberia.coindozercs", "com.talberia.CoinDozerKing", "com.draredex.CoinDozerKing"}) {
            for (Class<?> type : Class.forName(pkg + ".R").getClasses()) {
                for (Field field : type.getFields()) {
                    // Styleable fields are indexes into attribute arrays rather than resource ids,
                    // so they are skipped; int[] fields fail the type check.
                    if (field.getType() != int.class || type.getSimpleName().equals("styleable")) continue;
                    int id = field.getInt(null);
                    // Field names replace dots with underscores, so an entry named Theme.App
                    // appears as field Theme_App and compares as style/Theme_App.
                    assertEquals(pkg + " " + field.getName(), type.getSimpleName() + "/" + field.getName(),
                            res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_'));
                }
            }
        }
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.adUnitId, "unit").build();
        TypedArray ads = app.obtainStyledAttributes(attrs, R.styleable.AdsAttrs);
        // Confirms the AdsAttrs index points at the adUnitId slot of the styleable array.
        assertEquals("unit", ads.getString(R.styleable.AdsAttrs_adUnitId));
    }

    @Test
    public void metaDataDeclaresThePlayServicesVersion() throws Exception {
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        // getInt returns 0 for a missing key, so an absent entry fails unless the resource is also
        // 0.
        assertEquals(app.getResources().getInteger(R.integer.google_play_services_version), info.metaData.getInt("com.google.android.gms.version"));
    }
}
