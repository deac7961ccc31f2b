package com.pollfish.interfaces;

/** Stand-in for Pollfish's PollfishUserRejectedSurveyListener. */
public interface PollfishUserRejectedSurveyListener {
    void onUserRejectedSurvey();
}
