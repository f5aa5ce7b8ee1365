/*
 * Counts zombie kills and collected powerups locally and sends them to playInterface in batches
 * through incrementAchievement, while level achievements are unlocked one at a time by sector
 * number. killZombie and collectPowerup only send once their counter passes 20. Any smaller count
 * stays local until submitKilledZombies or submitCollectedPowerups is called.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;

/*
 * Manages local player achievement progress.
 */
public class Achievements {

    GooglePlayInterface playInterface;
    /**
     * Indexed by sector number minus one, so these six entries cover sectors 1 to 6.
     */
    String[] levelAchievementIds = {
            "CgkIwqaZ760IEAIQBg",
            "CgkIwqaZ760IEAIQCA",
            "CgkIwqaZ760IEAIQCQ",
            "CgkIwqaZ760IEAIQCg",
            "CgkIwqaZ760IEAIQCw",
            "CgkIwqaZ760IEAIQAw"};

    private int killedZombies;
    private int collectedPowerups;

    public Achievements(GooglePlayInterface gPlayInterface) {
        playInterface = gPlayInterface;
        killedZombies = 0;
        collectedPowerups = 0;
    }

    /**
     * Sector 1 maps to index 0. Sectors outside 1..6, such as 0 or 7, unlock nothing.
     */
    public void levelAchievement(int sectorNum) {
        int index = sectorNum - 1;

        if(index >= 0 && index <= 5) {
            playInterface.unlockAchievement(levelAchievementIds[index]);
        }
    }

    public void unlockTest() {
    }

    public void killZombie() {
        // The check is "greater than 20", so the batch goes out on the 21st kill and sends 21.
        killedZombies++;

        // Update achievement after 20 events to reduce operations
        if(killedZombies > 20) {
            submitKilledZombies();
        }
    }

    /**
     * Both achievements are incremented by the same batch count. Resetting to zero means a second
     * call in a row sends nothing.
     */
    public void submitKilledZombies() {
        if(killedZombies > 0) {
            playInterface.incrementAchievement("CgkIwqaZ760IEAIQBA", killedZombies);
            playInterface.incrementAchievement("CgkIwqaZ760IEAIQBw", killedZombies);
            killedZombies = 0;
        }
    }

    public void collectPowerup() {
        // As with kills, the 21st powerup triggers a submit of 21 and resets the counter.
        collectedPowerups++;

        // Update achievement after 20 events to reduce operations
        if(collectedPowerups > 20) {
            submitCollectedPowerups();
        }
    }

    /**
     * A zero count only logs, so a flush with nothing pending makes no increment call.
     */
    public void submitCollectedPowerups() {
        if(collectedPowerups > 0) {
            Gdx.app.debug("ZombiePaddle", "Submitted Powerups Collected: " + collectedPowerups);
            playInterface.incrementAchievement("CgkIwqaZ760IEAIQEQ", collectedPowerups);
            collectedPowerups = 0;
        } else {
            Gdx.app.debug("ZombiePaddle", "No powerups collected to submit");
        }
    }

}
