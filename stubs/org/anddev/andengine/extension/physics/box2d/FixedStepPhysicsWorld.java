// Stand-in for AndEngine GLES1's FixedStepPhysicsWorld: wraps a real Box2D World (gdx-box2d),
// steps it in fixed steps of 1/stepsPerSecond as time passes, then lets every registered
// connector move its shape.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class FixedStepPhysicsWorld implements IUpdateHandler {
	private final World mWorld;
	private final float mTimeStep;
	private float mSecondsElapsedAccumulator;
	private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		mWorld = new World(pGravity, pAllowSleep);
		mTimeStep = 1.0f / pStepsPerSecond;
	}

	public Body createBody(final BodyDef pBodyDef) { return mWorld.createBody(pBodyDef); }
	public void setContactListener(final ContactListener pListener) { mWorld.setContactListener(pListener); }
	public void registerPhysicsConnector(final PhysicsConnector pConnector) { mPhysicsConnectors.add(pConnector); }
	public boolean unregisterPhysicsConnector(final PhysicsConnector pConnector) { return mPhysicsConnectors.remove(pConnector); }

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mSecondsElapsedAccumulator += pSecondsElapsed;
		while (mSecondsElapsedAccumulator >= mTimeStep) {
			// Iterations are fixed at 8 and 8 in this stub; AndEngine's PhysicsWorld uses the same
			// defaults but lets them be changed.
			mWorld.step(mTimeStep, 8, 8);
			mSecondsElapsedAccumulator -= mTimeStep;
		}
		for (final PhysicsConnector connector : mPhysicsConnectors) {
			connector.onUpdate();
		}
	}

	@Override
	public void reset() {
		mSecondsElapsedAccumulator = 0;
	}
}
