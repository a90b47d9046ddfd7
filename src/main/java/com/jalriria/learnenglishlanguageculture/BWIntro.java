/*
 * Walks the player through the game instructions one screen at a time using a single button
 * labelled "OK". After the last instruction, that button becomes the Normal difficulty choice and
 * two more buttons appear. Each button then starts a different BatWords activity. onResume resets
 * the walkthrough, so coming back from a game starts the instructions again.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class BWIntro extends AppCompatActivity  implements View.OnClickListener{

	private TextView instructionImage, instructionText;
	private String instruction1, instruction2, instruction3, instruction4;
	private Button easyButton, normalButton, hardButton;
	/**
	 * Counts how many instruction screens have been passed: 0 to 2 while reading, 3 once the
	 * difficulty buttons are showing.
	 */
	private int step = 0;


	private void setupViews() {
		setContentView(R.layout.game_intro);

		easyButton = (Button) findViewById(R.id.bEasy);
		hardButton = (Button) findViewById(R.id.bHard);
		normalButton = (Button) findViewById(R.id.bNormal);
		instructionImage = (TextView) findViewById(R.id.tInstructions);
		instructionText = (TextView) findViewById(R.id.tInstructions2);

		instruction1 = getResources().getString(R.string.game_instruction1);
		instructionText.setText(instruction1);
		instruction2 = getResources().getString(R.string.game_instruction2);
		instruction3 = getResources().getString(R.string.game_instruction3);
		instruction4 = getResources().getString(R.string.game_instruction4);

		// Easy and Hard stay hidden until the third OK press, so only the Normal button can be
		// clicked before then.
		easyButton.setVisibility(View.INVISIBLE);
		hardButton.setVisibility(View.INVISIBLE);
		normalButton.setText("OK");
		normalButton.setOnClickListener(this);
		easyButton.setOnClickListener(this);
		hardButton.setOnClickListener(this);

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	@Override
	public void onClick(View v) {
		

		switch (v.getId() ) {
		case R.id.bEasy:
			startActivity(new Intent(BWIntro.this, BatWords1.class));
			break;
		case R.id.bHard:
			startActivity(new Intent(BWIntro.this, BatWords3.class));
			break;
		case R.id.bNormal:
			// Each press moves one screen forward. From step 0 it shows instruction2 and the
			// "lookatpic" image, and step 1 leads to instruction3. Step 2 shows instruction4 and
			// turns the OK button into the Normal choice.
			if (step == 0){
				instructionImage.setBackgroundResource(R.drawable.lookatpic);
				instructionText.setText(instruction2);
				step++;
				break;
			} else if (step ==1){
				instructionImage.setBackgroundResource(R.drawable.batgetletter );
				instructionText.setText(instruction3);
				step++;
				break;
			}else if (step ==2){
				instructionImage.setBackgroundResource(R.drawable.lookatword );
				instructionText.setText(instruction4);
				easyButton.setVisibility(View.VISIBLE);
				hardButton.setVisibility(View.VISIBLE);
				normalButton.setText("NORMAL\n★★" );
				normalButton.setBackgroundResource(R.drawable.xbutton_o);
				hardButton.setBackgroundResource(R.drawable.xbutton_pp);
				step++;
				break;
			}else if (step >2) {
				startActivity(new Intent(BWIntro.this, BatWords2.class));
				break;
			}
		default:
			break;
		}
		
	}


	@Override
	protected void onResume() {

		super.onResume();
		// onResume also runs right after onCreate, so on first launch the layout is set up twice.
		// Setting step back to 0 makes the OK button start the walkthrough over again.
		step = 0;
		setupViews();
	}




}
