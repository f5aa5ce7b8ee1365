package com.nortarex.zombiepaddle;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds the high score rows, kept in the order given by SessionScoreData's natural ordering after
 * each add.
 */
public class HighScoreData {
    private ArrayList<SessionScoreData> data;

    public HighScoreData() {
        data = new ArrayList<SessionScoreData>();
    }

    public SessionScoreData getRow(int row) {
        return data.get(row);
    }

    /**
     * Adds a session with six trailing zero fields, sorts, trims, then returns the new row's index
     * so the menu can highlight it, or -1 if it is no longer in the list.
     */
    public int addScore(int p1Score, int p2Score, String p1Initials, String p2Initials,
    boolean wasTwoPlayer, int time, int enemiesKilled, int enemiesMissed, int lastSector,
    int lastWave, int powerupsCollected, int comboKills, int ultraKills) {

        data.add(new SessionScoreData(p1Score, p2Score, p1Initials, p2Initials, wasTwoPlayer,
                time, enemiesKilled, enemiesMissed, lastSector, lastWave, powerupsCollected,
                    comboKills, ultraKills, 0, 0, 0, 0, 0, 0));
        
        // Sort
        sortScores();
        trimScores();

        return getScorePosition(p1Score, p2Score, p1Initials, p2Initials, wasTwoPlayer, time);
    }

    // Check where the score is in the list, use it as a filter in case there are more than one identical score entries
    private int getScorePosition(int p1Score, int p2Score, String p1Initials, String p2Initials,
    boolean wasTwoPlayer, int time) {
        // The first row matching all five checked fields wins, so of identical entries the
        // highest-ranked one is reported.
        for (int i = 0; i < data.size(); i++) {
            SessionScoreData d = data.get(i);
            if ((d.p1Score == p1Score) && (d.p2Score == p2Score) && (d.p1Initials == p1Initials) &&
            (d.p2Initials == p2Initials) && (d.time == time)) {
                return i;
            }
        }
        
        return -1;
    }

    public void sortScores() {
        Collections.sort(data);
    }

    // Max 10 entries
    public void trimScores() {
        for (int i = 0; i < data.size(); i++) {
            if (i > 9) {
                data.remove(i);
            }
        }
    }

    public int numRows() {
        return data.size();
    }

    // Checks if supplied totalScore beats the last high score rank, OR if there's not even 10 scores
    public boolean betterThanLast(int totalScore) {
        if (data.size() < 10) {
            return true;
        } else {
            return (totalScore > data.get(data.size() - 1).totalScore);
        }
    }

}
