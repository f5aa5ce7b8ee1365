/*
 * A plain holder of fields that UserPreferences converts to and from pretty-printed JSON with
 * libGDX Json. Fields the four-argument constructor skips keep Java defaults, so haveSave starts
 * false.
 */
package com.nortarex.zombiepaddle;

//Holds the user's preferences, converted to JSON and written to file
public class UserPreferencesData
{	
	//Preferences
	boolean soundOn;
	boolean musicOn;
	String p1Initials;
	String p2Initials;
		
	boolean firstRunUpdate_v1_1;
	boolean firstRunUpdate_v1_2;
	
	//Save Game
	boolean haveSave;
	boolean saveMultiplayer;
	int saveLives;
	int saveP1Score;
	int saveP1EnemiesKilled;
	int saveP1ComboKills;
	int saveP1UltraKills;
	int saveP2Score;
	int saveP2EnemiesKilled;
	int saveP2ComboKills;
	int saveP2UltraKills;
	PowerupManager.types savePowerup1;
	PowerupManager.types savePowerup2;
	int saveChapter;
	int saveLevel;
	int saveWave;
	float saveTimePlayed;
	
	//Google Play Settings
	boolean ignoreGoogle;
	
	/**
	 * Json.fromJson needs this no-argument constructor to create the object before it fills the
	 * fields from the file.
	 */
	public UserPreferencesData() 
	{
	}
	
	public UserPreferencesData(Boolean sound, Boolean music, String initials1, String initials2) 
	{
		soundOn = sound;
		musicOn = music;
		p1Initials = initials1;
		p2Initials = initials2;
	}	
}
