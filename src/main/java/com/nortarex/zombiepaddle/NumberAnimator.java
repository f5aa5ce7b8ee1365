package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Counts a label from start to end over about animTime update calls, after a delay in seconds; the
 * label ends showing exactly end.
 */
public class NumberAnimator {
	private NumberAnimatorManager manager;
	
	private int time, start, end, timer, value, valueDelta;
	private float startDelay, startDelayTimer;
	private Label label;
	private boolean started, finished;
	private Sound sound;
	
	
	public NumberAnimator(NumberAnimatorManager numsMan, Label labelToUse,
			int startValue, int endValue, int animTime, float delay) {
		this.manager = numsMan;
		this.label = labelToUse;
		
		this.start = startValue;
		this.end = endValue;
		this.startDelay = delay;
		this.startDelayTimer = 0;
		this.time = animTime;
		this.timer = 0;
		
		// perform calculation on how much to increment by
		int diff = Math.abs(startValue - endValue);
		if(diff <= time){ // if the difference in the start and end values is not more than the animation time
			this.valueDelta = 1;
			this.time = diff;
			Gdx.app.debug("ZombiePaddle", "diff in values is < time");
		} else { // number of diff values per frame to animate
			// Integer division runs before Math.round, so the step is truncated; e.g. 1000 over 60
			// frames gives 16, and the timer limit forces the final jump to end.
			this.valueDelta = Math.round(Math.abs(startValue - endValue)/this.time);
		}
		
		this.started = false;
		this.finished = false;
		this.value = start;
		
		// Equal start and end never animate, and the label is left unchanged.
		if(startValue == endValue){
			finished = true;
		}
	}
	
// increment = (start - end) / time
	
	public boolean isFinished(){
		return this.finished;
	}
	
	public void update(){
		if(!finished){
			// check for start delay
			if(this.startDelayTimer > this.startDelay){
				
				if(!started){
					started = true;
					startSoundFx();
				}
				
				if(timer <= time){
					// A step may overshoot end; finished() then clamps value to end.
					if(value > end){ // decrement value and update label
						value -= valueDelta;
						if (value <= end){
							finished(); // reached or passed the end number, all finished
						} else {
							updateLabel(); //not at end number yet
						}
					} else if (value < end){ // increment value and update label
						value += valueDelta;
						if (value >= end){
							finished(); // reached or passed the end number, all finished
						} else {
							updateLabel(); //not at end number yet
						}
					} else {	// just in case start and end are equal
						finished();	// kill numberAnimator
					}
					timer++; // increment timer
				} else {
					// do final update and kill process 
					finished();
				}
			} else {
				// increment animation delay timer
				startDelayTimer += Gdx.graphics.getDeltaTime();
			}
			
		}
	}
	
	/**
	 * Clamps to the final value and shows it; the manager removes this animator on its next
	 * update.
	 */
	private void finished(){
		this.timer = time;
		this.finished = true;
		this.value = end;
		updateLabel();
		
		if(sound != null){
			sound.stop();
		}
	}
	
	private void startSoundFx(){
	}
	
	private void updateLabel(){
		label.setText("" + value);
	}
}
