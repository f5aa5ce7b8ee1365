/*
 * Calls the platform layer supplies for sign-in, score submission and queries, and unlocking,
 * incrementing or showing achievements.
 */
package com.nortarex.zombiepaddle;

public interface GooglePlayInterface {
	public void Login();
	public void LogOut();
	public boolean getSignedIn();
	public void submitScore(int score);
	public void getScores();
	public void unlockAchievement(String achievementId);
	public void incrementAchievement(String achievementId, int increment);
	public void showAchievements();
	public void getScoresData();
}
