/*
 * Holds one level's settings: spawn rate, enemy sequence string, enemy speed multiplier, and
 * matching lists of powerup types and their chances.
 */
package com.nortarex.zombiepaddle;

import java.util.ArrayList;

public class LevelData {
	int levelNumber;
	float spawnRate;
	String enemySequence;
	ArrayList<PowerupManager.types> powerupTypes;
	ArrayList<Float> powerupChance;
	float enemySpeedMultiplier;
	
	
	public LevelData(){
    	powerupTypes = new ArrayList<PowerupManager.types>();
    	powerupChance = new ArrayList<Float>();
	}
	
    /**
     * Keeps the given lists themselves rather than copies, so later changes by the caller show
     * here.
     */
    public LevelData(int lNum, float sRate, String eSeq, ArrayList<PowerupManager.types> pTypes, ArrayList<Float> pChance, float eSpeed){
    	levelNumber = lNum;
    	spawnRate = sRate;
    	enemySequence = eSeq;
    	enemySpeedMultiplier = eSpeed;
    	powerupTypes = pTypes;
    	powerupChance = pChance;
    }
}
