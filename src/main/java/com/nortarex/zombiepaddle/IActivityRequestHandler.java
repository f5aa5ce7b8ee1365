/*
 * Declares the calls shared game code makes to the host platform: showing ads, reporting the
 * current menu, opening store and social pages, credits, reporting game events, game over and
 * level changes, and a garbage-collection request.
 */
package com.nortarex.zombiepaddle;

public interface IActivityRequestHandler {
    public void showAds(Boolean show);
    public void showMenu(String menuName);
    public void emailMe();

    public void getFullVersion();
    public void openGooglePlayStore();

    public void showGoogleplusProfile();
    public void showTwitterProfile();
    public void showFacebookProfile();

    public void showCredits();

    public void gameEvent(String action, String label, int value);
    public void gameOver(int level, int score, float timePlayed, int lives);

    public void changeLevel(int level);

    public void garbageCollection();
}
