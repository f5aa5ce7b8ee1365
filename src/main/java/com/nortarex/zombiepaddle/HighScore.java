/*
 * Keeps the high score table in highscores.json in local storage. It loads the table at
 * construction, or creates and saves a default table when the file is missing. writeData sorts the
 * entries before overwriting the file, the same way the default table is sorted before it is first
 * written.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

public class HighScore {
    public HighScoreData highScoreData;
    private FileHandle file;

    public HighScore() {
        // When local storage is unavailable, nothing is read or created, and both highScoreData
        // and file stay null.
        if (Gdx.files.isLocalStorageAvailable()) {
            file = Gdx.files.local("highscores.json");
            if (!file.exists())
                createInitialFile(file);
            else
                readData();
        }
    }

    /**
     * Replaces highScoreData with the parsed file contents and returns true whenever parsing does
     * not throw.
     */
    private boolean readData() {
        Json json = new Json();

        // read the highscore data from the JSON file
        highScoreData = json.fromJson(HighScoreData.class, file.readString());

        return true;
    }

    public void writeData() {
        Json json = new Json();
        highScoreData.sortScores();
        // Passing false overwrites the file instead of appending to it.
        file.writeString(json.prettyPrint(highScoreData), false);   // write highscore file in pretty print format
        System.out.println("Writing highscore json file");
    }

    // create default
    private void createInitialFile(FileHandle file) {
        highScoreData = new HighScoreData();
        highScoreData.addScore(50000, 0, "---", "", true, 99, 0, 0, 0, 0, 0, 0, 0);
        highScoreData.addScore(30000, 0, "---", "", true, 99, 0, 0, 0, 0, 0, 0, 0);
        highScoreData.addScore(25000, 0, "---", "", true, 99, 0, 0, 0, 0, 0, 0, 0);
        highScoreData.addScore(20000, 0, "---", "", true, 99, 0, 0, 0, 0, 0, 0, 0);
        highScoreData.addScore(15000, 0, "---", "", true, 99, 0, 0, 0, 0, 0, 0, 0);
        highScoreData.addScore(10000, 0, "---", "", true, 99, 0, 0, 0, 0, 0, 0, 0);
        highScoreData.addScore(7500, 0, "---", "", true, 99, 0, 0, 0, 0, 0, 0, 0);
        highScoreData.addScore(5000, 0, "---", "", true, 99, 0, 0, 0, 0, 0, 0, 0);
        highScoreData.addScore(2500, 0, "---", "", true, 99, 0, 0, 0, 0, 0, 0, 0);
        highScoreData.addScore(1000, 0, "---", "", true, 99, 0, 0, 0, 0, 0, 0, 0);
        highScoreData.sortScores();
        Json json = new Json();
        file.writeString(json.prettyPrint(highScoreData), false);
        System.out.println("Writing highscore json file");
    }
}
