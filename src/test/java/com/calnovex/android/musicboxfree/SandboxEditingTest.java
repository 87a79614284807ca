/*
 * Edits the sandbox by touch: scrolling and flicking the toolbar, playing a note button, dragging
 * buttons into the scene to add objects, and using a selected object's move, rotate, trash and
 * lock tools. Undo and redo are driven both by tapping their screen points and by direct calls,
 * with checks on the move list and its current index. Positions assume the default camera, where
 * scene (640, 384) is at screen (400, 240) and one screen pixel spans 1 / 0.625 = 1.6 scene units.
 */
package com.calnovex.android.musicboxfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.math.Vector2;
import com.calnovex.android.musicboxfree.BaseObjects.BaseObject;
import com.calnovex.android.musicboxfree.BaseObjects.SoundBlock;
import com.calnovex.android.musicboxfree.GUIElements.GUIElement;
import com.calnovex.android.musicboxfree.Managers.World;

import java.util.ArrayList;

import org.junit.Test;

public class SandboxEditingTest extends SandboxTest {
	private BaseObject last() {
		return objects.allObjects.get(objects.allObjects.size() - 1);
	}

	/** Adds a block at screen (400, 250), scene (640, 400), through the game's own code. */
	private BaseObject addBlockMidScreen() {
		// Screen x is 400 + (640 - 640) × 0.625 = 400 and y is 240 + (400 - 384) × 0.625 = 250.
		objects.addBlock("c2", 640, 400);
		tick(50);
		return last();
	}

	@Test
	public void draggingAlongTheToolbarScrollsItAndAFlickKeepsItSlowingWithinItsLimits() {
		GUIElement strip = element("toolbar");
		// Dragging 200 pixels left scrolls the strip at least 200. The drag's speed carries it on,
		// so 100 ms later it has moved further.
		drag(600, 450, 400, 450);
		float afterDrag = scrollPos();
		assertTrue(afterDrag <= -200);
		tick(100);
		float flickStep = afterDrag - scrollPos();
		assertTrue(flickStep > 0);
		// After 5 s the strip has settled: one more second changes nothing, and it went further
		// than the first 100 ms step, so it slowed gradually rather than stopping at once.
		tick(5000);
		float settled = scrollPos();
		tick(1000);
		assertEquals(settled, scrollPos(), 0.5f);
		assertTrue(settled < afterDrag - flickStep);
		assertTrue(strip.mChildren.get(0).mSprite.getX() < 73 - 200);

		// A 600-pixel drag right is held at the strip's start, scroll position 0.
		drag(100, 450, 700, 450);
		tick(3000);
		assertEquals(0, scrollPos(), 0);
	}

	private float scrollPos() {
		// The ball button sits at scrollPosX + 10 + its 63 offset.
		return element("buttonball").mSprite.getX() - 73;
	}

	@Test
	public void pressingANoteButtonPlaysItsNote() {
		// A down and up without moving on the a1 note button plays its sound.
		touch(android.view.MotionEvent.ACTION_DOWN, 485, 450);
		touch(android.view.MotionEvent.ACTION_UP, 485, 450);
		assertTrue(shadowOf(World.getInstance().rMainEngine.getSoundManager().getSoundPool()).wasPathPlayed("sounds/a1quarter.ogg"));
	}

	@Test
	public void draggingButtonsUpIntoTheSceneAddsTheirObjectsWhereDropped() {
		// The ball button is lifted into the scene and dropped at screen (400, 250), which becomes
		// scene (640, 400); the button then returns to (73, 425) on the strip.
		drag(105, 457, 400, 250);
		BaseObject ball = last();
		assertEquals("ball", ball.mType);
		assertEquals(640 / 32f, ball.mMainBody.getPosition().x, 0.01f);
		assertEquals(400 / 32f, ball.mMainBody.getPosition().y, 0.01f);
		assertEquals(73, element("buttonball").mSprite.getX(), 0);
		assertEquals(425, element("buttonball").mSprite.getY(), 0);

		drag(295, 450, 300, 300);
		assertEquals("neutralblock", last().mType);

		// Dropped at screen x 500, it lands at scene x 640 + 100 / 0.625 = 800.
		drag(485, 450, 500, 300);
		assertEquals("a1", ((SoundBlock) last()).mNote);
		assertEquals(800 / 32f, last().mMainBody.getPosition().x, 0.01f);
		assertEquals(4, objects.allObjects.size());

		// Lifted, but released while still over the strip: nothing is added.
		drag(105, 457, 105, 410);
		assertEquals(4, objects.allObjects.size());
	}

	@Test
	public void tappingAnObjectSelectsItWithItsToolsAndTappingAgainDeselects() {
		BaseObject block = addBlockMidScreen();
		// Tapping the block selects it and shows its four tools; the move tool sits 100 pixels
		// above the block's centre.
		tap(400, 250);
		assertSame(block, objects.mSelectedObject);
		assertTrue(block.mSelectSprite.isVisible());
		for (String tool : new String[] { "movetool", "trashtool", "locktool", "rotatetool" }) {
			assertTrue(tool, element(tool).mSprite.isVisible());
		}
		assertEquals(400, centre(element("movetool"))[0], 0.5f);
		assertEquals(150, centre(element("movetool"))[1], 0.5f);
		tap(400, 250);
		assertNull(objects.mSelectedObject);
		assertFalse(block.mSelectSprite.isVisible());
		assertFalse(element("movetool").mSprite.isVisible());

		BaseObject ball = objects.allObjects.get(0);
		Vector2 at = onScreen(ball);
		tap(at.x, at.y);
		assertSame(ball, objects.mSelectedObject);
		// A ball gets no rotate tool.
		assertFalse(element("rotatetool").mSprite.isVisible());
		tap(at.x, at.y);

		// While playing, tapping a ball selects nothing.
		tap(element("playbutton"));
		at = onScreen(ball);
		tap(at.x, at.y);
		assertNull(objects.mSelectedObject);
	}

	@Test
	public void theMoveToolMovesTheObjectInsideTheSceneLimits() {
		BaseObject block = addBlockMidScreen();
		tap(400, 250);
		// Dragging the move tool 100 screen pixels right moves the block 160 scene units, from x
		// 640 to 800, and takes the tool with it.
		drag(400, 150, 500, 150);
		assertEquals(800 / 32f, block.mMainBody.getPosition().x, 0.01f);
		assertEquals(400 / 32f, block.mMainBody.getPosition().y, 0.01f);
		assertEquals(500, centre(element("movetool"))[0], 0.5f);

		float[] tool = centre(element("movetool"));
		// A drag to x -900 would carry the block 1400 × 1.6 = 2240 units to -1440, but the scene
		// limit holds it at -1000.
		drag(tool[0], tool[1], -900, tool[1]);
		assertEquals(-1000 / 32f, block.mMainBody.getPosition().x, 0.01f);
	}

	@Test
	public void theRotateToolTurnsABlockAroundItsCentre() {
		BaseObject block = addBlockMidScreen();
		tap(400, 250);
		// The rotate tool stands on the block's angle, PI/2: straight below it.
		drag(400, 350, 500, 250);
		// Dragging the tool to the point straight right of the block's centre gives a stored angle
		// of 0 and a body angle of -PI/2.
		assertEquals(0, block.mAngle, 0.01f);
		assertEquals(-Math.PI / 2, block.mMainBody.getAngle(), 0.01f);
		assertEquals(500, centre(element("rotatetool"))[0], 0.5f);
	}

	@Test
	public void trashRemovesTheSelectedObject() {
		BaseObject block = addBlockMidScreen();
		tap(400, 250);
		// The trash tool sits 150 pixels left of the block. Removing the block also takes its
		// sprite out of the scene's touch areas and clears the selection.
		tap(250, 250);
		assertFalse(objects.allObjects.contains(block));
		assertFalse(World.getInstance().mScene.getTouchAreas().contains(block.mMainSprite));
		assertNull(objects.mSelectedObject);
	}

	@Test
	public void lockHidesMoveTrashAndRotateUntilUnlocked() {
		BaseObject block = addBlockMidScreen();
		tap(400, 250);
		// The lock tool sits 150 pixels right of the block; locking hides every other tool.
		tap(550, 250);
		assertTrue(block.bLocked);
		assertFalse(element("movetool").mSprite.isVisible());
		assertFalse(element("trashtool").mSprite.isVisible());
		assertFalse(element("rotatetool").mSprite.isVisible());
		assertTrue(element("locktool").mSprite.isVisible());
		// A drag where the move tool was does nothing to a locked block.
		drag(400, 150, 500, 150);
		assertEquals(640 / 32f, block.mMainBody.getPosition().x, 0.01f);
		tap(550, 250);
		assertFalse(block.bLocked);
		assertTrue(element("movetool").mSprite.isVisible());
		assertTrue(element("rotatetool").mSprite.isVisible());
	}

	@Test
	public void undoAndRedoStepThroughAddMoveRotateAndRemove() {
		// Adds a neutral block at scene (640, 400), then moves it to x 800, turns it to angle 0
		// and trashes it: four moves.
		drag(295, 450, 400, 250);
		BaseObject block = last();
		tap(400, 250);
		drag(400, 150, 500, 150);
		drag(500, 350, 600, 250);
		float[] trash = centre(element("trashtool"));
		tap(trash[0], trash[1]);
		assertFalse(objects.allObjects.contains(block));

		// Each tap at (40, 385) undoes one move, last first: remove, rotate, move, add.
		tap(40, 385);
		assertTrue(objects.allObjects.contains(block));
		tap(40, 385);
		assertEquals(Math.PI / 2, block.mAngle, 0.01f);
		tap(40, 385);
		assertEquals(640 / 32f, block.mMainBody.getPosition().x, 0.01f);
		tap(40, 385);
		assertFalse(objects.allObjects.contains(block));

		// Each tap at (770, 385) redoes one move, in the order first made.
		tap(770, 385);
		assertTrue(objects.allObjects.contains(block));
		tap(770, 385);
		assertEquals(800 / 32f, block.mMainBody.getPosition().x, 0.01f);
		tap(770, 385);
		assertEquals(0, block.mAngle, 0.01f);
		tap(770, 385);
		assertFalse(objects.allObjects.contains(block));
	}

	@Test
	public void aNeutralBlockPutBackByUndoStillStopsBalls() {
		// The neutral block stands under the starting ball at scene (250, 300) and is trashed,
		// then restored by undo; the ball must still come to rest above it.
		BaseObject block = objects.addNeutralBlock(250, 300);
		tick(50);
		Vector2 at = onScreen(block);
		tap(at.x, at.y);
		float[] trash = centre(element("trashtool"));
		tap(trash[0], trash[1]);
		tap(40, 385);
		assertTrue(objects.allObjects.contains(block));
		tap(element("playbutton"));
		tick(2000);
		assertTrue(objects.allObjects.get(0).mMainBody.getPosition().y < 300 / 32f);
	}

	@Test
	public void undoRedoRules() {
		BaseObject block = addBlockMidScreen();
		ArrayList<BaseObject> before = new ArrayList<BaseObject>(objects.allObjects);
		// Undo the block's add and the first ball's add; a third undo has nothing left to do.
		objects.Undo();
		objects.Undo();
		objects.Undo();
		tick(50);
		// mCurrentMove counts the moves in effect, so 0 means every move is undone.
		assertEquals(0, objects.mCurrentMove);
		assertTrue(objects.allObjects.isEmpty());
		// Redo applies the starting ball's add again, giving one object.
		objects.Redo();
		tick(50);
		assertEquals(1, objects.allObjects.size());

		// A new move drops the redo tail: the block's add can't be redone any more.
		objects.addBall(100, 100);
		tick(50);
		// The list is now the first ball's add and this new add. Redo has nothing to redo, and
		// there are as many objects as before, this time both balls.
		assertEquals(2, objects.allMoves.size());
		objects.Redo();
		tick(50);
		assertFalse(objects.allObjects.contains(block));
		assertEquals(before.size(), objects.allObjects.size());

		// While playing, undo is ignored.
		tap(element("playbutton"));
		objects.Undo();
		tick(50);
		// The move index and the object count both stay at 2.
		assertEquals(2, objects.mCurrentMove);
		assertEquals(2, objects.allObjects.size());
	}
}
