package com.wang.entity;

/**
 * A picture that moves a step a frame towards its target: the base of Poker and Chip.
 */
public class MoveEntity {
	protected float x, y, targetX, targetY;
	protected int stepLength = 1, entityID;
	protected boolean buffer;// slows down as it nears the target

	public void initPosition(float x, float y) {
		this.x = targetX = x;
		this.y = targetY = y;
	}

	public void move2newPosition(float x, float y) {
		targetX = x;
		targetY = y;
	}

	/** One step towards the target; answers whether it moved. */
	public boolean toMoving() {
		float dx = targetX - x, dy = targetY - y;
		float d = (float) Math.sqrt(dx * dx + dy * dy);
		if (d == 0)
			return false;
		float step = buffer ? Math.max(1, Math.min(stepLength, d / 3)) : stepLength;
		if (d <= step) {
			x = targetX;
			y = targetY;
		} else {
			x += dx * step / d;
			y += dy * step / d;
		}
		return true;
	}

	public void setStepLength(int stepLength) {
		this.stepLength = stepLength;
	}

	public void setEntityID(int entityID) {
		this.entityID = entityID;
	}

	public float getPosition_X() {
		return x;
	}

	public float getPosition_Y() {
		return y;
	}

	public float getTarget_X() {
		return targetX;
	}

	public float getTarget_Y() {
		return targetY;
	}
}
