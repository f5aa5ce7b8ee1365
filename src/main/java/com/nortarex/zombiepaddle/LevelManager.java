/*
 * Generates the settings for every level, saves them as a JSON file in local storage, and during
 * play uses them to spawn enemies, end levels and drop powerups. The constructor loads the file
 * into the levels field, regenerating it when needed. setupLevel prepares the current level.
 * enemySpawner, called once per frame, releases enemies from the level's character sequence; once
 * the sequence is used up and the screen is clear, it raises readyForNextLevel. levelUp then
 * advances curLevelNum, the index that every lookup into levels shares.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

public class LevelManager {

    /**
     * Used as an inclusive loop bound, so the full game stores 31 entries (0 to 30); it is also
     * the divisor in the spawn-rate formula.
     */
    private static final int NUMBEROFLEVELS = 30;
    private static final int NUMBEROFLEVELS_DEMO = 5;

    private static final float MINWALKSPEED = 0.3f;
    private static final float MAXWALKSPEED = 1.25f;
    private static final float MINSPAWNRATE = 0.5f;

    /**
     * A stored file whose version is lower than this value is rebuilt on load.
     */
    private static final float CURRENTDATAVERSION = 0.91f;

    /**
     * Completing a level whose number is a multiple of this value ends a sector: paddles are
     * healed, entities are cleared, the world number rises and the wave count restarts at 1.
     */
    static final int WAVESPERSECTOR = 5;

    GameScreen gameScreen;
    public Levels levels;
    int curLevelNum;
    int worldNumber;
    int waveNumber;
    FileHandle file;

    /**
     * Seconds accumulated since the last spawn attempt, compared against the level's spawn rate.
     */
    float lastSpawnTime;
    boolean readyForNextLevel;
    /**
     * Grows only while the sequence is exhausted and no enemies remain, and is reset by
     * setupLevel.
     */
    private float readyForNextLevelDelayTimer;
    private final float readyForNextLevelDelay = 2f;

    int enemyIndex;
    private char nextEnemy;

    /**
     * This field and the two below are scratch values for dropPowerup and are overwritten on every
     * call.
     */
    private float powerupBaseChance;
    private PowerupManager.types powerupTypeToDrop;
    private float powerupUpperRange;

    /*TYPES
    - = empty time filler
    1 = normal enemy
    b = big enemy
    */

    static final String[] LEVELSEQ = {"-", "1-1-1-1", "1-1-1-11", "1-1-11-11", "1-11-11-11",
            "1-11-11-11b", "11-11-111-11", "11-111-111-11", "111-111-111-11",
            "111-111-111-111", "111-111-b11-111b", "111-111-1111-1111",
            "111-111-1111-11111", "111-1111-1111-11111", "1111-1111-11111-11111",
            "1111-11b11-11b11-1111b", "1111-11111-11111-1111111", "11111-11111-11111-1111111",
            "11111-11111-111111-11111111","11111-111111-1111111-1111111",
            "1111b-111b11-111b11-11111-111b","111111-111111-111111-111111-1111",
            "111111-111111-111111-1111111-11111","111111-111111-111111-11111111-111111",
            "1111111-111111-1111111-111111111-1111111","1111-1111b-1111b-1111b-11111111b-111111111b",
            "11111-11111-11111-111111-111111-111111-1111111",
            "111111-111111-111111-111111-111111-111111-11111111",
            "111111-1111111-1111111-1111111-1111111-11111111-111111",
            "1111111-1111111-11111111-111111111-1111111-111111111-111111",
            "111111b-1111111b-111b1111b-111b111b-1111b111b-1111b111b-1111b1111b", "-"};

    /**
     * Demo counterpart, read for indexes 0 to NUMBEROFLEVELS_DEMO by createFileDemoVersion, using
     * the same character meanings.
     */
    static final String[] LEVELSEQ_DEMO = {"-", "1-11-11-11", "11-11-1b-1111", "111-111-111b-111b",
            "1111-1111-b111-1111b", "11111-111111-b11111-111111b", "-"};

    ArrayList<PowerupManager.types> powerupTypes;
    ArrayList<Float> powerupChance;

    /**
     * Play starts at level 1 rather than at the placeholder level 0, and the level data must be
     * loaded here before any other method reads levels.
     */
    public LevelManager(GameScreen gs){

        powerupTypes = new ArrayList<PowerupManager.types>();
        powerupChance = new ArrayList<Float>();

        gameScreen = gs;
        curLevelNum = 1;
        worldNumber = 1;
        waveNumber = 1;
        loadLevelData();

    }

    public int getWaveNumber(){
        return waveNumber;
    }

    public int getLevelNumber(){
        return curLevelNum;
    }

    /**
     * Nothing is read when local storage is unavailable, and levels then stays null. The demo
     * build swaps to a separate file name so the two builds never share data.
     */
    private void loadLevelData(){

        // If local storage is available, check if one exists, if not create it
        if(Gdx.files.isLocalStorageAvailable()){

            file = Gdx.files.local("leveldata.json");

            // Check which version of the game to determine which file to load
            if(!ZombiePaddle.FULLVERSION) file = Gdx.files.local("leveldata_demo.json");

            // A missing file is first generated and then read, because createFile fills only a
            // local object, never the field.
            if(!file.exists()) {
                // Does not exist, create one
                createFile(file);
                // Read the file
                readData(file);
            } else {
                // After this read and the version check, the file is generated and read once more
                // in every case, so an existing file's contents are always replaced by this
                // class's current data.
                readData(file);
                if(levels.getDataVersion() < CURRENTDATAVERSION){
                    Gdx.app.debug("ZombiePaddle", "Level data is out of date, rebuilding to version "+CURRENTDATAVERSION);
                    createFile(file);
                    // Read the updated file
                    readData(file);
                } else Gdx.app.debug("ZombiePaddle", "Level data is correct ("+CURRENTDATAVERSION+"), proceed.");

                // DEBUG write file and read file
                createFile(file);
                // Read the file
                readData(file);
            }

        }
    }

    /**
     * The local Levels shadows the field on purpose, since the field is set only when readData
     * parses the written file.
     */
    private void createFile(FileHandle file){

        // Create a blank data branch and new returnNumbers
        Levels levels = new Levels();
        levels.setDataVersion(CURRENTDATAVERSION);

        // Check which version is running
        if(ZombiePaddle.FULLVERSION) createFileFullVersion(file, levels);
        else createFileDemoVersion(file, levels);

    }

    private void createFileFullVersion(FileHandle file, Levels levels){

        // Each enemy sequence is stored with a leading 's', which setupLevel strips through
        // cleanEnemySequence before spawning starts.
        for(int i = 0; i <= NUMBEROFLEVELS; i++){

            // Set spawnrate, the lower the spawnrate, the faster get
            float sRate = (3.5f - ((((float)(i+1))/((float)NUMBEROFLEVELS))*3.0f)) + MINSPAWNRATE;
            // The rate is the number of seconds between spawns. For example, i=0 gives
            // 3.5-0.1+0.5=3.9, and i=29 gives 3.5-3.0+0.5=1.0. With i at most 30 the lowest value
            // is 0.9, so the floor never applies inside this loop.
            if(sRate < MINSPAWNRATE) sRate = MINSPAWNRATE;

            // Set the enemy sequence to spawn
            String eSeq = "s"+LEVELSEQ[i];

            // Create ArrayList for powerups
            ArrayList<PowerupManager.types> pTypes = new ArrayList<PowerupManager.types>();
            ArrayList<Float> pChance = new ArrayList<Float>();

            // Add powerups based on level
            if (i >= 0 && i < 6) {
                // Levels 0 to 5 offer only multiball, at a 2.5% chance per drop attempt.
                pTypes.add(PowerupManager.types.multiball);
                pChance.add(0.025f);
            }

            if (i >= 6) {
                pTypes.add(PowerupManager.types.bigBall);
                pChance.add(0.03f);
                pTypes.add(PowerupManager.types.multiball);
                pChance.add(0.025f);
            }

            if (i >= 10) {
                pTypes.add(PowerupManager.types.widePaddle);
                pChance.add(0.03f);
            }

            if (i >= 15) {
                pTypes.add(PowerupManager.types.slowDown);
                pChance.add(0.03f);
            }

            // The extra-life chance falls from 5% to 3% from level 25 on.
            if (i >= 15 && i < 25) {
                pTypes.add(PowerupManager.types.oneup);
                pChance.add(0.05f);
            } else if (i >= 25) {
                pTypes.add(PowerupManager.types.oneup);
                pChance.add(0.03f);
            }

            if(i >= 19){
                pTypes.add(PowerupManager.types.airstrike);
                pChance.add(0.03f);
            }

            // Set the enemy speed
            float eSpeed = (float)(0.95f * Math.log10(i+1.4));

            // The walk speed grows logarithmically. For example, i=0 gives 0.95*log10(1.4)≈0.139,
            // and i=30 gives 0.95*log10(31.4)≈1.42.
            Gdx.app.log("ZombiePaddle", "Level "+i+" - walk "+eSpeed+", spawnrate "+sRate);

            // Add new level datas
            levels.addLevel(i,sRate,eSeq,pTypes,pChance,eSpeed);

        }

        Json json = new Json();
        // Passing false overwrites any earlier contents rather than appending to them.
        file.writeString(json.prettyPrint(levels), false);

        System.out.println("Writing level data json file");
    }

    private void createFileDemoVersion(FileHandle file, Levels levels){

        for(int i = 0; i <= NUMBEROFLEVELS_DEMO; i++){

            // Set spawnrate, the lower the spawnrate, the faster get
            float sRate = 2f;
            // The demo uses a hand-set rate per level, from 3.5 s down to 1.0 s, instead of the
            // full game's formula.
            switch (i){
                case 0: sRate = 3.5f; break;
                case 1: sRate = 3.0f; break;
                case 2: sRate = 2.25f; break;
                case 3: sRate = 1.75f; break;
                case 4: sRate = 1.25f; break;
                case 5: sRate = 1.0f; break;
                default: break;
            }

            // Set the enemy sequence to spawn
            String eSeq = "s"+LEVELSEQ_DEMO[i];

            // Create ArrayList for powerups
            ArrayList<PowerupManager.types> pTypes = new ArrayList<PowerupManager.types>();
            ArrayList<Float> pChance = new ArrayList<Float>();

            // Add powerups based on level
            if (i > 2) {
                // Demo levels 3 to 5 add multiball and big ball, and levels 4 and 5 also add
                // airstrike.
                pTypes.add(PowerupManager.types.multiball);
                pChance.add(0.025f);
                pTypes.add(PowerupManager.types.bigBall);
                pChance.add(0.03f);
            }

            if(i > 3){
                pTypes.add(PowerupManager.types.airstrike);
                pChance.add(0.03f);
            }

            // Set the enemy speed
            float eSpeed = (float)(1.8f * Math.log10(i+1.4));

            // The demo uses a steeper speed curve: i=5 gives 1.8*log10(6.4)≈1.45.
            Gdx.app.log("ZombiePaddle", "Demo Level "+i+" - walk "+eSpeed+", spawnrate "+sRate);

            // Add new level datas
            levels.addLevel(i,sRate,eSeq,pTypes,pChance,eSpeed);

        }

        Json json = new Json();
        file.writeString(json.prettyPrint(levels), false);

        System.out.println("Writing demo level data json file");
    }

    /**
     * Replaces the levels field with a fresh object parsed from the file, discarding any in-memory
     * changes such as sequences already stripped.
     */
    private void readData(FileHandle file){
        Json json = new Json();
        levels = json.fromJson(Levels.class, file.readString());
    }

    /**
     * The level number passed in goes only to the handler, while the rest of the setup uses
     * curLevelNum. Each call strips one more character from the stored sequence, so it should run
     * once per level.
     */
    public void setupLevel(int levelNum){

        // Change the level sequence
        gameScreen.zombieGame.zHandler.changeLevel(levelNum);

        // Clean the enemy sequence
        levels.cleanEnemySequence(curLevelNum);
        // Spawning restarts from the first character of the stripped sequence.
        enemyIndex = 0;

        readyForNextLevel = false;
        readyForNextLevelDelayTimer = 0;

        // Starting at half the rate makes the first enemy arrive after half an interval; a 3.9 s
        // rate, for example, gives a first spawn after about 1.95 s.
        lastSpawnTime = levels.getSpawnRate(curLevelNum)/2f;

    }

    public float getSpawnRate(){
        return levels.getSpawnRate(curLevelNum);
    }

    /**
     * Maps the character at enemyIndex to an enemy type, and obtains a pooled enemy with the
     * level's speed multiplier.
     */
    private PooledEnemy getEnemyFromSequence(){

        // Setup the enemy
        nextEnemy = levels.getEnemy(curLevelNum, enemyIndex);
        Enemy.enemyTypes spawnType;

        // Set the enemy type
        switch (nextEnemy){
            // Any character other than 'b' or '-' produces a normal enemy.
            case('1'): default: spawnType = Enemy.enemyTypes.normal; break;
            case('b'): spawnType = Enemy.enemyTypes.big; break;
            // '-' produces an empty entry that fills a spawn slot, giving a gap in the wave.
            case('-'): spawnType = Enemy.enemyTypes.empty; break;
        }

        return gameScreen.enemyPool.obtain(spawnType, levels.getSpeedMultiplier(curLevelNum));
    }

    /**
     * Must be called every frame, since the timers are advanced by the frame's delta time.
     */
    public void enemySpawner(){

        // Spawner
        lastSpawnTime += Gdx.graphics.getDeltaTime();
        if(enemyIndex < levels.getLevelLength(curLevelNum)) {
            if (lastSpawnTime > levels.getSpawnRate(curLevelNum)) {
                // The timer resets even when the list is full and nothing spawns, so a full screen
                // delays the next spawn by a whole interval.
                lastSpawnTime = 0.0f;
                // At most 10 enemies are on screen at once; enemyIndex advances only when an enemy
                // is actually added.
                if(gameScreen.gameManager.enemyList.size() < 10) {
                    gameScreen.gameManager.enemyList.add(getEnemyFromSequence());
                    enemyIndex++;
                }
            }
        }else{
            // The level ends only after the sequence is exhausted, the list is empty, and a
            // further 2 seconds of clear screen have passed.
            if(gameScreen.gameManager.enemyList.size() == 0){
                if(readyForNextLevelDelayTimer < readyForNextLevelDelay){
                    readyForNextLevelDelayTimer += Gdx.graphics.getDeltaTime();
                }else {
                    readyForNextLevel = true;
                }
            }
        }

    }

    /**
     * The caller decides when to call this, after seeing readyForNextLevel.
     */
    public void levelUp(){

        Gdx.app.debug("ZombiePaddle", "LEVEL "+curLevelNum+" COMPLETE!");

        // Submit score
        gameScreen.zombieGame.achievements.submitKilledZombies();
        gameScreen.zombieGame.achievements.submitCollectedPowerups();
        gameScreen.zombieGame.audio.playSound("waveComplete.ogg", 1f, 1f, 0f);

        // Check if final level, if not, then continue
        if(curLevelNum+1 >= levels.getNumberOfLevels()){
            // The last stored level is the final one: with 31 entries, completing level 30 wins
            // the game.
            Gdx.app.debug("ZombiePaddle", "YOU WIN!");

            // Submit win score and collision total
            gameScreen.gameManager.submitToLeaderboard();
            gameScreen.gameManager.setScoreData();

            // Update the HUD
            gameScreen.hud.nextWave(curLevelNum, true, true);

            // Reset game save
            gameScreen.zombieGame.userPrefs.resetSave();

        }else{

            // Additional actions for every 5 levels
            if(curLevelNum % WAVESPERSECTOR == 0){

                // Refill paddle health
                gameScreen.p1.heal();
                gameScreen.p2.heal();

                // Destroy any entities on screen if present
                gameScreen.gameManager.forceDestroyEntities(true);

                // Show different HUD
                gameScreen.hud.nextWave(curLevelNum, true, false);

                // Change the world
                changeWorlds();

                // Increment level
                curLevelNum++;

                // For example, completing level 5 moves play to level 6 as wave 1 of the next
                // sector.
                waveNumber = 1;

            }else{

                // Refill paddle health
                gameScreen.p1.heal();
                gameScreen.p2.heal();

                // Show different HUD
                gameScreen.hud.nextWave(curLevelNum, false, false);

                // Level up!
                curLevelNum++;

                // Because play starts at level 1, wave 1, levels 1 to 5 show waves 1 to 5.
                waveNumber++;
            }

            // Save game state per level
            gameScreen.gameManager.saveGame();
        }

    }

    private void changeWorlds(){
        worldNumber++;
    }

    /**
     * Each powerup owns a slice of [0,1) as wide as its chance, laid end to end in list order, and
     * one random draw picks at most one slice. At level 20, for example, the slices run bigBall 0
     * to 0.03, multiball to 0.055, widePaddle to 0.085, slowDown to 0.115, oneup to 0.165 and
     * airstrike to 0.195. A draw of 0.1 therefore drops slowDown, and anything above 0.195 drops
     * nothing.
     */
    public void dropPowerup(Vector2 position){

        powerupTypeToDrop = null;

        float random = (float) Math.random();
        powerupBaseChance = 0f;
        powerupUpperRange = 0f;

        for(int i = 0; i < levels.getPowerupTypes(curLevelNum).size(); i++){

            powerupUpperRange = powerupBaseChance + levels.getPowerupChance(curLevelNum).get(i);

            // Both bounds are strict, so a draw exactly on a slice edge drops nothing.
            if(random > powerupBaseChance && random < powerupUpperRange){
                // Drop powerup
                powerupTypeToDrop = levels.getPowerupTypes(curLevelNum).get(i);
                break;
            }

            powerupBaseChance = powerupUpperRange;
        }

        // Create the powerup
        if(powerupTypeToDrop != null){
            Gdx.app.debug("ZombiePaddle", "Dropping powerup: " + powerupTypeToDrop.toString());
            Powerup p = new Powerup(gameScreen, position, powerupTypeToDrop);
            gameScreen.gameManager.powerupList.add(p);
            // Log analytics
            gameScreen.zombieGame.zHandler.gameEvent("Dropped Powerup", ""+powerupTypeToDrop.toString(), curLevelNum);
        }
    }

}
