/*
 * Recycles PooledEnemy objects through the libGDX Pool. The obtain(type, speed) overload takes a
 * free or new object, sets its speed, and reruns init and enemyFactory, so each use gets fresh
 * stats, images and velocity.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Pool;

public class EnemyPool extends Pool<PooledEnemy> {
	
	GameScreen gameScreen;
	
	public EnemyPool(GameScreen gs, int initialCapacity, int max) {
		super(initialCapacity, max);
		gameScreen = gs;
	}

	@Override
	protected PooledEnemy newObject() {
        Gdx.app.debug("ZombiePaddle", "New Zombie!");
        // Built as a normal zombie at speed 1; obtain rebuilds it with the requested type and
        // speed.
        return new PooledEnemy(gameScreen, Enemy.enemyTypes.normal, 1f);
    }
	
	public PooledEnemy obtain(Enemy.enemyTypes type, float speedMultiplier) {
		Gdx.app.debug("ZombiePaddle", "Trying to obtain a zombie from the pool! Currently has " + this.getFree() + " free");
		PooledEnemy p = super.obtain();
		// Set before enemyFactory, which scales the velocity by this value.
		p.speedMultiplier = speedMultiplier;
		p.init(type);
		p.enemyFactory();
		return p;
	}		
}
