/*
 * Ignores the API key and every ParamsBuilder setting, and reports a received survey inside
 * initWith before it returns, unlike the real SDK, which fetches a survey over the network and
 * reports it later.
 */
package com.pollfish.main;

import android.app.Activity;

import com.pollfish.classes.SurveyInfo;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;

/**
 * Stand-in for the Pollfish survey SDK (a survey service): shows no survey. initWith() reports a received survey
 * to an activity that listens for one; show() reports it opened, completed and closed.
 */
public class PollFish {
    private static Activity activity;

    public static void initWith(Activity activity, ParamsBuilder params) {
        PollFish.activity = activity;
        if (activity instanceof PollfishReceivedSurveyListener) {
            ((PollfishReceivedSurveyListener) activity).onPollfishSurveyReceived(new SurveyInfo());
        }
    }

    public static void show() {
        if (activity instanceof PollfishOpenedListener) {
            ((PollfishOpenedListener) activity).onPollfishOpened();
        }
        if (activity instanceof PollfishCompletedSurveyListener) {
            ((PollfishCompletedSurveyListener) activity).onPollfishSurveyCompleted(new SurveyInfo());
        }
        if (activity instanceof PollfishClosedListener) {
            ((PollfishClosedListener) activity).onPollfishClosed();
        }
    }

    public static void hide() {
    }

    public static class ParamsBuilder {
        public ParamsBuilder(String apiKey) {
        }

        public ParamsBuilder indicatorPadding(int padding) {
            return this;
        }

        public ParamsBuilder customMode(boolean customMode) {
            return this;
        }

        public ParamsBuilder build() {
            return this;
        }
    }
}
