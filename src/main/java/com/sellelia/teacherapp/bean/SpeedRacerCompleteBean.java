/*
 * Plain mutable holder for one ring's result: its name, a float average, a count, a meter string,
 * a flag for having entered the game, an int team value and an int exception marker. It has no
 * serialization annotations and no Parcelable support, so callers fill it through the setters.
 */
package com.sellelia.teacherapp.bean;

public class SpeedRacerCompleteBean {
    private String ringName;
    private float attAttAverage;
    private int quanCount;
    private String meter;
    private boolean isIntoGame;
    /**
     * Stored as an int, so toString prints it as a number.
     */
    private int teamName;

    /**
     * Starts at 0, and the setter stores any int as given without checking it.
     */
    private int isException = 0;
    /**
     * Returns the int marker, not a boolean, despite the is prefix, so callers compare it against
     * a number such as 0.
     */
    public int isException(){
        return isException;
    }
    public void setException(int exception) {
        isException = exception;
    }


    public String getMeter() {
        return meter;
    }

    public void setMeter(String meter) {
        this.meter = meter;
    }

    public int getTeamName() {
        return teamName;
    }

    public void setTeamName(int teamName) {
        this.teamName = teamName;
    }

    public boolean isIntoGame() {
        return isIntoGame;
    }

    public void setIntoGame(boolean intoGame) {
        isIntoGame = intoGame;
    }

    public int getQuanCount() {
        return quanCount;
    }

    public void setQuanCount(int quanCount) {
        this.quanCount = quanCount;
    }

    @Override
    public String toString() {
        return "SpeedRacerCompleteBean{" +
                "ringName='" + ringName + '\'' +
                ", attAttAverage=" + attAttAverage +
                ", quanCount=" + quanCount +
                ", meter='" + meter + '\'' +
                ", isIntoGame=" + isIntoGame +
                ", teamName=" + teamName +
                ", isException=" + isException +
                '}';
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    public float getAttAttAverage() {
        return attAttAverage;
    }

    public void setAttAttAverage(float attAttAverage) {
        this.attAttAverage = attAttAverage;
    }
}
