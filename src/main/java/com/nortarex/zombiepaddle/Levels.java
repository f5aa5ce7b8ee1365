/*
 * Holds the per-level settings that LevelManager generates, serializes to JSON and parses back,
 * and answers lookups by level number. Every lookup uses the level number as a position in the
 * list, which matches because levels are added in order from 0. A number past the end throws
 * IndexOutOfBoundsException.
 */
package com.nortarex.zombiepaddle;

import java.util.ArrayList;

public class Levels {

    private float dataVersion[];
    private ArrayList<LevelData> data;

    public Levels(){
        dataVersion = new float[1];
        data = new ArrayList<LevelData>();
    }

    public void setDataVersion(float v){
        dataVersion[0] = v;
    }

    public float getDataVersion(){
        return dataVersion[0];
    }

    public void addLevel(int lNum, float sRate, String eSeq, ArrayList<PowerupManager.types> pTypes, ArrayList<Float> pChance, float eSpeed){
        data.add(new LevelData(lNum, sRate, eSeq, pTypes, pChance, eSpeed));
    }

    public float getSpawnRate(int levelNum){
        return data.get(levelNum).spawnRate;
    }

    public char getEnemy(int levelNum, int index){
        // Throws StringIndexOutOfBoundsException when the index reaches the sequence length, so
        // callers check getLevelLength first.
        return data.get(levelNum).enemySequence.charAt(index);
    }

    public String getEnemySequence(int levelNum){
        return data.get(levelNum).enemySequence;
    }

    public int getLevelLength(int levelNum){
        return data.get(levelNum).enemySequence.length();
    }

    /**
     * Returns the stored list itself, and its order sets the order of the drop slices in
     * dropPowerup.
     */
    public ArrayList<PowerupManager.types> getPowerupTypes(int levelNum){
        return data.get(levelNum).powerupTypes;
    }

    public ArrayList<Float> getPowerupChance(int levelNum){
        return data.get(levelNum).powerupChance;
    }

    public int getNumberOfLevels(){
        return data.size();
    }

    public float getSpeedMultiplier(int levelNum) {
        return data.get(levelNum).enemySpeedMultiplier;
    }

    /**
     * Removes the first character of the stored sequence in place, clearing the marker added at
     * generation. Every call removes one more character, and an empty sequence throws
     * StringIndexOutOfBoundsException.
     */
    public void cleanEnemySequence(int curLevelNum) {
        data.get(curLevelNum).enemySequence = data.get(curLevelNum).enemySequence.substring(1);
    }
}
