/*
 * Runs a picture-guessing word game: the screen shows a picture partly hidden by question-mark
 * tiles, and the player fills the boxes of its name by picking from 18 letter buttons. Word list,
 * letter pool and preference keys come from resources, and the word index, score and hints are
 * restored from SharedPreferences and written back by saveProgress. Each letter pick runs
 * checkLetter, handleGuess and checkAnswer in that order, and they share the matched flag,
 * triesLeft and the answer box texts. A solved word raises wordIndex and posts PicGuessStep after
 * a delay. Running out of tries zeroes index and score, saves them, and posts
 * PicGuessGameOverDialog.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;

public class PicGuess extends Activity implements View.OnClickListener {

	 SharedPreferences prefs;
	  /**
	   * Also sets the level, three words per level: index 7 gives level 7/3+1 = 3.
	   */
	  int wordIndex; //index of word in pictureNames
	  int level;
	  private String prefKeyScore;
	  private String prefKeyWord;
	  private String prefKeyHints;
	  private String currentPic;
	  int score;
	  
	  /**
	   * One pool spent by both the first-letter hint and the tile reveal, and carried across words
	   * through preferences.
	   */
	  int hints; 
	  private String[] pictureNames;
	  private String[] letterPool;
	  private TextView picView;
	  private TextView scoreView;
	  private TextView levelView;
	  private TextView hintView;
	  Button hintButton;
	  ImageButton showButton;
	  private String answer; //word to guess
	  private String levelText;
	  private String typedAnswer;
	  private int wordLength; //length of word to guess
	  /**
	   * Only checkLetter sets this, so handleGuess must clear it after each pick or the next wrong
	   * letter would count as right.
	   */
	  private boolean matched = false; //true if picked letter is in the word
	  private boolean hintUsed = false;
	  private Typeface typeface;
	  /**
	   * Eleven boxes, so a word, spaces included, can have at most 11 characters.
	   */
	  private Button[] answerButtons = new Button[11];
	  Button[] letterButtons = new Button[18];
	  private int[] answerButtonIds = {
			  	R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9, R.id.b10, R.id.b11
			  };
	  private int[] letterButtonIds = {
			  	R.id.bletter1, R.id.bletter2, R.id.bletter3, R.id.bletter4, R.id.bletter5, R.id.bletter6,
			  	R.id.bletter7, R.id.bletter8, R.id.bletter9, R.id.bletter10, R.id.bletter11, R.id.bletter12,
			  	R.id.bletter13, R.id.bletter14, R.id.bletter15, R.id.bletter16, R.id.bletter17, R.id.bletter18
			  	
			  };
	  private String selectedLetter = ""; 
	  private String spaceText = " ";
	  private String doubleSpaceText = "  ";
	  private String scorePrefix = "X: ";
	  private String hintPrefix = "?: ";
	  private ScrollView scrollView;
	  private int layoutType;
	  private int screenHeight;
	  private int picSize;
	  private int smallPicSize;
	  /**
	   * Tiles still to remove, counting down 3, 2, 1, 0. After the call that shows the whole
	   * picture it is -1, which the show button reads as nothing left to reveal.
	   */
	  private int revealStep;
	  private int sdkVersion;
	  private String fontName;
	  
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    sdkVersion = android.os.Build.VERSION.SDK_INT;
	    	  pictureNames = getResources().getStringArray(R.array.pguess);  // all words
	    letterPool = getResources().getStringArray(R.array.pguess_a); 
	    prefKeyScore = getResources().getString(R.string.sp_keypg);
	    prefKeyWord = getResources().getString(R.string.sp_keypgw);
	    prefKeyHints = getResources().getString(R.string.sp_keypgh);
	    prefs = getSharedPreferences("prefs_string",Activity.MODE_PRIVATE);
	    // Both reads fall back to 0 when nothing was saved, which starts a new game at the first
	    // word.
	    wordIndex = prefs.getInt(prefKeyWord, 0);
	    score = prefs.getInt(prefKeyScore, 0);
	    // Saved hints are used only for a game in progress. At word 0 the player gets a fresh 3.
	    if(wordIndex>0){
	    	hints = prefs.getInt(prefKeyHints, 0);
	    	
	    }else{
	    	hints = 3;
	    }
	    level = (wordIndex/3)+1;
	    // initViews must run first, since nextWord needs the buttons, layoutType and picSize it
	    // sets.
	    initViews();
	    nextWord();
	    setListeners();
	    if(wordIndex==0){
	    	showInstructions();
	    }
	    
	  }

	  private void initViews(){
		  fontName = getResources().getString(R.string.myfont);//font
		  typeface = Typeface.createFromAsset(getAssets(), fontName);
		  // The layout has to be set before any findViewById below, or every lookup finds nothing.
		  setContentView(R.layout.pic_guess);
		  scrollView = (ScrollView) findViewById(R.id.scrollView);
		  for(int i=0; i<answerButtonIds.length;i++){
			    	answerButtons[i] = (Button) findViewById(answerButtonIds[i]);
			    	answerButtons[i].setTypeface(typeface);

			  }
		  for(int i=0; i<letterButtonIds.length;i++){
			    	letterButtons[i] = (Button) findViewById(letterButtonIds[i]);
			    	letterButtons[i].setTypeface(typeface);

			  }
		  scoreView = (TextView) findViewById(R.id.tScore);  
		  hintView = (TextView) findViewById(R.id.tHints); 
		  levelView = (TextView) findViewById(R.id.tLevel);
		  picView = (TextView) findViewById(R.id.tPic);
		  hintButton = (Button) findViewById(R.id.bHint); 
		  showButton =  (ImageButton) findViewById(R.id.bShow); 
		  scrollView = (ScrollView) findViewById(R.id.scrollView);
		  
		  scoreView.setTypeface(typeface);
		  hintView.setTypeface(typeface);
		  levelView.setTypeface(typeface);
		  hintButton.setTypeface(typeface);
		  
		  // The layout variant tags its scroll view. layoutType 1 and 2 share one set of button
		  // backgrounds and 3 uses the small set; an unknown tag leaves it 0, and the background
		  // changes are then skipped.
		  String tag = (String) scrollView.getTag(); 
		  
		  if(tag.equals("normalLayout")){
			  layoutType = 1;
		  }else if(tag.equals("largeLayout")){
			  layoutType = 2;
		  }else if(tag.equals("smallLayout")){
			  layoutType = 3;
		  }
		  screenHeight = getResources().getDisplayMetrics().heightPixels;
		  // Picture side is 6/20 of the screen height and a tile is 3/20: at 1920 px that is 576
		  // and 288, so each tile covers one quarter of the picture.
		  picSize = (screenHeight*6)/20; 
		  smallPicSize = (screenHeight*3)/20; //half of picture size, for when revealing it
		  picView.setHeight(picSize);//unstretched pic dimensions square
		  picView.setWidth(picSize);
		  
	  }
	  
	  //handling letter picking and displaying, dialog and display updating
	  private void onLetterPicked(Button b) {
		 
		  selectedLetter = b.getText().toString();
		  // Disabling the button stops the same letter from being picked twice for one word.
		  b.setEnabled(false);
		  
		  if(layoutType==1 || layoutType==2){
			  b.setBackgroundResource(R.drawable.xbkgdr_g2);
			
		  }else if(layoutType==3){
			  b.setBackgroundResource(R.drawable.xbkgdr_g2sml);
		  }
		  // Order matters: checkLetter fills boxes and sets matched, handleGuess reads matched,
		  // and checkAnswer reads the filled boxes.
		  checkLetter();
		  handleGuess();
		  checkAnswer();
      }
	  
	  /**
	   * tries picks the image. When right, 1 means one letter matched and 0 means the word is
	   * solved. When wrong, 2, 1, 0 are the tries left. Toasts with tries 0 sit at the bottom and
	   * stay 2000 ms instead of 1000.
	   */
	  private void showToast(boolean rightAnswer, int tries){  // The quiz toast
	    	
	  	  View layout = getLayoutInflater().inflate(R.layout.toast_bunny, (ViewGroup) findViewById(R.id.lToast));
	  	  ImageView iBunny = (ImageView) layout.findViewById(R.id.iBunny);
	  	  TextView text = (TextView) layout.findViewById(R.id.toast_text);
	  	  
	  	  long duration = 1000;
	  		if(rightAnswer){
	  			iBunny.setImageResource(R.drawable.i_bunnysml);
	  			if(tries==1){
	  				text.setBackgroundResource(R.drawable.icon_correct);
	  			}else if(tries==0){
	  				text.setBackgroundResource(R.drawable.icon_3corrects);
	  				duration= 2000;
	  			}
	  		}else{
	  			iBunny.setImageResource(R.drawable.i_bunnysad);
	  			if(tries==2){
	  				text.setBackgroundResource(R.drawable.icon_wrong);
	  				
	  			}else if(tries==1){
	  				text.setBackgroundResource(R.drawable.icon_2wrongs);
	  				
	  			}else if(tries==0){
	  				text.setBackgroundResource(R.drawable.icon_3wrongs);
	  				duration= 2000;
	  			}
	  			
	  		}
	  		
	  		Toast toast = new Toast(getApplicationContext());
	  		if(tries>0){
	  			toast.setGravity(Gravity.TOP, 0, 50);
	  		}else{
	  			toast.setGravity(Gravity.BOTTOM, 0, 50);
	  		}
	  		toast.setDuration(Toast.LENGTH_SHORT);
	  		toast.setView(layout);
	  		
	  		toast.show();
	  		// The toast is handed to PicGuessToastCanceler after duration ms.
	  		new Handler().postDelayed(new PicGuessToastCanceler(this, toast), duration);
	    	 
	    }
	  
	  //setting up a new word
	  final void nextWord(){
		  
		  // Each new word gets one first-letter hint, three tries, a re-enabled show button and a
		  // fully tiled picture.
		  hintButton.setText("?"); //set hint word
		  hintUsed = false;	
		  showButton.setEnabled(true);
		  
		  level = (wordIndex/3)+1; //level
		  levelText = "LEVEL " + level;
		  
		  triesLeft = 3;
		  
		  currentPic = pictureNames[wordIndex]; //set image name
		  // loadPicture draws step 3 and lowers this to 2, so the first show press removes one
		  // tile.
		  revealStep = 3;
		  loadPicture();
		  
		  answer = currentPic.toUpperCase(); //word in upper case
		  wordLength = answer.length(); //word length
		  
		  for(int i=0; i<answerButtons.length;i++){ //set answer buttons
			  // Two spaces give an empty box a width, and checkAnswer trims them away.
			  answerButtons[i].setText(doubleSpaceText); //letterbox buttons auto stretched
			  if(i<wordLength){
				  answerButtons[i].setVisibility(View.VISIBLE);
				  // A space in the name gets an invisible box but keeps its slot, so later boxes
				  // stay in line with their letter positions.
				  if(answer.substring(i, i+1).equals(spaceText)){ //no letterbox if space
					  answerButtons[i].setVisibility(View.INVISIBLE);
				  }
			  }else{
				  answerButtons[i].setVisibility(View.INVISIBLE);
			  }
			  
		  }
		  setupLetters();
		  updateLabels();
	  }
	  
	  /**
	   * The picture sits at top left at full size, and half-size tiles are layered over the other
	   * corners. Later layers draw on top. Step 3 covers three corners, step 2 drops bottom right,
	   * step 1 also drops top right, and step 0 shows the bare picture. The top-left quarter is
	   * never covered.
	   */
	  private void loadPicture(){//loading a new picture and revealing it in 4 steps
		  int resID = this.getResources().getIdentifier(currentPic, "drawable", this.getPackageName()); //getting the picture
		  Bitmap b = BitmapFactory.decodeResource(getResources(), resID); //create bitmap
		  Bitmap b1 = Bitmap.createScaledBitmap(b, picSize, picSize, false);//scale it unstretched 
		  BitmapDrawable ob = new BitmapDrawable(getResources(), b1); //set it as the first drawable
		  ob.setGravity(Gravity.TOP|Gravity.LEFT);
		  
		  if(revealStep==3){ 
			  Bitmap b4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.questionmark), smallPicSize, smallPicSize, false);
			  BitmapDrawable ob4= new BitmapDrawable(getResources(), b4);
			  Bitmap b2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.questionmark), smallPicSize, smallPicSize, false);
			  BitmapDrawable ob2= new BitmapDrawable(getResources(), b2);
			  Bitmap b3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.questionmark), smallPicSize, smallPicSize, false);
			  BitmapDrawable ob3= new BitmapDrawable(getResources(), b3);
			  ob4.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
			  ob2.setGravity(Gravity.TOP|Gravity.RIGHT);
			  ob3.setGravity(Gravity.BOTTOM|Gravity.LEFT);
			  Drawable[] layers = {ob,ob4,ob2,ob3};
			  LayerDrawable li  = new LayerDrawable(layers);
			  // Below Jelly Bean only setBackgroundDrawable exists, and setBackground is used from
			  // there on.
			  if (revealStep<=3 && sdkVersion<android.os.Build.VERSION_CODES.JELLY_BEAN){
				  picView.setBackgroundDrawable(li);
			  }else{
				  picView.setBackground(li);
			  }
			  
		  }else if(revealStep==2){
			  
			  Bitmap b2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.questionmark), smallPicSize, smallPicSize, false);
			  BitmapDrawable ob2= new BitmapDrawable(getResources(), b2);
			  Bitmap b3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.questionmark), smallPicSize, smallPicSize, false);
			  BitmapDrawable ob3= new BitmapDrawable(getResources(), b3);
			  
			  ob2.setGravity(Gravity.TOP|Gravity.RIGHT);
			  ob3.setGravity(Gravity.BOTTOM|Gravity.LEFT);
			  Drawable[] layers = {ob,ob2,ob3};
			  LayerDrawable li  = new LayerDrawable(layers);
			  if (revealStep<=3 && sdkVersion<android.os.Build.VERSION_CODES.JELLY_BEAN){
				  picView.setBackgroundDrawable(li);
			  }else{
				  picView.setBackground(li);
			  }
			  
		  }else if(revealStep==1){
			  
			  Bitmap b3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.questionmark), smallPicSize, smallPicSize, false);
			  BitmapDrawable ob3= new BitmapDrawable(getResources(), b3);
			  ob3.setGravity(Gravity.BOTTOM|Gravity.LEFT);
			  Drawable[] layers = {ob,ob3};
			  LayerDrawable li  = new LayerDrawable(layers);
			  if (revealStep<=3 && sdkVersion<android.os.Build.VERSION_CODES.JELLY_BEAN){
				  picView.setBackgroundDrawable(li);
			  }else{
				  picView.setBackground(li);
			  }
			  
		  }else if(revealStep==0){
			  Drawable layer = ob;
			  
			  if (revealStep<=3 && sdkVersion<android.os.Build.VERSION_CODES.JELLY_BEAN){
				  picView.setBackgroundDrawable(layer);
			  }else{
				  picView.setBackground(layer);
			  }
			  
		  }
		  // Every call uses one step, so repeated calls walk 3, 2, 1, 0 and stop at -1, where no
		  // branch matches.
		  revealStep= revealStep-1;
		  
	  }
	  
	  //setting up the letter buttons
	  private void setupLetters(){
		  
		  if(layoutType==1 || layoutType==2){
			  for(int i=0; i<letterButtons.length;i++){
				  letterButtons[i].setEnabled(true);
				  letterButtons[i].setBackgroundResource(R.drawable.xbkgdr_o2);
			  }
		  }else if(layoutType==3){
			  for(int i=0; i<letterButtons.length;i++){
				letterButtons[i].setEnabled(true);
				letterButtons[i].setBackgroundResource(R.drawable.xbkgdr_o2sml); 
			  }
		  }
		  
		  // remove(Object) drops only the first occurrence, so each answer letter takes out one
		  // matching pool entry.
		  ArrayList<String> wordList = new ArrayList<String>(Arrays.asList(letterPool));//letter pool in a list
		  
		  for(int i=0;i<answer.length();i++){ // check answer letters against list
			  String letter = answer.substring(i, i+1);
			  if(wordList.contains(letter)){
				  wordList.remove(letter);  
			  }
		  }
		  // Removes letterPool.length-18 random entries. With a pool of L entries and k removed
		  // above, 18-k remain before the answer letters are added back.
		  int size = letterPool.length-18;
		  for(int i=0;i<size;i++){ //remove all the remaining random letters except the ones you'll need
			
			  wordList.remove(wordList.get(new Random().nextInt(wordList.size())));
		  }
		  // Every answer letter is put back here, so each one needed is certain to get a button. A
		  // space has no box and gets no button.
		  for(int i=0;i<answer.length();i++){ //adding the correct letters one more time
			  if(!answer.substring(i, i+1).equals(spaceText)){
				  wordList.add(answer.substring(i, i+1));
			  }
		  }  
		  
		  // The set drops repeats, so a letter used twice in the word, such as P in APPLE, gets
		  // one button. It also loses the list order, which the shuffle then randomizes.
		  HashSet<String> hs = new HashSet<String>(); // make wordList has no duplicates
		  hs.addAll(wordList);
		  wordList.clear();
		  wordList.addAll(hs); 
		  Collections.shuffle(wordList); 
		 
		  // Reads exactly 18 entries, so the deduplicated list must hold at least 18. Since every
		  // answer letter was added back, at most 18 may be distinct for all of them to fit.
		  for(int x=0; x<letterButtons.length;x++){ //set letter buttons
			  letterButtons[x].setText(wordList.get(x));
		  } 
		  
	  }
	  
	  private void setListeners(){
		  hintButton.setOnClickListener(this);
		  showButton.setOnClickListener(this);
		  for(int i=0; i<letterButtons.length;i++){
			  letterButtons[i].setOnClickListener(this);
		  }
	  }
	  
	  private void showInstructions(){
	    	SingleButtonDialog cdd=new SingleButtonDialog(this,R.drawable.inst_pg);
	    	cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    	cdd.show();
	    }
	  
	  private void updateLabels(){
		  // The X label shows the tries left for this word, not the score.
		  scoreView.setText(scorePrefix + triesLeft); 
		  hintView.setText(hintPrefix + hints); 
		  levelView.setText(levelText); 
	  }
	  static final int TIME_DELAY2 = 1000;
	  
	  private void checkLetter(){ //finds the letters in the word and puts them in their place
		  // Fills every box holding the picked letter, e.g. P in APPLE fills boxes 1 and 2.
		  for(int i=0; i<wordLength;i++){
			  if(selectedLetter.equals(answer.substring(i, i+1))){  
				  answerButtons[i].setText(selectedLetter); 
				  matched = true;
			  }
		  }
	  }
	  /**
	   * Wrong picks allowed for the current word, set to 3 by nextWord.
	   */
	  int triesLeft;
	  
	  
	  private void handleGuess(){ 
		  
			  if(matched){
				  showToast(true, 1);
			  }else{
				  // Only a wrong pick costs a try. The toast gets the count after the decrement,
				  // so the third miss passes 0.
				  triesLeft--;
				  updateLabels();
				  showToast(false, triesLeft);
				  if(triesLeft == 0){
					  
					  // A lost word restarts from the first word with score 0, saved at once so
					  // reopening the screen also starts over.
					  wordIndex = 0; //restart the game
					  score = 0;
					  saveProgress();
					  resetGame();			
				  }
			  }
			
			  matched = false;
	  }
	  
	  
	  final void saveProgress(){//save progress to preferences so user can exit and continue later
		  prefs = getSharedPreferences("prefs_string",Activity.MODE_PRIVATE);
		  SharedPreferences.Editor editor = prefs.edit();
	      editor.putInt(prefKeyWord, wordIndex);
	      editor.putInt(prefKeyScore, score);
	      editor.putInt(prefKeyHints, hints);
		  // commit writes synchronously, so the saved values are in place before any following
		  // finish().
		  editor.commit();
	  }

	  final void continueGame(){ //goes on with the word at wordIndex and keeps the progress
		  // A game back at word 0 starts with 3 hints, as when the screen is opened.
		  if(wordIndex==0){
			  hints = 3;
		  }
		  saveProgress();
		  nextWord();
	  }
	  
	  final void startLevel(){ //level counts the finished levels, play goes on from the next one's first word
		  // E.g. level 2 sets index 6, which is level 6/3+1 = 3.
		  wordIndex = level*3;
		  saveProgress();
	  }
	  
	  final void showLevelComplete(){
		  new PicGuessLevelCompleteDialog(this).run();
	  }
	  
	  final void endGame(){ //all levels done, the reset dialog starts the game over
		  new PicGuessResetDialog(this).run();
	  }
	  
	  final void exitGame(){
		  // Saving before finish lets onCreate resume at the same word, score and hints.
		  saveProgress();
		  finish();
	  }
	  
	  private void checkAnswer(){
		  typedAnswer = ""; //check if all word letters are guessed
		  // typedAnswer equals the answer without its spaces only when every letter box is filled,
		  // because empty boxes, and the boxes of spaces, trim to "".
		  for(int ii=0; ii<answerButtons.length; ii++){
		  	 typedAnswer = typedAnswer + answerButtons[ii].getText().toString().trim();
		  }
		  // E.g. ICE CREAM matches once the boxes read ICECREAM.
		  if(typedAnswer.equals(answer.replace(spaceText, ""))){
			  // Setting step 0 shows the whole picture however many tiles were left.
			  revealStep = 0;
			  loadPicture();
			  showToast(true, 0);
			  // score is changed here but saved only by a later saveProgress call.
			  score=score+10;
			  
			  wordIndex++;
			  // The 2000 ms wait lets the solved toast show before PicGuessStep runs with the
			  // raised index.
			  new Handler().postDelayed(new PicGuessStep(this), 2000); //shows correct msg for a short while before next word
			 
		  }
	  }
	  
	  private void resetGame(){ //after running out of tries, the game restarts from the 1st word
			 
		  	new Handler().postDelayed(new PicGuessGameOverDialog(this), 2000);
		  
	  }
	  
	  final void scheduleRetry() { // retrying after 1 second
		  // TIME_DELAY2 sets this 1000 ms delay.
		  new Handler().postDelayed(new PicGuessGameOverDialog(this), TIME_DELAY2);
		  
	  }
	  
	  final void scheduleAdvance() { // delay until next word is supplied
		  new Handler().postDelayed(new PicGuessStep(this), TIME_DELAY2);
		  
	  }
	  
	  @Override
	  public void onBackPressed() {
		//go to exit dialog when back pressed
		    LayoutInflater inflater = getLayoutInflater();
			// The back key opens a yes/no dialog instead of leaving the screen. Both listeners
			// receive the dialog built below.
			View dialogView = inflater.inflate(R.layout.d_2buttons, null);
			ImageButton yesButton = (ImageButton) dialogView.findViewById(R.id.byes);
			ImageButton noButton = (ImageButton) dialogView.findViewById(R.id.bno); 
								
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(dialogView);
			final AlertDialog exitDialog = builder.show();
					yesButton.setOnClickListener(new PicGuessExitListener(this, exitDialog));
					noButton.setOnClickListener(new PicGuessDismissListener(this, exitDialog));
	  }
	  
	  
	  @Override
	  public void onClick(View v) {
		  
		  switch(v.getId()) {
		  
	  	case R.id.bHint:
	  		// One first-letter hint per word: hintUsed blocks a second spend until nextWord clears
	  		// it.
	  		if(!hintUsed && hints>0){
	  			hintUsed = true;
	  			hints--;
	  			updateLabels();
	  			hintButton.setText(answer.substring(0,1));
	  		}
	  		break;
	  		
	  	case R.id.bShow:
	  		// Each press removes one tile for one hint. With no hints, or revealStep -1 after the
	  		// whole picture is shown, the button is disabled until nextWord enables it again.
	  		if(hints>0 && revealStep>=0 ){
	  			loadPicture();
	  			hints--;
	  			updateLabels();
	  		}else{ 
	  			showButton.setEnabled(false);
	  			
	  		}
	  		break;
		  		
		  // Each letter id maps to the button at the same position in letterButtons, matching the
		  // order of letterButtonIds.
		  case R.id.bletter1:
			  onLetterPicked(letterButtons[0]);
			  break;
		  case R.id.bletter2:
			  onLetterPicked(letterButtons[1]);
			  break;
		  case R.id.bletter3:
			  onLetterPicked(letterButtons[2]);
			  break;
		  case R.id.bletter4:
			  onLetterPicked(letterButtons[3]);
			  break;
		  case R.id.bletter5:
			  onLetterPicked(letterButtons[4]);
			  break;
		  case R.id.bletter6:
			  onLetterPicked(letterButtons[5]);
			  break;
		  case R.id.bletter7:
			  onLetterPicked(letterButtons[6]);
			  break;
		  case R.id.bletter8:
			  onLetterPicked(letterButtons[7]);
			  break;
		  case R.id.bletter9:
			  onLetterPicked(letterButtons[8]);
			  break;
		  case R.id.bletter10:
			  onLetterPicked(letterButtons[9]);
			  break;
		  case R.id.bletter11:
			  onLetterPicked(letterButtons[10]);
			  break;
		  case R.id.bletter12:
			  onLetterPicked(letterButtons[11]);
			  break;
		  case R.id.bletter13:
			  onLetterPicked(letterButtons[12]);
			  break;
		  case R.id.bletter14:
			  onLetterPicked(letterButtons[13]);
			  break;
		  case R.id.bletter15:
			  onLetterPicked(letterButtons[14]);
			  break;
		  case R.id.bletter16:
			  onLetterPicked(letterButtons[15]);
			  break;
		  case R.id.bletter17:
			  onLetterPicked(letterButtons[16]);
			  break;
		  case R.id.bletter18:
			  onLetterPicked(letterButtons[17]);
			  break;

		  }
	  }

	 }
