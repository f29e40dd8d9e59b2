/*
 * Starts the app through HostedApp's setup and prints what the screen shows: first the tab labels,
 * with the current tab bracketed, then every visible non-empty text in the current tab's window,
 * walked depth first. It asserts nothing, so it works as a manual launcher rather than a check.
 */
package com.jaldelin.apps.host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jaldelin.apps.screens.mainscreen;

import org.junit.Test;

/**
 * Starts the app as a user would, with Robolectric as its host (README: mvn test -Dtest=StartApp):
 * the host's part is done by HostedApp, the launcher mainscreen is built and what the screen
 * shows is printed. Not part of the test suite.
 */
public class StartApp extends HostedApp {

    @Test
    public void start() {
        mainscreen main = startApp();
        TabWidget tabs = main.getTabHost().getTabWidget();
        StringBuilder screen = new StringBuilder("Tabs:");
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            // Brackets only the current tab, giving for example "Tabs: [Home] Search Wishlist".
            screen.append(tab == main.getTabHost().getCurrentTab() ? " [" : " ")
                    .append(((TextView) tabs.getChildTabViewAt(tab).findViewById(android.R.id.title)).getText())
                    .append(tab == main.getTabHost().getCurrentTab() ? "]" : "");
        }
        screen.append("\nShown:");
        printTexts(main.getCurrentActivity().getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private static void printTexts(View view, StringBuilder screen) {
        // A hidden or gone view skips its whole subtree, because nothing inside it is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are skipped, so placeholder labels add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
