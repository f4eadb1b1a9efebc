/*
 * Holds one player's award result in memory: names, a group, a retire flag, two averages, an image
 * index, a finish time and an end position. These are plain fields with getters, setters and
 * toString, and there are no JSON annotations.
 */
package com.sellelia.teacherapp.bean;

public class AwardsBean {
    @Override
    public String toString() {
        return "AwardsBean{" +
                "ringName='" + ringName + '\'' +
                ", playerName='" + playerName + '\'' +
                ", groupname='" + groupname + '\'' +
                ", retire=" + retire +
                ", drawableIndex=" + drawableIndex +
                ", attAttAverage=" + attAttAverage +
                ", highAttAttAverage=" + highAttAttAverage +
                ", finishTime=" + finishTime +
                ", xEndPosition=" + xEndPosition +
                '}';
    }

    /**
     * ringName and playerName have package access, and groupname and retire are public. Code can
     * therefore read or write them without going through the accessors.
     */
    String ringName;
    String playerName;
    public String groupname;

    public boolean retire;
    /**
     * An int, 0 until it is set.
     */
    private int drawableIndex;
    private int attAttAverage;
    private int highAttAttAverage;

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public boolean isRetire() {
        return retire;
    }

    public void setRetire(boolean retire) {
        this.retire = retire;
    }

    public int getDrawableIndex() {
        return drawableIndex;
    }

    public void setDrawableIndex(int drawableIndex) {
        this.drawableIndex = drawableIndex;
    }

    public int getAttAttAverage() {
        return attAttAverage;
    }

    public void setAttAttAverage(int attAttAverage) {
        this.attAttAverage = attAttAverage;
    }

    public int getHighAttAttAverage() {
        return highAttAttAverage;
    }

    public void setHighAttAttAverage(int highAttAttAverage) {
        this.highAttAttAverage = highAttAttAverage;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * The getter name keeps a lower-case x after get.
     */
    public float getxEndPosition() {
        return xEndPosition;
    }

    public void setxEndPosition(float xEndPosition) {
        this.xEndPosition = xEndPosition;
    }

    /**
     * Declared after the methods that use it. Field order in a class does not affect the getters
     * or toString above.
     */
    private long finishTime;

    /**
     * A float, 0.0 until it is set.
     */
    private float xEndPosition;
}
