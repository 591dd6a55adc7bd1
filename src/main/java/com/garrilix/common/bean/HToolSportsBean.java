/*
 * Plain holder of one sports-page day: date and target step have a getter and a setter, the sports
 * text only a getter, and the day's steps and sign-in values only setters.
 */
package com.garrilix.common.bean;

/** A day of the sports page: step target and text, the day's steps and sign-in. */
public class HToolSportsBean {

    private String date;
    private int targetStep;
    private String sportsText;
    private int dayStep;
    /**
     * Sign-in is an int, not a boolean; unset ints stay 0.
     */
    private int isSignDay;
    private int todaySignInCount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTargetStep() {
        return targetStep;
    }

    public void setTargetStep(int targetStep) {
        this.targetStep = targetStep;
    }

    public String getSportsText() {
        return sportsText;
    }

    public void setDayStep(int dayStep) {
        this.dayStep = dayStep;
    }

    public void setIsSignDay(int isSignDay) {
        this.isSignDay = isSignDay;
    }

    public void setTodaySignInCount(int todaySignInCount) {
        this.todaySignInCount = todaySignInCount;
    }
}
