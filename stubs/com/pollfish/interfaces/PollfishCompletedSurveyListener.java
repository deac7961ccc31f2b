package com.pollfish.interfaces;

import com.pollfish.classes.SurveyInfo;

/** Stand-in for Pollfish's PollfishCompletedSurveyListener. */
public interface PollfishCompletedSurveyListener {
    void onPollfishSurveyCompleted(SurveyInfo surveyInfo);
}
