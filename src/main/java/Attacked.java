/*
 * Runs a side-scrolling helicopter game as a MIDlet. One Attacked instance holds every piece of
 * game state in its fields, and the three canvases read and write those fields directly. A
 * TimerTask fires every 60 ms: it calls Intro.scroll in every state except 10 and
 * GameCanvas.scroll in state 10, and each scroll applies the flags left by the key handlers and
 * then requests a repaint. Most game rules, such as enemy fire, collisions, scoring and level
 * completion, run inside GameCanvas.paint while it draws, so they advance once per painted frame.
 * The state field picks the screen (0 loading bar, 1 title, 2 menu, 3 and 4 help pages, 5 top
 * score, 6 exit, 10 play), and Gameover shows the end reason kept in bang and stores a finishing
 * score as a two-byte record.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Many int fields are used as flags: sound 0 means sound on, move 1 freezes the movement keys once
 * the helicopter is hit or locked, seen 1 means the level's rescue target was met, and game 1
 * means a round is under way, so the menu offers Continue2play.
 */
public class Attacked extends MIDlet implements SoundListener {
	Display display;
	Intro intro;
	GameCanvas gameCanvas;
	Gameover gameover;
	FieldMover mover = new FieldMover(this);
	Timer timer = new Timer();
	/**
	 * dir is the held direction (1 right key, 2 left key, 3 up, 4 down, 0 none) and lastdir is the
	 * facing kept after release. x is the world scroll offset added to every object's world x to
	 * give its screen x, while bgx only positions the tiled background.
	 */
	int w,h,bgx,x,dir,chopx,chopy,soldierx,soldiery,missilex,missiley;
	int lastdir,chopcnt,intcnt=0,move,score,fsc,speed,bfire;
	int endcount,seen,selectno,selectx,selecty,sol,level,rescue,tfire,tx,ty,tankReload;
	/**
	 * mode cycles 1 navigation, 2 attack, 3 rescue. echopper is a frame counter that drives the
	 * enemy helicopter or the missile lock; negative values act as a delay before the next
	 * appearance.
	 */
	int attackerChosen,attacker,echopperSide,stop,state,game=0,count,introcnt,pct,ready,mode;
	int up,down,fire,bang,pcnt,game2playPage,explosion,expX,expY,expFrame,hangup,how2playPage,emx,emy,echopfire;
	int echopperx,echoppery,echopper,bx,by,animated,sound,shotIdx,firing,gameend;
	private Random sRandom,kRandom;
	final static int SCORE_DIV = 10;
	/**
	 * Each object group is a set of parallel arrays: world x, y, and a per-slot status where 0
	 * means present. etower and etent use 1 for shot down and 5 for flown into. nop marks
	 * prisoners picked up or shot, and noman and notank mark destroyed soldiers and tanks.
	 */
	public int[] towerx1 = { -465,-175, 167, 391, 607},towery1 = {  55, 65,  55,  60,  67},etower = new int[5];
    public int[] tentx1 = { -411,-291, -75, 261, 501},tenty1=    {  85, 75,  80,  70,  90},etent = new int[5];
    public int[] pofwarx1={ -355,-156,196,352,560},           pofwary1= {  94, 92,  90,  91,  105},nop = new int[5];
    public int[] emanx1=  { -242,-26,239,415, 471},           emany1= {  103, 95,  98,  101,  99},noman = new int[5];
    public int[] tankx=   { -453,-343,-127,314, 561},         tanky=  {70,70,70,70,70},notank = new int[5];
    public int max1 =towerx1[towerx1.length-1];               //Max value of x to scroll till only
    public int min1 = towerx1[0];
    /**
     * Player shots live in a 50-slot ring indexed by shotIdx. shot marks a live slot with 1, and
     * shotX and shotY give its screen position. shotDir gives the motion: 1 and 2 for bombs
     * dropped while facing right or left, 3 for a rightward missile, 4 for a leftward one.
     */
    public int[] shotX = new int[50]; //missile stuff
    public int[] shotY = new int[50];
    public int[] shot  = new int[50];
    public int[] shotDir = new int[50];
	public Image loading,imgintro,imgmenu,missile,gamebg,uchop1,uchop2,echop1,echop2,tower,tent,gover;
	public Image soldier,eman1,eman2,eman3,efire,tank,echopper1,echopper2,tank1,tank2,tank3,efire1,t1,t2;
	/**
	 * Only exp indices 0 to 5 are loaded, matching the explosion counters, which stop at 6.
	 */
	public Image[] exp = new Image[7];
	/**
	 * pofwar frames come in groups of three per prisoner look, indices 0-2, 3-5 and 6-8: two
	 * standing frames followed by one hanging frame.
	 */
	public Image[] pofwar=new Image[12]; 
	/**
	 * One scratch buffer is shared by every loadSound call and caps a tone file at 1000 bytes. It
	 * is declared above the Sound fields because field initializers run in textual order.
	 */
	byte [] soundBuf = new byte [1000]; 
	
	// I D E N T I F Y Sound objects
    Sound introSound = loadSound(this,"/intro.ott", soundBuf);        
    /**
     * Each sound is built while the instance is constructed. A missing or unreadable file leaves
     * that field null, and the play calls sit in try blocks that swallow the resulting exception.
     */
    Sound fireSound = loadSound(this,"/ufire.ott", soundBuf);
    Sound enemyFireSound = loadSound(this,"/efire.ott", soundBuf);
    Sound explodeSound = loadSound(this,"/explode.ott", soundBuf);
    Sound liftSound = loadSound(this,"/lift.ott", soundBuf);
    Sound overSound = loadSound(this,"/over.ott", soundBuf); 

	/**
	 * Builds the intro and game canvases once; the Gameover canvas is instead created anew by End
	 * each time a round ends.
	 */
	public Attacked() {
		intro = new Intro(this);
		gameCanvas = new GameCanvas(this);
		display = Display.getDisplay(this);
		
	}
	
	/**
	 * Switches to a fresh Gameover canvas, whose constructor resets the menu flags and plays the
	 * closing tone. Callers set bang first so the right reason is painted.
	 */
	public void End(){
		this.gameover = new Gameover(this);
		this.display.setCurrent(this.gameover);
		}
	
	final static String DBNAME = "Attacked";
	public boolean highscorecheck=true;
	public boolean highscoretext=false;
	/**
	 * Replaces the stored top score with sc by deleting the record store and recreating it, so the
	 * single added record gets ID 1, which HighScoreDisplayDB reads back. The score is split into
	 * sc/10 and sc%10 to fit two bytes; for example, 137 is stored as 13 and 7. Any
	 * RecordStoreException ends the method without a further write.
	 */
	public void HighScore(int sc){
		RecordStore rs = null;
		byte[] tempHigh = new byte[2];
		try 
		{  
			rs = RecordStore.openRecordStore(Attacked.DBNAME, true);
		try 
		{ 
		tempHigh = rs.getRecord(1); 
		
		
		
		} catch (InvalidRecordIDException e) 
		{ 
			// A newly created store has no record 1, so the read throws and the bytes fall back to
			// zero.
			tempHigh[0] = 0; 
			tempHigh[1] = 0; 
		} 
		int sc1 = sc / SCORE_DIV; 
		int sc2 = sc % SCORE_DIV; 
		
		// The store is closed first because deleteRecordStore throws on a store that is still
		// open.
		rs.closeRecordStore(); 
		rs = null;
		
		RecordStore.deleteRecordStore(Attacked.DBNAME);
		rs = RecordStore.openRecordStore(Attacked.DBNAME, true);
		
		tempHigh = new byte[2]; 
		// The casts keep the low eight bits, and the first byte is read back unsigned, so
		// quotients up to 255, meaning scores up to 2559, survive the round trip.
		tempHigh[0] = (byte)sc1; 
		tempHigh[1] = (byte)sc2;
		
		rs.addRecord(tempHigh, 0, tempHigh.length); 
		rs.closeRecordStore(); 
	
		} 
		catch (RecordStoreException error) 
		{ 
		} 
	
	
	}
	/**
	 * Returns the stored top score, or 0 when the store has no record 1 or cannot be opened;
	 * opening with create true makes an empty store on first use. The value is rebuilt as
	 * first*10+second, so bytes 13 and 7 give 137.
	 */
	public int HighScoreDisplayDB(){
		RecordStore rss = null;
		byte[] tempHigh = new byte[2];
		try {
	  		rss = RecordStore.openRecordStore(Attacked.DBNAME, true);
	  		try { 
			tempHigh = rss.getRecord(1); 
				rss.closeRecordStore(); 
				rss = null; 
				return (tempHigh[0] & 0xFF) * SCORE_DIV + tempHigh[1];
	  			
			} catch (InvalidRecordIDException e) { 
				tempHigh[0] = 0; 
				rss.closeRecordStore(); 
				rss = null; 
				return 0;
				}
  		} catch (RecordStoreException r) {
			return 0;
			}
	}
	
	
	
	/**
	 * Reads one tone resource into the shared buffer with a single read, then copies exactly
	 * readCount bytes into a new array so each Sound keeps its own data while the buffer is reused
	 * by the next call. Files longer than the buffer are cut at its length. Any failure, including
	 * a missing or empty resource, is printed and null is returned.
	 */
	public static Sound loadSound(MIDlet midlet, String fileName, byte [] soundBuf) 
    { 
        try { 
            InputStream is = midlet.getClass().getResourceAsStream(fileName); 
            DataInputStream ds=new DataInputStream(is); 

            int readCount = ds.read(soundBuf); 
            byte [] soundData = new byte[readCount]; 
            System.arraycopy(soundBuf, 0, soundData, 0, soundData.length); 
        
            Sound sound = new Sound(soundData, Sound.FORMAT_TONE); 

            // opt. close the input stream 
            ds.close(); 

            return sound; // accept the sound 
        } catch (Exception e) {
        	e. printStackTrace ();
        } 
        return null; // not accepted
    }
	/**
	 * Starts a new game from level 1 after a finished one. It stops the game-over tone, clears the
	 * score, re-arms the one-time high-score write and resets the level through initLevel.
	 * Intro.paint calls it when the menu's first item is chosen after a game ended.
	 */
	public void PlayAgain(){
		overSound.stop();
		score=0;
		level=1;
		highscorecheck=true;
		highscoretext=false;
		initLevel();
	}
	/**
	 * Puts the helicopter and all level objects back to their start: helicopter at (35,15) facing
	 * right in navigation mode, menu cursor on item one at y 25, scroll offsets at 0, shot slots
	 * emptied, and every tower, tent, prisoner, soldier and tank present. Score and level are left
	 * alone, so it serves both a level advance and a new game.
	 */
	public void initLevel(){
		selectno=1;
		selectx=27;
		selecty=25;
		bgx=0;
		dir=0;
		lastdir=1;
		pcnt=0;
		chopx=35;
		chopy=15;
		chopcnt=0;
		x=0;
		move=0;
		seen=0;
		endcount=0;
		x=0;
		attacker=0;
		rescue=0;
		mode=1;
		shotIdx=0;
		firing=0;
		explosion=0;
		expFrame=0;
		bang=0;
		emx=0;emy=0;
		// The winch soldier and the attack-mode missile are anchored to the helicopter's fixed
		// screen position.
		soldierx=chopx;
		soldiery=chopy;
		missilex=chopx;
		missiley=chopy;
		// attackerChosen 0 lets level 4 pick a new threat, and echopper 0 makes the first enemy
		// appear about 100 frames into the level.
		attackerChosen=0;hangup=0;sol=0;bfire=0;tfire=0;tankReload=0;echopper=0;stop=0;echopfire=0;
		
		for(int i=0;i<shot.length;i++){
			shot[i] =0;
			shotX[i]=0;
			shotY[i]=0;
			}
		for(int i=0;i<etower.length;i++){
			etower[i]=0;
			etent[i]=0;
			nop[i]=0;
			noman[i]=0;
			notank[i]=0;
		}
	}
	/**
	 * Sets the fixed 128 by 128 play area and a scroll step of 5 pixels. It loads the sprites,
	 * leaving the loading, title, game and game-over pictures to be loaded where they are shown.
	 * It then starts the tick and shows the loading screen. One try surrounds all the loads, so a
	 * failing image skips the ones after it.
	 */
	public void startApp() {
		state = 0;w = 128;h = 128;speed = 5;level=1;score=0;
		initLevel(); 
		      
		try {

			imgmenu = Image.createImage("/imgmenu.png");
            missile = Image.createImage("/mis.png");
             uchop1 = Image.createImage("/chopper1.png");
            uchop2 = Image.createImage("/chopper2.png");
             echop1 = Image.createImage("/echopper1.png");
            echop2 = Image.createImage("/echopper2.png");
             tower = Image.createImage("/tower.png");
             tent = Image.createImage("/tent.png");
               soldier = Image.createImage("/user.png");
                eman1 = Image.createImage("/eman1.png");
                 eman2 = Image.createImage("/eman2.png");
                  eman3 = Image.createImage("/eman3.png");
                   efire = Image.createImage("/efire.png");
                    efire1 = Image.createImage("/efire1.png");
                    tank = Image.createImage("/tank.png");
                    tank1 = Image.createImage("/tank1.png");
                    tank2 = Image.createImage("/tank2.png");
                    tank3 = Image.createImage("/tank3.png");
                    echopper1 = Image.createImage("/echopper1.png");
                    echopper2 = Image.createImage("/echopper2.png");
                    t1 = Image.createImage("/t1.png");
                    t2 = Image.createImage("/t2.png");
                    for(int i=0;i<6;i++) {
                    	exp[i] = Image.createImage("/exp"+i+".png");
                    }
                    for(int i=0;i<9;i++) {
                    	pofwar[i] = Image.createImage("/save"+i+".png");
                    }
        
		} catch (Exception e) {
			e. printStackTrace ();
			}
		
		// A fresh FieldMover is scheduled with no initial delay and a 60 ms period; every scroll
		// and repaint in the game is driven from it.
		new Timer().schedule(new FieldMover(this),0, 60);
		
		display.setCurrent(intro);
	}

	/**
	 * Loads the game background when the menu is entered with intcnt 0. killImages drops it when a
	 * round ends, and the next visit to the menu loads it again.
	 */
	public void initImages() {
		try{
			gamebg = Image.createImage("/gamebg.png");	
			}catch(Exception e){
				e. printStackTrace ();
			}
	}
	public void killImages(){
		gamebg = null;
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public void soundStateChanged(Sound sound, int event) {
	}

	/**
	 * Timer task that sends each tick to the game canvas in state 10 and to the intro canvas in
	 * every other state, including the help and score screens, whose menu navigation lives in
	 * Intro.scroll.
	 */
	static class FieldMover extends TimerTask {
		private final Attacked app;

		FieldMover(Attacked app) {
			this.app = app;
		}

		public void run() {
			if (app.state == 10)
				app.gameCanvas.scroll();
			else
				app.intro.scroll();
		}
	}
	/**
	 * Final screen whose text depends on bang: 1 a prisoner was shot, 2 a crash, 3 shot down by
	 * enemy fire, 4 all levels done. Only bang 4 can update the stored top score.
	 */
	public static class Gameover extends FullCanvas {
		private final Attacked app;
		
		public Gameover(Attacked app) {			
			this.app = app;	
			// Clearing game makes the menu's first item read Play Again. Clearing intcnt makes the
			// next menu visit reload the game background that killImages drops.
			this.app.game=0;
	this.app.intcnt=0;
    this.app.killImages();
    try{
    app.gover = Image.createImage("/gameover.png");   
    }catch(Exception e){}
    if(app.sound==0){
	try{
		app.overSound.play(1);   
	    }catch(Exception e){}
    }    
		}
					   
		public void paint(Graphics g) {
			g.setColor( 0x00000000 );
	         g.fillRect( 0,0,app.w,app.h); 
	         g.setColor(0x00FFFFFF);
	         g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL)); 
	         g.drawImage(app.gover, app.w/2, 0, Graphics.HCENTER | Graphics.TOP); 
	         if(app.bang==1){
	         g.drawString("Wrong Target", app.w/2, app.h-30, Graphics.HCENTER | Graphics.TOP);
	         g.drawString("Final Score: "+app.score, app.w/2, app.h-15, Graphics.HCENTER | Graphics.TOP);
	         }
	         else if(app.bang==2){
		         g.drawString("Your Chopper Crashed", app.w/2, app.h-30, Graphics.HCENTER | Graphics.TOP);
		         g.drawString("Final Score: "+app.score, app.w/2, app.h-15, Graphics.HCENTER | Graphics.TOP);
		         }
	         else if(app.bang==3){
		         g.drawString("Your Chopper Blown Off", app.w/2, app.h-30, Graphics.HCENTER | Graphics.TOP);
		         g.drawString("Final Score: "+app.score, app.w/2, app.h-15, Graphics.HCENTER | Graphics.TOP);
		         }
	         else if(app.bang==4){
	        	 g.drawString("Mission Completed", app.w/2, app.h-30, Graphics.HCENTER | Graphics.TOP);
		         g.drawString("Final Score: "+app.score, app.w/2, app.h-15, Graphics.HCENTER | Graphics.TOP);
		         
		         // paint can run many times, so highscorecheck limits the record write to once per
		         // game; PlayAgain sets it back to true. The stored score is read again on each
		         // paint to compare.
		         app.fsc=app.HighScoreDisplayDB();
		         if((app.fsc<app.score)&&(app.highscorecheck==true)){
					app.HighScore(app.score);
					app.highscorecheck=false;
				}
	         }
	       
		}
		/**
		 * Either FIRE or key code -6 returns to the menu. game was cleared, so the first item then
		 * restarts from level 1.
		 */
		public void keyPressed(int keyCode) {
			int gameAction = getGameAction(keyCode);
			switch (gameAction) {
			case Canvas.FIRE:
				app.state=2;
				app.display.setCurrent(app.intro);
				break;
			default:
				if(keyCode==-6){
					app.state=2;
					app.display.setCurrent(app.intro);
				}
				break;
			}
		}
	}

	/**
	 * One canvas draws every non-game screen, switching on state. paint also makes the transitions
	 * that need a drawn frame: the loading countdown, exit, and the hand-over to the game canvas.
	 */
	public static class Intro extends FullCanvas {
		private final Attacked app;

		public Intro(Attacked app) {
			this.app = app; 
			
            try {
    			app.loading = Image.createImage("/loading.png");   
    			   
			} catch (Exception e) {
		
			}
		}
		public void paint(Graphics g) {
			
           DirectGraphics dg=DirectUtils.getDirectGraphics(g); 
           // count advances once per paint, so the loading bar grows 5 pixels per frame. At count
           // 21 it fills the 105-pixel outline and state moves to 1.
           app.count++;
			if (app.state == 0) {    
				g.drawImage(app.loading,0,0,Graphics.TOP|Graphics.LEFT);
			     g.setColor(0,0,0);
	          	 g.fillRect(12, 118,app.count*5,5);
	          	 g.setColor(255,180,0);
	          	 g.drawRect(12,118,105,5);
	          if (app.count > 20) {
					app.state = 1;
					app.count = 0; 
					app.ready = 0;
					if(app.sound==0){
					try{
					// The intro tone is started with a loop count of 2, and only when sound is on
					// (sound 0).
					app.introSound.play(2);
					}
					catch(Exception e){}
					}
				}
					
				} else if (app.state == 1) {
					app.loading=null;////intro
					// introcnt runs from 1 to 10 and then restarts at 2, so the title image is
					// loaded only on the first frame. The red marker is hidden whenever introcnt
					// is a multiple of 5, which makes it blink.
					app.introcnt++;
					if(app.introcnt ==1){
 						try {
						app.imgintro = Image.createImage("/introbg.png");
		                }catch (Exception e) {
			
						}
					}
					g.drawImage(app.imgintro,0,0,Graphics.TOP|Graphics.LEFT);
					if(app.introcnt%5 !=0)
					dg.fillTriangle(10,125,5,115,15,115, 0xffff0000);
					if(app.introcnt>=10)
						app.introcnt =2;
					// ready 5 lets the next FIRE press, handled in scroll, leave the title for the
					// menu.
					app.ready=5;
					
				} else if (app.state == 2) {
					// Entering the menu drops the title and game-over pictures, and reloads the
					// game background when a round end cleared intcnt.
					app.imgintro=null;
					 app.gover=null;
					app.game2playPage=0;
					if(app.intcnt==0){
						app.initImages();
					app.intcnt=1;
					}
					g.drawImage(app.imgmenu,0,0,Graphics.TOP|Graphics.LEFT);
					g.setColor(0xcc0000);
					app.pct++;
					g.drawImage(app.missile,app.selectx,app.selecty,Graphics.TOP|Graphics.LEFT);
					g.setColor(0xffff00);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					// The first item reads Continue2play while a round is in progress, Play Again
					// after a round ended, and Start2Play before any round. The selected item is
					// drawn red and the others black.
					if(app.gameend==1){
						if(app.game==1){
							if(app.selectno ==1){
								g.setColor(0xff0000);
								g.drawString("Continue2play",43,25,Graphics.TOP|Graphics.LEFT);
							}else{
								g.setColor(0x000000);
								g.drawString("Continue2play",43,25,Graphics.TOP|Graphics.LEFT);
							}
						}else{
							if(app.selectno ==1){
								g.setColor(0xff0000);
								g.drawString("Play Again",43,25,Graphics.TOP|Graphics.LEFT);
							}else{
								g.setColor(0x000000);
								g.drawString("Play Again",43,25,Graphics.TOP|Graphics.LEFT);
							}
						}
					}
				    if(app.gameend!=1){
						if(app.game==1){
							if(app.selectno ==1){
								g.setColor(0xff0000);
								g.drawString("Continue2play",43,25,Graphics.TOP|Graphics.LEFT);
							}else{
								g.setColor(0x000000);
								g.drawString("Continue2play",43,25,Graphics.TOP|Graphics.LEFT);
							}
						}else{
							if(app.selectno ==1){
								g.setColor(0xff0000);
								g.drawString("Start2Play",43,25,Graphics.TOP|Graphics.LEFT);
							}else{
								g.setColor(0x000000);
								g.drawString("Start2Play",43,25,Graphics.TOP|Graphics.LEFT);
							}
						}
					}
					// Items sit 12 pixels apart from y 25 to 85, matching the selecty steps in
					// scroll so the missile cursor lines up with the chosen row.
					if(app.selectno ==2){
						g.setColor(0xff0000);
						g.drawString("Game2play",43,37,Graphics.TOP|Graphics.LEFT);
					}else{
						g.setColor(0x000000);
						g.drawString("Game2play",43,37,Graphics.TOP|Graphics.LEFT);
					}
					if(app.selectno ==3){
						g.setColor(0xff0000);
						g.drawString("How2play",43,49,Graphics.TOP|Graphics.LEFT);
					}else{
						g.setColor(0x000000);
						g.drawString("How2play",43,49,Graphics.TOP|Graphics.LEFT);
					}
					// sound 0 means on, so the label shows the current setting.
					if(app.sound==0){
						if(app.selectno ==4){
							g.setColor(0xff0000);
					        g.drawString("Sound(on)",43,61,Graphics.TOP|Graphics.LEFT);
						}else{
							g.setColor(0x000000);
							g.drawString("Sound(on)",43,61,Graphics.TOP|Graphics.LEFT);
						}
						}else{
							if(app.selectno ==4){
								g.setColor(0xff0000);
						        g.drawString("Sound(off)",43,61,Graphics.TOP|Graphics.LEFT);
							}else{
								g.setColor(0x000000);
								g.drawString("Sound(off)",43,61,Graphics.TOP|Graphics.LEFT);
							}
						}
					
					if(app.selectno ==5){
						g.setColor(0xff0000);
						g.drawString("Top Score",43,73,Graphics.TOP|Graphics.LEFT);
					}else{
						g.setColor(0x000000);
						g.drawString("Top Score",43,73,Graphics.TOP|Graphics.LEFT);
					}
					if(app.selectno ==6){
						g.setColor(0xff0000);
						g.drawString("Exit",43,85,Graphics.TOP|Graphics.LEFT);
					}else{
						g.setColor(0x000000);
						g.drawString("Exit",43,85,Graphics.TOP|Graphics.LEFT);
					}
					}else if (app.state == 3) {
						g.setColor( 0x00000000 );
				         g.fillRect( 0,0,app.w,app.h);        
						g.drawImage(app.imgmenu,0,0,Graphics.TOP|Graphics.LEFT);
						g.setColor(0x000000);
				        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				        // game2playPage picks one of three text pages. The arrows at the bottom
				        // and top show that another page follows or precedes.
				        if(app.game2playPage  == 0) {
							 g.drawString("Game2play ", app.w/2, 35, Graphics.HCENTER | Graphics.TOP);
				        	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				        	g.drawString("Play 4 levels of intense ", 1, 50, Graphics.TOP|Graphics.LEFT);
				        	g.drawString("fighting action. Change", 1, 60, Graphics.TOP|Graphics.LEFT);
				        	g.drawString("mode between Navigation,", 1, 70, Graphics.TOP|Graphics.LEFT);
				        	g.drawString("Rescue & Attack. Blow up", 1, 80, Graphics.TOP|Graphics.LEFT);
				        	g.drawString("everything in your way", 1, 90, Graphics.TOP|Graphics.LEFT);
				        	dg.fillTriangle(app.w/2, 107, app.w/2-4, 102, app.w/2+4, 100, 0xff000000);
				        }
				        else if(app.game2playPage  == 1){
				        	dg.fillTriangle(app.w/2, 35, app.w/2-4, 40, app.w/2+4, 40, 0xff000000);
				        	
				        	g.drawString("as you rescue prisoners.", 1, 45, Graphics.TOP|Graphics.LEFT);
				        	g.drawString("Rescue 5 prisoners in", 1, 55, Graphics.TOP|Graphics.LEFT);
				        	g.drawString("Level 1, 8 in Level 2, 10", 1, 65, Graphics.TOP|Graphics.LEFT);
				        	g.drawString("in Level 3 & 12 in Level", 1, 75, Graphics.TOP|Graphics.LEFT);
				        	g.drawString("4. Beware of enemy", 1, 85, Graphics.TOP|Graphics.LEFT);
				        	dg.fillTriangle(app.w/2, 107, app.w/2-4, 102, app.w/2+4, 100, 0xff000000);
				        }
				        else if(app.game2playPage  == 2){
				        	dg.fillTriangle(app.w/2, 35, app.w/2-4, 40, app.w/2+4, 40, 0xff000000);
				        	
				        	g.drawString("soldiers pretending to be", 1, 45, Graphics.TOP|Graphics.LEFT);
				        	g.drawString("prisoners. You'r fighting", 1, 55, Graphics.TOP|Graphics.LEFT);
				        	g.drawString("soldiers, tanks &", 1, 65, Graphics.TOP|Graphics.LEFT);
				        	g.drawString("choppers & escaping from", 1, 75, Graphics.TOP|Graphics.LEFT);
				        	g.drawString("Surface to Air Missile.", 1, 85, Graphics.TOP|Graphics.LEFT);
				        }
						
				}else if (app.state == 4) {
					g.setColor( 0x00000000 );
			         g.fillRect( 0,0,app.w,app.h);        
					g.drawImage(app.imgmenu,0,0,Graphics.TOP|Graphics.LEFT);
					g.setColor(0x000000);
			        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			        if(app.how2playPage  == 0) {
			        	g.drawString("How2play ", app.w/2, 35, Graphics.HCENTER | Graphics.TOP);
			        	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			        	g.drawString("Change modes between ", 1, 50, Graphics.TOP|Graphics.LEFT);
			        	g.drawString("Navigation, Attack &", 1, 60, Graphics.TOP|Graphics.LEFT);
			        	g.drawString("Rescue: 5.", 1, 70, Graphics.TOP|Graphics.LEFT);
			        	g.drawString("Move Up/Raise Rescuer:", 1, 80, Graphics.TOP|Graphics.LEFT);
			        	g.drawString("Up or 2. Move", 1, 90, Graphics.TOP|Graphics.LEFT);
			        	dg.fillTriangle(app.w/2, 107, app.w/2-4, 102, app.w/2+4, 100, 0xff000000);
			        }
			        else if(app.how2playPage  == 1){
			        	dg.fillTriangle(app.w/2, 35, app.w/2-4, 40, app.w/2+4, 40, 0xff000000);
			        	
			        	g.drawString("Down/Lower Rescuer", 1, 45, Graphics.TOP|Graphics.LEFT);
			        	g.drawString("/Drop Bomb: Down or 8.", 1, 55, Graphics.TOP|Graphics.LEFT);
			        	g.drawString("Move Left/Fire Left:", 1, 65, Graphics.TOP|Graphics.LEFT);
			        	g.drawString("Left or 4.", 1, 75, Graphics.TOP|Graphics.LEFT);
			        	g.drawString("Move Right/Fire Right:", 1, 85, Graphics.TOP|Graphics.LEFT);
			        	dg.fillTriangle(app.w/2, 107, app.w/2-4, 102, app.w/2+4, 100, 0xff000000);
			        }
			        else if(app.how2playPage  == 2){
			        	dg.fillTriangle(app.w/2, 35, app.w/2-4, 40, app.w/2+4, 40, 0xff000000);
			        	
			        	g.drawString("Right or 6. In the", 1, 45, Graphics.TOP|Graphics.LEFT);
			        	g.drawString("final level, you've to", 1, 55, Graphics.TOP|Graphics.LEFT);
			        	g.drawString("keep moving to prevent", 1, 65, Graphics.TOP|Graphics.LEFT);
			        	g.drawString("missile from locking you.", 1, 75, Graphics.TOP|Graphics.LEFT);
			        }
					
				}else if (app.state == 5) {
					g.drawImage(app.imgmenu,0,0,Graphics.TOP|Graphics.LEFT);
					g.setColor(0x000000);
	                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));    		     
	                // A zero from HighScoreDisplayDB is shown as no finished game; the record is
	                // written only from the mission-completed screen.
	                if(app.HighScoreDisplayDB()>0)
	                g.drawString("Top Score: "+app.HighScoreDisplayDB(), getWidth()/2, getHeight()/2-10, Graphics.HCENTER | Graphics.TOP);
	                else{
	                	g.drawString("You've Not Completed", getWidth()/2, 50, Graphics.HCENTER | Graphics.TOP);
	                	g.drawString("The Final Level.", getWidth()/2, 62, Graphics.HCENTER | Graphics.TOP);
	                }
				}else if (app.state == 6) {
					// Exit runs on the next paint after the menu choice sets state 6.
					app.destroyApp(false);
					app.notifyDestroyed();
				}else if (app.state == 10) {
					app.imgintro=null;
					// A round that ended is restarted here. A round left with key code -6 still
					// has game 1, so it resumes as it was.
					if(app.gameend==1&&app.game==0)
					app.PlayAgain();
					app.display.setCurrent(app.gameCanvas);
				}

			}
			/**
			 * Consumes the one-shot up, down and fire flags set by keyPressed, so each press acts
			 * once per tick. up and down move the menu cursor with wrap-around; for example, up on
			 * item 1 jumps to item 6 at y 85. fire goes through a single if-else chain: first
			 * leaving the title when ready is 5, then menu choices by selectno, then returning to
			 * the menu from screens 3, 4 and 5, where selectno cannot change.
			 */
			public void scroll() {
			if ((app.up == 1) &&(app.state == 2)&&(app.selectno>1)){
				app.selectno--;app.up = 0;
                app.selecty-=12;
			}
			else if ((app.up == 1) &&(app.state == 2)&&(app.selectno==1)){
				app.selectno=6;app.up = 0;
    		    app.selecty=85;
			}
			
			if ((app.down == 1) &&(app.state == 2)&&(app.selectno<6)){
				app.selectno++;
    		    app.down = 0;
    		    app.selecty+=12;
			}
			else if ((app.down == 1) &&(app.state == 2)&&(app.selectno==6)){
				app.selectno=1;
    		    app.down = 0;
    		    app.selecty=25;
			}
			// This test comes first so the press that leaves the title is not also taken as a menu
			// choice. It also stops the intro tone and drops the Sound.
			if ((app.fire == 1) &&(app.ready==5)) { 
				app.state = 2;
    		    app.ready = 0; 
    		    app.fire = 0; 
    		    app.introSound.stop();
    		    app.introSound=null;
				}
			else if ((app.fire == 1) &&(app.state == 2)&&(app.selectno==1)) {
				app.state = 10;
				app.fire = 0;
    		  }
			else if ((app.fire == 1) &&(app.state == 2)&&(app.selectno==2)) {
				app.state = 3;
				app.fire = 0;
    		  }
			else if ((app.fire == 1) &&(app.state == 3)&&(app.selectno==2)) {
				app.state = 2;
				app.fire = 0;
    		  }
			
			
			else if ((app.fire == 1) &&(app.state == 2)&&(app.selectno==3)) {
				app.state = 4;
				app.fire = 0;
    		  }
    		 
			else if ((app.fire == 1) &&(app.state == 4)&&(app.selectno==3)) {
				app.state = 2;
				app.fire = 0;
    		  } 
			
			
			else if ((app.fire == 1) &&(app.state == 2)&&(app.selectno==4)&&(app.sound==0)) {
				app.sound = 1;
				app.fire = 0;
    		  }
			else if ((app.fire == 1) &&(app.state == 2)&&(app.selectno==4)&&(app.sound==1)) {
				app.sound = 0;
				app.fire = 0;
    		  }
			else if ((app.fire == 1) &&(app.state == 2)&&(app.selectno==5)) {
				app.state = 5;
				app.fire = 0;
    		  }
			else if ((app.fire == 1) &&(app.state == 5)&&(app.selectno==5)) {
				app.state = 2;
				app.fire = 0;
    		  }
			else if ((app.fire == 1) &&(app.state == 2)&&(app.selectno==6)) {
				app.state = 6;
				
    		  }
			repaint();
			}

			/**
			 * Sets flags for scroll to consume rather than acting directly, except on the help
			 * screens, where UP and DOWN turn pages at once: UP stops at page 0, and DOWN wraps
			 * from page 2 back to 0.
			 */
			public void keyPressed(int keyCode) {
				int gameAction = getGameAction(keyCode);
				switch (gameAction) {
				case Canvas.UP:
					if (app.up == 0 && app.state == 2) {
						app.up = 1;
					}
					if(app.state==3){
						--app.game2playPage ;
						if (app.game2playPage <= 0) 
						app.game2playPage  = 0;
					}else if(app.state==4){
						--app.how2playPage ;
						if (app.how2playPage <= 0) 
						app.how2playPage  = 0;
					}
					
					break;
				case Canvas.DOWN:
					if (app.down == 0 && app.state == 2) {
						app.down = 1;
					}
					if(app.state==3){
						++app.game2playPage ;
						if (app.game2playPage  >= 3) 
							app.game2playPage  = 0;
					}else if(app.state==4){
						++app.how2playPage ;
						if (app.how2playPage  >= 3) 
							app.how2playPage  = 0;
					}

					break;
				case Canvas.FIRE:
					if (app.fire == 0) {
						app.fire = 1;
					}
					break;
				default:
					// Key code -6 is treated the same as FIRE.
					if (keyCode == -6 && app.fire == 0) {
						app.fire = 1;
					}
					break;
				}
			}
	}

	/**
	 * Play screen: scroll applies the held movement each tick, and paint runs the level's rules
	 * while drawing.
	 */
	public static class GameCanvas extends FullCanvas {
		private final Attacked app;

		public GameCanvas(Attacked app) {
			this.app = app;
			
		}

		/**
		 * Applies the held direction once per tick. Left and right move the world, not the
		 * helicopter, which stays at screen x 35: dir 1 lowers x and bgx by speed and dir 2 raises
		 * them. Enemy shots and the enemy helicopter shift by the same amount so they stay put in
		 * the world. Horizontal movement is blocked in attack mode, and all movement is blocked
		 * while move is 1.
		 */
		public void scroll() {
			
	      if((app.dir == 1)&&(app.move==0)&&(app.mode!=2)){
	   		   app.bgx-=app.speed;
	   		   app.x-=app.speed;
			     // bgx stays within about one image width (128) so the three tiled copies drawn in
			     // paint cover the screen. For example, from -125 a step of 5 gives -130, which
			     // resets to 128.
			     if(app.bgx < -128)
			   		 app.bgx = app.w;		
			     if(app.bfire !=0)
			   		app.bx-=app.speed;
			     if(app.tfire !=0 && app.level >=2)
			    	 app.tx-=app.speed;
			     if(app.echopper>=100&&app.level>=3)
			    	 app.echopperx-=app.speed;
			     
	   	    }else if((app.dir == 2)&&(app.move==0)&&(app.mode!=2)){
	   	    	app.bgx+=app.speed;
	   	    	 app.x+=app.speed;
					if(app.bgx > 128)
				 		app.bgx = 0;	
					if(app.bfire !=0)
							app.bx+=app.speed;
					if(app.tfire !=0)
						 app.tx+=app.speed;
					if(app.echopper>=100&&app.level>=3)
						 app.echopperx+=app.speed;
	   	    	 
	   		}else if((app.dir == 3)&&(app.move==0)&&(app.chopy>12)){
	   			if(app.mode!=3){
	   			if(app.chopy>13)
	   				app.chopy --;
	   			}else if((app.mode==3)&&(app.soldiery>app.chopy)){
	   				app.soldiery-=2;
	   				// The lift tone restarts on every tick of the climb while a prisoner hangs on.
	   				if((app.hangup==1)&&(app.dir==3)&&(app.sound==0)){
	   					try{
	   						app.liftSound.play(1);
	   					}
	   					catch(Exception e){}
	   				}
					if((app.soldiery<=app.chopy)&&(app.hangup==1)){
						app.hangup =0;
						app.score+=10;
						app.rescue++;
						app.sol=0;
					}
	   				 
	   			}
	   		}else if((app.dir == 4)&&(app.move==0)){
	   			if(app.mode==1){
	   			 app.chopy++;
	   			}
	   			else if((app.mode==3)&&(app.soldiery<70)){
	   				app.soldiery+=2;
	   				
	   			}
	   		}
	      if(app.score<0)
	      app.score=0;
	      repaint();
			}
		
		
		/**
		 * While seen is 0, draws and updates the level in a fixed order: background and scenery,
		 * tanks and their shell, prisoners, soldiers and their shot, the helicopter and its ground
		 * collisions, player shots and their hits, the enemy helicopter or missile lock, the
		 * rescue winch, then the score line and the completion test. With seen 1 it shows the
		 * level-complete card or, after level 4, ends the game.
		 */
		public void paint(Graphics g) { 
			
			if (app.seen == 0){
				// Setting game marks a round in progress, so the menu offers Continue2play.
				app.game=1;
				DirectGraphics dg=DirectUtils.getDirectGraphics(g); 
			g.drawImage(app.gamebg,app.bgx,0,Graphics.TOP|Graphics.LEFT);
			g.drawImage(app.gamebg,app.bgx+128,0,Graphics.TOP|Graphics.LEFT);
			g.drawImage(app.gamebg,app.bgx-128,0,Graphics.TOP|Graphics.LEFT);
			for(int i = 0; i<app.towerx1.length;i++) {
				if(app.etower[i]==0)
				g.drawImage(app.tower,app.towerx1[i]+app.x,app.towery1[i],Graphics.TOP|Graphics.LEFT);
			}
			// x wraps so the strip of objects repeats. Above 607+128+15 = 750 it jumps to
			// -465-128-20 = -613, and below -608 it jumps to 607.
			if ( app.x > app.max1+app.w+15 ) {                     //Limit scroller
                app.x = app.min1-app.w-20;
              }
            else {
               if ( app.x < app.min1-app.w-15 )
                  app.x = app.max1;
            }
			for(int i = 0; i<app.tentx1.length;i++) {				
				if((app.etent[i]==0))
				g.drawImage(app.tent,app.tentx1[i]+app.x,app.tenty1[i],Graphics.TOP|Graphics.LEFT);
			}
			if(app.level>=2){
				for(int i = 0; i<app.notank.length;i++) {				
					// Tanks appear from level 2, and only while their screen x lies in -20..158.
					// tankReload grows once per visible tank per frame, so two visible tanks
					// reload twice as fast.
					if((app.notank[i]==0)&&(app.tankx[i]+app.x>=-20)&&(app.tankx[i]+app.x<=158)){
						g.drawImage(app.tank,app.tankx[i]+app.x,app.tanky[i],Graphics.TOP|Graphics.LEFT);
						app.tankReload++;
						// The turret sprite and shot follow the tank's screen x. Right of 78 it
						// aims up-left (tfire 1); left of 50 it aims up-right (tfire 2). Otherwise
						// it fires straight up (tfire 3), needs a reload of 50 instead of 25, and
						// fires only at or left of the screen centre 64. All tanks share tfire, so
						// only one shell is in flight.
						if(app.tankx[i]+app.x>78){
						g.drawImage(app.tank1,app.tankx[i]+app.x+5,app.tanky[i]+1,Graphics.TOP|Graphics.LEFT);
						if((app.tfire==0)&&(app.tankReload>=25)&&(app.tankx[i]+app.x>(app.w/2))){
							app.tfire=1;
							app.tx=app.tankx[i]+app.x-2;
							app.ty=app.tanky[i]-10;
						if(app.sound==0){
							try{
							app.enemyFireSound.play(1);
							}
							catch(Exception e){}
						}
						}
					}
					else if(app.tankx[i]+app.x<50){
						g.drawImage(app.tank3,app.tankx[i]+app.x+16,app.tanky[i]+1,Graphics.TOP|Graphics.LEFT);
						if((app.tfire==0)&&(app.tankReload>=25)&&(app.tankx[i]+app.x<=(app.w/2))){
							app.tfire=2;
							app.tx=app.tankx[i]+app.x+24;
							app.ty=app.tanky[i]-10;
						if(app.sound==0){
							try{
							app.enemyFireSound.play(1);
							}
							catch(Exception e){}
						}
						}
						
					}else{
						g.drawImage(app.tank2,app.tankx[i]+app.x+14,app.tanky[i]+1,Graphics.TOP|Graphics.LEFT);
						if((app.tfire==0)&&(app.tankReload>=50)&&(app.tankx[i]+app.x<=(app.w/2))){
							app.tfire=3;
							app.tx=app.tankx[i]+app.x+10;
							app.ty=app.tanky[i]-10;
						if(app.sound==0){
							try{
							app.enemyFireSound.play(1);
							}
							catch(Exception e){}
						}
						}
					}	
				}
				}
				// The shell climbs speed pixels per frame and drifts 3 sideways when angled. Once
				// above y -10 it is cleared and the reload restarts from 0.
				if(app.tfire!=0){
					if(app.tfire==1){
						g.drawImage(app.efire,app.tx,app.ty,Graphics.TOP|Graphics.LEFT);
						app.ty-=app.speed;
						app.tx-=3;
						if(app.ty< -10){
					    	app.tfire=0;
					    	app.tankReload=0;
					    }
					}
					else if(app.tfire==2){
						dg.drawImage(app.efire,app.tx,app.ty,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						app.ty-=app.speed;
						app.tx+=3;
						if(app.ty<-10){
					    	app.tfire=0;
					    	app.tankReload=0;
					    }
					}
					else if(app.tfire==3){
						g.drawImage(app.efire1,app.tx,app.ty,Graphics.TOP|Graphics.LEFT);
						app.ty-=app.speed;
						if(app.ty<-10){
					    	app.tfire=0;
					    	app.tankReload=0;
					    }
					}
					   // A hit needs the shell within x 45..70 and within 10 pixels of the
					   // helicopter's y. tfire 4 matches none of the motion branches, so the shell
					   // stays in the box and this block runs again each frame, stepping the six
					   // explosion frames until End is called with bang 3.
					   if((app.tx >=45) && (app.tx<=70)&&(app.ty<=app.chopy+10) && (app.ty>=app.chopy-10)) {
					    	app.tfire=4;
					    	app.move=1;
					    	app.dir = 0;
					    	app.lastdir = 0;
					    	g.drawImage(app.exp[app.endcount],app.chopx+9,app.chopy-15, Graphics.TOP|Graphics.LEFT);
					    	app.endcount++;
					    	if(app.endcount==1){
							if(app.sound==0){
								try{
								app.explodeSound.play(1);
								}
								catch(Exception e){}
							}
							}
					   	   if(app.endcount>=6){
					   		   app.bang=3;
				        	app.gameend=1;
				        	app.End();
					   		   
					   	   }
					    }}
					
    
				}
            
				// pcnt cycles 0 to 11 (reset once past 10) and drives the two-frame animations:
				// prisoners switch frames after 5, walking soldiers after 4.
				app.pcnt++;
				for(int i = 0; i<app.pofwarx1.length;i++) {
					// Prisoners 0 and 2 use frames 0-1, prisoners 1 and 3 use frames 3-4, and
					// prisoner 4 uses frames 6-7. The third frame of each group (2, 5, 8) is the
					// hanging pose used by the winch.
					if((i==0||i==2)){
						if((app.nop[i]==0)&&(app.pcnt<= 5))
					    g.drawImage(app.pofwar[0],app.pofwarx1[i]+app.x,app.pofwary1[i],Graphics.TOP|Graphics.LEFT);
					else if((app.nop[i]==0)&&(app.pcnt>5))
						g.drawImage(app.pofwar[1],app.pofwarx1[i]+app.x,app.pofwary1[i],Graphics.TOP|Graphics.LEFT);
					}
					if((i==1||i==3)){
						if((app.nop[i]==0)&&(app.pcnt<= 5))
						    g.drawImage(app.pofwar[3],app.pofwarx1[i]+app.x,app.pofwary1[i],Graphics.TOP|Graphics.LEFT);
						else if((app.nop[i]==0)&&(app.pcnt>5))
							g.drawImage(app.pofwar[4],app.pofwarx1[i]+app.x,app.pofwary1[i],Graphics.TOP|Graphics.LEFT);
					}
					if((i==4)){
						if((app.nop[i]==0)&&(app.pcnt<= 5))
						    g.drawImage(app.pofwar[6],app.pofwarx1[i]+app.x,app.pofwary1[i],Graphics.TOP|Graphics.LEFT);
						else if((app.nop[i]==0)&&(app.pcnt>5))
							g.drawImage(app.pofwar[7],app.pofwarx1[i]+app.x,app.pofwary1[i],Graphics.TOP|Graphics.LEFT);
					}
					
				}
			
			    for(int i = 0; i<app.emanx1.length;i++) {		
			    	if((app.noman[i]==0)){	
			    // A soldier between screen x 25 and 100 stands facing the helicopter and fires if
			    // no soldier shot is in flight: right of centre it shoots up-left (bfire 1),
			    // otherwise up-right (bfire 2).
			    if((app.emanx1[i]+app.x>=25)&&(app.emanx1[i]+app.x<=100)){
					if(app.emanx1[i]+app.x>(app.w/2)){	
			    	 g.drawImage(app.eman3,app.emanx1[i]+app.x,app.emany1[i],Graphics.TOP|Graphics.LEFT);
					 if(app.bfire==0){
							app.bfire=1;
							app.bx=app.emanx1[i]+app.x-10;
							app.by=app.emany1[i]-12;
							if(app.sound==0){
								try{
								app.enemyFireSound.play(1);
								}
								catch(Exception e){}
							}
						} 
			    	 }
			    else if(app.emanx1[i]+app.x<=(app.w/2)){	
			    		dg.drawImage(app.eman3,app.emanx1[i]+app.x,app.emany1[i],Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
			    		if(app.bfire==0){
							app.bfire=2;
							app.bx=app.emanx1[i]+app.x+15;
							app.by=app.emany1[i]-12;
							if(app.sound==0){
								try{
								app.enemyFireSound.play(1);
								}
								catch(Exception e){}
							}
						} 
			    	}
			        
			    }
			    
			    else{
			    	if(app.pcnt<=4)
				     g.drawImage(app.eman1,app.emanx1[i]+app.x,app.emany1[i],Graphics.TOP|Graphics.LEFT);
			    	else if(app.pcnt>4)
					 g.drawImage(app.eman2,app.emanx1[i]+app.x,app.emany1[i],Graphics.TOP|Graphics.LEFT);
			    }}	
			    }
			    // The soldier shot moves like the angled tank shell. On a hit, bfire becomes 3,
			    // which no motion branch handles, so the shot holds still inside the hit box and
			    // the crash animation advances each frame until End with bang 3.
			    if(app.bfire!=0){
					if(app.bfire==1){
						g.drawImage(app.efire,app.bx,app.by,Graphics.TOP|Graphics.LEFT);
						app.by-=app.speed;
						app.bx-=3;
						if(app.by< -10){
							app.bfire=0;
						}
					}
					else if(app.bfire==2){
						dg.drawImage(app.efire,app.bx,app.by,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
						app.by-=app.speed;
						app.bx+=3;
						if(app.by< -10){
							app.bfire=0;
						}
					}
					   if((app.bx >=45) && (app.bx<=70)&&(app.by<=app.chopy+10) && (app.by>=app.chopy-10)) {
					    	app.bfire=3;
					    	app.move=1;
					    	app.dir = 0;
					    	app.lastdir = 0;
					    	g.drawImage(app.exp[app.endcount],app.chopx+9,app.chopy-15, Graphics.TOP|Graphics.LEFT);
					    	app.endcount++;
					   	   if(app.endcount==1){
							   if(app.sound==0){
								   try{
								   app.explodeSound.play(1);
								   }
								   catch(Exception e){}
							   }
						   }else if(app.endcount>=6){
					   		   app.bang=3;
				        	app.gameend=1;
				        	app.End();
					   	   }
					    }}  
			    
			    
			    if(app.pcnt>10)
			    	app.pcnt=0;
			       
			    // chopcnt parity alternates the two rotor frames. Facing comes from dir or, when
			    // no key is held, lastdir. A crash sets both to 0, so none of these branches draws
			    // the helicopter while its explosion plays.
			    app.chopcnt++;
			    
			
			 if(((app.dir == 1)||(app.lastdir == 1)) && (app.chopcnt%2 == 0))
		      {
		          g.drawImage(app.uchop1, app.chopx, app.chopy, Graphics.TOP|Graphics.LEFT);
		      }
		      else if(((app.dir == 1)||(app.lastdir == 1)) && (app.chopcnt%2 != 0))
		      {
		          g.drawImage(app.uchop2, app.chopx, app.chopy, Graphics.TOP|Graphics.LEFT);
		      }
		      else if(((app.dir == 2)||(app.lastdir == 2)) && (app.chopcnt%2 == 0))
		      {
		    	 dg.drawImage(app.uchop1, app.chopx, app.chopy, Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
		      }
		      else if(((app.dir == 2)||(app.lastdir == 2)) && (app.chopcnt%2 != 0))
		      {
		    	  dg.drawImage(app.uchop2, app.chopx, app.chopy, Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
		      }
		      // Sinking to y 55 hits the ground: controls lock, and endcount steps the explosion
		      // one frame per paint until End at 6 with bang 2.
		      if(app.chopy>=55){
		    	app.move=1;
		    	app.dir = 0;
		    	app.lastdir = 0;
		    	g.drawImage(app.exp[app.endcount],app.chopx+9,app.chopy-15, Graphics.TOP|Graphics.LEFT);
		    	app.endcount++;
		   	   if(app.endcount>=6){
		   		   app.bang=2;
	        	app.gameend=1;
	        	app.End();
		   		   
		   	   }
		    }
		     // A tower or tent is flown into when its screen x lies in 36..94 and the helicopter's
		     // underside (chopy+26) reaches its top. Marking it 5 hides it but keeps this test
		     // true on later frames, so the explosion keeps advancing. A tent is tested only when
		     // the tower with the same index was not hit.
		     for(int i=0;i<app.towerx1.length;i++){
		     if( ((app.etower[i]==0)||(app.etower[i]==5)) && ((app.towerx1[i]+app.x)>35 && (app.towerx1[i]+app.x)<95 ) && ((app.chopy +26) >= app.towery1[i])) {
			    	app.move=1;
			    	app.dir = 0;
			    	app.lastdir = 0;
			    	app.etower[i]=5;
			    	g.drawImage(app.exp[app.endcount],app.chopx+9,app.chopy-15, Graphics.TOP|Graphics.LEFT);
			    	app.endcount++;
			   	   if(app.endcount>=6){
			   		   app.bang=2;
		        	app.gameend=1;
		        	app.End();
			   		   
			   	   }
			    }
		    	else{
			    	 if( ((app.etent[i]==0)||(app.etent[i]==5))&& ((app.tentx1[i]+app.x)>35 && (app.tentx1[i]+app.x)<95 ) && ((app.chopy +26) >= app.tenty1[i])) {
					    	app.move=1;
					    	app.dir = 0;
					    	app.lastdir = 0;
					    	app.etent[i]=5;
					    	g.drawImage(app.exp[app.endcount],app.chopx+9,app.chopy-15, Graphics.TOP|Graphics.LEFT);
					    	app.endcount++;
					   	   if(app.endcount>=6){
					   		   app.bang=2;
				        	app.gameend=1;
				        	app.End();
					   		   
					   	   }
					    }
			    	}
		    }
		      
		      
	// In attack mode a missile is drawn under the helicopter on its facing side. missiley follows
	// chopy, while missilex keeps the helicopter's x from initLevel.
	if((app.mode==2)&&((app.dir==1)||(app.lastdir==1))){
		app.missiley=app.chopy;
		g.drawImage(app.missile,app.missilex+26,app.missiley+25,Graphics.TOP|Graphics.LEFT);
		
	}
	else if((app.mode==2)&&((app.dir==2)||(app.lastdir==2))){
		app.missiley=app.chopy;
		dg.drawImage(app.missile,app.missilex+22,app.missiley+25,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
		
	}
	
	// Walks slots 0 up to shotIdx, the most recently used slot.
	if(app.firing==1){
	    for ( int counter = 0; counter <=app.shotIdx ; counter++ ){
	    	
	    	if ( ((app.shotDir[counter] == 1)  || (app.shotDir[counter] == 3)) && (app.shot[counter]!=0)){
	 			g.drawImage(app.missile,app.shotX[counter],app.shotY[counter], Graphics.TOP|Graphics.LEFT);
	    	}
	    	else if ( ((app.shotDir[counter] == 2)  || (app.shotDir[counter] == 4)) && (app.shot[counter]!=0))
	    			dg.drawImage(app.missile,app.shotX[counter],app.shotY[counter], Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
	 		 // Bombs (shotDir 1 and 2) fall speed+2 = 7 pixels per frame, and missiles move 7
	 		 // pixels sideways. animated becomes 1 at once for a rightward missile, and for a
	 		 // leftward one once it is left of x 20; the enemy-helicopter hit test requires it.
	 		 if (( app.shotDir[counter] <= 2 ) && (app.shot[counter] == 1))
	 		 	app.shotY[counter] += (app.speed+2) ;
	 		 else if ( (app.shotDir[counter] == 3) && (app.shot[counter] == 1) ){
	 			app.shotX[counter] += (app.speed+2);
	 			app.animated=1;
	 		 }
	 		 else if ( (app.shotDir[counter] == 4) && (app.shot[counter] == 1) ){
		 			app.shotX[counter] -= (app.speed+2);
		 			if(app.shotX[counter]<20)
		 			app.animated=1;
		 			
		 		 }

	 		 // A shot leaving the screen is freed. Horizontal shots are parked at x -1000, far
	 		 // from every hit box.
	 		 if (app.shotDir[counter] <= 2 && ( app.shotY[counter] > app.h  )){
	 		 	app.shotX[counter] = -10;
	 		 	
	 		 	app.shot[counter] = 0;
	 		 	
	 		 }
	 		 else if ((app.shotDir[counter] == 3 )&& (app.shotX[counter] > app.w)){
	 			app.shotX[counter] = -1000;
	 			
	 			app.shot[counter] = 0;
	 			
	 		 }
	 		 else if ((app.shotDir[counter] == 4 )&& (app.shotX[counter] <0)){
		 			app.shotX[counter] = -1000;
		 			
		 			app.shot[counter] = 0;
		 			
		 		 }
	 		 
	 		
	 		
	 		 // While the world scrolls, shots shift with it so they keep their place over the
	 		 // ground.
	 		 if((app.dir==1)&&(app.mode!=2)&& app.shotX[counter]!=0){
	 			app.shotX[counter] -= (app.speed);

	 		 
	 		 }
	 		 else if((app.dir==2)&&(app.mode!=2)&&app.shotX[counter]!=0){
	 			app.shotX[counter] += (app.speed);
	 			 
	 		 }
	    	
	    }
	    
	    
	    // Tests each object index against each walked shot. A ground target is hit when the shot
	    // is inside its x span and at least 10 or 15 pixels below its top, so only shots low
	    // enough reach it. The else-if chain lets a shot hit at most one kind of object per index;
	    // a hit frees the shot, marks the target and starts the shared explosion there. Towers and
	    // tents score 3, soldiers 5, tanks 10 (from level 2) and the enemy helicopter 15. A
	    // prisoner scores nothing and sets bang 1.
	    for ( int counter1 = 0; counter1 <app.etower.length ; counter1++ ){        //collision
	    for ( int counter = 0; counter <= app.shotIdx ; counter++ ) {
 		 	if(( app.shot[counter] == 1 ) && ( app.etower[counter1] == 0 ) && ( app.shotX[counter] > (app.towerx1[counter1]+app.x-7) ) && ( app.shotX[counter] < (app.towerx1[counter1]+app.x+7) ) && ( app.shotY[counter] >= (app.towery1[counter1]+15) )  ){
 		 		app.shotX[counter]=-1000;
 		 		app.shot[counter]=0;
 		 		app.etower[counter1] = 1;
	    		app.score+=3;
		    	app.explosion=1;
			    app.expX=app.towerx1[counter1]+app.x-8;
			    app.expY=app.towery1[counter1]-20;
 		 	}
	    	else
 		 	if(( app.shot[counter] == 1 ) && ( app.etent[counter1] == 0 ) && ( app.shotX[counter] > (app.tentx1[counter1]+app.x-10) ) && ( app.shotX[counter] < (app.tentx1[counter1]+app.x+25) ) && ( app.shotY[counter] >= (app.tenty1[counter1]+15) )  ){
 		 		app.shotX[counter]=-1000;
 		 		app.shot[counter]=0;
 		 		app.etent[counter1] = 1;
 		 		app.score+=3;
 		 		app.explosion=1;
		    	app.expX=app.tentx1[counter1]+app.x-4;
				app.expY=app.tenty1[counter1]-30;
 		 	}
	    	else
 		 	if(( app.shot[counter] == 1 ) && ( app.nop[counter1] == 0 ) && ( app.shotX[counter] > (app.pofwarx1[counter1]+app.x-12) ) && ( app.shotX[counter] < (app.pofwarx1[counter1]+app.x+12) ) && ( app.shotY[counter] >= (app.pofwary1[counter1]+10) )  ){
 		 		app.shotX[counter]=-1000;
 		 		app.shot[counter]=0;
 		 		app.nop[counter1] = 1;
 		 		
 		 		app.bang=1;
 		 		app.explosion=1;
 		 		app.expX=app.pofwarx1[counter1]+app.x-4;
    			app.expY=app.pofwary1[counter1]-25;
 		 	}
	    	else
 		 	if(( app.shot[counter] == 1 ) && ( app.noman[counter1] == 0 ) && ( app.shotX[counter] > (app.emanx1[counter1]+app.x-12) ) && ( app.shotX[counter] < (app.emanx1[counter1]+app.x+12) ) && ( app.shotY[counter] >= (app.emany1[counter1]+10) )  ){
 		 		app.shotX[counter]=-1000;
 		 		app.shot[counter]=0;
 		 		app.noman[counter1] = 1;
 		 		app.score+=5;
 		 		app.explosion=1;
		    	app.expX=app.emanx1[counter1]+app.x-8;
    			app.expY=app.emany1[counter1]-25;
 		 		}
	    	else
	    		if(( app.shot[counter] == 1 ) && ( app.notank[counter1] == 0 ) && ( app.shotX[counter] > (app.tankx[counter1]+app.x-12) ) && ( app.shotX[counter] < (app.tankx[counter1]+app.x+35) ) && ( app.shotY[counter] >= (app.tanky[counter1]+15) )&&(app.level>=2)  ){
	 		 		app.shotX[counter]=-1000;
	 		 		app.shot[counter]=0;
	 		 		app.notank[counter1] = 1;
	 		 		app.score+=10;
	 		 		
	 		 		app.explosion=1;
			    	app.expX=app.tankx[counter1]+app.x+2;
	    			app.expY=app.tanky[counter1]-25;
	 		 		
	 		 		}
				else
				if((app.shot[counter]==1)&&(app.shotX[counter]>app.echopperx)&&(app.shotX[counter]<app.echopperx+40)&&(app.level>=3)&&(app.echopper>=100)&&(app.animated!=0)){
					app.shotX[counter]=-1000;
 		 			app.shot[counter]=0;
 		 			app.echopper=0;
 		 			app.score+=15;
 		 			app.echopper=-100;
 		 			app.echopfire=0;
 		 			app.stop=0;
 		 			app.attackerChosen=0;
 		 			app.explosion=1;
			    	app.expY=app.echoppery-30;
			    	if(app.shotDir[counter]==4)
			    		app.expX=app.echopperx;
					else
			    	app.expX=app.echopperx-10;
				}
 		 }
		   
		}
		// The explosion plays frames 0 to 5, one per paint, with its tone on the first. A prisoner
		// hit (bang 1) ends the game only after the last frame.
		if(app.explosion==1){
			g.drawImage(app.exp[app.expFrame], app.expX,app.expY, Graphics.TOP|Graphics.LEFT);
	    	app.expFrame++;
	    	if(app.expFrame==1){
	    		if(app.sound==0){
					try{
						app.explodeSound.play(1);
					    }
						catch(Exception e){}
	    		}
	    	}
	    	if(app.expFrame==6){
	    		app.explosion=0;
	    		app.expFrame=0;
	    		if(app.bang==1){
		    		app.gameend=1;app.End();
		    	}
	    	}
	    	}
		}

	   
			// Level 3 always sends the enemy helicopter. Level 4 picks the helicopter (1) or the
			// missile lock (2) once per threat: nextInt()%2 lies in -1..1, its absolute value in
			// 0..1, and adding 1 gives 1 or 2. Levels 1 and 2 keep attacker 0 from initLevel, so
			// neither threat runs.
			if(app.level==3){
				app.attacker=1;
			}
			else if((app.level==4)&&((app.attackerChosen==0))){
			app.attackerChosen=1;
			app.kRandom=new Random();app.attacker = app.kRandom.nextInt()%2;
			 if(app.attacker<0)
				    app.attacker=-app.attacker;
			 app.attacker=app.attacker+1;
			}
			// echopper counts frames. At 99 a random side is chosen: 0 starts the enemy off the
			// right edge at x 140, and 1 starts it off the left at -12. From 100 it flies 6 pixels
			// below the helicopter's y, moving in 2 pixels per frame, and stops at x 98 from the
			// right or x 2 from the left.
			if(app.attacker==1){
				app.echopper++;
				if(app.echopper==99){
					app.sRandom=new Random();app.echopperSide = app.sRandom.nextInt()%2;
			    if(app.echopperSide<0)
			    app.echopperSide=-app.echopperSide;
			    if(app.echopperSide==0)
			    app.echopperx=140;
			    else if(app.echopperSide==1)
			    app.echopperx=-12;
				}else if(app.echopper>=100){
					app.echoppery=app.chopy+6;
					if((app.echopperSide==0)&&(app.echopperx>=100)&&(app.stop==0)){
							app.echopperx-=2;
							app.emx=app.echopperx+10;
						}else if((app.echopperSide==0)&&(app.echopperx<100)&&(app.stop==0)){
							
							app.stop=1;
						}else 
						if((app.echopperSide==1)&&(app.echopperx<=0)&&(app.stop==0)){
							app.echopperx+=2;
							app.emx=app.echopperx+18;
						}else 
						if((app.echopperSide==1)&&(app.echopperx>0)&&(app.stop==0)){
							
							app.stop=1;
						}
					// Once stopped, echopfire counts frames. Until it passes 50 the missile rides
					// at the enemy's nose. Then echopfire is set to 100 (enemy on the right) or
					// 101 (enemy on the left), which halts the counter and also tells the code
					// below which way to fly the missile.
					if((app.stop==1)&&(app.echopfire<100))
						app.echopfire++;
					
					 // echopper cycles 100 to 103, drawing rotor frame 1 at 101 and frame 2 at 102
					 // and 103. The enemy and its missile are drawn only while move is 0.
					 if((app.echopper==101)&&(app.echopperSide==0)&&(app.move==0)){
							if(app.echopfire<=50){
								app.emx=app.echopperx+10; app.emy=app.echoppery+18;
							}else if(app.echopfire>50)
							{
								app.echopfire=100;
								if(app.sound==0){
									try{
									app.enemyFireSound.play(1);
									}
									catch(Exception e){}
								}
							}
			    		    g.drawImage(app.echopper1,app.echopperx,app.echoppery,Graphics.TOP|Graphics.LEFT);
			    		    dg.drawImage(app.missile,app.emx,app.emy,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
			   			}
			   			
			    		else if((app.echopper>=102)&&(app.echopperSide==0)&&(app.move==0)){
			    			if(app.echopfire<=50){
								app.emx=app.echopperx+10; app.emy=app.echoppery+18;
							}else if(app.echopfire>50)
							{
								app.echopfire=100;
								if(app.sound==0){
									try{
									app.enemyFireSound.play(1);
									}
									catch(Exception e){}
								}
							}
			    		    g.drawImage(app.echopper2,app.echopperx,app.echoppery,Graphics.TOP|Graphics.LEFT);
			    		    
			    		    dg.drawImage(app.missile,app.emx,app.emy,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
			    		}
						
			    		
			    		else if((app.echopper==101)&&(app.echopperSide==1)&&(app.move==0)){
			    			if(app.echopfire<=50){
								app.emx=app.echopperx+18; app.emy=app.echoppery+18;
							}else if(app.echopfire>50)
							{
								app.echopfire=101;
								 if(app.sound==0){
									 try{
										app.enemyFireSound.play(1);
										}
										catch(Exception e){}
								 }	 
							 }
			    			dg.drawImage(app.echopper1,app.echopperx,app.echoppery,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
			    		    g.drawImage(app.missile,app.emx,app.emy,Graphics.TOP|Graphics.LEFT);
			    		   
			   			}
						
			    		else if((app.echopper>=102)&&(app.echopperSide==1)&&(app.move==0)){
			    			if(app.echopfire<=50){
								app.emx=app.echopperx+18; app.emy=app.echoppery+18;
							}else if(app.echopfire>50)
							{
								app.echopfire=101;
								 if(app.sound==0){
									 try{
										app.enemyFireSound.play(1);
										}
										catch(Exception e){}
								 }
								 }
			    			dg.drawImage(app.echopper2,app.echopperx,app.echoppery,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
			    		    g.drawImage(app.missile,app.emx,app.emy,Graphics.TOP|Graphics.LEFT);
			    		    
						}
			    		
			    		// The launched missile travels speed pixels per frame: left for 100, right
			    		// for 101.
			    		if(app.echopfire==100)
			    		 app.emx-=app.speed;
			    		else if(app.echopfire==101)
			    			app.emx+=app.speed;
			    		
			    		// Only the missile's x is compared: anywhere in 35..80 counts as a hit and
			    		// runs the crash animation to End with bang 3.
			    		if ((app.emx >=35) && (app.emx<=80)){
					    	app.move=1;
					    	app.dir = 0;
					    	app.lastdir = 0;
					    	g.drawImage(app.exp[app.endcount],app.chopx+9,app.chopy-15, Graphics.TOP|Graphics.LEFT);
					    	app.endcount++;
					   	   if(app.endcount>=6){
					   		   app.bang=3;
								 app.gameend=1;
								 app.End();
					   	   }
					    }
						
						// Resetting at 103 keeps echopper in 100..103 while the enemy is present,
						// so the tests for 100 or more in scroll and in the hit check stay true.
						if(app.echopper==103)
							 app.echopper=100;
							
			    		// After stopping, the enemy moves only with the world as the player flies.
			    		// From x 98, fourteen left-key steps of 5 reach 168 = w+40, and it leaves;
			    		// echopper -50 then delays the next one by about 149 frames.
			    		if(((app.echopperx >= (app.w+40))||(app.echopperx <=-40))&&(app.stop==1)){
							 
			    			app.stop=0;app.echopper=-50;
			    			app.echopfire=0;
			    			app.attackerChosen=0;
						}
			    		// Flying toward the enemy brings it into screen x 20..75, which counts as
			    		// a collision and crashes the helicopter with bang 2.
			    		if ((app.echopperx >=20) && (app.echopperx<=75)){
			    		
			    			app.move=1;
					    	app.dir = 0;
					    	app.lastdir = 0;
					    	g.drawImage(app.exp[app.endcount],app.chopx+9,app.chopy-15, Graphics.TOP|Graphics.LEFT);
					    	app.endcount++;
					   	   if(app.endcount>=6){
					   		 app.bang=2;
			        		app.gameend=1;
			        		app.End();
					   		   
					   	   }
					    }
						
					}
				
			    
			}
			else if(app.attacker==2){
				// Missile lock: from echopper 100 to 149 the warning t1 blinks every fourth frame.
				// At 150, a helicopter with no key held (dir 0) is locked: t2 is shown and move 1
				// freezes the controls, and from 160 the crash runs to End with bang 2. Holding
				// left or right at 150 or later clears the threat, and attacker 0 with
				// attackerChosen 0 lets the next frame pick a new one.
				app.echopper++;				
					if((app.echopper>=100) && ((app.echopper%4)==0 )&&(app.echopper< 150) && (app.move==0)){
						 g.drawImage(app.t1,app.chopx+5,app.chopy-5,Graphics.TOP|Graphics.LEFT);
					}
					else if( app.echopper >=150  && app.dir==0){
						 g.drawImage(app.t2,app.chopx+5,app.chopy-5,Graphics.TOP|Graphics.LEFT);
						 app.move = 1;
					}
					else if ((app.echopper >=150)&& (app.move ==0) && ((app.dir ==1 ) || (app.dir ==2))){
							app.attackerChosen=0; app.echopper = -100; app.attacker=0;
					}
					if ((app.move ==1) && (app.echopper>=160)){
						app.dir = 0;
				    	app.lastdir = 0;
						
			    	 g.drawImage(app.exp[app.endcount],app.chopx+9,app.chopy-15, Graphics.TOP|Graphics.LEFT);
				    	app.endcount++;
				   	   if(app.endcount==1){
								if(app.sound==0){
									try{
									app.explodeSound.play(1);
									}
									catch(Exception e){}
								}
							}else if(app.endcount>=6){
				   		   app.bang=2;
				        	app.gameend=1;
				        	app.End();
				   	   }
					}
					
				

			}
			// Rescue mode draws the soldier below the helicopter, a rope up to its underside, and
			// any carried prisoner in the hanging frame of its group, chosen by sol. The
			// left-facing art is mirrored and drawn 4 pixels further left.
			if(app.mode==3){
			if((app.dir==1)||(app.lastdir==1)){
				g.drawImage(app.soldier,app.soldierx+26,app.soldiery+25,Graphics.TOP|Graphics.LEFT);
				g.drawLine(app.soldierx+32, app.chopy+25, app.soldierx+32,app.soldiery+25);
				if((app.hangup==1)&&((app.sol==0)||(app.sol==2)))
				    g.drawImage(app.pofwar[2],app.soldierx+26+2,app.soldiery+32,Graphics.TOP|Graphics.LEFT);
				else if((app.hangup==1)&&((app.sol==1)||(app.sol==3)))
					g.drawImage(app.pofwar[5],app.soldierx+26+2,app.soldiery+32,Graphics.TOP|Graphics.LEFT);
				else if((app.hangup==1)&&(app.sol==4)){
					g.drawImage(app.pofwar[8],app.soldierx+26+2,app.soldiery+32,Graphics.TOP|Graphics.LEFT);
				    }
			}      
				else if((app.dir==2)||(app.lastdir==2)){
				dg.drawImage(app.soldier,app.soldierx+22,app.soldiery+25,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
				g.drawLine(app.soldierx+26, app.chopy+25, app.soldierx+26,app.soldiery+25);
				if((app.hangup==1)&&((app.sol==0)||(app.sol==2)))
				    dg.drawImage(app.pofwar[2],app.soldierx+26-6,app.soldiery+32,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
				else if((app.hangup==1)&&((app.sol==1)||(app.sol==3)))
					dg.drawImage(app.pofwar[5],app.soldierx+26-6,app.soldiery+32,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
				else if((app.hangup==1)&&(app.sol==4))
					dg.drawImage(app.pofwar[8],app.soldierx+26-6,app.soldiery+32,Graphics.TOP|Graphics.LEFT,DirectGraphics.FLIP_HORIZONTAL);
			}
			// A prisoner is picked up when nothing is carried, the soldier's x+24 is within 18
			// pixels of the prisoner's screen x, and the soldier's feet (y+25) are at most 10
			// pixels above the prisoner's y. The prisoner leaves the ground, sol records which
			// one, and setting i to the array length stops the loop after the first pickup.
			for(int i = 0; i<app.nop.length;i++) {
				
				if((app.nop[i]==0)&&(((app.soldierx+24)>app.pofwarx1[i]+app.x-18)&&((app.soldierx+24)<app.pofwarx1[i]+app.x+18))&&((app.soldiery+25)>=app.pofwary1[i]-10)&&(app.hangup==0)){
					app.nop[i]=1;
					app.hangup=1;app.sol=i;
					i=app.nop.length;
				}
			}
			}
			g.setColor( 0x00000000 );
	        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
	        g.setColor(0xffff00);
	        
            g.drawString("Score: "+app.score, 2, 2, Graphics.TOP|Graphics.LEFT);
            g.drawString("Rescue: "+app.rescue, 70, 2, Graphics.TOP|Graphics.LEFT);
            
            
		// Rescue counts of 5, 8, 10 and 12 complete levels 1 to 4. From the next paint on, the
		// completion card is shown until FIRE.
		if((app.rescue==5)&&(app.level==1)){
			app.seen=1;
		}
		else if((app.rescue==8)&&(app.level==2)){
			app.seen=1;
		}
		else if((app.rescue==10)&&(app.level==3)){
			app.seen=1;
		}
		else if((app.rescue==12)&&(app.level==4)){
			app.seen=1;
		}
			// When x lands exactly on 592 or -423, every object is restored, so the repeating
			// world is repopulated. x moves in steps of 5; for example, after wrapping to 607,
			// three right-key steps reach 592.
			if((app.x==592)||(app.x==-423))
			{
				for(int i=0;i<app.etower.length;i++){
					app.nop[i]=0;
					app.noman[i]=0;
					app.notank[i]=0;
					app.etent[i]=0;
					app.etower[i]=0;
				}
			}
			}
			else if (app.seen==1){
				// After level 4 the game ends as completed (bang 4), which can store a top score.
				// For other levels the card names the next threat and waits for FIRE, which
				// keyPressed turns into level+1 and initLevel.
				if(app.level==4){
					app.bang=4;app.gameend=1;app.End();
				}
				else{
				g.setColor( 0x00000000 );
			    g.fillRect( 0,0,app.w,app.h);  
			    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			    g.setColor(0x00FFFFFF);
			    g.drawString("Level "+app.level+" Completed", app.w/2, 30,Graphics.HCENTER | Graphics.TOP);
			    g.drawString("Press 5 to Continue", app.w/2, app.h-15,Graphics.HCENTER | Graphics.TOP);
			    if(app.level==1){
			        	g.drawString("Brace Up For Tank", app.w/2, 50,Graphics.HCENTER | Graphics.TOP);
			        	g.drawString("Attack.", app.w/2, 62,Graphics.HCENTER | Graphics.TOP);
			        }else if(app.level==2){
			        	g.drawString("The Choppers Are", app.w/2, 50,Graphics.HCENTER | Graphics.TOP);
			        	g.drawString("Coming.", app.w/2, 62,Graphics.HCENTER | Graphics.TOP);
			        }
			        else if(app.level==3){
			        	g.drawString("Don't Let The SAMs", app.w/2, 50,Graphics.HCENTER | Graphics.TOP);
			        	g.drawString("Zero On You.", app.w/2, 62,Graphics.HCENTER | Graphics.TOP);
			        }
				
			}
				}
	      }
			

		/**
		 * Sets the held direction unless move locks the controls. In attack mode, left and right
		 * turn the helicopter in place and fire a missile from its nose (chopx+22 or +26) at
		 * chopy+25, and down drops a bomb on the facing side.
		 */
		public void keyPressed(int keyCode) {
			int gameAction = getGameAction(keyCode);
			switch (gameAction) {
			case Canvas.UP:
				if((app.move==0)){
				app.dir =3;
				}
				
				
				break;
			case Canvas.LEFT:
				if((app.move==0) ){
					app.dir =2;
					app.lastdir= app.dir;
					app.animated=0;
					if(app.mode==2){
						if(app.sound==0){
							try{
								app.fireSound.play(1); 
								}
								 catch(Exception e){}
							}
						// shotIdx is advanced before use and wraps to 0 at 50. The loop repeats
						// the same free-slot test, so a press arms at most one shot, and nothing
						// is fired if that slot is still busy.
						app.shotIdx++;
					app.firing=1;
					if (app.shotIdx >= app.shotX.length)
						 app.shotIdx = 0;
						    for ( int counter = 0; counter <= app.shotIdx; counter ++ ) {
						        if ( app.shot[app.shotIdx] == 0 ) {
						            app.shot[app.shotIdx] = 1;
						            app.shotX[app.shotIdx] = (app.chopx+22);
						            app.shotY[app.shotIdx] = (app.chopy+25);
						            app.shotDir[app.shotIdx] = 4;
						        }
					
					}
					}}
				
				break;
			
			case Canvas.RIGHT:
				if((app.move==0) ){
				    app.dir = 1;app.lastdir = app.dir;
				    if(app.mode==2){
				    	if(app.sound==0){
							try{
								app.fireSound.play(1); 
								}
								 catch(Exception e){}
							}
				    	app.shotIdx++;
						app.firing=1;
						app.animated=0;
						if (app.shotIdx >= app.shotX.length)
							 app.shotIdx = 0;
							    for ( int counter = 0; counter <= app.shotIdx; counter ++ ) {
							        if ( app.shot[app.shotIdx] == 0 ) {
							            app.shot[app.shotIdx] = 1;
							            app.shotX[app.shotIdx] = (app.chopx+26);
							            app.shotY[app.shotIdx] = (app.chopy+25);
							            app.shotDir[app.shotIdx] = 3;
							        }
						
						}
				    }
				}
				break;
				case Canvas.DOWN:
					if((app.move==0) && (app.mode !=2)){
					    app.dir = 4;
					}
					else if((app.move==0)&&(app.mode ==2)){
				    if(app.sound==0){
							try{
								app.fireSound.play(1); 
								}
								 catch(Exception e){}
							}
					app.shotIdx++;
					app.firing=1;
					if (app.shotIdx >= app.shotX.length)
						 app.shotIdx = 0;
						    for ( int counter = 0; counter <= app.shotIdx; counter ++ ) {
						        if ( app.shot[app.shotIdx] == 0 ) {
						        	app.shot[app.shotIdx] = 1;
						        	if(((app.dir==1)||(app.lastdir==1))){
						        	 app.shotX[app.shotIdx] = (app.chopx+26);
						            app.shotY[app.shotIdx] = (app.chopy+25);
						        	app.shotDir[app.shotIdx] = 1;
						        	}
						        	else if(((app.dir==2)||(app.lastdir==2))){
						        		app.shotX[app.shotIdx] = (app.chopx+22);
							            app.shotY[app.shotIdx] = (app.chopy+25);
							            app.shotDir[app.shotIdx] = 2;
						        	}
						            
						        }
					  }
					}
					break;
				// FIRE cycles mode 1 to 2 to 3 and back to 1, except that mode stays at 3 while a
				// prisoner hangs on. Entering rescue mode starts the soldier at the helicopter's
				// height. On the level-complete card the same press also advances the level, and
				// initLevel sets mode back to 1.
				case Canvas.FIRE:
				    	  {
				    		  
				    		  app.mode++;
				    		  if(app.mode==3){
		                    		app.soldiery=app.chopy;
		                    	 }
				    		  else
				    		  if((app.mode>3)&&(app.hangup==0)){
				    			  app.mode=1;
				    		  }else if((app.mode>3)&&(app.hangup==1)){
				    			  app.mode=3;
				    		  }
		                    	if(app.seen==1&&app.level<4){
		                    		
		                    		app.level++;
		                    		app.initLevel();
		                    		
		                    	}
		                    	
				    		}
					break;
				default:
					// Key code -6 goes to the menu without resetting the round; game stays 1, so
					// the menu offers to continue.
					if(keyCode==-6){
		    		   app.state = 2;app.display.setCurrent(app.intro);
					}
					break;
				}
		}
		/**
		 * Stops only the movement that the released key started and keeps lastdir, so the
		 * helicopter keeps facing the way it last moved. While move is 1 nothing changes, which
		 * leaves the crash state intact.
		 */
		public void keyReleased(int keyCode) {
			int gameAction = getGameAction(keyCode);
			switch (gameAction) {
			case Canvas.UP:
				if(app.dir ==3 && app.move==0){
				    app.dir = 0;
				    }
				break;
			case Canvas.DOWN:
				if(app.dir ==4&& app.move==0){
				    app.dir = 0;	
				    }
				break;
			case Canvas.LEFT:
				if(app.dir == 2&& app.move==0){   
					
						app.lastdir= app.dir;
				    app.dir = 0;
				    }
				break;
			case Canvas.RIGHT:
				if(app.dir == 1&& app.move==0){
						app.lastdir= app.dir;
						app.dir = 0;
				    }
				break;
			}
		}
	}

}
