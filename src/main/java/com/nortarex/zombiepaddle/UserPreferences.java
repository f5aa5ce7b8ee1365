package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

/**
 * Loads and saves the user preferences and the saved-game snapshot as a JSON file in local
 * storage.
 */
public class UserPreferences
{
	private UserPreferencesData userPrefData;
	
	private FileHandle file;
	
	public UserPreferences()
	{								
		// With no local storage userPrefData stays null, and every getter and setter below will
		// then throw.
		if(Gdx.files.isLocalStorageAvailable())
		{
			//Create local file handle
			file = Gdx.files.local("userprefs.json");
			
			//If there isn't a file, create one
			if(!file.exists())
			{					
				createInitialFile(file);				
			}
			else
			{
				//If file does exist, read from it
				readPrefs();						
			}						
		}
	}
	
	public boolean getSoundPref()
	{
		return userPrefData.soundOn;
	}
	
	/**
	 * Returns both players' initials joined together, e.g. "AAA" + "BBB" gives six chars, player
	 * one first.
	 */
	public char[] getInitials()
	{
		return (userPrefData.p1Initials + userPrefData.p2Initials).toCharArray();
	}
	
	public void setInitials(String p1)
	{
		// Concatenating with "" turns a null argument into the text "null" instead of storing
		// null.
		userPrefData.p1Initials = ""+p1;
		writePrefs();
	}
	
	public void setInitials(String p1, String p2)
	{
		userPrefData.p1Initials = ""+p1;
		userPrefData.p2Initials = ""+p2;
		writePrefs();
	}
	
	//Called from the constructor if there is no prefs file
	private void createInitialFile(FileHandle file)
	{
		//Setup the default prefs data
		userPrefData = new UserPreferencesData(true, true, "AAA", "AAA");
				
		//Convert the data to Json and write to the file
		Json json = new Json();
    	// false overwrites the whole file instead of appending.
    	file.writeString(json.prettyPrint(userPrefData), false);
    	
    	//Output to console
    	System.out.println("Writing highscore json file");
	}
	
	//Read values from the user prefs file
	private boolean readPrefs()
	{
		//Setup a class to read the JSON file into.  Then read from file
		Json json = new Json();	
		// Fields missing from an older file keep their Java defaults (false, 0, null) after
		// loading.
		userPrefData = json.fromJson(UserPreferencesData.class, file.readString());
		
		return true;
	}
		
	//Write current values from the class to the file
	public void writePrefs()
	{
		//Setup a class to write the JSON file from.  Then write to file
		Json json = new Json();			
		file.writeString(json.prettyPrint(userPrefData), false);

		//Output to console for diagnostics
		System.out.println("Writing user pref json file");
	}
	
	//Write only one setting
	public void saveSoundState(boolean isSoundOn)
	{
		userPrefData.soundOn = isSoundOn;
		writePrefs();
	}
	
	/**
	 * Sets haveSave and writes everything to disk at once.
	 */
	public void setSaveGameData(boolean multiplayer, int lives, int p1Score, int p1EnemiesKilled, int p1ComboKills, int p1UltraKills,
			int p2Score, int p2EnemiesKilled, int p2ComboKills, int p2UltraKills, PowerupManager.types powerup1, 
			PowerupManager.types powerup2, int chapter, int level, int wave, float time)
	{
		userPrefData.haveSave = true;
		userPrefData.saveMultiplayer = multiplayer;
		userPrefData.saveLives = lives;
		userPrefData.saveP1Score = p1Score;
		userPrefData.saveP1EnemiesKilled = p1EnemiesKilled;
		userPrefData.saveP1ComboKills = p1ComboKills;
		userPrefData.saveP1UltraKills = p1UltraKills;
		userPrefData.saveP2Score = p2Score;
		userPrefData.saveP2EnemiesKilled = p2EnemiesKilled;
		userPrefData.saveP2ComboKills = p2ComboKills;
		userPrefData.saveP2UltraKills = p2UltraKills;
		userPrefData.savePowerup1 = powerup1;
		userPrefData.savePowerup2 = powerup2;
		userPrefData.saveChapter = chapter;
		userPrefData.saveLevel = level;
		userPrefData.saveWave = wave;
		userPrefData.saveTimePlayed = time;
		this.writePrefs();
		Gdx.app.debug("ZombiePaddle", "Saved game data to userPrefs");
	}
	
	public boolean hasSavedGame()
	{
		return userPrefData.haveSave;
	}
	
	public void testLoadGame()
	{
		Gdx.app.log("ZombiePaddle", "TEST: Has Save: " + 
				userPrefData.haveSave + "\nSaved p1 Score: " + userPrefData.saveP1Score + "\nSaved p1 Score: " + userPrefData.saveP2Score +
				"\nSaved p1 Score: " + userPrefData.saveTimePlayed);
	}
	
	public boolean wasSaveMultiplayer()
	{
		return userPrefData.saveMultiplayer;
	}
	
	public void loadGame(GameManager gm)
	{
		// Sets the flag in memory only; nothing is written here.
		userPrefData.haveSave = true;
		gm.isMultiplayer = userPrefData.saveMultiplayer;
		// A stored count of 0 or less is loaded as 1 life.
		if(userPrefData.saveLives > 0)
			gm.lives = userPrefData.saveLives;
		else
			gm.lives = 1;
		gm.p1Score = userPrefData.saveP1Score;
		gm.p1EnemiesKilled = userPrefData.saveP1EnemiesKilled;
		gm.p1ComboKills = userPrefData.saveP1ComboKills;
		gm.p1UltraKills = userPrefData.saveP1UltraKills;
		gm.p2Score = userPrefData.saveP2Score;
		gm.p2EnemiesKilled = userPrefData.saveP2EnemiesKilled;
		gm.p2ComboKills = userPrefData.saveP2ComboKills;
		gm.p2UltraKills = userPrefData.saveP2UltraKills;
		gm.level.worldNumber = userPrefData.saveChapter;
		gm.level.curLevelNum = userPrefData.saveLevel;
		gm.level.waveNumber = userPrefData.saveWave;
		gm.timePlayed = userPrefData.saveTimePlayed;
	}
	
	public void resetSave()
	{
		// Written at once, so a reset save stays reset on the next launch.
		userPrefData.haveSave = false;
		writePrefs();
	}
	
	/**
	 * Returns 0 whenever there is no save, whatever saveChapter still holds.
	 */
	public int getSaveSector()
	{
		if(userPrefData.haveSave)
			return userPrefData.saveChapter;
		else
			return 0;
	}
	
	public int getSaveWave()
	{
		if(userPrefData.haveSave)
			return userPrefData.saveWave;
		else
			return 0;
	}
	public boolean getSeenFirstRun()
	{
		return userPrefData.firstRunUpdate_v1_1;
	}
	
	/**
	 * Memory only; callers must call writePrefs to keep it.
	 */
	public void setSeenFirstRun(boolean hasSeen)
	{
		userPrefData.firstRunUpdate_v1_1 = hasSeen;
	}
	
	/**
	 * Memory only; callers must call writePrefs to keep it.
	 */
	public void setIgnoreGoogle(boolean ignore)
	{
		userPrefData.ignoreGoogle = ignore;
		Gdx.app.debug("ZombiePaddle", "Setting preference to ignore Google+: "+ignore);
	}
	
	public boolean getIgnoreGoogle()
	{
		return userPrefData.ignoreGoogle;
	}
}
