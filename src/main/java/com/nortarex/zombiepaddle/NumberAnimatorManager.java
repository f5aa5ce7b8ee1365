/*
 * Holds a list of NumberAnimators and, while active, advances each one once per update call before
 * dropping those that have finished.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

public class NumberAnimatorManager {

	ZombiePaddle zombiePaddle;
	
	/**
	 * Defaults to false, so update does nothing until setActive(true) is called.
	 */
	private boolean isActive;
	public ArrayList<NumberAnimator> numberAnimators = new ArrayList<NumberAnimator>();
	
	public NumberAnimatorManager(ZombiePaddle zombiePaddle){
		this.zombiePaddle = zombiePaddle;
	}
	
	public void addNumberAnimator(Label label, int start, int end, int time, float delay){
		numberAnimators.add(new NumberAnimator(this, label, start, end, time, delay));
	}

	public void update() {
		if(isActive){
	   		// update number animators
    		for(NumberAnimator na : numberAnimators){
    			na.update();
    		}
    		
    		// remove all finished animators
    		for ( int i = numberAnimators.size()-1; i >= 0; i-- ){
    			// Walking backwards means a removal only shifts elements that have already been
    			// checked, so no animator is skipped.
    			if ( numberAnimators.get(i).isFinished() ){
    				numberAnimators.remove(i);
    			}
    		}
    	}
	}
	
	public void setActive(boolean isActive){
		this.isActive = isActive;
	}
}
