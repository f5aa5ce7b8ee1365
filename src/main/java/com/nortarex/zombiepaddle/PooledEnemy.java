/*
 * Enemy subclass that returns itself to the game screen's enemyPool when freed, logging the pool's
 * free count first.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;

public class PooledEnemy extends Enemy{

	public PooledEnemy(GameScreen gs, enemyTypes type, float walkMultiplier) {
		super(gs, type, walkMultiplier);
	}
	
	public void free(){
		Gdx.app.debug("ZombiePaddle", "Freeing enemy, now has " + gameScreen.enemyPool.getFree() + " free");
		gameScreen.enemyPool.free(this);
	}

}
