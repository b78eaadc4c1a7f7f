/*
 * Animates fifteen balls in three vertical lanes divided by two white walls, plus one ball that
 * follows the mouse. setup opens the window, switches colour to HSB with hue 0..360, and scatters
 * five balls into each lane. Each frame draw rebuilds every ball's bounding box, then for each
 * lane turns, moves, bounces, wraps, collides and paints its balls. After that it redirects any
 * ball touching the mouse ball and paints the walls. Balls keep all their state in their own
 * fields, which the sketch changes directly, and mousePressed recolours the mouse ball.
 */
import processing.core.PApplet;

public class Baelle7 extends PApplet {

	/**
	 * The lane loops hard-code indices 0-4 and 5-9, and the right lane runs from 10 to the array
	 * length.
	 */
	Ball[] ball = new Ball[15];
	/**
	 * Pixel widths of the lanes. With the 1280 window, left is x 0..500, wall 500..540, middle
	 * 540..940, wall 940..980 and right 980..1280.
	 */
	int leftWidth, middleWidth, wallWidth;
	Ball mausBall;

	public void setup() {
		size(1280, 1024);
		smooth();
		noStroke();
		colorMode(HSB, 360.0f, 100, 100, 100);

		// 3 Bereiche X Achse
		leftWidth = 500;
		middleWidth = 400;
		wallWidth = 40;

		// 5 Baelle im Bereich links
		for (int i = 0; i < 5; i++) {
			ball[i] = new Ball();
			// The range keeps the centre a full size (90) from the lane edges, so x falls in
			// 90..410.
			ball[i].x = random(ball[i].sizeX, leftWidth - ball[i].sizeX);
			ball[i].y = random(ball[i].sizeY, height - ball[i].sizeY);
		}

		// 5 Baelle im Bereich Mitte
		for (int i = 5; i < 10; i++) {
			ball[i] = new Ball();
			// For the middle lane this gives 630..850.
			ball[i].x = random(leftWidth + wallWidth + ball[i].sizeX,
					leftWidth + wallWidth + middleWidth - ball[i].sizeX);
			ball[i].y = random(ball[i].sizeY, height - ball[i].sizeY);
		}

		// 5 Baelle im Bereich rechts
		for (int i = 10; i < ball.length; i++) {
			ball[i] = new Ball();
			// For the right lane this gives 1070..1190.
			ball[i].x = random(leftWidth + wallWidth + middleWidth + wallWidth
					+ ball[i].sizeX, width - ball[i].sizeX);
			ball[i].y = random(ball[i].sizeY, height - ball[i].sizeY);
		}
		
		// Maus Ball erstellen
		mausBall = new Ball();

	}

	public void draw() {
		background(0);

		// Maus-Ball folgt mouseX und mouseY
		mausBall.x = mouseX;
		mausBall.y = mouseY;
		mausBall.maleBall();
		// Same box layout as the lane balls. Mouse at (100, 200) with size 90 (integer half 45)
		// gives x 55..145 and y 155..245.
		mausBall.position[0] = mausBall.x - mausBall.sizeX / 2;
		mausBall.position[1] = mausBall.x + mausBall.sizeX / 2;
		mausBall.position[2] = mausBall.y - mausBall.sizeY / 2;
		mausBall.position[3] = mausBall.y + mausBall.sizeY / 2;

		// position aus Mittelpunkt und Groesse: links x, rechts x,
		// oben y, unten y
		for (int i = 0; i < ball.length; i++) {
			// Boxes are built before anything moves, so every collision test in this frame uses
			// positions from the end of the previous frame.
			ball[i].position[0] = ball[i].x - ball[i].sizeX / 2;
			ball[i].position[1] = ball[i].x + ball[i].sizeX / 2;
			ball[i].position[2] = ball[i].y - ball[i].sizeY / 2;
			ball[i].position[3] = ball[i].y + ball[i].sizeY / 2;
		}

		// 5 Baelle "fliegen" im linken Bereich
		// 5 Baelle "fliegen" im mittleren Bereich
		// 5 Baelle "fliegen" im rechten Bereich
		//
		// Wenn Baelle den Maus-Ball treffen, aendern sie die Richtung
		//
		// 5 Baelle kollidieren im linken Bereich
		// 5 Baelle kollidieren im mittleren Bereich
		// 5 Baelle kollidieren im rechten Bereich

		//
		// 5 Baelle "fliegen" im linken Bereich
		//
		for (int i = 0; i < 5; i++) {
			// The heading turns 2 degrees per frame in this lane. Once it reaches 0 or below it
			// restarts at 360, so the ball circles continuously.
			if (ball[i].angle <= 360) {
				ball[i].angle = ball[i].angle - 2;
			}

			if (ball[i].angle <= 0) {
				ball[i].angle = 360;
			}

			// Speed is size/6, so 15 px per frame at size 90. The starting angle 90 gives cos 0
			// and sin 1, which means straight down on screen.
			ball[i].vx = (cos(radians(ball[i].angle))) * (ball[i].sizeX) / 6;
			ball[i].vy = (sin(radians(ball[i].angle))) * (ball[i].sizeY) / 6;
			ball[i].x = ball[i].x + ball[i].vx;
			ball[i].y = ball[i].y + ball[i].vy;

			// Restores the width every frame. The 20 px shrink from an edge hit therefore lasts
			// only for the frame it happens in, and that frame paints a 70 px-wide ball.
			if (ball[i].sizeX != 90) {
				ball[i].sizeX = 90;
			}

			// Left edge hit at x <= 45 sets heading 60 (right and down). Right edge hit at x >=
			// 455 sets heading 180 (left).
			if (ball[i].x <= 0 + ball[i].sizeX / 2) {
				ball[i].angle = 60;
				ball[i].sizeX = ball[i].sizeX - 20;
			}

			if (ball[i].x >= leftWidth - ball[i].sizeX / 2) {
				ball[i].angle = 180;
				ball[i].sizeX = ball[i].sizeX - 20;
			}

			// Vertical wrap: above -90 the ball jumps to height+45, and below height+90 it jumps
			// to -45. Both landing spots lie inside the thresholds, so the wrap cannot fire again
			// on the next frame.
			if (ball[i].y <= 0 - ball[i].sizeY) {
				ball[i].y = height + ball[i].sizeY / 2;
			}

			if (ball[i].y >= height + ball[i].sizeY) {
				ball[i].y = 0 - ball[i].sizeY / 2;
			}

			// 5 Baelle kollidieren im linken Bereich
			for (int j = i + 1; j < 5; j++) {

				// Each pair is tested once, since j starts above i. The four tests check whether
				// i's bottom-right, bottom-left, top-right or top-left corner lies inside j's box.
				// When several match, the last match sets the angles.
				if (ball[i].position[1] >= ball[j].position[0]
						&& ball[i].position[3] >= ball[j].position[2]
						&& ball[i].position[1] <= ball[j].position[1]
						&& ball[i].position[3] <= ball[j].position[3]) {
					ball[i].angle = 135;
					ball[j].angle = 45;
				}

				if (ball[i].position[0] <= ball[j].position[1]
						&& ball[i].position[3] >= ball[j].position[2]
						&& ball[i].position[0] >= ball[j].position[0]
						&& ball[i].position[3] <= ball[j].position[3]) {
					ball[i].angle = 45;
					ball[j].angle = 135;
				}

				if (ball[i].position[1] >= ball[j].position[0]
						&& ball[i].position[2] <= ball[j].position[3]
						&& ball[i].position[1] <= ball[j].position[1]
						&& ball[i].position[2] >= ball[j].position[2]) {
					ball[i].angle = 135;
					ball[j].angle = 45;
				}

				if (ball[i].position[0] <= ball[j].position[1]
						&& ball[i].position[2] <= ball[j].position[3]
						&& ball[i].position[0] >= ball[j].position[0]
						&& ball[i].position[2] >= ball[j].position[2]) {
					ball[i].angle = 45;
					ball[j].angle = 135;
				}
			}

			// Painted after its own collision checks, so a later i can still change this ball's
			// angle for the next frame.
			ball[i].maleBall();
		}

		//
		// 5 Baelle "fliegen" im mittleren Bereich
		//
		for (int i = 5; i < 10; i++) {
			// Middle-lane balls turn 3 degrees per frame.
			if (ball[i].angle <= 360) {
				ball[i].angle = ball[i].angle - 3;
			}

			if (ball[i].angle <= 0) {
				ball[i].angle = 360;
			}

			ball[i].vx = (cos(radians(ball[i].angle))) * (ball[i].sizeX) / 6;
			ball[i].vy = (sin(radians(ball[i].angle))) * (ball[i].sizeY) / 6;
			ball[i].x = ball[i].x + ball[i].vx;
			ball[i].y = ball[i].y + ball[i].vy;

			if (ball[i].sizeX != 90) {
				ball[i].sizeX = 90;
			}

			// Middle-lane edges trigger at x <= 585 and x >= 895 for size 90.
			if (ball[i].x <= leftWidth + wallWidth + ball[i].sizeX / 2) {
				ball[i].angle = 60;
				ball[i].sizeX = ball[i].sizeX - 20;
			}

			if (ball[i].x >= leftWidth + wallWidth + middleWidth
					- ball[i].sizeX / 2) {
				ball[i].angle = 180;
				ball[i].sizeX = ball[i].sizeX - 20;
			}

			if (ball[i].y <= 0 - ball[i].sizeY) {
				ball[i].y = height + ball[i].sizeY / 2;
			}

			if (ball[i].y >= height + ball[i].sizeY) {
				ball[i].y = 0 - ball[i].sizeY / 2;
			}

			// 5 Baelle kollidieren im mittleren Bereich
			for (int j = i + 1; j < 10; j++) {

				if (ball[i].position[1] >= ball[j].position[0]
						&& ball[i].position[3] >= ball[j].position[2]
						&& ball[i].position[1] <= ball[j].position[1]
						&& ball[i].position[3] <= ball[j].position[3]) {
					ball[i].angle = 135;
					ball[j].angle = 45;
				}

				if (ball[i].position[0] <= ball[j].position[1]
						&& ball[i].position[3] >= ball[j].position[2]
						&& ball[i].position[0] >= ball[j].position[0]
						&& ball[i].position[3] <= ball[j].position[3]) {
					ball[i].angle = 45;
					ball[j].angle = 135;
				}

				if (ball[i].position[1] >= ball[j].position[0]
						&& ball[i].position[2] <= ball[j].position[3]
						&& ball[i].position[1] <= ball[j].position[1]
						&& ball[i].position[2] >= ball[j].position[2]) {
					ball[i].angle = 135;
					ball[j].angle = 45;
				}

				if (ball[i].position[0] <= ball[j].position[1]
						&& ball[i].position[2] <= ball[j].position[3]
						&& ball[i].position[0] >= ball[j].position[0]
						&& ball[i].position[2] >= ball[j].position[2]) {
					ball[i].angle = 45;
					ball[j].angle = 135;
				}
			}

			ball[i].maleBall();
		}

		//
		// 5 Baelle "fliegen" im rechten Bereich
		//
		for (int i = 10; i < ball.length; i++) {
			// Right-lane balls turn 4 degrees per frame.
			if (ball[i].angle <= 360) {
				ball[i].angle = ball[i].angle - 4;
			}

			if (ball[i].angle <= 0) {
				ball[i].angle = 360;
			}

			ball[i].vx = (cos(radians(ball[i].angle))) * (ball[i].sizeX) / 6;
			ball[i].vy = (sin(radians(ball[i].angle))) * (ball[i].sizeY) / 6;
			ball[i].x = ball[i].x + ball[i].vx;
			ball[i].y = ball[i].y + ball[i].vy;

			if (ball[i].sizeX != 90) {
				ball[i].sizeX = 90;
			}

			// Right-lane edges trigger at x <= 1025 and x >= 1235 for size 90.
			if (ball[i].x <= leftWidth + wallWidth + middleWidth + wallWidth
					+ ball[i].sizeX / 2) {
				ball[i].angle = 60;
				ball[i].sizeX = ball[i].sizeX - 20;
			}

			if (ball[i].x >= width - ball[i].sizeX / 2) {
				ball[i].angle = 180;
				ball[i].sizeX = ball[i].sizeX - 20;
			}

			if (ball[i].y <= 0 - ball[i].sizeY) {
				ball[i].y = height + ball[i].sizeY / 2;
			}

			if (ball[i].y >= height + ball[i].sizeY) {
				ball[i].y = 0 - ball[i].sizeY / 2;
			}

			// 5 Baelle kollidieren im rechten Bereich
			for (int j = i + 1; j < ball.length; j++) {

				if (ball[i].position[1] >= ball[j].position[0]
						&& ball[i].position[3] >= ball[j].position[2]
						&& ball[i].position[1] <= ball[j].position[1]
						&& ball[i].position[3] <= ball[j].position[3]) {
					ball[i].angle = 135;
					ball[j].angle = 45;
				}

				if (ball[i].position[0] <= ball[j].position[1]
						&& ball[i].position[3] >= ball[j].position[2]
						&& ball[i].position[0] >= ball[j].position[0]
						&& ball[i].position[3] <= ball[j].position[3]) {
					ball[i].angle = 45;
					ball[j].angle = 135;
				}

				if (ball[i].position[1] >= ball[j].position[0]
						&& ball[i].position[2] <= ball[j].position[3]
						&& ball[i].position[1] <= ball[j].position[1]
						&& ball[i].position[2] >= ball[j].position[2]) {
					ball[i].angle = 135;
					ball[j].angle = 45;
				}

				if (ball[i].position[0] <= ball[j].position[1]
						&& ball[i].position[2] <= ball[j].position[3]
						&& ball[i].position[0] >= ball[j].position[0]
						&& ball[i].position[2] >= ball[j].position[2]) {
					ball[i].angle = 45;
					ball[j].angle = 135;
				}
			}

			ball[i].maleBall();
		}

		//
		// Wenn Baelle den Maus-Ball treffen, aendern sie die Richtung
		//
		for (int i = 0; i < ball.length; i++) {

			// Runs after all balls have moved and been painted, so these headings take effect next
			// frame. The corner inside the mouse box picks the direction: bottom-right gives 225
			// (up-left), bottom-left 315, top-right 135, top-left 45. A ball matching several
			// corners keeps the last.
			if (ball[i].position[1] >= mausBall.position[0]
					&& ball[i].position[3] >= mausBall.position[2]
					&& ball[i].position[1] <= mausBall.position[1]
					&& ball[i].position[3] <= mausBall.position[3]) {
				ball[i].angle = 225;
			}

			if (ball[i].position[0] <= mausBall.position[1]
					&& ball[i].position[3] >= mausBall.position[2]
					&& ball[i].position[0] >= mausBall.position[0]
					&& ball[i].position[3] <= mausBall.position[3]) {
				ball[i].angle = 315;
			}

			if (ball[i].position[1] >= mausBall.position[0]
					&& ball[i].position[2] <= mausBall.position[3]
					&& ball[i].position[1] <= mausBall.position[1]
					&& ball[i].position[2] >= mausBall.position[2]) {
				ball[i].angle = 135;
			}

			if (ball[i].position[0] <= mausBall.position[1]
					&& ball[i].position[2] <= mausBall.position[3]
					&& ball[i].position[0] >= mausBall.position[0]
					&& ball[i].position[2] >= mausBall.position[2]) {
				ball[i].angle = 45;
			}

		}

		// 2 Trennwaende zeichnen
		fill(255);
		// The walls are drawn after the balls, so they cover any ball edge reaching into them.
		rect(leftWidth, 0, wallWidth, height);
		rect(leftWidth + wallWidth + middleWidth, 0, wallWidth, height);

	}

	// Farbton des Maus-Balls aendert sich bei jedem Klick
	public void mousePressed() {
		// random(360) returns values up to but not including 360, so the cast yields hues 0..359.
		mausBall.hue = (int) random(360);
	}

	class Ball {

		int sizeX;
		int sizeY;
		float x;
		float y;
		int hue;
		int saturation;
		int brightness;
		int alpha;
		float vx;
		float vy;
		float angle;
		float[] position = new float[4];

		/**
		 * Brightness starts at 100 - 90 = 10. sizeY stays 90 because only sizeX is ever changed.
		 */
		Ball() {
			sizeX = 90;
			sizeY = sizeX;
			hue = (int) random(360);
			saturation = 100;
			brightness = 100 - sizeX;
			alpha = 100;
			angle = 90;
		}

		// Ball als Folge kleiner werdender, hellerer Ellipsen zeichnen
		public void maleBall() {

			// At size 90 this draws 18 ellipses (i = 0..85), each 5 px smaller and 5 brighter,
			// ending at brightness 95. At size 70 it draws 14, ending at brightness 75.
			for (int i = 0; i < sizeX; i = i + 5) {
				fill(hue, saturation, brightness + i, alpha);
				ellipse(x, y, sizeX - i, sizeY - i);
			}

		}

	}

	public static void main(String[] args) {
		// Launches the sketch class by name in Processing's present mode, with the given surround
		// and stop-button colours.
		PApplet.main(new String[] { "--present", "--bgcolor=#666666",
				"--stop-color=#cccccc", "Baelle7" });
	}

}
