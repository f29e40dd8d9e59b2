package com.jaldelin.apps.screens;

import static org.junit.Assert.assertEquals;

import android.widget.TabWidget;
import android.widget.TextView;

import com.jaldelin.apps.host.HostedApp;
import com.jaldelin.apps.screens.home.HomeActivity;

import org.junit.Test;

public class StartTest extends HostedApp {

    @Test
    public void startShowsFiveTabsWithHomeFirst() {
        mainscreen main = startApp();
        TabWidget tabs = main.getTabHost().getTabWidget();
        assertEquals(5, tabs.getTabCount());
        assertEquals(HomeActivity.class, main.getCurrentActivity().getClass());
    }
}
