package com.pollfish.interfaces;

import com.pollfish.classes.SurveyInfo;

/** Stand-in for Pollfish's PollfishReceivedSurveyListener. */
public interface PollfishReceivedSurveyListener {
    void onPollfishSurveyReceived(SurveyInfo surveyInfo);
}
