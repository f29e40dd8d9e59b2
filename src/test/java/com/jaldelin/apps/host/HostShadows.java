/*
 * Puts the platform's own tab-hosting code back under Robolectric by registering shadows that
 * override little or nothing, so the real Activity, ActivityGroup, TabActivity, TabHost and
 * TabSpec methods run. RealParentActivity carries the only overrides, parent and focus, and
 * ActivityGroup and TabActivity inherit them through the subclass chain. NoSdkSandbox answers the
 * platform's sandbox check with no, so every intent takes the ordinary path.
 */
package com.jaldelin.apps.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Pass-through shadows that give back the platform's own tab hosting: Robolectric's shadows of
 * TabActivity, ActivityGroup, TabHost and TabSpec start no child activity, and its Activity
 * shadow ignores the real parent and focus.
 */
public class HostShadows {

    /**
     * Shadows Activity itself, so every activity, hosted in a tab or not, gets these two platform
     * answers.
     */
    @Implements(Activity.class)
    public static class RealParentActivity extends ShadowActivity {
        @RealObject private Activity realActivity;

        @Implementation
        protected Activity getParent() {
            // Reads the platform's own field, so an activity embedded in a tab reports the group
            // that hosts it.
            return ReflectionHelpers.getField(realActivity, "mParent");
        }

        /** The platform's: the focused view of the activity's own window. */
        @Implementation
        protected View getCurrentFocus() {
            Window window = ReflectionHelpers.getField(realActivity, "mWindow");
            // Before the activity is attached there is no window yet, and then no view has focus.
            return window == null ? null : window.getCurrentFocus();
        }
    }

    /**
     * Has no overrides of its own, so ActivityGroup's real methods run while the parent and focus
     * answers are inherited.
     */
    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends RealParentActivity {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    /**
     * Extends ShadowViewGroup so the view-group behaviour stays shadowed while TabHost's own
     * methods run for real.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * Named by string with isInAndroidSdk false because this class is outside the public SDK.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
