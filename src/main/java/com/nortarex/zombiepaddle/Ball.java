/*
 * Moves a ball whose stage Image holds its position, and keeps a collision circle and two particle
 * trails on the image centre. Each update moves it by velocity (not scaled by frame time), blinks
 * it while spawning, and checks whether it left the field. When it leaves, it is reset to a serve
 * or vanished, depending on how many balls gameManager holds. Paddle hits reverse and speed up the
 * x velocity and set y from where the paddle was struck. Big-ball mode doubles the collision
 * radius and triples attack strength.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/*
 * Class: Ball
 * Entity representing the ball and its attributes.
 */
public class Ball {
    /**
     * A ball starts in spawning and blinks until the first paddle hit makes it active. resetBall
     * puts it back to spawning.
     */
    enum ballStates {
        spawning, active
    }
    private static float BALLRADIUS = 42f;
    private static float BLINKRATE = 1/8f;
    private static Vector2 STARTVELOCITY = new Vector2(5.5f, 2f);
    /**
     * Each paddle hit multiplies x speed by this while the current |x| is below MAXSPEED.x, e.g.
     * 5.5 becomes about 5.73. Because the check comes before the multiply, one hit can push it
     * just past 14, e.g. 13.9 to about 14.49.
     */
    private static float SPEEDMULTIPLIER = 1.0425f;
    private static Vector2 MAXSPEED = new Vector2(14f,11f);
    private static float ROTATIONSPEED = 43f;

    private Image image;

    public boolean ultra;

    public Circle collision;

    /**
     * Distance added to the image position on each update.
     */
    public Vector2 velocity;
    private float attackStrength;
    ParticleActor bloodTrail;
    ParticleActor ultraTrail;

    ballStates ballState;
    public int lastPaddleHit;
    public int streak;
    public int combo;
    private float lastBlinkTime;
    private Color color;

    private GameScreen gameScreen;
    /**
     * 0 means not missed, 1 means the centre passed x -50, 2 means it passed x 1330.
     */
    private int missedBall; // Player paddle that missed the ball.
    private boolean multipleBalls;
    public boolean readyToRemove;

    private boolean swapBallFixture;
    private float newBallScale;

    /**
     * getPosition returns this same reused vector, so a caller holding the result sees it change
     * on the next call.
     */
    private Vector2 positionRef;
    private boolean bigBall;
    private float rotationSpeed;

    /**
     * The image must exist before setupPosition and setupCollision read it. initialVelocity needs
     * gameManager.level to be available. The final updatePosition moves the trails to the ball
     * centre and takes one step of movement.
     */
    public Ball(GameScreen gs) {
        gameScreen = gs;
        readyToRemove = false;
        positionRef = new Vector2();
        setupImage();
        setupPosition();
        setupCollision(1.0f);
        initialVelocity(0);
        attackStrength = 10.0f;
        ballState = ballStates.spawning;
        lastBlinkTime = 0;

        bloodTrail = new ParticleActor(Gdx.files.internal("data/particles/BloodTrail.p"),
                gameScreen.zombieGame.assetManager.get("data/game/pack_game", TextureAtlas.class),
                new Vector2(640f,330f), false, null);
        gameScreen.stage.addActor(bloodTrail);

        ultraTrail = new ParticleActor(Gdx.files.internal("data/particles/ultraball.p"),
                gameScreen.zombieGame.assetManager.get("data/game/pack_game", TextureAtlas.class),
                new Vector2(640f,330f), false, null);
        gameScreen.stage.addActor(ultraTrail);
        ultraTrail.pfx.allowCompletion();

        newBallScale = 1;
        swapBallFixture = false;
        bigBall = false;
        updatePosition();
    }

    /**
     * 1 sends the ball left, 0 picks left or right at random, and anything else sends it right. y
     * speed is random between -2 and 2. At level 6 the modifier is 6/30*2.5 = 0.5, giving an x
     * speed of 6.0.
     */
    private void initialVelocity(int playerDirection) {
        //Get direction based on last hit played or randomly
        int xDirection;
        if (playerDirection == 0) {
            float numR = (float) Math.random();
            xDirection = (numR >= 0.5) ? -1 : 1;
        } else if (playerDirection == 1) {
            xDirection = -1;
        } else {
            xDirection = 1;
        }

        float numR = (float) Math.random();
        int yDirection = (numR >= 0.5) ? -1 : 1;

        float yVel = (float) Math.random() * STARTVELOCITY.y * (yDirection);

        velocity = new Vector2();
        /* Make the ball faster based on level number */
        float speedModifier = ((gameScreen.gameManager.level.getLevelNumber() / 30f) * 2.5f);
        velocity.set((STARTVELOCITY.x + speedModifier) * xDirection, yVel);
    }

    private void setupImage() {
        image = new Image(gameScreen.textureSkin.getDrawable("blade"));
        image.setOrigin(image.getWidth() / 2f, image.getHeight() / 2f);
        color = Color.WHITE;
        image.setColor(color);
        image.setZIndex(10000);
        gameScreen.stage.addActor(image);
    }

    private void setupPosition() {
        float xPos = 640f;
        // lastPaddleHit is still 0 during construction, so the first ball starts at x 790.
        if (lastPaddleHit == 1) {
            xPos -= 150f;
        } else {
            xPos += 150f;
        }
        lastPaddleHit = 0;
        image.setPosition(xPos, 390f);
    }

    /**
     * Builds a new Circle centred on the image, with radius 42 times scale, for example 84 for a
     * big ball.
     */
    public void setupCollision(float scale) {
        collision = new Circle(getPosition(true), BALLRADIUS * scale);
    }

    public void setPosition(float x, float y, boolean atOrigin) {
        if (atOrigin) {
            image.setPosition(x - image.getOriginX(), y - image.getOriginY());
        } else {
            image.setPosition(x, y);
        }
    }

    /**
     * With atOrigin true, returns the image centre, since the origin is set to half the width and
     * height.
     */
    public Vector2 getPosition(Boolean atOrigin) {
        if (atOrigin) {
            return positionRef.set((image.getX() + image.getOriginX()), (image.getY() + image.getOriginY()));
        }
        return positionRef.set(image.getX(), image.getY());
    }

    public float getAttackStrength() {
        float output = attackStrength;
        // Big ball triples the base strength, so 10 becomes 30.
        if (bigBall) {
            output *= 3;
        }
        return output;
    }

    public void animateScaleTo(float ratio, float time) {
        image.addAction(Actions.sequence(
                Actions.scaleTo(ratio, ratio, time)
        ));
    }

    private void checkForMissedBall() {
        missedBall = 0;
        if (getPosition(true).x < -50f) {
            missedBall = 1;
        } else if (getPosition(true).x > 1330f) {
            missedBall = 2;
        }

        if (missedBall != 0) {
            gameScreen.gameManager.missBall(missedBall);
            gameScreen.zombieGame.audio.playSound("ballMiss.ogg", 0.5f, 1, 0);

            // ballList is checked after missBall runs. A lone ball is re-served, while an extra
            // ball shrinks away and is flagged for removal.
            multipleBalls = gameScreen.gameManager.ballList.size() > 1;
            if (!multipleBalls) {
                resetBall();
            } else {
                vanishBall();
                readyToRemove = true;
            }
        }
    }

    public void updateVelocity(Paddle p) {
        // y speed is the distance from the paddle centre divided by 5.5, clamped to 11. A ball 55
        // below centre gets -10, and one 66 above gets 12, clamped to 11.
        float yvel = Math.abs(collision.y - (p.collision.y + (p.collision.height / 2))) / 5.5f;
        if (collision.y < p.collision.y + (p.collision.height / 2)) {
            yvel *= -1;
        }
        if (yvel > MAXSPEED.y) {
            yvel = MAXSPEED.y;
        } else if (yvel < -MAXSPEED.y) {
            yvel = -MAXSPEED.y;
        }

        float xvel = velocity.x * -1;
        /* Limit speed */
        if (Math.abs(velocity.x) < MAXSPEED.x) {
            xvel *= SPEEDMULTIPLIER;
        }
        velocity.set(xvel,yvel);

    }

    /**
     * Blinks the ball before it is initially launched
     */
    private void blinkSpawning() {
        // Alpha flips between 0 and the stored colour every 1/8 second of accumulated frame time.
        lastBlinkTime += Gdx.graphics.getDeltaTime();
        if (lastBlinkTime > BLINKRATE) {
            lastBlinkTime = 0;
            if (image.getColor().equals(color)) {
                image.setColor(color.r, color.g, color.b, 0);
            } else {
                image.setColor(color);
            }
        }
    }

    /**
     * Ball hits the player's paddle, set the ball's properties according to the player's paddle
     * @param p paddle that hit the ball
     */
    public void hitPaddle(Paddle p) {
        lastPaddleHit = p.playerNum;
        updateVelocity(p);
        // The combo is passed on before it is cleared, so it counts the run since the previous
        // paddle hit.
        gameScreen.gameManager.updateCombos(lastPaddleHit, combo);
        combo = 0;

        //If ready to serve change to normal ball
        if (ballState == ballStates.spawning) {
            ballState = ballStates.active;
            image.setColor(Color.WHITE);
        }

        // Player 1 gets pan 0.25 and base pitch 0.9, the other player -0.25 and 1.1. An x speed of
        // 7 adds 0.25*7/14 = 0.125 to the pitch.
        float xPan = (p.playerNum == 1) ? 0.25f : -0.25f;
        float pitchMultiplier = (p.playerNum == 1) ? 0.9f : 1.1f;
        float pitch = pitchMultiplier + (Math.abs(0.25f * (velocity.x / MAXSPEED.x)));
        gameScreen.zombieGame.audio.playSound("ballBounce.ogg", 0.15f, pitch, xPan);
        // Negating scaleX mirrors the blade image on each hit.
        image.setScale(-image.getScaleX(),image.getScaleY());
    }
    private void updatePosition() {
        // The trails are placed at the centre before the move, so they trail one step behind. The
        // collision circle is then synced to the new centre.
        bloodTrail.setPosition(image.getX() + image.getOriginX(), image.getY() + image.getOriginY());
        ultraTrail.setPosition(image.getX() + image.getOriginX(), image.getY() + image.getOriginY());

        image.setPosition(image.getX() + velocity.x, image.getY() + velocity.y);
        collision.set(
                image.getX() + image.getOriginX(),
                image.getY() + image.getOriginY(),
                collision.radius);
    }

    /**
     * Update routine for ball.
     */
    public void update() {
        updatePosition();
        // The order of steps is move, then blink, then miss check, then resize the collision if
        // swapBallFixture is set, then rotate.
        switch (ballState) {
            case spawning:
                blinkSpawning();
                break;
            default:
                break;
        }
        checkForMissedBall();
        if (swapBallFixture) {
            setupCollision(newBallScale);
            swapBallFixture = false;
        }
        // The spin direction follows the sign of x velocity, at 43 degrees per update.
        rotationSpeed = (velocity.x >= 0) ? ROTATIONSPEED : -ROTATIONSPEED;
        image.setRotation(image.getRotation() + rotationSpeed);
    }

    /**
     * Ball reset to its starting position.
     */
    private void resetBall() {
        float xPos = 640f;
        int xVelo = 1;
        // The ball is served from the side of the last hitter. After player 1 it starts at x 490
        // heading left, otherwise at x 790 heading right.
        if (lastPaddleHit == 1) {
            xVelo = -1;
            xPos -= 150f;
        } else {
            xPos += 150f;
        }
        lastPaddleHit = 0;
        image.setPosition(xPos, 390f);
        ballState = ballStates.spawning;
        initialVelocity(xVelo);
        lastBlinkTime = 0;
        combo = 0;
        streak = 0;
    }

    /**
     * Scale the ball down and remove it from the game
     */
    public void vanishBall() {
        // The image shrinks over 0.5 seconds before it leaves the stage, while both trails are
        // removed at once.
        image.addAction(Actions.sequence(
                Actions.scaleTo(0f, 0f, 0.5f),
                Actions.removeActor()
        ));
        bloodTrail.remove();
        ultraTrail.remove();
    }

    /**
     * Starts the PFX for the ball's particle trail
     */
    public void startBloodTrail() {
        // A z-index above the current actor count draws the trail on top of other actors.
        bloodTrail.setZIndex(gameScreen.stage.getActors().size + 10);
        bloodTrail.pfx.start();
    }

    /**
     * Ball hits a wall and should therefore bounce off it
     */
    public void hitWall() {
        // The new y sign tells which edge was hit. The ball is then placed 1 unit inside that edge
        // so it does not register the same wall again on the next update.
        velocity.set(velocity.x, -velocity.y);

        if (velocity.y > 0) {
            setPosition(getPosition(true).x, Field.EDGEBOTTOM + collision.radius + 1f, true);
        } else {
            setPosition(getPosition(true).x, Field.EDGETOP - collision.radius - 1f, true);
        }
    }

    /**
     * Starts the PFX for the ball's ultra trail and sets ultra ball to true
     */
    public void startUltraFx() {
        ultraTrail.pfx.start();
        ultra = true;
    }

    /**
     * Stop the ultra trail and sets ultra ball to false.
     */
    public void stopUltraFx() {
        // allowCompletion lets live particles finish instead of cutting the trail off.
        ultraTrail.pfx.allowCompletion();
        ultra = false;
    }

    public void startBigBall() {
        // The image animates to 2x over 0.15 seconds while the collision radius changes at once.
        animateScaleTo(2, 0.15f);
        setupCollision(2f);
        bigBall = true;
    }

    public void endBigBall() {
        animateScaleTo(1, 0.15f);
        setupCollision(1f);
        bigBall = false;
    }
}
