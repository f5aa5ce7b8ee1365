/*
 * Shows the end-of-game screen where one or two players pick three-letter initials for a new high
 * score, then saves the score and moves to the high-score table. show() builds the skin, stage and
 * actors, then loads saved initials into initialIndexes and pushes them into the labels. The arrow
 * buttons change the letter at each player's focused slot through scroll(), and clicking an
 * initial box moves that focus. The labels list and initialIndexes share one layout, slots 0-2 for
 * player 1 and 3-5 for player 2, which holds because setupPlayer1 runs before setupPlayer2. The
 * continue button reads the label text back, records the score and switches screens.
 */
package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

public class InputHighScores implements Screen {
	public SpriteBatch spriteBatch;
	private Stage stage;
	TextureAtlas textureAtlas;
	BitmapFont hudFont;
	Skin skin;
	// indexes 0-2 hold player 1's initials, 3-5 player 2's
	int [] initialIndexes = new int[6];
	/**
	 * One label per initial slot, in the same order as initialIndexes; it holds 3 entries in
	 * single player and 6 in multiplayer, and updateInitials walks only that many.
	 */
	ArrayList<Label> labels = new ArrayList<Label>();
	/**
	 * Clickable initial boxes in the same player order as labels; resetPlayerFocus starts at index
	 * 3 for player 2.
	 */
	ArrayList<Button> boxes = new ArrayList<Button>();
	
	/**
	 * Alphabet that initialIndexes point into; it has 26 letters, so valid indexes run from 0 to
	 * 25.
	 */
	char [] charInitials;
	Group p1group, p2group;
	/**
	 * Which of a player's three slots (0-2) the arrows edit; player 2's slot is stored at
	 * p2focus+3 in initialIndexes.
	 */
	int p1focus, p2focus;
	Button p1up,p1down,p2up,p2down;
	Group p1selectGroup, p2selectGroup; 
	ZombiePaddle zombiePaddle;
    boolean isMultiplayer;
    /**
     * Scores, time and stats for the finished session, passed on to the high-score table when the
     * player continues.
     */
    SessionScoreData scoreData;
	
	public InputHighScores(ZombiePaddle zp, SessionScoreData sdata, boolean multiplayer){
		zombiePaddle = zp;

        isMultiplayer = multiplayer;
        charInitials = new char[] {'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z',};
    	p1focus = 0;
    	p2focus = 0;
    	
    	scoreData = sdata;
	}
	
	/**
	 * stage.act() runs the fades, pulses and focus slides before drawing, so each frame shows
	 * their current state.
	 */
	public void render(float delta){
        spriteBatch.begin();
        
        stage.act();
        stage.draw();
        
        spriteBatch.end();
	}
	
    /**
     * Fits a 1280x720 virtual area into the window while keeping its aspect ratio, then shifts the
     * camera by the gutter sizes so the fixed 1280x720 coordinates used for layout stay inside the
     * letterboxed area.
     */
    public void resize(int width, int height) {
        stage.setViewport(1280, 720, true);
        stage.getCamera().translate(-stage.getGutterWidth(),-stage.getGutterHeight(), 0);
    }
	
	@Override
	public void show() {
		zombiePaddle.zHandler.showMenu("inputHighScores");
        spriteBatch = new SpriteBatch();
        
        // Each atlas adds its regions to the same skin; the field ends up holding only the last
        // atlas loaded, so the skin keeps each atlas too and disposes them with itself.
        textureAtlas = new TextureAtlas(Gdx.files.internal("data/ui/pack_menu"));
        skin = new Skin();
        skin.addRegions(textureAtlas);
        skin.add("pack_menu", textureAtlas);
        
        textureAtlas = new TextureAtlas(Gdx.files.internal("data/ui/pack_common"));
        skin.addRegions(textureAtlas);
        skin.add("pack_common", textureAtlas);
        
        textureAtlas = new TextureAtlas(Gdx.files.internal("data/ui/pack_highScore"));
        skin.addRegions(textureAtlas);
        skin.add("pack_highScore", textureAtlas);
        
        // Shared font taken from the already loaded assets; AssetManager.get fails if it has not
        // been loaded.
        hudFont = zombiePaddle.assetManager.get("data/ui/pombiefont61.fnt", BitmapFont.class);

        stage = new Stage();
        // Routes touches and clicks to the stage so the button listeners fire.
        Gdx.input.setInputProcessor(stage);
        
        // Order matters: setupButtons creates the labels, and setupInitials must fill
        // initialIndexes before updateInitials copies them into those labels.
        setupBackground();
        setupButtons(skin);
        setupInitials();
        updateInitials();
	}
	
	/**
	 * Resets all six slots to 0 ('A'), then overwrites the first slots with the saved characters;
	 * saved "ZED" gives 25, 4, 3, 0, 0, 0.
	 */
	private void setupInitials(){
		char[] savedInitials;
		savedInitials = zombiePaddle.userPrefs.getInitials();
		Gdx.app.log("ZombiePaddle", "Initials: " + String.valueOf(savedInitials));
		
		int i;
		
		for (i = 0; i < 6; i++){
			initialIndexes[i] = 0;
		}
		for (i = 0; i < savedInitials.length; i++){
			initialIndexes[i] =  convertCharToIndex(savedInitials[i]);
		}
	}
	
	/**
	 * Linear search of charInitials that returns the matching index, or 0 ('A') when c is not an
	 * uppercase letter; 'C' gives 2 and '?' gives 0.
	 */
	private int convertCharToIndex(char c){

		int result = 0;
		
		for (int i = 0; i < charInitials.length; i++){

			if (c ==  charInitials[i]){
				result = i;
			}
		}
		
		return result;
	}
	
	private void setupBackground(){
        Image bg = new Image(skin.getDrawable("menubg-blurry"));
        bg.setSize(1280,720);
        bg.setZIndex(0);
        // Starts fully transparent so the half-second fadeIn brings it in.
        bg.setColor(1,1,1,0);
        bg.addAction(Actions.sequence(                
                Actions.fadeIn(0.5f)
        ));
	    stage.addActor(bg);
	    
        Group menuPanelGroup = new Group();
        stage.addActor(menuPanelGroup);

	    Image menuBgGlow = new Image(skin.getDrawable("menupanelbg2"));
	    menuBgGlow.setSize(1280, 720);
	    menuPanelGroup.addActor(menuBgGlow);
	    
        Image drips = new Image(skin.getDrawable("drips"));
        // The negative height draws the image downward from y 111 to 0, flipping it vertically.
        drips.setSize(1080,-111);
        drips.setPosition(40+52, 111);
        drips.setColor(1,1,1,0.2f);
        menuPanelGroup.addActor(drips);
        
	    Image panel = new Image(skin.getDrawable("menuside"));
	    menuPanelGroup.addActor(panel);
	    
	    Image panelRight = new Image(skin.getDrawable("menuside"));
	    // An x scale of -1 anchored at x 1280 places a mirrored copy of the side panel against the
	    // right edge.
	    panelRight.setScale(-1,1);
	    panelRight.setPosition(1280,0);
	    menuPanelGroup.addActor(panelRight);
	    

	    Label.LabelStyle ls = new Label.LabelStyle(hudFont, Color.WHITE);
	    Label l = new Label("NEW HIGH SCORE!", ls);
	    l.setFontScale(1);
	    l.setPosition(0, 620);
	    l.setWrap(false);
	    l.setWidth(1280);
	    // Centred across the full 1280 width.
	    l.setAlignment(Align.center);
	    l.setColor(Color.WHITE);
	    stage.addActor(l);	
	    
	    Label totalScore = new Label(""+scoreData.totalScore, ls);
	    totalScore.setPosition(0, 548);
	    totalScore.setFontScale(1);
	    totalScore.setAlignment(Align.center);
	    totalScore.setWidth(1280);
	    stage.addActor(totalScore);
	    
	    Label individualScores = new Label("("+scoreData.p1Score+" + "+scoreData.p2Score+")", ls);
	    individualScores.setFontScale(0.6f);
	    individualScores.setPosition(0, 480);
	    individualScores.setAlignment(Align.center);
	    individualScores.setWidth(1280);
	    stage.addActor(individualScores);
	    
	    // In single player the second score is not shown; the line is reused for survival time as
	    // minutes and two-digit seconds, so 7 seconds past the minute shows as ":07".
	    if (!isMultiplayer){
	    	Gdx.app.log("ZombiePaddle", "Time survived: " + scoreData.time);
	    	int min = Math.round(scoreData.time / 60);
	    	int secF = Math.round(scoreData.time % 60);
	    	String sec =""+ secF; 
	    	if (secF < 10){
	    		sec = "0" + sec;
	    	}
	    	individualScores.setText("TIME "+ min + ":" + sec);
	    }
	}
	
	/**
	 * Builds player 1's panel: a highlight and up/down arrows in p1selectGroup, which slides to
	 * the focused slot, plus three letter labels and three clickable boxes stored at indexes 0-2
	 * of labels and boxes.
	 */
	private void setupPlayer1(Skin skin){
	    p1group = new Group();
	    Image panel = new Image(skin.getDrawable("hsinput1"));
	    p1group.addActor(panel);
	    
	    Image paddle = new Image(skin.getDrawable("hsPaddle"));
	    paddle.setPosition(-8,120);
	    p1group.addActor(paddle);
	    
	    p1selectGroup = new Group();
	    p1selectGroup.setPosition(44,0);
	    p1group.addActor(p1selectGroup);
	    
	    Image highlight = new Image(skin.getDrawable("selectedInitial"));
	    highlight.setPosition(0,67);
	    // Pulses the highlight between half and full opacity, half a second each way, forever.
	    highlight.addAction(Actions.forever(Actions.sequence(
	            Actions.alpha(0.5f, 0.5f),
	            Actions.alpha(1f, 0.5f)
	    )));
	    p1selectGroup.addActor(highlight);
	    
	    p1up = new Button(skin.getDrawable("arrowUp"), skin.getDrawable("arrowUp-pressed"));
	    p1up.addListener(new ClickListener(){
	        public void clicked(InputEvent event, float x, float y) {
	        	// Steps the letter at player 1's focused slot back one, wrapping from A to Z.
	        	scroll(initialIndexes[p1focus],1,-1);
	        	updateInitials();
	        }
	    });
	    p1selectGroup.addActor(p1up);
	    p1up.setPosition(22,107);
	    
	    p1down = new Button(skin.getDrawable("arrowDown"), skin.getDrawable("arrowDown-pressed"));
	    p1down.addListener(new ClickListener(){
	        public void clicked(InputEvent event, float x, float y) {
	        	scroll(initialIndexes[p1focus],1,1);
	        	updateInitials();
	        }
	    });
	    p1selectGroup.addActor(p1down);
	    p1down.setPosition(22,27);
	    
	    
	    
	    Label.LabelStyle ls = new Label.LabelStyle(hudFont, Color.WHITE);
	    Label p1aLabel = new Label("+", ls);
	    Label p1bLabel = new Label("+", ls);
	    Label p1cLabel = new Label("+", ls);
	    
	    // Label x positions 58, 180 and 299 line up with the boxes at 55, 177 and 298, and with
	    // the 122 step used when the selection moves.
	    p1aLabel.setPosition(40+18, 201);
	    p1aLabel.setFontScale(1);
	    p1aLabel.setWrap(false);
	    p1aLabel.setWidth(115);
	    p1aLabel.setHeight(117);
	    p1aLabel.setAlignment(Align.center);
	    p1aLabel.setColor(Color.WHITE);
	    stage.addActor(p1aLabel);
	    
	    p1bLabel.setPosition(180, 201);
	    p1bLabel.setFontScale(1);
	    p1bLabel.setWrap(false);
	    p1bLabel.setWidth(115);
	    p1bLabel.setHeight(117);
	    p1bLabel.setAlignment(Align.center);
	    p1bLabel.setColor(Color.WHITE);
	    stage.addActor(p1bLabel);
	    
	    p1cLabel.setPosition(299, 201);
	    p1cLabel.setFontScale(1);
	    p1cLabel.setWrap(false);
	    p1cLabel.setWidth(115);
	    p1cLabel.setHeight(117);
	    p1cLabel.setAlignment(Align.center);
	    p1cLabel.setColor(Color.WHITE);
	    stage.addActor(p1cLabel);
	    
	    labels.add(p1aLabel);
	    labels.add(p1bLabel);
	    labels.add(p1cLabel);
	    
	    Button p1a = new Button(skin.getDrawable("initial"), skin.getDrawable("initialPressed"));		
	    p1a.addListener(new ClickListener(){
	        public void clicked(InputEvent event, float x, float y) {
	        	updatePlayerFocus(1, 0);
	        }
	    });
	    // Boxes start at 40% opacity; resetPlayerFocus later turns them opaque white.
	    p1a.setColor(1,1,1,0.4f);
	    stage.addActor(p1a);
	    p1a.setPosition(55, 189);	
	    boxes.add(p1a);
	    
	    Button p1b = new Button(skin.getDrawable("initial"), skin.getDrawable("initialPressed"));		
	    p1b.addListener(new ClickListener(){
	        public void clicked(InputEvent event, float x, float y) {
	        	updatePlayerFocus(1, 1);
	        }
	    });
	    p1b.setColor(1,1,1,0.4f);
	    stage.addActor(p1b);
	    p1b.setPosition(177, 189);
	    boxes.add(p1b);
	    
	    Button p1c = new Button(skin.getDrawable("initial"), skin.getDrawable("initialPressed"));		
	    p1c.addListener(new ClickListener(){
	        public void clicked(InputEvent event, float x, float y) {
	        	updatePlayerFocus(1, 2);
	        }
	    });
	    p1c.setColor(1,1,1,0.4f);
	    stage.addActor(p1c);
	    p1c.setPosition(298, 189);
	    boxes.add(p1c);
	    
	    // Adding these actors to the group takes them off the stage root, so their positions
	    // become relative to p1group.
	    p1group.addActor(p1aLabel);
	    p1group.addActor(p1bLabel);
	    p1group.addActor(p1cLabel);
	    p1group.addActor(p1a);
	    p1group.addActor(p1b);
	    p1group.addActor(p1c);
	    stage.addActor(p1group);
	    // Multiplayer puts the panel left of centre at x 160. Single player centres it at 404 and
	    // adds a second paddle where player 2's paddle would sit, so the panel has a paddle on
	    // both sides.
	    if (isMultiplayer){
	    	p1group.setPosition(40+120,144);
	    } else { 
	    	p1group.setPosition(640-236,144);
	    	Image paddle2 = new Image(skin.getDrawable("hsPaddle"));
	    	paddle2.setPosition(480-35,120);
	    	p1group.addActor(paddle2);
	    }
	    
	    stage.addActor(p1group);
	}
	
	/**
	 * Mirror of setupPlayer1 for player 2. Its labels and boxes take indexes 3-5 and its arrows
	 * edit initialIndexes at p2focus+3, so it must run after setupPlayer1.
	 */
	private void setupPlayer2(Skin skin){
	    p2group = new Group();
	    Image panel = new Image(skin.getDrawable("hsinput1"));
	    p2group.addActor(panel);
	    
	    Image paddle = new Image(skin.getDrawable("hsPaddle"));
	    paddle.setPosition(445,120);
	    p2group.addActor(paddle);
	    
	    p2selectGroup = new Group();
	    p2selectGroup.setPosition(44,0);
	    p2group.addActor(p2selectGroup);
	    
	    Image highlight = new Image(skin.getDrawable("selectedInitial"));
	    highlight.setPosition(0,67);
	    highlight.addAction(Actions.forever(Actions.sequence(
	            Actions.alpha(0.5f, 0.5f),
	            Actions.alpha(1f, 0.5f)
	    )));
	    p2selectGroup.addActor(highlight);
	    
	    p2up = new Button(skin.getDrawable("arrowUp"), skin.getDrawable("arrowUp-pressed"));
	    p2up.addListener(new ClickListener(){
	        public void clicked(InputEvent event, float x, float y) {
	        	// The offset of 3 selects player 2's half of initialIndexes.
	        	scroll(initialIndexes[p2focus+3],2,-1);
	        	updateInitials();
	        }
	    });
	    p2selectGroup.addActor(p2up);
	    p2up.setPosition(22,107);
	    
	    p2down = new Button(skin.getDrawable("arrowDown"), skin.getDrawable("arrowDown-pressed"));
	    p2down.addListener(new ClickListener(){
	        public void clicked(InputEvent event, float x, float y) {
	        	scroll(initialIndexes[p2focus+3],2,1);
	        	updateInitials();
	        }
	    });
	    p2selectGroup.addActor(p2down);
	    p2down.setPosition(22,27);
	    
	    
	    Label.LabelStyle ls = new Label.LabelStyle(hudFont, Color.WHITE);
	    Label p2aLabel = new Label("+", ls);
	    Label p2bLabel = new Label("+", ls);
	    Label p2cLabel = new Label("+", ls);
	    
	    p2aLabel.setPosition(40+18, 201);
	    p2aLabel.setFontScale(1);
	    p2aLabel.setWrap(false);
	    p2aLabel.setWidth(115);
	    p2aLabel.setHeight(117);
	    p2aLabel.setAlignment(Align.center);
	    p2aLabel.setColor(Color.WHITE);
	    stage.addActor(p2aLabel);
	    
	    p2bLabel.setPosition(180, 201);
	    p2bLabel.setFontScale(1);
	    p2bLabel.setWrap(false);
	    p2bLabel.setWidth(115);
	    p2bLabel.setHeight(117);
	    p2bLabel.setAlignment(Align.center);
	    p2bLabel.setColor(Color.WHITE);
	    stage.addActor(p2bLabel);
	    
	    p2cLabel.setPosition(299, 201);
	    p2cLabel.setFontScale(1);
	    p2cLabel.setWrap(false);
	    p2cLabel.setWidth(115);
	    p2cLabel.setHeight(117);
	    p2cLabel.setAlignment(Align.center);
	    p2cLabel.setColor(Color.WHITE);
	    stage.addActor(p2cLabel);
	    
	    labels.add(p2aLabel);
	    labels.add(p2bLabel);
	    labels.add(p2cLabel);
	    
	    Button p2a = new Button(skin.getDrawable("initial"), skin.getDrawable("initialPressed"));		
	    p2a.addListener(new ClickListener(){
	        public void clicked(InputEvent event, float x, float y) {
	        	updatePlayerFocus(2, 0);
	        }
	    });
	    p2a.setColor(1,1,1,0.4f);
	    stage.addActor(p2a);
	    p2a.setPosition(55, 189);	
	    boxes.add(p2a);
	    
	    Button p2b = new Button(skin.getDrawable("initial"), skin.getDrawable("initialPressed"));		
	    p2b.addListener(new ClickListener(){
	        public void clicked(InputEvent event, float x, float y) {
	        	updatePlayerFocus(2, 1);
	        }
	    });
	    p2b.setColor(1,1,1,0.4f);
	    stage.addActor(p2b);
	    p2b.setPosition(177, 189);
	    boxes.add(p2b);
	    
	    Button p2c = new Button(skin.getDrawable("initial"), skin.getDrawable("initialPressed"));		
	    p2c.addListener(new ClickListener(){
	        public void clicked(InputEvent event, float x, float y) {
	        	updatePlayerFocus(2, 2);
	        }
	    });
	    p2c.setColor(1,1,1,0.4f);
	    stage.addActor(p2c);
	    p2c.setPosition(298, 189);
	    boxes.add(p2c);
	    
	    p2group.addActor(p2aLabel);
	    p2group.addActor(p2bLabel);
	    p2group.addActor(p2cLabel);
	    p2group.addActor(p2a);
	    p2group.addActor(p2b);
	    p2group.addActor(p2c);
	    
	    // Placed just right of centre at x 649, opposite player 1's panel at x 160.
	    p2group.setPosition(640+9,144);
	    
	    stage.addActor(p2group);
	}
	
	/**
	 * Adds the continue button, then builds the player panels, with player 2's only in
	 * multiplayer.
	 */
	private void setupButtons(Skin skin){

	    Button btnFinished = new Button(skin.getDrawable("btn-continue"), skin.getDrawable("btn-continue-pressed"));
	    btnFinished.addListener(new ClickListener(){
	        // Reads the chosen letters back from the labels rather than from initialIndexes; both
	        // agree because each change goes through updateInitials.
	        public void clicked(InputEvent event, float x, float y){
	        	String p1Initials;
	        	String p2Initials;

	        	if (isMultiplayer){

	        		p1Initials = "" + labels.get(0).getText() + labels.get(1).getText() + labels.get(2).getText();
	        		p2Initials = "" + labels.get(3).getText() + labels.get(4).getText() + labels.get(5).getText();
	            	
		        	System.out.println(p1Initials);
		        	System.out.println(p2Initials);
		        	
		        	zombiePaddle.userPrefs.setInitials(p1Initials, p2Initials);
		        	
		        	// addScore returns the rank the new entry took, which HighScoreMenu receives
		        	// to highlight it; writeData saves the table before the screen switch.
		        	int highlightRank = zombiePaddle.highScore.highScoreData.addScore(scoreData.p1Score, 
		        			scoreData.p2Score, 
		        			p1Initials, 
		        			p2Initials, 
		        			true,
		        			scoreData.time,
		        			scoreData.enemiesKilled,
		        			scoreData.enemiesMissed,
		        			scoreData.lastSector,
		        			scoreData.lastWave,
		        			scoreData.powerupsCollected,
		        			scoreData.comboKills,
		        			scoreData.ultraKills);
		            zombiePaddle.highScore.writeData();
		            zombiePaddle.setScreen(new HighScoreMenu(zombiePaddle, highlightRank));
	        	} else {
	        		
	        		p1Initials = "" + labels.get(0).getText() + labels.get(1).getText() + labels.get(2).getText();
	            	
	        		System.out.println(p1Initials);
	        		
	        		zombiePaddle.userPrefs.setInitials(p1Initials);
		        	
		        	// Single player records a second score of zero, empty second initials and
		        	// false for the multiplayer flag.
		        	int highlightRank = zombiePaddle.highScore.highScoreData.addScore(scoreData.p1Score, 
		        			0, 
		        			p1Initials, 
		        			"", 
		        			false,
		        			scoreData.time,
		        			scoreData.enemiesKilled,
		        			scoreData.enemiesMissed,
		        			scoreData.lastSector,
		        			scoreData.lastWave,
		        			scoreData.powerupsCollected,
		        			scoreData.comboKills,
		        			scoreData.ultraKills);
		            zombiePaddle.highScore.writeData();
		            zombiePaddle.setScreen(new HighScoreMenu(zombiePaddle, highlightRank));

	        	}
	        }
	    });
	    stage.addActor(btnFinished);
	    // The explicit position below centres the button horizontally at the bottom.
	    btnFinished.align(Align.center);
	    btnFinished.setPosition(640-btnFinished.getWidth()/2,5);
	    
	    setupPlayer1(skin);
	    if (isMultiplayer){
	    	setupPlayer2(skin);
	    }
	}

	/**
	 * Copies each slot's index into its label as one letter; only as many slots as there are
	 * labels are shown, so single player ignores indexes 3-5.
	 */
	private void updateInitials(){
		for (int i = 0; i < labels.size(); i++){
			labels.get(i).setText(""+charInitials[initialIndexes[i]]);
		}
	}
	
	/**
	 * Resets the boxes, then slides that player's selection group over the chosen slot in a
	 * quarter second, at x = slot*122 + 44, so slot 2 lands at 288.
	 */
	private void updatePlayerFocus(int playerNum, int newFocus){
		resetPlayerFocus(playerNum);
		
		if (playerNum == 1){
	    	p1focus = newFocus;
	
	    	p1selectGroup.addAction(Actions.moveTo((p1focus*122)+44, 0, 0.25f, Interpolation.sine));
		} else {
			p2focus = newFocus;
	
	    	p2selectGroup.addAction(Actions.moveTo((p2focus*122)+44, 0, 0.25f, Interpolation.sine));
			
		}
	}
	
	
	/**
	 * Starting at the player's first index (0 for player 1, 3 for player 2), stops any running
	 * actions on each box up to the end of the list and turns it opaque white.
	 */
	private void resetPlayerFocus(int playerNum){
		int j;
		
		if (playerNum == 1){
			j = 0;
		} else {
			j = 3;
		}
		
		for (int i = j; i < boxes.size(); i++){		
			boxes.get(i).clearActions();
			boxes.get(i).addAction(Actions.parallel(
					Actions.color(Color.WHITE),
					Actions.alpha(1)
			));
		}
	}
	
	// Steps the focused initial by direction, wrapping around the alphabet
	private void scroll(int currIndex, int playerNum, int direction){
		int i;
		// With 26 letters, index 25 plus 1 wraps to 0 and index 0 minus 1 wraps to 25; any other
		// step is plain addition.
		if (currIndex == charInitials.length-1 && direction == 1){
			
			i = 0;
		} else if (currIndex == 0 && direction == -1){
			i = charInitials.length - 1;
		} else {
			i = currIndex + direction;
		}
		
		// The result goes to the focused slot, not to the index passed in; callers pass that
		// slot's current value.
		if (playerNum == 1){
			initialIndexes[p1focus] = i;
		} else {
			initialIndexes[p2focus+3] = i;
		}
		
		updateInitials();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Releases what show() created; hudFont is left to the asset manager that loaded it.
		spriteBatch.dispose();
		stage.dispose();
		skin.dispose();
	}

}
