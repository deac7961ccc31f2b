package com.pollfish.classes;

/** Stand-in for Pollfish's SurveyInfo: a survey of the PollFish stand-in. */
public class SurveyInfo {
}
