package com.pollfish.interfaces;

/** Stand-in for Pollfish's PollfishSurveyNotAvailableListener. */
public interface PollfishSurveyNotAvailableListener {
    void onPollfishSurveyNotAvailable();
}
