package com.nortarex.zombiepaddle;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

//A scene2d actor that updates and draws a particle effect at its position
public class ParticleActor extends Actor
{
	/**
	 * The effect is owned by this actor unless it came from a pool; a pooled one goes back to its
	 * pool once it completes and removeWhenDone is set.
	 */
	public ParticleEffect pfx;
	// The same effect as pfx when it came from a pool, else null
	public PooledEffect pooledFx;
	
	/**
	 * When true, act takes the actor off its parent as soon as the effect completes.
	 */
	private boolean removeWhenDone;
	// Set once a pooled effect is back in its pool, where another actor may take it
	private boolean freed;
	
	public ParticleActor(FileHandle effectFile, TextureAtlas atlas, Vector2 position, boolean removeWhenDone)
	{
		this(effectFile, atlas, position, removeWhenDone, null);
	}
	
	// A parent that is given gets the actor added to it
	public ParticleActor(FileHandle effectFile, TextureAtlas atlas, Vector2 position, boolean removeWhenDone, Group parent)
	{
		ParticleEffect effect = new ParticleEffect();
		effect.load(effectFile, atlas);
		init(effect, position, removeWhenDone);
		if (parent != null)
			parent.addActor(this);
	}
	
	/**
	 * Unlike the atlas overload, this one never attaches the actor to a parent.
	 */
	public ParticleActor(FileHandle effectFile, FileHandle imagesDir, Vector2 position, boolean removeWhenDone)
	{
		ParticleEffect effect = new ParticleEffect();
		effect.load(effectFile, imagesDir);
		init(effect, position, removeWhenDone);
	}
	
	public ParticleActor(ParticleEffect effect, Vector2 position, boolean removeWhenDone)
	{
		init(effect, position, removeWhenDone);
	}
	
	private void init(ParticleEffect effect, Vector2 position, boolean removeWhenDone)
	{
		pfx = effect;
		if (effect instanceof PooledEffect)
			pooledFx = (PooledEffect) effect;
		this.removeWhenDone = removeWhenDone;
		// The position is copied: callers pass shared vectors
		setPosition(position.x, position.y);
	}
	
	@Override
	public void setPosition(float x, float y)
	{
		super.setPosition(x, y);
		// A freed effect may already be placed by another actor, so moving this one must leave it
		// alone.
		if (!freed)
			pfx.setPosition(x, y);
	}
	
	// Places the effect itself, leaving the actor where it is
	public void setFxPosition(float x, float y)
	{
		pfx.setPosition(x, y);
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		pfx.update(delta);
		
		if (removeWhenDone && pfx.isComplete())
		{
			remove();
			// Only pooled effects are freed; an effect the actor loaded is left to the garbage
			// collector.
			if (pooledFx != null)
			{
				pooledFx.free();
				freed = true;
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		// parentAlpha is not applied, so fading a parent group leaves the effect fully opaque.
		pfx.draw(batch);
	}
}
