import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import processing.core.PApplet;

public class Baelle7Test {

	static Baelle7 sketch = new Baelle7();
	static CountDownLatch stopped = new CountDownLatch(1);
	static Throwable failure;

	// Stops the animation thread right after a frame past the first, so the tests alone drive draw().
	public static class Stopper {
		public void post() {
			if (sketch.frameCount > 1) {
				sketch.noLoop();
				stopped.countDown();
			}
		}
	}

	@BeforeClass
	public static void start() throws InterruptedException {
		// A sketch that throws on its animation thread fails the tests instead of leaving them waiting.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			failure = e;
			stopped.countDown();
		});
		sketch.registerMethod("post", new Stopper());
		PApplet.runSketch(new String[] { "Baelle7" }, sketch);
		// Waits until Stopper has halted the animation thread or the thread has thrown.
		stopped.await();
		if (failure != null) {
			throw new AssertionError("the sketch stopped", failure);
		}
	}

	// Every ball apart in the middle of its area, heading down; the mouse ball far off.
	@Before
	public void spread() {
		for (int i = 0; i < 15; i++) {
			// The area comes from i / 5 and the row from i % 5; for example ball 7 is placed at x
			// 740, y 500.
			place(i, new float[] { 250, 740, 1130 }[i / 5], 100 + 200 * (i % 5), 90);
		}
		// The mouse ball sits off the canvas so it touches no ball.
		sketch.mouseX = -1000;
		sketch.mouseY = -1000;
	}

	void place(int i, float x, float y, float angle) {
		sketch.ball[i].x = x;
		sketch.ball[i].y = y;
		sketch.ball[i].angle = angle;
		// Reset the size too, because a bounce in an earlier test can leave a ball at 70.
		sketch.ball[i].sizeX = 90;
	}

	@Test
	public void startGivesFiveBallsInEachAreaAndAMouseBall() {
		sketch.setup();
		assertEquals(1280, sketch.width);
		assertEquals(1024, sketch.height);
		assertEquals(15, sketch.ball.length);
		float[][] range = { { 90, 410 }, { 630, 850 }, { 1070, 1190 } };
		for (int i = 0; i < 15; i++) {
			Baelle7.Ball b = sketch.ball[i];
			assertTrue("x of ball " + i, b.x >= range[i / 5][0] && b.x <= range[i / 5][1]);
			assertTrue("y of ball " + i, b.y >= 90 && b.y <= 934);
		}
		assertNotNull(sketch.mausBall);
	}

	@Test
	public void ballsTurnMoveBounceAndWrap() {
		// turn by 2, 3, 4 degrees and move size/6 along the heading
		place(4, 250, 900, 92);
		place(9, 740, 900, 183);
		place(14, 1130, 900, 4);
		// each area's left side, then its right side
		place(0, 55, 100, 182);
		place(5, 600, 100, 183);
		place(10, 1040, 100, 184);
		place(1, 441, 300, 2);
		place(6, 881, 300, 3);
		place(11, 1221, 300, 4);
		// out past the top, out past the bottom
		place(2, 250, -80, 272);
		place(3, 250, 1100, 92);
		sketch.draw();

		assertEquals(90, sketch.ball[4].angle, 0.01);
		assertEquals(250, sketch.ball[4].x, 0.01);
		// Each area turns by its own step per frame (2, 3, 4 degrees) and moves 90/6 = 15 along
		// the new heading, so 92 - 2 = 90 points down and y goes from 900 to 915.
		assertEquals(915, sketch.ball[4].y, 0.01);
		assertEquals(180, sketch.ball[9].angle, 0.01);
		assertEquals(725, sketch.ball[9].x, 0.01);
		assertEquals(360, sketch.ball[14].angle, 0.01);
		assertEquals(1145, sketch.ball[14].x, 0.01);
		for (int i : new int[] { 0, 5, 10 }) {
			assertEquals("left side of ball " + i, 60, sketch.ball[i].angle, 0.01);
			// A bounce turns the heading to 60 or 180 and shrinks the ball to 70 for that frame;
			// the next draw() brings it back to 90.
			assertEquals("left side of ball " + i, 70, sketch.ball[i].sizeX);
		}
		for (int i : new int[] { 1, 6, 11 }) {
			assertEquals("right side of ball " + i, 180, sketch.ball[i].angle, 0.01);
			assertEquals("right side of ball " + i, 70, sketch.ball[i].sizeX);
		}
		assertEquals(1069, sketch.ball[2].y, 0.01);
		assertEquals(-45, sketch.ball[3].y, 0.01);

		sketch.draw();
		assertEquals(90, sketch.ball[0].sizeX);
	}

	@Test
	public void overlappingBallsOfOneAreaTurnByTheCornerThatTouches() {
		// bottom-right corner of 0 in 1, top-left of 2 in 3, bottom-left of 5 in 6,
		// top-right of 10 in 11
		place(0, 200, 150, 90);
		place(1, 260, 210, 90);
		place(2, 260, 600, 90);
		place(3, 200, 540, 90);
		place(5, 760, 300, 90);
		place(6, 700, 360, 90);
		place(10, 1100, 200, 90);
		place(11, 1160, 140, 90);
		sketch.draw();

		assertEquals(135, sketch.ball[0].angle, 0.01);
		// Only the second ball of each touching pair also gets its area's per-frame turn taken off
		// after the corner turn, so 45 - 2 and not 45.
		assertEquals(45 - 2, sketch.ball[1].angle, 0.01);
		assertEquals(45, sketch.ball[2].angle, 0.01);
		assertEquals(135 - 2, sketch.ball[3].angle, 0.01);
		assertEquals(45, sketch.ball[5].angle, 0.01);
		assertEquals(135 - 3, sketch.ball[6].angle, 0.01);
		assertEquals(135, sketch.ball[10].angle, 0.01);
		assertEquals(45 - 4, sketch.ball[11].angle, 0.01);
	}

	@Test
	public void mouseBallFollowsThePointerAndTurnsBallsItTouches() {
		sketch.mouseX = 700;
		sketch.mouseY = 500;
		// bottom-right, bottom-left, top-right and top-left corner in the mouse ball
		place(5, 620, 420, 90);
		place(6, 780, 420, 90);
		place(7, 620, 580, 90);
		place(8, 780, 580, 90);
		sketch.draw();

		assertEquals(700, sketch.mausBall.x, 0.01);
		assertEquals(500, sketch.mausBall.y, 0.01);
		assertEquals(225, sketch.ball[5].angle, 0.01);
		assertEquals(315, sketch.ball[6].angle, 0.01);
		assertEquals(135, sketch.ball[7].angle, 0.01);
		assertEquals(45, sketch.ball[8].angle, 0.01);
	}

	@Test
	public void clickGivesTheMouseBallANewHue() {
		// 1000 is outside 0 to 360, so any value in that range shows a new hue was drawn.
		sketch.mausBall.hue = 1000;
		sketch.mousePressed();
		assertTrue(sketch.mausBall.hue >= 0 && sketch.mausBall.hue < 360);
	}
}
