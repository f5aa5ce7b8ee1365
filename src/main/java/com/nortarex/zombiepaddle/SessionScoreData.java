/*
 * Holds one play session's statistics for the score list. compareTo orders entries by descending
 * totalScore, so sorting puts the highest score first. getTime and getEnemyStats format the raw
 * counts as text for display.
 */
package com.nortarex.zombiepaddle;

public class SessionScoreData implements Comparable<SessionScoreData> {

    int totalScore;
    int p1Score;
    int p2Score;
    String p1Initials;
    String p2Initials;
    boolean wasTwoPlayer;
    int time; //in seconds
    int enemiesKilled;
    int enemiesMissed;
    int lastSector;
    int lastWave;
    int powerupsCollected;
    int comboKills;
    int ultraKills;
    int p1EnemiesKilled;
    int p2EnemiesKilled;
    int p1ComboKills;
    int p2ComboKills;
    int p1UltraKills;
    int p2UltraKills;

    public SessionScoreData() {
    }

    public SessionScoreData(int p1s, int p2s, String p1i, String p2i, boolean w2p, int t, int killed, int missed, int sector, int wave, int powerups,
                            int combo, int ultra, int p1Killed, int p2Killed, int p1Combo, int p2Combo, int p1Ultra, int p2Ultra) {
        // totalScore is always the sum of both player scores; the no-argument constructor leaves
        // every field at zero or null.
        totalScore = p1s + p2s;
        p1Score = p1s;
        p2Score = p2s;
        p1Initials = p1i;
        p2Initials = p2i;
        wasTwoPlayer = w2p;
        time = t;
        enemiesKilled = killed;
        enemiesMissed = missed;
        lastSector = sector;
        lastWave = wave;
        powerupsCollected = powerups;
        comboKills = combo;
        ultraKills = ultra;
        p1EnemiesKilled = p1Killed;
        p2EnemiesKilled = p2Killed;
        p1ComboKills = p1Combo;
        p2ComboKills = p2Combo;
        p1UltraKills = p1Ultra;
        p2UltraKills = p2Ultra;
    }

    @Override
    public int compareTo(SessionScoreData s) {
        if (totalScore < s.totalScore) {
            return 1;
        } else if (totalScore > s.totalScore) {
            return -1;
        }
        return 0;
    }

    /**
     * For example, 3725 gives "1 HOURS, 2 MIN, 5 SEC" and 65 gives "1 MIN, 5 SEC". Minutes are
     * shown whenever hours are, so 3600 gives "1 HOURS, 0 MIN, 0 SEC".
     */
    public String getTime() {
        int seconds = time;
        int hours = seconds / 3600;
        int remainder = seconds % 3600;
        int min = remainder / 60;
        int sec = remainder % 60;


        String result = "";
        if (hours > 0) {
            result += hours + " HOURS, ";
        }
        if (hours > 0 || min > 0) {
            result += min + " MIN, ";
        }
        result += sec + " SEC";
        return result;
    }

    public String getEnemyStats() {

        // Using a float total makes the division below floating point.
        float totalEnemies = enemiesKilled + enemiesMissed;
        String result = "N/A";
        if (totalEnemies != 0) {
            // This rounds to one decimal place. For example, 2 killed out of 3 gives 66.666...,
            // which becomes 666.67, rounds to 667, and then 66.7.
            float percent = (float) Math.round((enemiesKilled / totalEnemies) * 100 * 10) / 10;
            result = enemiesKilled + " (" + percent + "%)";
        }
        return result;

    }

}
